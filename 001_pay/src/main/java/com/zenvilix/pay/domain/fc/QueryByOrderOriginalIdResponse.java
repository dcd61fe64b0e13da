/*
 * Carries the result of a lookup keyed by an order's original id: a code and message, the order's
 * status, and three time values. Every field is a plain private value reached only through its
 * getter and setter. None is checked, and each starts as null until set.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class QueryByOrderOriginalIdResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    private String orderOriginalId;
    /**
     * Boxed Integer, so an unset status stays null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer status;
    /**
     * This and the two time fields after it are kept as raw strings; no format is parsed or
     * enforced here.
     */
    private String arrivalTime;
    private String paySucTime;
    private String p2pFullfilledAt;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderOriginalId() {
        return orderOriginalId;
    }

    public void setOrderOriginalId(String orderOriginalId) {
        this.orderOriginalId = orderOriginalId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getPaySucTime() {
        return paySucTime;
    }

    public void setPaySucTime(String paySucTime) {
        this.paySucTime = paySucTime;
    }

    public String getP2pFullfilledAt() {
        return p2pFullfilledAt;
    }

    public void setP2pFullfilledAt(String p2pFullfilledAt) {
        this.p2pFullfilledAt = p2pFullfilledAt;
    }
}
