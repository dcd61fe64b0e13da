/*
 * Serializable pair of a date and an amount, both kept as unparsed strings;
 * RepaymentPlanChangeRequest holds a list of these.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;

public class RepaymentPlan implements Serializable {

    private static final long serialVersionUID = 1L;

    private String date;
    private String amount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
