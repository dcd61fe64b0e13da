/*
 * Result of handling a callback: a message, a success flag, and two further texts, notifyMsg and
 * callBackMsg. It can be built empty and filled through chained setters that each return this, or
 * set whole through the four-argument constructor.
 */
package com.zenvilix.pay.domain.callback;

public class CallBackResult {

    private String msg;
    /**
     * A boxed Boolean, so it is null until set; unboxing it in a condition before then throws
     * NullPointerException.
     */
    private Boolean success;
    private String notifyMsg;
    private String callBackMsg;

    public CallBackResult() {
    }

    public CallBackResult(String msg, Boolean success, String notifyMsg, String callBackMsg) {
        this.msg = msg;
        this.success = success;
        this.notifyMsg = notifyMsg;
        this.callBackMsg = callBackMsg;
    }

    public String getMsg() {
        return msg;
    }

    public CallBackResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Boolean getSuccess() {
        return success;
    }

    public CallBackResult setSuccess(Boolean success) {
        this.success = success;
        return this;
    }

    public String getNotifyMsg() {
        return notifyMsg;
    }

    public CallBackResult setNotifyMsg(String notifyMsg) {
        this.notifyMsg = notifyMsg;
        return this;
    }

    public String getCallBackMsg() {
        return callBackMsg;
    }

    public CallBackResult setCallBackMsg(String callBackMsg) {
        this.callBackMsg = callBackMsg;
        return this;
    }
}
