/*
 * Serializable withdraw reply with a boxed Integer code and a msg text, both null until set. It
 * has the same shape as QueryWithdrawStatusResponse, minus loanTime.
 */
package com.zenvilix.pay.domain.channel.koudai;

import java.io.Serializable;

public class WithdrawResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;
    private String msg;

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
}
