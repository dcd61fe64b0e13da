/*
 * Stands alone rather than extending OrderExportVo: it repeats the first nine order fields but has
 * no applyTime, and it adds loan terms, dates and borrower fields. Dates are split by type, with
 * valueDate held as text while paidTime and repaymentDate are Date values, so each needs its own
 * formatting when written out. Borrower details such as monthIncome, zmScore and the contact
 * fields are text; only age, duration and the two amounts are numeric.
 */
package com.zenvilix.pay.domain.offLinefundManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One order of the LianLian offline-fund export. The query fills the order columns; the
 * export fills the product terms, dates and borrower details.
 */
public class LianLianLiCaiExportVo implements Serializable {

    /**
     * Fixed version 1 used by Java serialization in place of one computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Together with bizNo, identifies the order that the row exports.
     */
    private String acceptNo;
    private String bizNo;
    private String acctName;
    private String idNo;
    private String mobile;
    private String bankName;
    private String cardNo;
    /**
     * BigDecimal keeps the contract amount exact through the export.
     */
    private BigDecimal contractAmount;
    /** loan days */
    private Integer duration;
    /**
     * sequence, platform, paymentWay, bidName and ratio are all plain text; ratio is not numeric,
     * so nothing here does arithmetic with it.
     */
    private String sequence;
    private String platform;
    private String paymentWay;
    private String bidName;
    private String ratio;
    /** 起息日 */
    private String valueDate;
    /** 付款日 */
    private Date paidTime;
    /** 还款日 */
    private Date repaymentDate;
    /** 本金+利息 */
    private BigDecimal expiredAmount;
    /**
     * Both areas are free text, with no format checked here.
     */
    private String idArea;
    private String deviceArea;
    /**
     * The first of two contacts, each kept as name, relation and mobile text.
     */
    private String firstContactName;
    private String firstContactRelation;
    private String firstContactMobile;
    private String secondContactName;
    private String secondContactRelation;
    private String secondContactMobile;
    /**
     * Marital status, income and qualifications are held as text, exactly as the caller sets them.
     */
    private String marriageStatus;
    private String monthIncome;
    private String qualifications;
    /**
     * The only Integer among the borrower fields.
     */
    private Integer age;
    private String profession;
    private String address;
    /**
     * Text here, unlike the Integer zmScore of MaNaoWanExportVo.
     */
    private String zmScore;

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

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }

    public String getBidName() {
        return bidName;
    }

    public void setBidName(String bidName) {
        this.bidName = bidName;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    /**
     * Returns the value date as stored text, with no parsing.
     */
    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    /**
     * Returns the held Date object itself, not a copy, so changing it changes this row.
     */
    public Date getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(Date paidTime) {
        this.paidTime = paidTime;
    }

    public Date getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(Date repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    /**
     * Returns whatever the caller set; nothing here derives it from contractAmount.
     */
    public BigDecimal getExpiredAmount() {
        return expiredAmount;
    }

    public void setExpiredAmount(BigDecimal expiredAmount) {
        this.expiredAmount = expiredAmount;
    }

    public String getIdArea() {
        return idArea;
    }

    public void setIdArea(String idArea) {
        this.idArea = idArea;
    }

    public String getDeviceArea() {
        return deviceArea;
    }

    public void setDeviceArea(String deviceArea) {
        this.deviceArea = deviceArea;
    }

    public String getFirstContactName() {
        return firstContactName;
    }

    public void setFirstContactName(String firstContactName) {
        this.firstContactName = firstContactName;
    }

    public String getFirstContactRelation() {
        return firstContactRelation;
    }

    public void setFirstContactRelation(String firstContactRelation) {
        this.firstContactRelation = firstContactRelation;
    }

    public String getFirstContactMobile() {
        return firstContactMobile;
    }

    public void setFirstContactMobile(String firstContactMobile) {
        this.firstContactMobile = firstContactMobile;
    }

    public String getSecondContactName() {
        return secondContactName;
    }

    public void setSecondContactName(String secondContactName) {
        this.secondContactName = secondContactName;
    }

    public String getSecondContactRelation() {
        return secondContactRelation;
    }

    public void setSecondContactRelation(String secondContactRelation) {
        this.secondContactRelation = secondContactRelation;
    }

    public String getSecondContactMobile() {
        return secondContactMobile;
    }

    public void setSecondContactMobile(String secondContactMobile) {
        this.secondContactMobile = secondContactMobile;
    }

    public String getMarriageStatus() {
        return marriageStatus;
    }

    public void setMarriageStatus(String marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getQualifications() {
        return qualifications;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the score text as set, or null if it was never set.
     */
    public String getZmScore() {
        return zmScore;
    }

    public void setZmScore(String zmScore) {
        this.zmScore = zmScore;
    }
}
