/*
 * Carries the reply to an order push: a result code and message, the loan's identifiers and
 * status, its dates and amounts, and borrower and card details. Every field is a plain value with
 * a getter and setter and no checks, so any of them may be null when the reply leaves it out.
 */
package com.zenvilix.pay.domain.channel.beimi;

public class BeiMiPushOrderResponse {

    /**
     * The result code is a String, so compare it with equals rather than as a number.
     */
    private String code;
    /**
     * The message field here is named mes, while BeiMiQueryLoanStatusResponse uses message for its
     * text field, so mapping code must call the right getter for each class.
     */
    private String mes;
    /**
     * loanNo and merchantLoanNo are two separate identifiers. BeiMiQueryLoanStatusRequest carries
     * a loanNo for a lookup.
     */
    private String loanNo;
    private String merchantLoanNo;
    private String status;
    /**
     * Dates and timestamps stay raw strings, and no format is parsed or checked in this class.
     */
    private String applyDate;
    private String startDate;
    /**
     * termAsDay, loanAmount and payAmount are Integer here but String in
     * BeiMiQueryLoanStatusResponse, so code moving values between the two must parse or format
     * them. As boxed types they are null when the reply omits them, and unboxing such a null
     * throws NullPointerException.
     */
    private Integer termAsDay;
    private Integer loanAmount;
    private Integer payAmount;
    private String createdAt;
    private String updatedAt;
    private String note;
    private String realName;
    private String idCardNumber;
    private String bank;
    private String number;
    private String securityMobile;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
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

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Integer getTermAsDay() {
        return termAsDay;
    }

    public void setTermAsDay(Integer termAsDay) {
        this.termAsDay = termAsDay;
    }

    public Integer getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(Integer loanAmount) {
        this.loanAmount = loanAmount;
    }

    public Integer getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSecurityMobile() {
        return securityMobile;
    }

    public void setSecurityMobile(String securityMobile) {
        this.securityMobile = securityMobile;
    }
}
