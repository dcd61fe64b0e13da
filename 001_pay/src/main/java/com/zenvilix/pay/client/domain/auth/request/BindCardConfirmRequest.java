/*
 * Holds the fields of a bind-card confirmation call: user code, payment system and channel,
 * userKey, SMS serial number, verify code, default-card flag, order number and card number.
 * Setters store values as given, with no validation or defaults, so any field may be null.
 */
package com.zenvilix.pay.client.domain.auth.request;

import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;

import java.io.Serializable;

public class BindCardConfirmRequest implements Serializable {

    /**
     * Kept fixed, so Java serialization still reads streams of this class after fields are added
     * or removed; a field missing from the stream arrives as null.
     */
    private static final long serialVersionUID = 1L;

    private String userCode;
    /**
     * Enum values are serialized by constant name, so renaming a constant breaks reading any
     * request that carries the old name.
     */
    private PaymentSysEnum paymentSysEnum;
    private PaymentChannelEnum paymentChannelEnum;
    private String userKey;
    private String smsSerialNo;
    private String verifyCode;
    /**
     * Boxed Boolean with three states: true, false, or null when never set. Unboxing a null into a
     * boolean throws NullPointerException.
     */
    private Boolean defaultCard;
    private String orderNo;
    private String cardNo;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public PaymentSysEnum getPaymentSysEnum() {
        return paymentSysEnum;
    }

    public void setPaymentSysEnum(PaymentSysEnum paymentSysEnum) {
        this.paymentSysEnum = paymentSysEnum;
    }

    public PaymentChannelEnum getPaymentChannelEnum() {
        return paymentChannelEnum;
    }

    public void setPaymentChannelEnum(PaymentChannelEnum paymentChannelEnum) {
        this.paymentChannelEnum = paymentChannelEnum;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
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

    public Boolean getDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(Boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
