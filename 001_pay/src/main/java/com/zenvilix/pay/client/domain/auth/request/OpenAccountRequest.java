/*
 * Holds the data for an open-account call: accept number, user, payment system and channel, notify
 * and return URLs, the holder's identity, card, bank and mobile, an SMS code, messageOrderId and
 * the platform. It is a plain Serializable holder with no logic, so every field stays null until
 * set.
 */
package com.zenvilix.pay.client.domain.auth.request;

import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.enums.PlatformEnum;

import java.io.Serializable;

public class OpenAccountRequest implements Serializable {

    /**
     * Fixed, so fields can be added while serialized streams stay readable; missing fields come
     * back as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as given. Nothing here generates or checks the accept number.
     */
    private String acceptNo;
    private String userCode;
    private PaymentSysEnum paymentSysEnum;
    private PaymentChannelEnum paymentChannelEnum;
    /**
     * Both URLs are plain strings with no format check.
     */
    private String notifyUrl;
    private String urlReturn;
    private String acctName;
    private String idNo;
    private String cardNo;
    private String bankName;
    private String mobile;
    private String smsCode;
    /**
     * Has the same name and type as the field on OpenAccountSendCodeResponse.
     */
    private String messageOrderId;
    /**
     * PlatformEnum lives outside the client package, so any side that deserializes this request
     * also needs that enum on its classpath. It is serialized by constant name.
     */
    private PlatformEnum platform;

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getUrlReturn() {
        return urlReturn;
    }

    public void setUrlReturn(String urlReturn) {
        this.urlReturn = urlReturn;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getMessageOrderId() {
        return messageOrderId;
    }

    public void setMessageOrderId(String messageOrderId) {
        this.messageOrderId = messageOrderId;
    }

    public PlatformEnum getPlatform() {
        return platform;
    }

    public void setPlatform(PlatformEnum platform) {
        this.platform = platform;
    }
}
