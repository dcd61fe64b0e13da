/*
 * Serializable holder for eleven String query values, chainable because every setter returns this.
 * It carries version, serialID, mode, type, an orderID, a beginTime/endTime pair, partnerID,
 * remark, charset and signType.
 */
package com.zenvilix.pay.domain.channel.newpay;

import java.io.Serializable;

public class WithHoldQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version;
    private String serialID;
    /**
     * mode and type are free strings, not enums, so any value passes through this class unchecked.
     */
    private String mode;
    private String type;
    /**
     * Spelled the same as WithHoldQueryDetails.getOrderID, so a returned id can be passed straight
     * back, for example param.setOrderID(details.getOrderID()).
     */
    private String orderID;
    /**
     * beginTime and endTime are independent strings. Nothing here checks that begin comes before
     * end or that both are set, so a query with only one bound can be built.
     */
    private String beginTime;
    private String endTime;
    private String partnerID;
    private String remark;
    /**
     * charset and signType also appear in WithHoldParam, with the same String type.
     */
    private String charset;
    private String signType;

    public String getVersion() {
        return version;
    }

    public WithHoldQueryParam setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getSerialID() {
        return serialID;
    }

    public WithHoldQueryParam setSerialID(String serialID) {
        this.serialID = serialID;
        return this;
    }

    public String getMode() {
        return mode;
    }

    public WithHoldQueryParam setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public String getType() {
        return type;
    }

    public WithHoldQueryParam setType(String type) {
        this.type = type;
        return this;
    }

    public String getOrderID() {
        return orderID;
    }

    public WithHoldQueryParam setOrderID(String orderID) {
        this.orderID = orderID;
        return this;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public WithHoldQueryParam setBeginTime(String beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public String getEndTime() {
        return endTime;
    }

    public WithHoldQueryParam setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public String getPartnerID() {
        return partnerID;
    }

    public WithHoldQueryParam setPartnerID(String partnerID) {
        this.partnerID = partnerID;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public WithHoldQueryParam setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getCharset() {
        return charset;
    }

    public WithHoldQueryParam setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    public String getSignType() {
        return signType;
    }

    public WithHoldQueryParam setSignType(String signType) {
        this.signType = signType;
        return this;
    }
}
