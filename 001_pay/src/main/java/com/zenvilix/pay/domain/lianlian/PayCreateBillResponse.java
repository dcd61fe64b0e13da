/*
 * Serializable result bean pairing a return code and message with the token, order number, date
 * and amount, all strings stored by the setters without checks.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;

public class PayCreateBillResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Test the code with equals on a literal, as in "x".equals(getRetCode()), which yields false
     * when the code is null instead of throwing NullPointerException.
     */
    private String retCode;
    private String retMsg;
    private String token;
    private String noOrder;
    private String dtOrder;
    private String moneyOrder;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNoOrder() {
        return noOrder;
    }

    public void setNoOrder(String noOrder) {
        this.noOrder = noOrder;
    }

    public String getDtOrder() {
        return dtOrder;
    }

    public void setDtOrder(String dtOrder) {
        this.dtOrder = dtOrder;
    }

    public String getMoneyOrder() {
        return moneyOrder;
    }

    public void setMoneyOrder(String moneyOrder) {
        this.moneyOrder = moneyOrder;
    }
}
