/*
 * Holds one accept row: its acceptNo with bizNo, user, type, status, channel, amounts and
 * messages, which PAcceptDao inserts, selects and updates. Each setter returns this, so a row can
 * be built in one chained expression. The creation time is inherited from BaseEntity and set with
 * a separate call. updatePAccept writes every field, so a null left here overwrites the stored
 * column.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

public class PAcceptEntity extends BaseEntity {

    private String acceptNo;
    private String bizNo;
    private String userCode;
    /**
     * Holds an AcceptTypeEnum type value, which the queries compare when picking repayment,
     * payment or withhold accepts.
     */
    private Integer acceptType;
    /**
     * Status code: the tests use 1 for handing and 2 for success, and put -1 on the withhold rows
     * that the failure query counts.
     */
    private Integer status;
    private Integer fromType;
    private Integer paymentSysCode;
    /**
     * The withhold failure query filters on this code, and updatePAccept writes it even when it is
     * null.
     */
    private Integer paymentChannelCode;
    private Integer partnerCode;
    private BigDecimal acceptAmount;
    private String paymentAccount;
    private String receiveAccount;
    private String nameGoods;
    private String notifyUrl;
    /**
     * The withhold failure query matches rows whose message contains the given text, not only rows
     * equal to it.
     */
    private String acceptMessage;
    private String infoOrder;
    private Date tripleAcceptDate;

    public String getAcceptNo() {
        return acceptNo;
    }

    /**
     * Each setter only assigns its field and returns this, so calls can be chained before insert.
     */
    public PAcceptEntity setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
        return this;
    }

    public String getBizNo() {
        return bizNo;
    }

    public PAcceptEntity setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public PAcceptEntity setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public Integer getAcceptType() {
        return acceptType;
    }

    public PAcceptEntity setAcceptType(Integer acceptType) {
        this.acceptType = acceptType;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public PAcceptEntity setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public Integer getFromType() {
        return fromType;
    }

    public PAcceptEntity setFromType(Integer fromType) {
        this.fromType = fromType;
        return this;
    }

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public PAcceptEntity setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
        return this;
    }

    public Integer getPaymentChannelCode() {
        return paymentChannelCode;
    }

    public PAcceptEntity setPaymentChannelCode(Integer paymentChannelCode) {
        this.paymentChannelCode = paymentChannelCode;
        return this;
    }

    public Integer getPartnerCode() {
        return partnerCode;
    }

    public PAcceptEntity setPartnerCode(Integer partnerCode) {
        this.partnerCode = partnerCode;
        return this;
    }

    public BigDecimal getAcceptAmount() {
        return acceptAmount;
    }

    public PAcceptEntity setAcceptAmount(BigDecimal acceptAmount) {
        this.acceptAmount = acceptAmount;
        return this;
    }

    public String getPaymentAccount() {
        return paymentAccount;
    }

    public PAcceptEntity setPaymentAccount(String paymentAccount) {
        this.paymentAccount = paymentAccount;
        return this;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public PAcceptEntity setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
        return this;
    }

    public String getNameGoods() {
        return nameGoods;
    }

    public PAcceptEntity setNameGoods(String nameGoods) {
        this.nameGoods = nameGoods;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public PAcceptEntity setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public String getAcceptMessage() {
        return acceptMessage;
    }

    public PAcceptEntity setAcceptMessage(String acceptMessage) {
        this.acceptMessage = acceptMessage;
        return this;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public PAcceptEntity setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
        return this;
    }

    public Date getTripleAcceptDate() {
        return tripleAcceptDate;
    }

    public PAcceptEntity setTripleAcceptDate(Date tripleAcceptDate) {
        this.tripleAcceptDate = tripleAcceptDate;
        return this;
    }
}
