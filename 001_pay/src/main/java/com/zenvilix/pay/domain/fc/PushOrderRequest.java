/*
 * Serializable holder for an order push. It carries user and order ids on both sides, contract and
 * arrival amounts, the period and monthly fee, the fee and repayment methods, the borrower's
 * identity and bank data, and a risk level. Each field is set independently, and nothing checks
 * that the amounts or ids agree.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class PushOrderRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String thirdUserId;
    private String userAccountId;
    private String outerUserId;
    private String outerOrderId;
    /**
     * Amounts are strings, so their scale is whatever the caller writes. No arithmetic relates
     * contractAmount and arrivalAmount here.
     */
    private String contractAmount;
    private String arrivalAmount;
    /**
     * period and feeMonth are text, unlike the two Integer codes that follow them.
     */
    private String period;
    private String feeMonth;
    /**
     * calFeeType and repaymentMethod are boxed Integers, so an unset value stays null. Unboxing a
     * null into an int throws NullPointerException.
     */
    private Integer calFeeType;
    private Integer repaymentMethod;
    private String realName;
    private String idCard;
    private String bankAccount;
    private String mobile;
    /**
     * A plain string, with no set of allowed values defined in this class.
     */
    private String riskLevel;

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

    public String getOuterUserId() {
        return outerUserId;
    }

    public void setOuterUserId(String outerUserId) {
        this.outerUserId = outerUserId;
    }

    public String getOuterOrderId() {
        return outerOrderId;
    }

    public void setOuterOrderId(String outerOrderId) {
        this.outerOrderId = outerOrderId;
    }

    public String getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getArrivalAmount() {
        return arrivalAmount;
    }

    public void setArrivalAmount(String arrivalAmount) {
        this.arrivalAmount = arrivalAmount;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getFeeMonth() {
        return feeMonth;
    }

    public void setFeeMonth(String feeMonth) {
        this.feeMonth = feeMonth;
    }

    public Integer getCalFeeType() {
        return calFeeType;
    }

    public void setCalFeeType(Integer calFeeType) {
        this.calFeeType = calFeeType;
    }

    public Integer getRepaymentMethod() {
        return repaymentMethod;
    }

    public void setRepaymentMethod(Integer repaymentMethod) {
        this.repaymentMethod = repaymentMethod;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }
}
