/*
 * Serializable response giving a code and message, a total amount as a string, and a boxed integer
 * status. Unlike RepaymentResponse it carries no detail list. An unset status is null, and
 * unboxing it into an int throws NullPointerException.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class RepaymentResultResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    private String totalAmount;
    private Integer status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
