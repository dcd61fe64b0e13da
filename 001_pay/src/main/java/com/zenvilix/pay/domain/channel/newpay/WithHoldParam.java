/*
 * Serializable holder for eight String values (version, tranCode, merId, merOrderId, submitTime,
 * signType, merAttach and charset). Each setter returns this, so a caller can set them all in one
 * chain. WithHoldResult repeats version, tranCode, merId, merOrderId, charset and signType with
 * the same names and types.
 */
package com.zenvilix.pay.domain.channel.newpay;

import java.io.Serializable;

public class WithHoldParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version;
    private String tranCode;
    private String merId;
    private String merOrderId;
    /**
     * submitTime is a String, so its time format is fixed by whoever sets it, not by this class.
     */
    private String submitTime;
    private String signType;
    private String merAttach;
    private String charset;

    public String getVersion() {
        return version;
    }

    public WithHoldParam setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getTranCode() {
        return tranCode;
    }

    public WithHoldParam setTranCode(String tranCode) {
        this.tranCode = tranCode;
        return this;
    }

    public String getMerId() {
        return merId;
    }

    public WithHoldParam setMerId(String merId) {
        this.merId = merId;
        return this;
    }

    public String getMerOrderId() {
        return merOrderId;
    }

    public WithHoldParam setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
        return this;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public WithHoldParam setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
        return this;
    }

    public String getSignType() {
        return signType;
    }

    /**
     * Returning this instead of void means that chained calls all act on the one instance.
     */
    public WithHoldParam setSignType(String signType) {
        this.signType = signType;
        return this;
    }

    public String getMerAttach() {
        return merAttach;
    }

    public WithHoldParam setMerAttach(String merAttach) {
        this.merAttach = merAttach;
        return this;
    }

    public String getCharset() {
        return charset;
    }

    public WithHoldParam setCharset(String charset) {
        this.charset = charset;
        return this;
    }
}
