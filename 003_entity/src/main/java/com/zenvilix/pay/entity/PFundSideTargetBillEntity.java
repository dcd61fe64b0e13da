/*
 * Holds one bill row: five string identifiers, Integer codes for fund, stage, status and clearing,
 * five BigDecimal money fields and four dates. Each setter assigns its argument directly and
 * returns this, so a bill can be built in one chained expression. No method reads one field to set
 * another, and nothing is validated, so any consistency between amounts, dates and status comes
 * from the caller.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

public class PFundSideTargetBillEntity extends BaseEntity {

    /**
     * acceptNo and bizNo have the same names and String type as fields in the payment, prepayment,
     * repayment and callback entities here, but nothing in this class checks them against those
     * records.
     */
    private String acceptNo;
    private String bizNo;
    private String userCode;
    private String orderOriginalId;
    private String thirdAccountCode;
    private Integer fundCode;
    /**
     * stage has no range check, so zero, negative values or null are all stored as given.
     */
    private Integer stage;
    private Integer status;
    /**
     * isClear is an Integer rather than a boolean, so it can hold null or any number; the class
     * does not limit it to two values.
     */
    private Integer isClear;
    private BigDecimal capital;
    private BigDecimal interest;
    private BigDecimal managerFee;
    private BigDecimal penalty;
    /**
     * amount is independent of capital, interest, managerFee and penalty: setting capital to
     * 100.00 and interest to 5.00 leaves amount null until setAmount is called.
     */
    private BigDecimal amount;
    private Date userStartAt;
    private Date userDueAt;
    private Date dueAt;
    /**
     * The four Date fields share references with callers rather than copying them, and no order
     * among userStartAt, userDueAt, dueAt and repayAt is enforced, so repayAt may be earlier than
     * dueAt or stay null.
     */
    private Date repayAt;

    public String getAcceptNo() {
        return acceptNo;
    }

    public PFundSideTargetBillEntity setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
        return this;
    }

    public String getBizNo() {
        return bizNo;
    }

    public PFundSideTargetBillEntity setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public PFundSideTargetBillEntity setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getOrderOriginalId() {
        return orderOriginalId;
    }

    public PFundSideTargetBillEntity setOrderOriginalId(String orderOriginalId) {
        this.orderOriginalId = orderOriginalId;
        return this;
    }

    public String getThirdAccountCode() {
        return thirdAccountCode;
    }

    public PFundSideTargetBillEntity setThirdAccountCode(String thirdAccountCode) {
        this.thirdAccountCode = thirdAccountCode;
        return this;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public PFundSideTargetBillEntity setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public Integer getStage() {
        return stage;
    }

    public PFundSideTargetBillEntity setStage(Integer stage) {
        this.stage = stage;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public PFundSideTargetBillEntity setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public Integer getIsClear() {
        return isClear;
    }

    public PFundSideTargetBillEntity setIsClear(Integer isClear) {
        this.isClear = isClear;
        return this;
    }

    public BigDecimal getCapital() {
        return capital;
    }

    public PFundSideTargetBillEntity setCapital(BigDecimal capital) {
        this.capital = capital;
        return this;
    }

    public BigDecimal getInterest() {
        return interest;
    }

    public PFundSideTargetBillEntity setInterest(BigDecimal interest) {
        this.interest = interest;
        return this;
    }

    public BigDecimal getManagerFee() {
        return managerFee;
    }

    public PFundSideTargetBillEntity setManagerFee(BigDecimal managerFee) {
        this.managerFee = managerFee;
        return this;
    }

    public BigDecimal getPenalty() {
        return penalty;
    }

    public PFundSideTargetBillEntity setPenalty(BigDecimal penalty) {
        this.penalty = penalty;
        return this;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public PFundSideTargetBillEntity setAmount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    public Date getUserStartAt() {
        return userStartAt;
    }

    public PFundSideTargetBillEntity setUserStartAt(Date userStartAt) {
        this.userStartAt = userStartAt;
        return this;
    }

    public Date getUserDueAt() {
        return userDueAt;
    }

    public PFundSideTargetBillEntity setUserDueAt(Date userDueAt) {
        this.userDueAt = userDueAt;
        return this;
    }

    public Date getDueAt() {
        return dueAt;
    }

    public PFundSideTargetBillEntity setDueAt(Date dueAt) {
        this.dueAt = dueAt;
        return this;
    }

    public Date getRepayAt() {
        return repayAt;
    }

    public PFundSideTargetBillEntity setRepayAt(Date repayAt) {
        this.repayAt = repayAt;
        return this;
    }
}
