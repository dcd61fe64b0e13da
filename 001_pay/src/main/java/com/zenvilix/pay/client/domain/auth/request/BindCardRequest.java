/*
 * Holds the data for a bind-card call: the user, the payment system, channel, partner type and
 * bind-card type, the account holder's identity, card and bank details, flagChannel, a
 * registration date and a return URL. It is a plain Serializable holder. Setters store each value
 * exactly as given, with no trimming, format check or default, so every field may be null until it
 * is set.
 */
package com.zenvilix.pay.client.domain.auth.request;

import com.zenvilix.pay.client.enums.BindCardTypeEnum;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;

import java.io.Serializable;
import java.util.Date;

public class BindCardRequest implements Serializable {

    /**
     * Fixed, so adding or removing fields keeps older serialized streams readable; fields absent
     * from a stream deserialize as null.
     */
    private static final long serialVersionUID = 1L;

    private String userCode;
    private PaymentSysEnum paymentSysEnum;
    private PaymentChannelEnum paymentChannelEnum;
    /**
     * Four enum fields, each serialized by constant name. Renaming a constant in PartnerTypeEnum
     * or BindCardTypeEnum breaks deserialization of requests that use the old name.
     */
    private PartnerTypeEnum partnerTypeEnum;
    private BindCardTypeEnum bindCardTypeEnum;
    /**
     * Identity, card, mobile and bank fields are plain strings. Nothing here checks their length,
     * digits or format.
     */
    private String acctName;
    private String idNo;
    private String cardNo;
    private String mobile;
    private String bankName;
    private String bankCode;
    /**
     * A free string rather than an enum, so any value is accepted.
     */
    private String flagChannel;
    /**
     * java.util.Date is mutable, and the getter returns the stored object itself. A caller that
     * changes the returned Date changes this request too.
     */
    private Date registerDate;
    private String urlReturn;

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

    public PartnerTypeEnum getPartnerTypeEnum() {
        return partnerTypeEnum;
    }

    public void setPartnerTypeEnum(PartnerTypeEnum partnerTypeEnum) {
        this.partnerTypeEnum = partnerTypeEnum;
    }

    public BindCardTypeEnum getBindCardTypeEnum() {
        return bindCardTypeEnum;
    }

    public void setBindCardTypeEnum(BindCardTypeEnum bindCardTypeEnum) {
        this.bindCardTypeEnum = bindCardTypeEnum;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getFlagChannel() {
        return flagChannel;
    }

    public void setFlagChannel(String flagChannel) {
        this.flagChannel = flagChannel;
    }

    public Date getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public String getUrlReturn() {
        return urlReturn;
    }

    public void setUrlReturn(String urlReturn) {
        this.urlReturn = urlReturn;
    }
}
