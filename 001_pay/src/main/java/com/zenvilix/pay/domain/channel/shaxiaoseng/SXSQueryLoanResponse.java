/*
 * Mutable loan-query reply with a code, a state, an operationTime and an errorCode/errorMsg pair,
 * all strings. It shares code, errorCode and errorMsg with SXSAssetPushResponse, and has state and
 * operationTime in place of batchNO and requestNo.
 */
package com.zenvilix.pay.domain.channel.shaxiaoseng;

public class SXSQueryLoanResponse {

    private String code;
    private String state;
    /**
     * A String, not a date type, so no parsing happens here.
     */
    private String operationTime;
    private String errorCode;
    private String errorMsg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
