/*
 * Pairs one Integer fundCode with one String productCode. The setters return this for chaining,
 * and neither value is checked, so either may be null.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class PRouterRuleFundProductMapEntity extends BaseEntity {

    private Integer fundCode;
    private String productCode;

    public Integer getFundCode() {
        return fundCode;
    }

    public PRouterRuleFundProductMapEntity setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public String getProductCode() {
        return productCode;
    }

    public PRouterRuleFundProductMapEntity setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }
}
