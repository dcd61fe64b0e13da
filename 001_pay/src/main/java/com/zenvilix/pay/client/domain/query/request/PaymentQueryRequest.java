/*
 * Looks up a payment using two lookup keys, an accept number and a payment id, plus the user code.
 * The payment system, channel and partner type enums route the query.
 */
package com.zenvilix.pay.client.domain.query.request;

import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;

import java.io.Serializable;

public class PaymentQueryRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * acceptNo and paymentId are independent; this class lets a caller set either, both or
     * neither, and does not check that they match.
     */
    private String acceptNo;
    /**
     * A Long wrapper, so an unset id is null rather than zero; comparing it with == against
     * another Long tests identity, so use equals.
     */
    private Long paymentId;
    private String userCode;
    private PaymentSysEnum paymentSysEnum;
    private PaymentChannelEnum paymentChannelEnum;
    /**
     * The three routing enums carry no defaults and may be null.
     */
    private PartnerTypeEnum partnerTypeEnum;

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public Long getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }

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
}
