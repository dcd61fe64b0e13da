/*
 * Carries three strings, a channel code, a method URL and a message body, with fluent setters that
 * store each argument as given and return this so calls chain. Unlike the Integer
 * paymentChannelCode in the order entities here, this paymentChannelCode is a String, so values
 * taken from those classes must be converted before they are set.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class PCallbackTripleHistoryEntity extends BaseEntity {

    private String paymentChannelCode;
    private String methodUrl;
    private String notifyMsg;

    public String getPaymentChannelCode() {
        return paymentChannelCode;
    }

    public PCallbackTripleHistoryEntity setPaymentChannelCode(String paymentChannelCode) {
        this.paymentChannelCode = paymentChannelCode;
        return this;
    }

    public String getMethodUrl() {
        return methodUrl;
    }

    public PCallbackTripleHistoryEntity setMethodUrl(String methodUrl) {
        this.methodUrl = methodUrl;
        return this;
    }

    public String getNotifyMsg() {
        return notifyMsg;
    }

    public PCallbackTripleHistoryEntity setNotifyMsg(String notifyMsg) {
        this.notifyMsg = notifyMsg;
        return this;
    }
}
