/*
 * Collects the inputs of a withhold call: the calling system, channel and repayment mode as enums,
 * an order number and amount, and the cardholder's name, id number, card, bank and bound phone. It
 * also carries a notify URL, order info and a sign type. Each setter returns this, so the request
 * can be built in one chain. None checks its argument, so required fields are only as complete as
 * the caller makes them.
 */
package com.zenvilix.pay.client.domain.withhold.request;

import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;

import java.io.Serializable;

public class WithHoldRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userCode;
    /**
     * Unlike the query responses, these three fields are typed enums. Java serializes an enum
     * constant by its name, so renaming a constant in PaymentSysEnum, PaymentChannelEnum or
     * RepaymentTypeEnum breaks reading requests written with the old name.
     */
    private PaymentSysEnum paymentSysEnum;
    private PaymentChannelEnum paymentChannelEnum;
    private RepaymentTypeEnum repaymentTypeEnum;
    private String noOrder;
    /**
     * The amount is text, not a number, and no format or sign check happens here, so a value like
     * "12.50" reaches the receiver exactly as given.
     */
    private String moneyOrder;
    private String acctName;
    private String idNo;
    private String cardNo;
    private String bankName;
    private String userInfoBindPhone;
    private String notifyUrl;
    private String infoOrder;
    /**
     * A plain string with no allowed set enforced here; whatever is set is passed on unchanged.
     */
    private String signType;

    public String getUserCode() {
        return userCode;
    }

    /**
     * Returning this allows new WithHoldRequest().setUserCode(u).setNoOrder(n). Calls may come in
     * any order because each touches only its own field.
     */
    public WithHoldRequest setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public PaymentSysEnum getPaymentSysEnum() {
        return paymentSysEnum;
    }

    public WithHoldRequest setPaymentSysEnum(PaymentSysEnum paymentSysEnum) {
        this.paymentSysEnum = paymentSysEnum;
        return this;
    }

    public PaymentChannelEnum getPaymentChannelEnum() {
        return paymentChannelEnum;
    }

    public WithHoldRequest setPaymentChannelEnum(PaymentChannelEnum paymentChannelEnum) {
        this.paymentChannelEnum = paymentChannelEnum;
        return this;
    }

    public RepaymentTypeEnum getRepaymentTypeEnum() {
        return repaymentTypeEnum;
    }

    public WithHoldRequest setRepaymentTypeEnum(RepaymentTypeEnum repaymentTypeEnum) {
        this.repaymentTypeEnum = repaymentTypeEnum;
        return this;
    }

    public String getNoOrder() {
        return noOrder;
    }

    public WithHoldRequest setNoOrder(String noOrder) {
        this.noOrder = noOrder;
        return this;
    }

    public String getMoneyOrder() {
        return moneyOrder;
    }

    public WithHoldRequest setMoneyOrder(String moneyOrder) {
        this.moneyOrder = moneyOrder;
        return this;
    }

    public String getAcctName() {
        return acctName;
    }

    public WithHoldRequest setAcctName(String acctName) {
        this.acctName = acctName;
        return this;
    }

    public String getIdNo() {
        return idNo;
    }

    public WithHoldRequest setIdNo(String idNo) {
        this.idNo = idNo;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public WithHoldRequest setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public String getBankName() {
        return bankName;
    }

    public WithHoldRequest setBankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    public String getUserInfoBindPhone() {
        return userInfoBindPhone;
    }

    public WithHoldRequest setUserInfoBindPhone(String userInfoBindPhone) {
        this.userInfoBindPhone = userInfoBindPhone;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public WithHoldRequest setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public WithHoldRequest setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
        return this;
    }

    public String getSignType() {
        return signType;
    }

    public WithHoldRequest setSignType(String signType) {
        this.signType = signType;
        return this;
    }
}
