/*
 * Serializable holder for ten String fields covering a transfer amount, card, holder, identity,
 * mobile number, notify URL, and risk, goods and user-IP data. Every setter returns this, so one
 * can be built in a single chain such as new MsgCiphertext().setTranAmt(a).setCardNo(c). Nothing
 * here encrypts or checks the values; they are held as given.
 */
package com.zenvilix.pay.domain.channel.newpay;

import java.io.Serializable;

public class MsgCiphertext implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A String, not a number, so the amount's format and unit are decided by the caller and
     * nothing here validates them.
     */
    private String tranAmt;
    private String cardNo;
    private String holderName;
    /**
     * Both identity fields are plain strings with no pairing check, so setting one does not
     * require setting the other.
     */
    private String identityType;
    private String identityCode;
    private String mobileNo;
    private String notifyUrl;
    private String riskExpand;
    private String goodsInfo;
    private String merUserIp;

    public String getTranAmt() {
        return tranAmt;
    }

    /**
     * A fluent setter that assigns the value and returns the same instance, which is what makes
     * chaining work; the other setters follow the same pattern.
     */
    public MsgCiphertext setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public MsgCiphertext setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public String getHolderName() {
        return holderName;
    }

    public MsgCiphertext setHolderName(String holderName) {
        this.holderName = holderName;
        return this;
    }

    public String getIdentityType() {
        return identityType;
    }

    public MsgCiphertext setIdentityType(String identityType) {
        this.identityType = identityType;
        return this;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public MsgCiphertext setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
        return this;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public MsgCiphertext setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public MsgCiphertext setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public String getRiskExpand() {
        return riskExpand;
    }

    public MsgCiphertext setRiskExpand(String riskExpand) {
        this.riskExpand = riskExpand;
        return this;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public MsgCiphertext setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
        return this;
    }

    public String getMerUserIp() {
        return merUserIp;
    }

    public MsgCiphertext setMerUserIp(String merUserIp) {
        this.merUserIp = merUserIp;
        return this;
    }
}
