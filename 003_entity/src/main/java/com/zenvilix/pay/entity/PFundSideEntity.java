/*
 * Describes one fund side by code, name, type and weight, all nullable wrapper or String fields
 * set through chained setters that return this.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class PFundSideEntity extends BaseEntity {

    private Integer fundCode;
    private String fundName;
    private Integer fundType;
    /**
     * weight is stored as given; nothing here keeps it positive or non-null, so arithmetic on
     * getWeight() of a fresh instance fails on unboxing.
     */
    private Integer weight;

    public Integer getFundCode() {
        return fundCode;
    }

    public PFundSideEntity setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public String getFundName() {
        return fundName;
    }

    public PFundSideEntity setFundName(String fundName) {
        this.fundName = fundName;
        return this;
    }

    public Integer getFundType() {
        return fundType;
    }

    public PFundSideEntity setFundType(Integer fundType) {
        this.fundType = fundType;
        return this;
    }

    public Integer getWeight() {
        return weight;
    }

    public PFundSideEntity setWeight(Integer weight) {
        this.weight = weight;
        return this;
    }
}
