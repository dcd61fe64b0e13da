/*
 * Mutable description of a wap payment: out trade number, subject, total amount and return URL.
 * Each setter returns this, so a request can be built in one chain, e.g. new
 * AliWapPayInfo().setOutTradeNo(no).setTotalAmount("10.00").
 */
package com.zenvilix.pay.domain.alipay;

public class AliWapPayInfo {

    private String outTradeNo;
    private String subject;
    /**
     * The amount is kept as text, so its format is whatever the caller passes; nothing here rounds
     * or checks it.
     */
    private String totalAmount;
    private String returnUrl;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public AliWapPayInfo setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public AliWapPayInfo setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public AliWapPayInfo setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public AliWapPayInfo setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
        return this;
    }
}
