/*
 * Plain Serializable input holding a user id, a token and the order number, date and amount, all
 * strings that the setters store unchecked.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;

public class PayApplyRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    /**
     * Same name and type as the token field of PayCreateBillResponse and PayApplyResponse, so a
     * value passes between them with no conversion.
     */
    private String token;
    private String noOrder;
    private String dtOrder;
    private String moneyOrder;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
