/*
 * Links an Integer fundCode to an Integer paymentChannelCode with an Integer status, each set
 * through a setter that returns this so the three can be chained.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class PFundSideChannelMapEntity extends BaseEntity {

    private Integer fundCode;
    private Integer paymentChannelCode;
    /**
     * status is not checked or defaulted, so a new instance reports null until setStatus is
     * called.
     */
    private Integer status;

    public Integer getFundCode() {
        return fundCode;
    }

    public PFundSideChannelMapEntity setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public Integer getPaymentChannelCode() {
        return paymentChannelCode;
    }

    public PFundSideChannelMapEntity setPaymentChannelCode(Integer paymentChannelCode) {
        this.paymentChannelCode = paymentChannelCode;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public PFundSideChannelMapEntity setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
