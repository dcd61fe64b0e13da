/*
 * Holds a user's identity, card and mobile details plus contract and arrival amounts, loan days
 * and duration, as a plain Serializable holder with no logic. The amounts are strings and the day
 * counts are boxed Integers, so any of them may be absent (null).
 */
package com.zenvilix.pay.client.domain.fundpre.request;

import com.zenvilix.pay.client.enums.PaymentSysEnum;

import java.io.Serializable;

/**
 * Asks which depository fund site would take a loan. Its properties are copied by name onto a PayRequest
 * for the fund routing rules.
 */
public class FundPreRequest implements Serializable {

    /**
     * Fixed, so fields can be added while serialized streams still deserialize, with absent fields
     * left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The property names come from the getter and setter names. Renaming a pair here means its
     * value no longer lands on the same-named PayRequest property.
     */
    private String userCode;
    private PaymentSysEnum paymentSysEnum;
    private String acctName;
    private String idNo;
    private String cardNo;
    private String bankName;
    private String mobile;
    /**
     * Amounts are kept as strings and never parsed here, so "1000.00" and "1000" are both stored
     * as written.
     */
    private String contractAmount;
    private String arrivalAmount;
    /**
     * Boxed, so an unset value is null, and unboxing it into an int throws NullPointerException.
     */
    private Integer loanDays;
    private Integer duration;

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

    public String getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getArrivalAmount() {
        return arrivalAmount;
    }

    public void setArrivalAmount(String arrivalAmount) {
        this.arrivalAmount = arrivalAmount;
    }

    public Integer getLoanDays() {
        return loanDays;
    }

    public void setLoanDays(Integer loanDays) {
        this.loanDays = loanDays;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
