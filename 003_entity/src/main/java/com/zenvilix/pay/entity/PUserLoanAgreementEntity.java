/*
 * Carries one user loan agreement record: bizNo, userCode, the Integer paymentSysCode, fundCode
 * and type, and an agreementUrl. Each setter returns this, so a record can be built in one chain
 * such as new PUserLoanAgreementEntity().setBizNo(no).setUserCode(user).
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class PUserLoanAgreementEntity extends BaseEntity {

    private String bizNo;
    private String userCode;
    private Integer paymentSysCode;
    private Integer fundCode;
    private Integer type;
    /**
     * agreementUrl is an ordinary String that is not parsed or checked as a URL here, so a
     * malformed or empty value is stored as given.
     */
    private String agreementUrl;

    public String getBizNo() {
        return bizNo;
    }

    public PUserLoanAgreementEntity setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public PUserLoanAgreementEntity setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public PUserLoanAgreementEntity setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
        return this;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public PUserLoanAgreementEntity setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public PUserLoanAgreementEntity setType(Integer type) {
        this.type = type;
        return this;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public PUserLoanAgreementEntity setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
        return this;
    }
}
