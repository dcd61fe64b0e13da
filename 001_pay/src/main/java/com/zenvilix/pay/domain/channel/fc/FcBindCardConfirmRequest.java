/*
 * Holds a card-binding confirmation: the user id, card number, an orderNo and smsSerialNo, and a
 * verifyCode.
 */
package com.zenvilix.pay.domain.channel.fc;

import java.io.Serializable;

public class FcBindCardConfirmRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String outerUserId;
    private String cardNo;
    /**
     * orderNo and smsSerialNo share their names and String types with fields of
     * FcBindCardResponse, so values from that reply can be copied across unchanged.
     */
    private String orderNo;
    private String smsSerialNo;
    /**
     * verifyCode is a String, which keeps any leading zeros.
     */
    private String verifyCode;

    public String getOuterUserId() {
        return outerUserId;
    }

    public void setOuterUserId(String outerUserId) {
        this.outerUserId = outerUserId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSmsSerialNo() {
        return smsSerialNo;
    }

    public void setSmsSerialNo(String smsSerialNo) {
        this.smsSerialNo = smsSerialNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
