/*
 * Carries one stage of a bill: its money parts, four dates, clear and status flags, and free-text
 * extra data. Every field is nullable, and nothing checks one field against another. In
 * particular, amount is stored on its own and is not computed from capital, interest, managerFee
 * and penalty.
 */
package com.zenvilix.pay.domain.settle;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class SysTargetBillDTO implements Serializable {

    /**
     * Fixed at 1 so that editing the field list does not change the stream id. Under Java
     * serialization, fields missing from an older stream come back null.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer stage;
    /**
     * BigDecimal keeps the money parts exact. Comparing them with equals also checks scale, so 1.0
     * and 1.00 differ; compareTo treats them as equal.
     */
    private BigDecimal capital;
    private BigDecimal interest;
    private BigDecimal managerFee;
    private BigDecimal penalty;
    private BigDecimal amount;
    /**
     * Every Date getter and setter hands over the same instance, so changing a returned Date
     * changes this bill too.
     */
    private Date userStartAt;
    private Date userDueAt;
    private Date dueAt;
    private Date repayAt;
    /**
     * isClear and status are Integers and may be null. Unboxing a null one to int throws
     * NullPointerException.
     */
    private Integer isClear;
    private Integer status;
    private String extraData;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStage() {
        return stage;
    }

    public void setStage(Integer stage) {
        this.stage = stage;
    }

    public BigDecimal getCapital() {
        return capital;
    }

    public void setCapital(BigDecimal capital) {
        this.capital = capital;
    }

    public BigDecimal getInterest() {
        return interest;
    }

    public void setInterest(BigDecimal interest) {
        this.interest = interest;
    }

    public BigDecimal getManagerFee() {
        return managerFee;
    }

    public void setManagerFee(BigDecimal managerFee) {
        this.managerFee = managerFee;
    }

    public BigDecimal getPenalty() {
        return penalty;
    }

    public void setPenalty(BigDecimal penalty) {
        this.penalty = penalty;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Date getUserStartAt() {
        return userStartAt;
    }

    public void setUserStartAt(Date userStartAt) {
        this.userStartAt = userStartAt;
    }

    public Date getUserDueAt() {
        return userDueAt;
    }

    public void setUserDueAt(Date userDueAt) {
        this.userDueAt = userDueAt;
    }

    public Date getDueAt() {
        return dueAt;
    }

    public void setDueAt(Date dueAt) {
        this.dueAt = dueAt;
    }

    public Date getRepayAt() {
        return repayAt;
    }

    public void setRepayAt(Date repayAt) {
        this.repayAt = repayAt;
    }

    public Integer getIsClear() {
        return isClear;
    }

    public void setIsClear(Integer isClear) {
        this.isClear = isClear;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
