/*
 * Holds two counts as Integers. Both stay null until set, so any code that unboxes them to int
 * must check for null first.
 */
package com.zenvilix.pay.domain.settle;

public class TargetBillExtraData {

    private Integer loanDays;
    private Integer stages;

    public Integer getLoanDays() {
        return loanDays;
    }

    public void setLoanDays(Integer loanDays) {
        this.loanDays = loanDays;
    }

    public Integer getStages() {
        return stages;
    }

    public void setStages(Integer stages) {
        this.stages = stages;
    }
}
