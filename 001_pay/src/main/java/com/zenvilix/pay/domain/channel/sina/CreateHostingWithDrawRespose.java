/*
 * Mutable holder for a withdrawal reply with four string fields: a result code and its message,
 * the outTradeNo the reply refers to, and a withdrawal status. Each value is stored and returned
 * unchanged, with no parsing or validation.
 */
package com.zenvilix.pay.domain.channel.sina;

public class CreateHostingWithDrawRespose {

    private String responseCode;
    private String responseMessage;
    private String outTradeNo;
    /**
     * The status is kept as raw text, so callers compare it as a string. It stays null if it was
     * never set.
     */
    private String withDrawStatus;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getWithDrawStatus() {
        return withDrawStatus;
    }

    public void setWithDrawStatus(String withDrawStatus) {
        this.withDrawStatus = withDrawStatus;
    }
}
