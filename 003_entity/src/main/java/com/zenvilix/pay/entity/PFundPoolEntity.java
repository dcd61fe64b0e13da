/*
 * Holds a fund code, a date and two BigDecimal amounts, quota and stockQuota, set through chained
 * setters that return this and store their arguments unchanged.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

public class PFundPoolEntity extends BaseEntity {

    private Integer fundCode;
    /**
     * The Date is kept by reference, not copied, so calling setTime on the object passed in, or on
     * the one getDt returns, changes this entity too.
     */
    private Date dt;
    private BigDecimal quota;
    private BigDecimal stockQuota;

    public Integer getFundCode() {
        return fundCode;
    }

    public PFundPoolEntity setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public Date getDt() {
        return dt;
    }

    public PFundPoolEntity setDt(Date dt) {
        this.dt = dt;
        return this;
    }

    public BigDecimal getQuota() {
        return quota;
    }

    public PFundPoolEntity setQuota(BigDecimal quota) {
        this.quota = quota;
        return this;
    }

    public BigDecimal getStockQuota() {
        return stockQuota;
    }

    public PFundPoolEntity setStockQuota(BigDecimal stockQuota) {
        this.stockQuota = stockQuota;
        return this;
    }
}
