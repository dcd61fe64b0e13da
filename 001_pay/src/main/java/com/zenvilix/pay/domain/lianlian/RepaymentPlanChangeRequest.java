/*
 * Serializable input pairing a user id with a list of RepaymentPlan entries.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;
import java.util.List;

public class RepaymentPlanChangeRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private List<RepaymentPlan> repaymentPlan;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; the setter likewise keeps the caller's list.
     */
    public List<RepaymentPlan> getRepaymentPlan() {
        return repaymentPlan;
    }

    public void setRepaymentPlan(List<RepaymentPlan> repaymentPlan) {
        this.repaymentPlan = repaymentPlan;
    }
}
