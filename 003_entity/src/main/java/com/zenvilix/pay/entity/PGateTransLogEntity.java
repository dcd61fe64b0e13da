/*
 * Stores an Integer paymentSysCode and three strings, userCode, action and param, each kept
 * unchanged by a setter that returns this so calls chain.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class PGateTransLogEntity extends BaseEntity {

    private Integer paymentSysCode;
    private String userCode;
    private String action;
    /**
     * param is a single String, so structured data must be serialized by the caller before it is
     * set; the class neither parses it nor limits its length.
     */
    private String param;

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public PGateTransLogEntity setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public PGateTransLogEntity setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getAction() {
        return action;
    }

    public PGateTransLogEntity setAction(String action) {
        this.action = action;
        return this;
    }

    public String getParam() {
        return param;
    }

    public PGateTransLogEntity setParam(String param) {
        this.param = param;
        return this;
    }
}
