/*
 * Holds two string identifiers, a notify URL, the notify and callback message texts, an Integer
 * status, an Integer count and a next-notify time. Every setter stores its argument unchanged and
 * returns the same instance, so values can be chained in one expression. Nothing is validated,
 * defaulted or derived, and any field left unset stays null.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

import java.util.Date;

public class PCallbackHistoryEntity extends BaseEntity {

    private String acceptNo;
    private String bizNo;
    private String notifyUrl;
    private String notifyMsg;
    private String callbackMsg;
    private Integer callbackStatus;
    /**
     * Integer, not int, so it is null until set: getCallbackTimes() + 1 on a fresh instance throws
     * NullPointerException on unboxing, while after setCallbackTimes(2) it yields 3.
     */
    private Integer callbackTimes;
    private Date notifyNextTime;

    public String getAcceptNo() {
        return acceptNo;
    }

    public PCallbackHistoryEntity setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
        return this;
    }

    public String getBizNo() {
        return bizNo;
    }

    public PCallbackHistoryEntity setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public PCallbackHistoryEntity setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public String getNotifyMsg() {
        return notifyMsg;
    }

    public PCallbackHistoryEntity setNotifyMsg(String notifyMsg) {
        this.notifyMsg = notifyMsg;
        return this;
    }

    public String getCallbackMsg() {
        return callbackMsg;
    }

    public PCallbackHistoryEntity setCallbackMsg(String callbackMsg) {
        this.callbackMsg = callbackMsg;
        return this;
    }

    public Integer getCallbackStatus() {
        return callbackStatus;
    }

    public PCallbackHistoryEntity setCallbackStatus(Integer callbackStatus) {
        this.callbackStatus = callbackStatus;
        return this;
    }

    public Integer getCallbackTimes() {
        return callbackTimes;
    }

    public PCallbackHistoryEntity setCallbackTimes(Integer callbackTimes) {
        this.callbackTimes = callbackTimes;
        return this;
    }

    public Date getNotifyNextTime() {
        return notifyNextTime;
    }

    public PCallbackHistoryEntity setNotifyNextTime(Date notifyNextTime) {
        this.notifyNextTime = notifyNextTime;
        return this;
    }
}
