/*
 * Holds a send-code request with only a user code, a channel and a mobile number; unlike the
 * open-account request it has no payment system field.
 */
package com.zenvilix.pay.client.domain.auth.request;

import com.zenvilix.pay.client.enums.PaymentChannelEnum;

import java.io.Serializable;

public class OpenAccountSendCodeRequest implements Serializable {

    /**
     * Fixed, so fields can be added without breaking serialized streams.
     */
    private static final long serialVersionUID = 1L;

    private String userCode;
    private PaymentChannelEnum paymentChannelEnum;
    private String mobile;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public PaymentChannelEnum getPaymentChannelEnum() {
        return paymentChannelEnum;
    }

    public void setPaymentChannelEnum(PaymentChannelEnum paymentChannelEnum) {
        this.paymentChannelEnum = paymentChannelEnum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
