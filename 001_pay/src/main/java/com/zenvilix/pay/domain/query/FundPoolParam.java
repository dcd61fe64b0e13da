/*
 * Holds a weight, a list of product codes and two quota values, with plain getters and setters and
 * no checks. The quotas are kept as text, so any arithmetic on them needs parsing first.
 */
package com.zenvilix.pay.domain.query;

import java.util.List;

public class FundPoolParam {

    private Integer weight;
    private List<String> productCode;
    private String quota;
    private String stockQuota;

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * Returns the stored list itself, so a caller who adds to or removes from it changes this
     * object.
     */
    public List<String> getProductCode() {
        return productCode;
    }

    public void setProductCode(List<String> productCode) {
        this.productCode = productCode;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getStockQuota() {
        return stockQuota;
    }

    public void setStockQuota(String stockQuota) {
        this.stockQuota = stockQuota;
    }
}
