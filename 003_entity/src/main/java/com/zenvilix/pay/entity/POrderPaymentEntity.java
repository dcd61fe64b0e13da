/*
 * Holds one payment order: string identifiers, Integer codes for system, channel and fund, account
 * holder and card details, a payment account, three BigDecimal amounts and two free-text fields.
 * Setters assign directly and return this for chaining, and getters hand back the stored
 * reference. Nothing is validated, trimmed, masked or derived, so values read back are exactly
 * what was set, including null.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

import java.math.BigDecimal;

public class POrderPaymentEntity extends BaseEntity {

    private String acceptNo;
    private String bizNo;
    private String userCode;
    /**
     * paymentSysCode, paymentChannelCode and fundCode are nullable Integers; compare them with
     * equals, because == between Integer objects holds for cached values such as 127 but fails
     * for, say, 1000.
     */
    private Integer paymentSysCode;
    private Integer paymentChannelCode;
    private Integer fundCode;
    private String acctName;
    /**
     * idNo, mobile and cardNo are plain Strings kept as passed, with no format check or masking,
     * so each full value is returned unchanged by its getter.
     */
    private String idNo;
    private String mobile;
    private String bankName;
    private String cardNo;
    /**
     * paymentAccount is separate from cardNo; setting one never changes the other.
     */
    private String paymentAccount;
    /**
     * contractAmount, arrivalAmount and serviceFee are set separately, and none is computed from
     * the others, so a contractAmount of 1000.00 with a serviceFee of 50.00 leaves arrivalAmount
     * at whatever setArrivalAmount last stored.
     */
    private BigDecimal contractAmount;
    private BigDecimal arrivalAmount;
    private BigDecimal serviceFee;
    /**
     * nameGoods and infoOrder are unconstrained strings; the class does not check their content or
     * length.
     */
    private String nameGoods;
    private String infoOrder;

    public String getAcceptNo() {
        return acceptNo;
    }

    public POrderPaymentEntity setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
        return this;
    }

    public String getBizNo() {
        return bizNo;
    }

    public POrderPaymentEntity setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public POrderPaymentEntity setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public POrderPaymentEntity setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
        return this;
    }

    public Integer getPaymentChannelCode() {
        return paymentChannelCode;
    }

    public POrderPaymentEntity setPaymentChannelCode(Integer paymentChannelCode) {
        this.paymentChannelCode = paymentChannelCode;
        return this;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public POrderPaymentEntity setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public String getAcctName() {
        return acctName;
    }

    public POrderPaymentEntity setAcctName(String acctName) {
        this.acctName = acctName;
        return this;
    }

    public String getIdNo() {
        return idNo;
    }

    public POrderPaymentEntity setIdNo(String idNo) {
        this.idNo = idNo;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public POrderPaymentEntity setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getBankName() {
        return bankName;
    }

    public POrderPaymentEntity setBankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public POrderPaymentEntity setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public String getPaymentAccount() {
        return paymentAccount;
    }

    public POrderPaymentEntity setPaymentAccount(String paymentAccount) {
        this.paymentAccount = paymentAccount;
        return this;
    }

    public BigDecimal getContractAmount() {
        return contractAmount;
    }

    public POrderPaymentEntity setContractAmount(BigDecimal contractAmount) {
        this.contractAmount = contractAmount;
        return this;
    }

    public BigDecimal getArrivalAmount() {
        return arrivalAmount;
    }

    public POrderPaymentEntity setArrivalAmount(BigDecimal arrivalAmount) {
        this.arrivalAmount = arrivalAmount;
        return this;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public POrderPaymentEntity setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
        return this;
    }

    public String getNameGoods() {
        return nameGoods;
    }

    public POrderPaymentEntity setNameGoods(String nameGoods) {
        this.nameGoods = nameGoods;
        return this;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public POrderPaymentEntity setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
        return this;
    }
}
