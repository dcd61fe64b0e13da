/*
 * Data of a payment callback: a triple number, account, amount, service fee, deducted amount,
 * settle date, order info text and creator. Every setter returns this for chaining, and no field
 * is checked or derived. The three amounts are therefore independent values, and nothing here ties
 * the amount to the fee or the deduction.
 */
package com.zenvilix.pay.domain.callback;

import java.math.BigDecimal;

public class PaymentCallBack {

    private String tripleNo;
    private String account;
    /**
     * Compare these BigDecimal amounts with compareTo, since equals also compares scale, so 1.0
     * and 1.00 are not equal.
     */
    private BigDecimal amount;
    private BigDecimal serviceFee;
    private BigDecimal deductAmount;
    /**
     * The date is kept as text, and no format is enforced here.
     */
    private String settleDate;
    private String infoOrder;
    /**
     * The creator is plain text with no check.
     */
    private String createdBy;

    public String getTripleNo() {
        return tripleNo;
    }

    public PaymentCallBack setTripleNo(String tripleNo) {
        this.tripleNo = tripleNo;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public PaymentCallBack setAccount(String account) {
        this.account = account;
        return this;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public PaymentCallBack setAmount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public PaymentCallBack setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
        return this;
    }

    public BigDecimal getDeductAmount() {
        return deductAmount;
    }

    public PaymentCallBack setDeductAmount(BigDecimal deductAmount) {
        this.deductAmount = deductAmount;
        return this;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public PaymentCallBack setSettleDate(String settleDate) {
        this.settleDate = settleDate;
        return this;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public PaymentCallBack setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
        return this;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public PaymentCallBack setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }
}
