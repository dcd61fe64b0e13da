/*
 * Carries an order query reply: a return message, the order status, a reason and a sign value, all
 * Strings.
 */
package com.zenvilix.pay.domain.channel.helibao;

public class HLBQueryOrderResponse {

    private String rt3_retMsg;
    private String rt13_orderStatus;
    private String rt14_reason;
    /**
     * Nothing in this class computes sign or checks it against the other fields.
     */
    private String sign;

    public String getRt3_retMsg() {
        return rt3_retMsg;
    }

    public void setRt3_retMsg(String rt3_retMsg) {
        this.rt3_retMsg = rt3_retMsg;
    }

    public String getRt13_orderStatus() {
        return rt13_orderStatus;
    }

    public void setRt13_orderStatus(String rt13_orderStatus) {
        this.rt13_orderStatus = rt13_orderStatus;
    }

    public String getRt14_reason() {
        return rt14_reason;
    }

    public void setRt14_reason(String rt14_reason) {
        this.rt14_reason = rt14_reason;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
