/*
 * Serializable row of a repayment schedule, the element type of RepaymentScheduleResponse's list.
 * It holds a stage number; money parts for capital, interest, penalty, platform manager fee and
 * amount; several time values; and two integer flags. Every value is stored as given: the class
 * does not compute the amount from its parts and does not parse any time.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class RepaymentSchedule implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer stage;
    /**
     * Every money part is a string, so adding them requires parsing. For example, capital "100.00"
     * plus interest "5.00", both as BigDecimal, gives 105.00.
     */
    private String capital;
    private String interest;
    private String penalty;
    private String platformManagerFee;
    private String amount;
    /**
     * The four time fields are separate raw strings; this class applies no format and no ordering
     * between them.
     */
    private String userStartAt;
    private String userDueAt;
    private String dueAt;
    private String repayAt;
    /**
     * An Integer rather than a boolean, so it can hold null or any number; no set of allowed
     * values is enforced here.
     */
    private Integer isClear;
    private Integer status;

    public Integer getStage() {
        return stage;
    }

    public void setStage(Integer stage) {
        this.stage = stage;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getPlatformManagerFee() {
        return platformManagerFee;
    }

    public void setPlatformManagerFee(String platformManagerFee) {
        this.platformManagerFee = platformManagerFee;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserStartAt() {
        return userStartAt;
    }

    public void setUserStartAt(String userStartAt) {
        this.userStartAt = userStartAt;
    }

    public String getUserDueAt() {
        return userDueAt;
    }

    public void setUserDueAt(String userDueAt) {
        this.userDueAt = userDueAt;
    }

    public String getDueAt() {
        return dueAt;
    }

    public void setDueAt(String dueAt) {
        this.dueAt = dueAt;
    }

    public String getRepayAt() {
        return repayAt;
    }

    public void setRepayAt(String repayAt) {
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
}
