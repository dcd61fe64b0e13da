/*
 * Plain holder: its fields are only set and read, with no check that totalQuota stays within
 * limitQuota or that either is non-null.
 */
package com.zenvilix.pay.domain.fund.quota;

import java.math.BigDecimal;

/**
 * Today's amount limit of one fund beside the amount already counted against it.
 */
public class PFundQuotaInfo {

    /**
     * Fund code that both amounts belong to.
     */
    private Integer fundCode;
    private BigDecimal limitQuota;
    private BigDecimal totalQuota;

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
}
