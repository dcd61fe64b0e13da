/*
 * Serializable bean whose fastjson @JSONField names give the snake_case keys oid_partner, user_id,
 * no_order, dt_order and money_order. The token field has no annotation because its field name
 * already is its key.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PayApplyResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "user_id")
    private String userId;
    private String token;
    @JSONField(name = "no_order")
    private String noOrder;
    @JSONField(name = "dt_order")
    private String dtOrder;
    /**
     * The amount is a string, so it is stored and returned exactly as received, with no rounding,
     * scale or range check in this class.
     */
    @JSONField(name = "money_order")
    private String moneyOrder;

    public String getOidPartner() {
        return oidPartner;
    }

    public void setOidPartner(String oidPartner) {
        this.oidPartner = oidPartner;
    }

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
