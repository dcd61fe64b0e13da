/*
 * Carries one fund side's settings together with today's pool figures, and nothing here computes
 * those figures. The two used-amount setters return this so they can be chained, while the other
 * setters return nothing.
 */
package com.zenvilix.pay.domain.offLinefundManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A fund side with today's pool: its limits, what is used of them and the products it serves.
 */
public class FundPoolSideVo implements Serializable {

    /**
     * Fixed version 1 used by Java serialization in place of one computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private Integer fundCode;
    private String fundName;
    /** see FundSideTypeEnum */
    private Integer fundType;
    private String fundTypeDesc;
    private Integer weight;
    /** amount limit of today */
    private BigDecimal quota;
    /** stock limit of today */
    private BigDecimal stockQuota;
    /**
     * Used part of quota, read beside it; nothing here checks that it stays within quota.
     */
    private BigDecimal usedQuota;
    /**
     * Used part of stockQuota, with the same lack of a bound check.
     */
    private BigDecimal usedStockQuota;
    /**
     * Product codes this side serves; null until a caller sets the list.
     */
    private List<String> productCodeList;

    public Integer getFundCode() {
        return fundCode;
    }

    public void setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public Integer getFundType() {
        return fundType;
    }

    public void setFundType(Integer fundType) {
        this.fundType = fundType;
    }

    public String getFundTypeDesc() {
        return fundTypeDesc;
    }

    public void setFundTypeDesc(String fundTypeDesc) {
        this.fundTypeDesc = fundTypeDesc;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public BigDecimal getQuota() {
        return quota;
    }

    public void setQuota(BigDecimal quota) {
        this.quota = quota;
    }

    public BigDecimal getStockQuota() {
        return stockQuota;
    }

    public void setStockQuota(BigDecimal stockQuota) {
        this.stockQuota = stockQuota;
    }

    public BigDecimal getUsedQuota() {
        return usedQuota;
    }

    /**
     * Returns this so a caller can chain setUsedStockQuota right after it.
     */
    public FundPoolSideVo setUsedQuota(BigDecimal usedQuota) {
        this.usedQuota = usedQuota;
        return this;
    }

    public BigDecimal getUsedStockQuota() {
        return usedStockQuota;
    }

    /**
     * Returns this like setUsedQuota, so both used amounts can be set in one chained expression.
     */
    public FundPoolSideVo setUsedStockQuota(BigDecimal usedStockQuota) {
        this.usedStockQuota = usedStockQuota;
        return this;
    }

    public List<String> getProductCodeList() {
        return productCodeList;
    }

    public void setProductCodeList(List<String> productCodeList) {
        this.productCodeList = productCodeList;
    }
}
