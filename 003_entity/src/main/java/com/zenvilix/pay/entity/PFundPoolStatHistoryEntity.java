/*
 * Records one entry made of a string bizNo, an Integer fundCode, a BigDecimal quota and two
 * Integer codes, type and status, each stored exactly as passed to its chained setter.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

import java.math.BigDecimal;

public class PFundPoolStatHistoryEntity extends BaseEntity {

    private String bizNo;
    private Integer fundCode;
    private BigDecimal quota;
    /**
     * type and status accept any Integer, including null, with no constants or checks here;
     * compare them with equals, because == between Integer objects holds only for cached small
     * values.
     */
    private Integer type;
    private Integer status;

    public String getBizNo() {
        return bizNo;
    }

    public PFundPoolStatHistoryEntity setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public PFundPoolStatHistoryEntity setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public BigDecimal getQuota() {
        return quota;
    }

    public PFundPoolStatHistoryEntity setQuota(BigDecimal quota) {
        this.quota = quota;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public PFundPoolStatHistoryEntity setType(Integer type) {
        this.type = type;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public PFundPoolStatHistoryEntity setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
