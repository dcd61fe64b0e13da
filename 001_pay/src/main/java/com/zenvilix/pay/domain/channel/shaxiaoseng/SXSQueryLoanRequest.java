/*
 * Mutable request holding a requestNo and a loanNo, both strings with void setters; either stays
 * null until set.
 */
package com.zenvilix.pay.domain.channel.shaxiaoseng;

public class SXSQueryLoanRequest {

    private String requestNo;
    private String loanNo;

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getLoanNo() {
        return loanNo;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }
}
