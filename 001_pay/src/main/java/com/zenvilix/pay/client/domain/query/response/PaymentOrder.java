/*
 * Describes one payment order as listed in PayOrderResponse: identifiers, the borrower's name, id
 * number, mobile, bank and card, two amounts, term fields, three timestamps and routing codes.
 * Every setter returns this, so a row can be built in one chained expression. No setter validates
 * or converts its argument.
 */
package com.zenvilix.pay.client.domain.query.response;

import java.io.Serializable;
import java.util.Date;

public class PaymentOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long that stays null until set. Comparing two ids with == compares references, so
     * use equals.
     */
    private Long id;
    private String acceptNo;
    private String bizNo;
    private String userCode;
    private String acctName;
    private String idNo;
    private String mobile;
    private String bankName;
    private String cardNo;
    /**
     * Both amounts are kept as text exactly as set, and any arithmetic on them needs parsing
     * first. A null or empty value makes new BigDecimal fail.
     */
    private String contractAmount;
    private String arrivalAmount;
    /**
     * Duration, stages and loanDays are independent boxed integers, and nothing here keeps them
     * consistent with one another. A null one throws NullPointerException if unboxed into an int.
     */
    private Integer duration;
    private Integer stages;
    private Integer loanDays;
    private String infoOrder;
    /**
     * The three Date fields are shared with the caller: setters store the given object and getters
     * return it, so mutating one alters the row.
     */
    private Date applyTime;
    private Date verifiedTime;
    private Date paidDate;
    private String paidBy;
    /**
     * fundCode, the channel and system codes and status are stored as raw Integers without any
     * enum check, so unknown values survive a round trip.
     */
    private Integer fundCode;
    private Integer paymentChannelCode;
    private Integer paymentSysCode;
    private String notifyUrl;
    private Integer status;

    public Long getId() {
        return id;
    }

    /**
     * Returning this lets one expression set many fields, as in new
     * PaymentOrder().setId(1L).setBizNo(b). The order of calls does not matter, since each touches
     * only its own field.
     */
    public PaymentOrder setId(Long id) {
        this.id = id;
        return this;
    }

    public String getAcceptNo() {
        return acceptNo;
    }

    public PaymentOrder setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
        return this;
    }

    public String getBizNo() {
        return bizNo;
    }

    public PaymentOrder setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public PaymentOrder setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getAcctName() {
        return acctName;
    }

    public PaymentOrder setAcctName(String acctName) {
        this.acctName = acctName;
        return this;
    }

    public String getIdNo() {
        return idNo;
    }

    public PaymentOrder setIdNo(String idNo) {
        this.idNo = idNo;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public PaymentOrder setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getBankName() {
        return bankName;
    }

    public PaymentOrder setBankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public PaymentOrder setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public String getContractAmount() {
        return contractAmount;
    }

    public PaymentOrder setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
        return this;
    }

    public String getArrivalAmount() {
        return arrivalAmount;
    }

    public PaymentOrder setArrivalAmount(String arrivalAmount) {
        this.arrivalAmount = arrivalAmount;
        return this;
    }

    public Integer getDuration() {
        return duration;
    }

    public PaymentOrder setDuration(Integer duration) {
        this.duration = duration;
        return this;
    }

    public Integer getStages() {
        return stages;
    }

    public PaymentOrder setStages(Integer stages) {
        this.stages = stages;
        return this;
    }

    public Integer getLoanDays() {
        return loanDays;
    }

    public PaymentOrder setLoanDays(Integer loanDays) {
        this.loanDays = loanDays;
        return this;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public PaymentOrder setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
        return this;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public PaymentOrder setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
        return this;
    }

    public Date getVerifiedTime() {
        return verifiedTime;
    }

    public PaymentOrder setVerifiedTime(Date verifiedTime) {
        this.verifiedTime = verifiedTime;
        return this;
    }

    public Date getPaidDate() {
        return paidDate;
    }

    public PaymentOrder setPaidDate(Date paidDate) {
        this.paidDate = paidDate;
        return this;
    }

    public String getPaidBy() {
        return paidBy;
    }

    public PaymentOrder setPaidBy(String paidBy) {
        this.paidBy = paidBy;
        return this;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public PaymentOrder setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public Integer getPaymentChannelCode() {
        return paymentChannelCode;
    }

    public PaymentOrder setPaymentChannelCode(Integer paymentChannelCode) {
        this.paymentChannelCode = paymentChannelCode;
        return this;
    }

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public PaymentOrder setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public PaymentOrder setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public PaymentOrder setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
