/*
 * Serializable request carrying an order number, merchant id, nonce string, order amount and order
 * time, all as Strings filled through setters. Because the amount and time are text, their format
 * is passed on exactly as set; nothing here parses or checks it.
 */
package com.zenvilix.pay.domain.channel.alipay;

import java.io.Serializable;

public class RepaymentWapRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String noOrder;
    private String merid;
    /**
     * Nothing here generates the nonce; the caller sets it.
     */
    private String nonceStr;
    private String moneyOrder;
    private String timeOrder;

    public String getNoOrder() {
        return noOrder;
    }

    public void setNoOrder(String noOrder) {
        this.noOrder = noOrder;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getMoneyOrder() {
        return moneyOrder;
    }

    public void setMoneyOrder(String moneyOrder) {
        this.moneyOrder = moneyOrder;
    }

    public String getTimeOrder() {
        return timeOrder;
    }

    public void setTimeOrder(String timeOrder) {
        this.timeOrder = timeOrder;
    }
}
