/*
 * Holds one accept record as a plain serializable bean: string identifiers, integer codes, a
 * string amount and two dates, each with a getter and a void setter. No method checks or converts
 * a value, so whatever a caller stores, null included, is what the next reader gets. Because the
 * setters return void, they cannot be chained.
 */
package com.zenvilix.pay.client.domain.query.response;

import java.io.Serializable;
import java.util.Date;

public class AcceptInfo implements Serializable {

    /**
     * Fixed at 1, so adding a field keeps older serialized forms readable, with the new field
     * reading as null; changing a field's type does not.
     */
    private static final long serialVersionUID = 1L;

    private String acceptNo;
    private String bizNo;
    private String userCode;
    /**
     * These codes are kept as raw Integers rather than enums, so a value no enum knows passes
     * through unchanged. Unboxing a null one into an int throws NullPointerException.
     */
    private Integer acceptType;
    private Integer status;
    private Integer fromType;
    private Integer paymentSysCode;
    private Integer paymentChannelCode;
    private Integer partnerCode;
    /**
     * The amount travels as text, with no parsing or scale check here. A reader converting it, for
     * example with new BigDecimal("100.50"), gets a NumberFormatException on an empty or
     * non-numeric value.
     */
    private String acceptAmount;
    private String paymentAccount;
    private String receiveAccount;
    private String nameGoods;
    private String notifyUrl;
    private String acceptMessage;
    private String infoOrder;
    /**
     * Date is mutable and the getter hands out the same object the setter received, so changing a
     * returned Date changes this record too.
     */
    private Date bizApplyDate;
    private Date tripleAcceptDate;

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Integer getAcceptType() {
        return acceptType;
    }

    public void setAcceptType(Integer acceptType) {
        this.acceptType = acceptType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getFromType() {
        return fromType;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public void setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
    }

    public Integer getPaymentChannelCode() {
        return paymentChannelCode;
    }

    public void setPaymentChannelCode(Integer paymentChannelCode) {
        this.paymentChannelCode = paymentChannelCode;
    }

    public Integer getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(Integer partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getAcceptAmount() {
        return acceptAmount;
    }

    public void setAcceptAmount(String acceptAmount) {
        this.acceptAmount = acceptAmount;
    }

    public String getPaymentAccount() {
        return paymentAccount;
    }

    public void setPaymentAccount(String paymentAccount) {
        this.paymentAccount = paymentAccount;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public void setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
    }

    public String getNameGoods() {
        return nameGoods;
    }

    public void setNameGoods(String nameGoods) {
        this.nameGoods = nameGoods;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getAcceptMessage() {
        return acceptMessage;
    }

    public void setAcceptMessage(String acceptMessage) {
        this.acceptMessage = acceptMessage;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public void setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
    }

    public Date getBizApplyDate() {
        return bizApplyDate;
    }

    public void setBizApplyDate(Date bizApplyDate) {
        this.bizApplyDate = bizApplyDate;
    }

    public Date getTripleAcceptDate() {
        return tripleAcceptDate;
    }

    public void setTripleAcceptDate(Date tripleAcceptDate) {
        this.tripleAcceptDate = tripleAcceptDate;
    }
}
