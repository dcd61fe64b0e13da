/*
 * Carries one user auth payment record. It holds the userCode, the Integer paymentSysCode and
 * type, two key strings (userKey and thirdpartUserKey), an Integer validStatus, and the account
 * details acctName, idNo, bankName and cardNo. Each setter returns this for chaining.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class PUserAuthPaymentEntity extends BaseEntity {

    private String userCode;
    private Integer paymentSysCode;
    private Integer type;
    /**
     * userKey and thirdpartUserKey are separate fields with independent setters. Nothing here ties
     * one to the other, so setting one leaves the other unchanged.
     */
    private String userKey;
    private String thirdpartUserKey;
    /**
     * validStatus is a nullable Integer, and no set of allowed values is enforced here.
     */
    private Integer validStatus;
    private String acctName;
    /**
     * idNo, like cardNo below, is held and returned as a plain String exactly as set. This class
     * does no masking, format check or trimming.
     */
    private String idNo;
    private String bankName;
    private String cardNo;

    public String getUserCode() {
        return userCode;
    }

    public PUserAuthPaymentEntity setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public PUserAuthPaymentEntity setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public PUserAuthPaymentEntity setType(Integer type) {
        this.type = type;
        return this;
    }

    public String getUserKey() {
        return userKey;
    }

    public PUserAuthPaymentEntity setUserKey(String userKey) {
        this.userKey = userKey;
        return this;
    }

    public String getThirdpartUserKey() {
        return thirdpartUserKey;
    }

    public PUserAuthPaymentEntity setThirdpartUserKey(String thirdpartUserKey) {
        this.thirdpartUserKey = thirdpartUserKey;
        return this;
    }

    public Integer getValidStatus() {
        return validStatus;
    }

    public PUserAuthPaymentEntity setValidStatus(Integer validStatus) {
        this.validStatus = validStatus;
        return this;
    }

    public String getAcctName() {
        return acctName;
    }

    public PUserAuthPaymentEntity setAcctName(String acctName) {
        this.acctName = acctName;
        return this;
    }

    public String getIdNo() {
        return idNo;
    }

    public PUserAuthPaymentEntity setIdNo(String idNo) {
        this.idNo = idNo;
        return this;
    }

    public String getBankName() {
        return bankName;
    }

    public PUserAuthPaymentEntity setBankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public PUserAuthPaymentEntity setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }
}
