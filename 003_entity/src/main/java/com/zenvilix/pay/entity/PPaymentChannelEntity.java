/*
 * Carries one payment channel record: its Integer code, channel type, weight and status, each with
 * a getter and a setter that returns this for chaining.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class PPaymentChannelEntity extends BaseEntity {

    private Integer paymentChannelCode;
    private Integer channelType;
    /**
     * Like the other fields, weight is a nullable Integer with no range check here, so a null,
     * zero or negative weight passes through to whatever reads it.
     */
    private Integer weight;
    private Integer status;

    public Integer getPaymentChannelCode() {
        return paymentChannelCode;
    }

    public PPaymentChannelEntity setPaymentChannelCode(Integer paymentChannelCode) {
        this.paymentChannelCode = paymentChannelCode;
        return this;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public PPaymentChannelEntity setChannelType(Integer channelType) {
        this.channelType = channelType;
        return this;
    }

    public Integer getWeight() {
        return weight;
    }

    public PPaymentChannelEntity setWeight(Integer weight) {
        this.weight = weight;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public PPaymentChannelEntity setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
