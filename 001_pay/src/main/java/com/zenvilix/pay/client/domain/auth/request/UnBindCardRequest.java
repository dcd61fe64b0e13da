/*
 * Holds an unbind-card call: user, payment system, channel, partner type and noAgree. It is a
 * plain holder with no validation, so any field may be null.
 */
package com.zenvilix.pay.client.domain.auth.request;

import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;

import java.io.Serializable;

public class UnBindCardRequest implements Serializable {

    /**
     * Fixed, so fields can be added or dropped while older serialized streams still load.
     */
    private static final long serialVersionUID = 1L;

    private String userCode;
    private PaymentSysEnum paymentSysEnum;
    private PaymentChannelEnum paymentChannelEnum;
    /**
     * Serialized by constant name like the other enum fields; a renamed constant no longer
     * deserializes.
     */
    private PartnerTypeEnum partnerTypeEnum;
    private String noAgree;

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

    public String getNoAgree() {
        return noAgree;
    }

    public void setNoAgree(String noAgree) {
        this.noAgree = noAgree;
    }
}
