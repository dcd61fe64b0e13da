/*
 * Holds one pre-payment order: identifiers, Integer codes for system, channel and fund, product
 * and source strings, account holder and card details, two amounts, term counts, a status with a
 * return message, a notify URL, two free-text payloads, four timestamps and a paidBy string. Each
 * setter assigns its argument and returns this, so a record can be built as one chain. Nothing
 * links fields: setting status changes no timestamp, and no amount or date is derived, so the
 * caller sets every related field explicitly.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

public class POrderPrePaymentEntity extends BaseEntity {

    private String acceptNo;
    private String bizNo;
    /**
     * orderId sits alongside acceptNo and bizNo as a third independent identifier; none is
     * generated or checked for uniqueness here.
     */
    private String orderId;
    private String userCode;
    private Integer paymentSysCode;
    private Integer paymentChannelCode;
    private Integer fundCode;
    private String productCode;
    private String channelFrom;
    /**
     * acctName, idNo, mobile, bankName and cardNo repeat the names and types of fields in
     * POrderPaymentEntity, but nothing copies values between the two classes.
     */
    private String acctName;
    private String idNo;
    private String mobile;
    private String bankName;
    private String cardNo;
    /**
     * contractAmount and arrivalAmount are unrelated in this class: setting contractAmount to
     * 1000.00 does not fill arrivalAmount, which stays null until set.
     */
    private BigDecimal contractAmount;
    private BigDecimal arrivalAmount;
    /**
     * duration, stages and loanDays are separate Integers with no cross-check; a caller can store
     * stages 3 with loanDays null, and unboxing loanDays in arithmetic then throws
     * NullPointerException.
     */
    private Integer duration;
    private Integer stages;
    private Integer loanDays;
    /**
     * status takes any Integer and is not tied to retMsg, paidTime or verifiedTime; setting it
     * leaves those fields untouched.
     */
    private Integer status;
    private String retMsg;
    /**
     * notifyUrl here and in the callback history entity are both plain Strings; copying it from
     * one to the other is left to callers.
     */
    private String notifyUrl;
    /**
     * extraJson is a raw String; no JSON parsing or validation happens here, so malformed text is
     * stored and returned as is.
     */
    private String extraJson;
    private String infoOrder;
    /**
     * The four Date fields keep the caller's reference, so mutating a Date after passing it to
     * setApplyTime, or after reading it with getApplyTime, changes this record; pass fresh
     * instances when the value must not shift.
     */
    private Date applyTime;
    private Date verifiedTime;
    /**
     * nextPaidDate is not computed from applyTime, duration or loanDays; it holds only what
     * setNextPaidDate was given.
     */
    private Date nextPaidDate;
    private Date paidTime;
    /**
     * paidBy is a free String stored as passed; it is not filled in when paidTime is set.
     */
    private String paidBy;

    public String getAcceptNo() {
        return acceptNo;
    }

    public POrderPrePaymentEntity setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
        return this;
    }

    public String getBizNo() {
        return bizNo;
    }

    public POrderPrePaymentEntity setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public POrderPrePaymentEntity setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public POrderPrePaymentEntity setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public POrderPrePaymentEntity setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
        return this;
    }

    public Integer getPaymentChannelCode() {
        return paymentChannelCode;
    }

    public POrderPrePaymentEntity setPaymentChannelCode(Integer paymentChannelCode) {
        this.paymentChannelCode = paymentChannelCode;
        return this;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public POrderPrePaymentEntity setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public String getProductCode() {
        return productCode;
    }

    public POrderPrePaymentEntity setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }

    public String getChannelFrom() {
        return channelFrom;
    }

    public POrderPrePaymentEntity setChannelFrom(String channelFrom) {
        this.channelFrom = channelFrom;
        return this;
    }

    public String getAcctName() {
        return acctName;
    }

    public POrderPrePaymentEntity setAcctName(String acctName) {
        this.acctName = acctName;
        return this;
    }

    public String getIdNo() {
        return idNo;
    }

    public POrderPrePaymentEntity setIdNo(String idNo) {
        this.idNo = idNo;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public POrderPrePaymentEntity setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getBankName() {
        return bankName;
    }

    public POrderPrePaymentEntity setBankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public POrderPrePaymentEntity setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public BigDecimal getContractAmount() {
        return contractAmount;
    }

    public POrderPrePaymentEntity setContractAmount(BigDecimal contractAmount) {
        this.contractAmount = contractAmount;
        return this;
    }

    public BigDecimal getArrivalAmount() {
        return arrivalAmount;
    }

    public POrderPrePaymentEntity setArrivalAmount(BigDecimal arrivalAmount) {
        this.arrivalAmount = arrivalAmount;
        return this;
    }

    public Integer getDuration() {
        return duration;
    }

    public POrderPrePaymentEntity setDuration(Integer duration) {
        this.duration = duration;
        return this;
    }

    public Integer getStages() {
        return stages;
    }

    public POrderPrePaymentEntity setStages(Integer stages) {
        this.stages = stages;
        return this;
    }

    public Integer getLoanDays() {
        return loanDays;
    }

    public POrderPrePaymentEntity setLoanDays(Integer loanDays) {
        this.loanDays = loanDays;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public POrderPrePaymentEntity setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public POrderPrePaymentEntity setRetMsg(String retMsg) {
        this.retMsg = retMsg;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public POrderPrePaymentEntity setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public POrderPrePaymentEntity setExtraJson(String extraJson) {
        this.extraJson = extraJson;
        return this;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public POrderPrePaymentEntity setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
        return this;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public POrderPrePaymentEntity setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
        return this;
    }

    public Date getVerifiedTime() {
        return verifiedTime;
    }

    public POrderPrePaymentEntity setVerifiedTime(Date verifiedTime) {
        this.verifiedTime = verifiedTime;
        return this;
    }

    public Date getNextPaidDate() {
        return nextPaidDate;
    }

    public POrderPrePaymentEntity setNextPaidDate(Date nextPaidDate) {
        this.nextPaidDate = nextPaidDate;
        return this;
    }

    public Date getPaidTime() {
        return paidTime;
    }

    public POrderPrePaymentEntity setPaidTime(Date paidTime) {
        this.paidTime = paidTime;
        return this;
    }

    public String getPaidBy() {
        return paidBy;
    }

    public POrderPrePaymentEntity setPaidBy(String paidBy) {
        this.paidBy = paidBy;
        return this;
    }
}
