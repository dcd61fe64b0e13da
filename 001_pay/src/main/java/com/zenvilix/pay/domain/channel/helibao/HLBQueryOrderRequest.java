/*
 * Holds the four inputs of an order query: business type, customer number, order id and timestamp,
 * all Strings.
 */
package com.zenvilix.pay.domain.channel.helibao;

public class HLBQueryOrderRequest {

    private String P1_bizType;
    private String P2_customerNumber;
    private String P3_orderId;
    private String P4_timestamp;

    public String getP1_bizType() {
        return P1_bizType;
    }

    /**
     * Each setter returns this, so a request can be built in one chained expression such as new
     * HLBQueryOrderRequest().setP1_bizType(a).setP3_orderId(b). HLBWithHoldRequest setters return
     * void and cannot be chained.
     */
    public HLBQueryOrderRequest setP1_bizType(String P1_bizType) {
        this.P1_bizType = P1_bizType;
        return this;
    }

    public String getP2_customerNumber() {
        return P2_customerNumber;
    }

    public HLBQueryOrderRequest setP2_customerNumber(String P2_customerNumber) {
        this.P2_customerNumber = P2_customerNumber;
        return this;
    }

    public String getP3_orderId() {
        return P3_orderId;
    }

    public HLBQueryOrderRequest setP3_orderId(String P3_orderId) {
        this.P3_orderId = P3_orderId;
        return this;
    }

    public String getP4_timestamp() {
        return P4_timestamp;
    }

    public HLBQueryOrderRequest setP4_timestamp(String P4_timestamp) {
        this.P4_timestamp = P4_timestamp;
        return this;
    }
}
