/*
 * Serializable record of one queried order with seven String fields: orderID, orderAmount,
 * payAmount, acquiringTime, completeTime, orderNo and stateCode. Setters return this for chaining,
 * and WithHoldQueryResult holds one instance next to its resultCode.
 */
package com.zenvilix.pay.domain.channel.newpay;

import java.io.Serializable;

public class WithHoldQueryDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the capital-ID spelling shared with WithHoldQueryParam, unlike merOrderId elsewhere.
     */
    private String orderID;
    /**
     * Amounts are strings, so comparing orderAmount with payAmount means parsing both first; a
     * plain String compare puts "9.00" after "10.00" because '9' sorts after '1'.
     */
    private String orderAmount;
    private String payAmount;
    private String acquiringTime;
    private String completeTime;
    private String orderNo;
    /**
     * stateCode is kept as text, so checks against it must use equals, not ==.
     */
    private String stateCode;

    public String getOrderID() {
        return orderID;
    }

    public WithHoldQueryDetails setOrderID(String orderID) {
        this.orderID = orderID;
        return this;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public WithHoldQueryDetails setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
        return this;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public WithHoldQueryDetails setPayAmount(String payAmount) {
        this.payAmount = payAmount;
        return this;
    }

    public String getAcquiringTime() {
        return acquiringTime;
    }

    public WithHoldQueryDetails setAcquiringTime(String acquiringTime) {
        this.acquiringTime = acquiringTime;
        return this;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public WithHoldQueryDetails setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public WithHoldQueryDetails setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getStateCode() {
        return stateCode;
    }

    public WithHoldQueryDetails setStateCode(String stateCode) {
        this.stateCode = stateCode;
        return this;
    }
}
