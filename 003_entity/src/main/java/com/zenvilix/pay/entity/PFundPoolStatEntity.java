/*
 * Bundles a fund code and date with four BigDecimal totals, totalQuota, usedQuota, occupyQuota and
 * usedStockQuota, behind setters that return this for chaining. The class computes nothing among
 * them: no remainder, sum or bound is derived or checked, so any relation between the totals is up
 * to whoever fills the instance.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

public class PFundPoolStatEntity extends BaseEntity {

    private Integer fundCode;
    private Date dt;
    /**
     * Compare these amounts with compareTo rather than equals, since BigDecimal.equals also
     * compares scale: new BigDecimal("100.0").equals(new BigDecimal("100.00")) is false, while
     * compareTo returns 0.
     */
    private BigDecimal totalQuota;
    private BigDecimal usedQuota;
    private BigDecimal occupyQuota;
    private BigDecimal usedStockQuota;

    public Integer getFundCode() {
        return fundCode;
    }

    public PFundPoolStatEntity setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public Date getDt() {
        return dt;
    }

    public PFundPoolStatEntity setDt(Date dt) {
        this.dt = dt;
        return this;
    }

    public BigDecimal getTotalQuota() {
        return totalQuota;
    }

    public PFundPoolStatEntity setTotalQuota(BigDecimal totalQuota) {
        this.totalQuota = totalQuota;
        return this;
    }

    public BigDecimal getUsedQuota() {
        return usedQuota;
    }

    public PFundPoolStatEntity setUsedQuota(BigDecimal usedQuota) {
        this.usedQuota = usedQuota;
        return this;
    }

    public BigDecimal getOccupyQuota() {
        return occupyQuota;
    }

    public PFundPoolStatEntity setOccupyQuota(BigDecimal occupyQuota) {
        this.occupyQuota = occupyQuota;
        return this;
    }

    public BigDecimal getUsedStockQuota() {
        return usedStockQuota;
    }

    public PFundPoolStatEntity setUsedStockQuota(BigDecimal usedStockQuota) {
        this.usedStockQuota = usedStockQuota;
        return this;
    }
}
