/*
 * Serializable withdraw-status reply with an Integer code, a msg text and a loan-time string. Its
 * text field is named msg, not message as in the order and repayment status replies.
 */
package com.zenvilix.pay.domain.channel.koudai;

import java.io.Serializable;

public class QueryWithdrawStatusResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;
    private String msg;
    private String loanTime;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(String loanTime) {
        this.loanTime = loanTime;
    }
}
