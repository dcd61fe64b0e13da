/*
 * Serializable carrier for a balance query result: a response code and message plus the balance.
 * All are filled through setters and stay null until set.
 */
package com.zenvilix.pay.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class BalanceResponse implements Serializable {

    /**
     * Fixed at 1 so serialized forms stay compatible while the field list is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String responseCode;
    private String responseMessage;
    private BigDecimal balance;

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

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
