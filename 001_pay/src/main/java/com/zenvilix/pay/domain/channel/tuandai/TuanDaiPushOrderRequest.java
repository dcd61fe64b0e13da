/*
 * Mutable holder for an order-push request. It carries identifiers for the organisation, order and
 * contract, the borrower's identity, contact and bank details, and the loan terms. Every field
 * starts as null and can be filled by setters in any order. Nothing is checked or formatted here,
 * so completeness and formats are left to the caller.
 */
package com.zenvilix.pay.domain.channel.tuandai;

public class TuanDaiPushOrderRequest {

    private String orgId;
    private String orgOrderNo;
    private String contractNo;
    private String borrowerName;
    /**
     * Identity, mobile, address and bank data pass through as plain text, with no masking or
     * format checks.
     */
    private String borrowerIdCard;
    private String borrowerMobile;
    private String borrowerAddress;
    private String borrowerProvince;
    private String borrowerCity;
    private String borrowerBankCard;
    private String borrowerBankCode;
    /**
     * This is a single string, not a list, so any list structure must already be encoded in it by
     * the caller.
     */
    private String contactList;
    /**
     * periodUnit, repaymentType and totalPeriod are boxed Integers. Unset ones stay null rather
     * than becoming zero, and unboxing a null into an int throws NullPointerException.
     */
    private Integer periodUnit;
    private Integer repaymentType;
    private Integer totalPeriod;
    /**
     * Both amounts are strings, so their scale and format are fixed by whoever sets them. No
     * arithmetic relates withdrawAmount to amount in this class.
     */
    private String withdrawAmount;
    private String amount;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgOrderNo() {
        return orgOrderNo;
    }

    public void setOrgOrderNo(String orgOrderNo) {
        this.orgOrderNo = orgOrderNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public String getBorrowerIdCard() {
        return borrowerIdCard;
    }

    public void setBorrowerIdCard(String borrowerIdCard) {
        this.borrowerIdCard = borrowerIdCard;
    }

    public String getBorrowerMobile() {
        return borrowerMobile;
    }

    public void setBorrowerMobile(String borrowerMobile) {
        this.borrowerMobile = borrowerMobile;
    }

    public String getBorrowerAddress() {
        return borrowerAddress;
    }

    public void setBorrowerAddress(String borrowerAddress) {
        this.borrowerAddress = borrowerAddress;
    }

    public String getBorrowerProvince() {
        return borrowerProvince;
    }

    public void setBorrowerProvince(String borrowerProvince) {
        this.borrowerProvince = borrowerProvince;
    }

    public String getBorrowerCity() {
        return borrowerCity;
    }

    public void setBorrowerCity(String borrowerCity) {
        this.borrowerCity = borrowerCity;
    }

    public String getBorrowerBankCard() {
        return borrowerBankCard;
    }

    public void setBorrowerBankCard(String borrowerBankCard) {
        this.borrowerBankCard = borrowerBankCard;
    }

    public String getBorrowerBankCode() {
        return borrowerBankCode;
    }

    public void setBorrowerBankCode(String borrowerBankCode) {
        this.borrowerBankCode = borrowerBankCode;
    }

    public String getContactList() {
        return contactList;
    }

    public void setContactList(String contactList) {
        this.contactList = contactList;
    }

    public Integer getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(Integer periodUnit) {
        this.periodUnit = periodUnit;
    }

    public Integer getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(Integer repaymentType) {
        this.repaymentType = repaymentType;
    }

    public Integer getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(Integer totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
