/*
 * Holds one order push as a timestamp plus three nested sections, borrower, loan and bankcard,
 * each a fastjson JSONObject, so the keys inside are not checked by type here.
 */
package com.zenvilix.pay.domain.channel.beimi;

import com.alibaba.fastjson.JSONObject;

public class BeiMiPushOrderRequest {

    private String timestamp;
    /**
     * The JSONObject fields stay null until set. Getters return the stored object itself, so a
     * caller's edits change this request.
     */
    private JSONObject borrower;
    private JSONObject loan;
    private JSONObject bankcard;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public JSONObject getBorrower() {
        return borrower;
    }

    public void setBorrower(JSONObject borrower) {
        this.borrower = borrower;
    }

    public JSONObject getLoan() {
        return loan;
    }

    public void setLoan(JSONObject loan) {
        this.loan = loan;
    }

    public JSONObject getBankcard() {
        return bankcard;
    }

    public void setBankcard(JSONObject bankcard) {
        this.bankcard = bankcard;
    }
}
