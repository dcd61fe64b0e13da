/*
 * Holds one pre-payment order as the offline-fund list shows it: its numbers, the borrower and
 * card it pays to, its amounts and terms, its status and key times, and the steps of its history.
 * It is a plain bean with no checks, so any field may be null and nothing ties the fields to each
 * other. Serializing a row also serializes orderMoveDetailVoList, so that list and its entries
 * must be Serializable, as OrderMoveDetailVo is.
 */
package com.zenvilix.pay.domain.offLinefundManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * One row of the offline-fund pre-payment list.
 */
public class PrePaymentOrderVo implements Serializable {

    /**
     * Fixed at 1L; changing it makes rows serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * acceptNo, bizNo and orderId are three separate keys held side by side. OrderMoveDetailVo
     * rows carry an orderId that can be matched against the one here.
     */
    private String acceptNo;
    private String bizNo;
    private String orderId;
    private String userCode;
    private String paymentSysName;
    /**
     * Integer rather than int, so an unset fund reads as null; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer fundCode;
    private String productCategory;
    private String acctName;
    private String idNo;
    private String mobile;
    private String bankName;
    private String cardNo;
    /**
     * Both amounts are BigDecimal, so compare them with compareTo: equals also compares scale and
     * finds 100 and 100.00 unequal.
     */
    private BigDecimal contractAmount;
    private BigDecimal arrivalAmount;
    /**
     * duration and loanDays are separate Integer fields; nothing here derives one from the other.
     */
    private Integer duration;
    private Integer loanDays;
    private Integer status;
    /**
     * The three times are mutable Dates kept by reference, and any of them may be null.
     */
    private Date applyTime;
    private Date verifiedTime;
    private Date paidTime;
    /**
     * The getter returns the stored list itself, so adding to it changes this row. A row whose
     * list was never set holds null here, not an empty list.
     */
    private List<OrderMoveDetailVo> orderMoveDetailVoList;

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getPaymentSysName() {
        return paymentSysName;
    }

    public void setPaymentSysName(String paymentSysName) {
        this.paymentSysName = paymentSysName;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public void setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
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

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public BigDecimal getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(BigDecimal contractAmount) {
        this.contractAmount = contractAmount;
    }

    public BigDecimal getArrivalAmount() {
        return arrivalAmount;
    }

    public void setArrivalAmount(BigDecimal arrivalAmount) {
        this.arrivalAmount = arrivalAmount;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getLoanDays() {
        return loanDays;
    }

    public void setLoanDays(Integer loanDays) {
        this.loanDays = loanDays;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public Date getVerifiedTime() {
        return verifiedTime;
    }

    public void setVerifiedTime(Date verifiedTime) {
        this.verifiedTime = verifiedTime;
    }

    public Date getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(Date paidTime) {
        this.paidTime = paidTime;
    }

    public List<OrderMoveDetailVo> getOrderMoveDetailVoList() {
        return orderMoveDetailVoList;
    }

    public void setOrderMoveDetailVoList(List<OrderMoveDetailVo> orderMoveDetailVoList) {
        this.orderMoveDetailVoList = orderMoveDetailVoList;
    }
}
