/*
 * Immutable record of one operation: the payment system, user and order it concerned, the action
 * and its parameters, and the response code, message and detail. All fields are set once in the
 * constructor and exposed only by getters, so an entry cannot change after it is created.
 */
package com.zenvilix.pay.domain;

public class OperationLog {

    private Integer paymentSystype;
    private String userCode;
    private String detail;
    private String orderNo;
    private String action;
    private String param;
    private String responseCode;
    private String responseMessage;
    private String responseDetail;

    /**
     * Argument order matters because most arguments are Strings: swapping action and param, for
     * example, still compiles but stores each in the wrong field. Any argument may be null.
     */
    public OperationLog(Integer paymentSystype, String userCode, String detail, String orderNo, String action,
                        String param, String responseCode, String responseMessage, String responseDetail) {
        this.paymentSystype = paymentSystype;
        this.userCode = userCode;
        this.detail = detail;
        this.orderNo = orderNo;
        this.action = action;
        this.param = param;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.responseDetail = responseDetail;
    }

    public Integer getPaymentSystype() {
        return paymentSystype;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getDetail() {
        return detail;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAction() {
        return action;
    }

    public String getParam() {
        return param;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getResponseDetail() {
        return responseDetail;
    }
}
