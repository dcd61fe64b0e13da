/*
 * Serializable reply holding ten String fields, each with a fluent setter that returns this. It
 * repeats version, tranCode, merOrderId, merId, charset and signType from WithHoldParam, and adds
 * resultCode, a second order id, signValue and errorMsg.
 */
package com.zenvilix.pay.domain.channel.newpay;

import java.io.Serializable;

public class WithHoldResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version;
    private String tranCode;
    private String merOrderId;
    private String merId;
    private String charset;
    private String signType;
    /**
     * resultCode and errorMsg are independent; this class does not tie one to the other, so
     * errorMsg can be null whatever the code is.
     */
    private String resultCode;
    /**
     * Kept apart from merOrderId, so the two ids are stored and read separately.
     */
    private String hnapayOrderId;
    /**
     * Stored exactly as set; no signature check happens in this class, so any check of it is left
     * to the code that reads it.
     */
    private String signValue;
    private String errorMsg;

    public String getVersion() {
        return version;
    }

    /**
     * Each setter returns this, so a result can be built in one chain such as new
     * WithHoldResult().setResultCode(c).setErrorMsg(m).
     */
    public WithHoldResult setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getTranCode() {
        return tranCode;
    }

    public WithHoldResult setTranCode(String tranCode) {
        this.tranCode = tranCode;
        return this;
    }

    public String getMerOrderId() {
        return merOrderId;
    }

    public WithHoldResult setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
        return this;
    }

    public String getMerId() {
        return merId;
    }

    public WithHoldResult setMerId(String merId) {
        this.merId = merId;
        return this;
    }

    public String getCharset() {
        return charset;
    }

    public WithHoldResult setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    public String getSignType() {
        return signType;
    }

    public WithHoldResult setSignType(String signType) {
        this.signType = signType;
        return this;
    }

    public String getResultCode() {
        return resultCode;
    }

    public WithHoldResult setResultCode(String resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public String getHnapayOrderId() {
        return hnapayOrderId;
    }

    public WithHoldResult setHnapayOrderId(String hnapayOrderId) {
        this.hnapayOrderId = hnapayOrderId;
        return this;
    }

    public String getSignValue() {
        return signValue;
    }

    public WithHoldResult setSignValue(String signValue) {
        this.signValue = signValue;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public WithHoldResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}
