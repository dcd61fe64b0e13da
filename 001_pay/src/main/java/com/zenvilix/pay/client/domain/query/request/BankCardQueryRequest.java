/*
 * Asks about one bank card, identified by a card number and a user code. The query is routed by
 * the same payment system, channel and partner type enums used by BalanceRequest and
 * PaymentQueryRequest.
 */
package com.zenvilix.pay.client.domain.query.request;

import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;

import java.io.Serializable;

public class BankCardQueryRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing here links userCode and cardNo; either may be set without the other.
     */
    private String userCode;
    private PaymentSysEnum paymentSysEnum;
    private PaymentChannelEnum paymentChannelEnum;
    private PartnerTypeEnum partnerTypeEnum;
    /**
     * The card number is stored as plain text with no masking, trimming or digit check, so
     * whitespace or separators pass through unchanged.
     */
    private String cardNo;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public PaymentSysEnum getPaymentSysEnum() {
        return paymentSysEnum;
    }

    public void setPaymentSysEnum(PaymentSysEnum paymentSysEnum) {
        this.paymentSysEnum = paymentSysEnum;
    }

    public PaymentChannelEnum getPaymentChannelEnum() {
        return paymentChannelEnum;
    }

    public void setPaymentChannelEnum(PaymentChannelEnum paymentChannelEnum) {
        this.paymentChannelEnum = paymentChannelEnum;
    }

    public PartnerTypeEnum getPartnerTypeEnum() {
        return partnerTypeEnum;
    }

    public void setPartnerTypeEnum(PartnerTypeEnum partnerTypeEnum) {
        this.partnerTypeEnum = partnerTypeEnum;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
