/*
 * Carries the reply to a loan status query: the result code and message, the loan's two
 * identifiers, its status and note, and its term, amounts and start date. Every field is a String,
 * the numeric ones included, and none is parsed or validated.
 */
package com.zenvilix.pay.domain.channel.beimi;

public class BeiMiQueryLoanStatusResponse {

    private String code;
    private String message;
    private String loanNo;
    private String merchantLoanNo;
    /**
     * status is free text, and no set of allowed values is enforced here.
     */
    private String status;
    private String note;
    /**
     * termAsDay, loanAmount and payAmount are Strings here, unlike the Integer fields of the same
     * names in BeiMiPushOrderResponse. Turning them into numbers is left to callers, which must
     * cope with null or non-numeric text.
     */
    private String termAsDay;
    private String loanAmount;
    private String payAmount;
    private String startDate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLoanNo() {
        return loanNo;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }

    public String getMerchantLoanNo() {
        return merchantLoanNo;
    }

    public void setMerchantLoanNo(String merchantLoanNo) {
        this.merchantLoanNo = merchantLoanNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTermAsDay() {
        return termAsDay;
    }

    public void setTermAsDay(String termAsDay) {
        this.termAsDay = termAsDay;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
