/*
 * Pairs a payment channel code with the RouterResult that holds each rule's events for that
 * decision. The code stays null until it is set.
 */
package com.zenvilix.pay.domain.router;

public class ChannelRouterResult {

    private Integer paymentChannelCode;
    private RouterResult routerResult;

    public Integer getPaymentChannelCode() {
        return paymentChannelCode;
    }

    public void setPaymentChannelCode(Integer paymentChannelCode) {
        this.paymentChannelCode = paymentChannelCode;
    }

    public RouterResult getRouterResult() {
        return routerResult;
    }

    public void setRouterResult(RouterResult routerResult) {
        this.routerResult = routerResult;
    }
}
