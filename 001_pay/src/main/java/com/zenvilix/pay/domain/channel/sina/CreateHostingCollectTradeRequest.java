/*
 * Mutable request for a collect trade holding a long userId and seven strings: amount, requestNo,
 * payMethod, payerIp, summary, returnUrl and notifyUrl.
 */
package com.zenvilix.pay.domain.channel.sina;

public class CreateHostingCollectTradeRequest {

    /**
     * A primitive long, so an unset userId reads as 0 rather than null, which can't be told apart
     * from a real id of 0.
     */
    private long userId;
    /**
     * The amount is text, so its decimal places and unit come from the caller; for example, "100"
     * and "100.00" are different strings here even though they are equal as numbers.
     */
    private String amount;
    private String requestNo;
    private String payMethod;
    private String payerIp;
    private String summary;
    private String returnUrl;
    private String notifyUrl;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayerIp() {
        return payerIp;
    }

    public void setPayerIp(String payerIp) {
        this.payerIp = payerIp;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
