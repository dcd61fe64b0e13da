package com.zenvilix.pay.domain;

import java.io.Serializable;

public class BalanceResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String responseCode;
    private String responseMessage;
    private Float balance;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public Float getBalance() {
        return balance;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }
}
