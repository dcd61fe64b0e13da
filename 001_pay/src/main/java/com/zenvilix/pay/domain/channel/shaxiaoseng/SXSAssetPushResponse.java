/*
 * Mutable reply holding a code, a batchNO, a requestNo and an errorCode/errorMsg pair, all strings
 * with void setters.
 */
package com.zenvilix.pay.domain.channel.shaxiaoseng;

public class SXSAssetPushResponse {

    private String code;
    /**
     * The capital NO is part of the property name, so getBatchNO and setBatchNO bind to the key
     * batchNO, unlike requestNo with its lower-case o.
     */
    private String batchNO;
    private String requestNo;
    private String errorCode;
    private String errorMsg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBatchNO() {
        return batchNO;
    }

    public void setBatchNO(String batchNO) {
        this.batchNO = batchNO;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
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
