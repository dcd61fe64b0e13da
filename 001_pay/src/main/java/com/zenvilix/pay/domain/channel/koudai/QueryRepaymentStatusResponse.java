/*
 * Serializable repayment-status reply with a code, a status and a message; it matches
 * QueryOrderStatusResponse except that it has no loan time. Both numbers are boxed and stay null
 * if unset.
 */
package com.zenvilix.pay.domain.channel.koudai;

import java.io.Serializable;

public class QueryRepaymentStatusResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;
    private Integer status;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
