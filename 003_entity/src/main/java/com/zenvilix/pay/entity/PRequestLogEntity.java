/*
 * Carries one request log record. It holds the Integer paymentSysCode, userCode, requestNo, action
 * and param of the request, the responseCode, responseMessage and responseDetail of its answer, a
 * free-form detail string and createdDt. Every setter returns this, so a record can be filled in a
 * single chained expression.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

import java.util.Date;

public class PRequestLogEntity extends BaseEntity {

    private Integer paymentSysCode;
    private String userCode;
    private String requestNo;
    private String action;
    /**
     * param and the three response fields are plain Strings, so any structured request or answer
     * has to be turned into text before it is set, and this class puts no limit on its length.
     */
    private String param;
    private String responseCode;
    private String responseMessage;
    private String responseDetail;
    private String detail;
    /**
     * getCreatedDt returns the same Date object that was set, not a copy, so changing that Date
     * later also changes this record. Nothing here fills createdDt with the current time, so a
     * value that is never set stays null.
     */
    private Date createdDt;

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public PRequestLogEntity setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public PRequestLogEntity setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public PRequestLogEntity setRequestNo(String requestNo) {
        this.requestNo = requestNo;
        return this;
    }

    public String getAction() {
        return action;
    }

    public PRequestLogEntity setAction(String action) {
        this.action = action;
        return this;
    }

    public String getParam() {
        return param;
    }

    public PRequestLogEntity setParam(String param) {
        this.param = param;
        return this;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public PRequestLogEntity setResponseCode(String responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public PRequestLogEntity setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
        return this;
    }

    public String getResponseDetail() {
        return responseDetail;
    }

    public PRequestLogEntity setResponseDetail(String responseDetail) {
        this.responseDetail = responseDetail;
        return this;
    }

    public String getDetail() {
        return detail;
    }

    public PRequestLogEntity setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public Date getCreatedDt() {
        return createdDt;
    }

    public PRequestLogEntity setCreatedDt(Date createdDt) {
        this.createdDt = createdDt;
        return this;
    }
}
