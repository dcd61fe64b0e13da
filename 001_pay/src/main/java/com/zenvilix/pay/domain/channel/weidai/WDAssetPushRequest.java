/*
 * Mutable holder for an asset-push request: a uid, a loan order, loan and pay amounts, and a due
 * time. All are strings, with no parsing or checks.
 */
package com.zenvilix.pay.domain.channel.weidai;

public class WDAssetPushRequest {

    private String uid;
    private String loanOrder;
    /**
     * The amounts and the due time are plain text, so their units and formats are set by the
     * caller.
     */
    private String loanAmount;
    private String payAmount;
    private String dueTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLoanOrder() {
        return loanOrder;
    }

    public void setLoanOrder(String loanOrder) {
        this.loanOrder = loanOrder;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }
}
