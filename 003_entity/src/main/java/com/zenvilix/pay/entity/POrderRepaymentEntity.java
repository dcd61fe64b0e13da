/*
 * Holds one repayment order: identifiers, Integer codes for system, channel and fund, a card
 * number and receiving account, three BigDecimal amounts, a tripleNo reference, a goods name, a
 * settlement date and a createdBy string. Setters store arguments unchanged and return this so a
 * record can be built in one chain, and no field is derived from another.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

public class POrderRepaymentEntity extends BaseEntity {

    /**
     * acceptNo and bizNo share names and String types with the payment and prepayment entities,
     * but nothing in this class checks that they match a record there.
     */
    private String acceptNo;
    private String bizNo;
    private String userCode;
    private Integer paymentSysCode;
    private Integer paymentChannelCode;
    private Integer fundCode;
    private String cardNo;
    /**
     * receiveAccount and cardNo are separate Strings; setting one never changes the other.
     */
    private String receiveAccount;
    /**
     * amount, serviceFee and deductAmount are independent: with amount 500.00 and serviceFee 5.00,
     * deductAmount is still null unless set, since no subtraction or sum is done here.
     */
    private BigDecimal amount;
    private BigDecimal serviceFee;
    private BigDecimal deductAmount;
    /**
     * tripleNo is a plain String with no format or uniqueness check, and the class does not link
     * it to any other entity.
     */
    private String tripleNo;
    private String nameGoods;
    /**
     * settleDate is stored by reference, so later changes to the Date that was passed in show
     * through getSettleDate.
     */
    private Date settleDate;
    /**
     * createdBy is set only through setCreatedBy in this class and is not filled automatically.
     */
    private String createdBy;

    public String getAcceptNo() {
        return acceptNo;
    }

    public POrderRepaymentEntity setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
        return this;
    }

    public String getBizNo() {
        return bizNo;
    }

    public POrderRepaymentEntity setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public POrderRepaymentEntity setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public POrderRepaymentEntity setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
        return this;
    }

    public Integer getPaymentChannelCode() {
        return paymentChannelCode;
    }

    public POrderRepaymentEntity setPaymentChannelCode(Integer paymentChannelCode) {
        this.paymentChannelCode = paymentChannelCode;
        return this;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public POrderRepaymentEntity setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public POrderRepaymentEntity setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public POrderRepaymentEntity setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
        return this;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public POrderRepaymentEntity setAmount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public POrderRepaymentEntity setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
        return this;
    }

    public BigDecimal getDeductAmount() {
        return deductAmount;
    }

    public POrderRepaymentEntity setDeductAmount(BigDecimal deductAmount) {
        this.deductAmount = deductAmount;
        return this;
    }

    public String getTripleNo() {
        return tripleNo;
    }

    public POrderRepaymentEntity setTripleNo(String tripleNo) {
        this.tripleNo = tripleNo;
        return this;
    }

    public String getNameGoods() {
        return nameGoods;
    }

    public POrderRepaymentEntity setNameGoods(String nameGoods) {
        this.nameGoods = nameGoods;
        return this;
    }

    public Date getSettleDate() {
        return settleDate;
    }

    public POrderRepaymentEntity setSettleDate(Date settleDate) {
        this.settleDate = settleDate;
        return this;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public POrderRepaymentEntity setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }
}
