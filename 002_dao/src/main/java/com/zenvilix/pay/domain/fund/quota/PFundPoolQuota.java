package com.zenvilix.pay.domain.fund.quota;

import java.math.BigDecimal;

/**
 * Today's pool of one fund: the limits set for the day (p_fund_pool) beside what is used of
 * them (p_fund_pool_stat).
 */
public class PFundPoolQuota {

    private Integer fundCode;
    /** amount limit of the day */
    private BigDecimal limitQuota;
    /** locked plus consumed amount */
    private BigDecimal totalQuota;
    /** consumed amount */
    private BigDecimal usedQuota;
    /** locked amount */
    private BigDecimal occupyQuota;
    /** stock limit of the day */
    private BigDecimal stockQuota;
    /** locked stock */
    private BigDecimal usedStockQuota;

    public Integer getFundCode() {
        return fundCode;
    }

    public void setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
    }

    public BigDecimal getLimitQuota() {
        return limitQuota;
    }

    public void setLimitQuota(BigDecimal limitQuota) {
        this.limitQuota = limitQuota;
    }

    public BigDecimal getTotalQuota() {
        return totalQuota;
    }

    public void setTotalQuota(BigDecimal totalQuota) {
        this.totalQuota = totalQuota;
    }

    public BigDecimal getUsedQuota() {
        return usedQuota;
    }

    public void setUsedQuota(BigDecimal usedQuota) {
        this.usedQuota = usedQuota;
    }

    public BigDecimal getOccupyQuota() {
        return occupyQuota;
    }

    public void setOccupyQuota(BigDecimal occupyQuota) {
        this.occupyQuota = occupyQuota;
    }

    public BigDecimal getStockQuota() {
        return stockQuota;
    }

    public void setStockQuota(BigDecimal stockQuota) {
        this.stockQuota = stockQuota;
    }

    public BigDecimal getUsedStockQuota() {
        return usedStockQuota;
    }

    public void setUsedStockQuota(BigDecimal usedStockQuota) {
        this.usedStockQuota = usedStockQuota;
    }
}
