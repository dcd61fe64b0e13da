/*
 * Describes one repayment request as a flat bean: routing enums for payment system, channel and
 * partner type, a repayment type enum, and the business number and amount. It also carries the
 * payer's account, card and phone details, the urlReturn and notifyUrl strings, and deduct amount,
 * settle date, creator and info order values. Each accessor reads or writes only its own field,
 * with no validation or defaulting.
 */
package com.zenvilix.pay.client.domain.payment.request;

import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;

import java.io.Serializable;
import java.util.Date;

public class RepaymentRequest implements Serializable {

    /**
     * A pinned serial version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String userCode;
    private PaymentSysEnum paymentSysEnum;
    private PaymentChannelEnum paymentChannelEnum;
    private PartnerTypeEnum partnerTypeEnum;
    /**
     * Like the other enum fields, the repayment type may be null; no default is chosen.
     */
    private RepaymentTypeEnum repaymentTypeEnum;
    private String bizNo;
    /**
     * repayAmount and deductAmount are both strings; nothing here compares them or checks that
     * either parses as a number.
     */
    private String repayAmount;
    private String acctName;
    private String idNo;
    private String cardNo;
    /**
     * mobile and bindMobile are two independent fields; this class never copies one into the
     * other.
     */
    private String mobile;
    private String bindMobile;
    /**
     * flagChnl is free text, with no fixed set of values enforced here.
     */
    private String flagChnl;
    /**
     * registerDate is a Date while settleDate is a String, so the two are filled and read in
     * different ways; the Date is also held by reference.
     */
    private Date registerDate;
    /**
     * urlReturn and notifyUrl are separate fields, each stored exactly as given.
     */
    private String urlReturn;
    private String notifyUrl;
    /**
     * infoOrder is a plain string passed through unchanged.
     */
    private String infoOrder;
    private String createdBy;
    private String deductAmount;
    /**
     * Its format is whatever the caller sends; nothing here parses or validates it.
     */
    private String settleDate;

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

    public RepaymentTypeEnum getRepaymentTypeEnum() {
        return repaymentTypeEnum;
    }

    public void setRepaymentTypeEnum(RepaymentTypeEnum repaymentTypeEnum) {
        this.repaymentTypeEnum = repaymentTypeEnum;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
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

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getFlagChnl() {
        return flagChnl;
    }

    public void setFlagChnl(String flagChnl) {
        this.flagChnl = flagChnl;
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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public void setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(String deductAmount) {
        this.deductAmount = deductAmount;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }
}
