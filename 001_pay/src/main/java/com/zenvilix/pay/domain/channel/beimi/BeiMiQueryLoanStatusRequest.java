/*
 * Holds the two inputs of a loan status query, the loanNo to look up and a timestamp string, with
 * neither checked.
 */
package com.zenvilix.pay.domain.channel.beimi;

public class BeiMiQueryLoanStatusRequest {

    private String loanNo;
    private String timestamp;

    public String getLoanNo() {
        return loanNo;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
