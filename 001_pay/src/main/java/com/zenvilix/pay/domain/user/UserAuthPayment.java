/*
 * Describes a user's binding with a payment system: the user, a key, the card, the holder's name,
 * ID and bank, a type, and a valid status. Everything is mutable, and every field is nullable.
 */
package com.zenvilix.pay.domain.user;

public class UserAuthPayment {

    private String userCode;
    private String userKey;
    private String cardNo;
    private Integer validStatus;
    private String acctName;
    private String idNo;
    private String bankName;
    private Integer type;
    private Integer paymentSysCode;

    /**
     * Leaves every field null, so each value has to be set through its setter.
     */
    public UserAuthPayment() {
    }

    /**
     * Sets only the user, key, card and valid status. The account name, ID number, bank name, type
     * and payment system code stay null until their setters run.
     */
    public UserAuthPayment(String userCode, String userKey, String cardNo, Integer validStatus) {
        this.userCode = userCode;
        this.userKey = userKey;
        this.cardNo = cardNo;
        this.validStatus = validStatus;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * validStatus, type and paymentSysCode are Integers. Compare them with equals, because ==
     * compares references once a value falls outside the small cached range.
     */
    public Integer getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(Integer validStatus) {
        this.validStatus = validStatus;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public void setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
    }
}
