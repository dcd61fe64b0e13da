/*
 * Plain bean describing a fund side by code, name, type and an integer weight. Unlike the request
 * and response classes beside it, it does not implement Serializable, so Java serialization of it
 * throws NotSerializableException.
 */
package com.zenvilix.pay.domain.fund;

public class FundSide {

    private Integer fundCode;
    private String fundName;
    private Integer fundType;
    /**
     * No range is enforced, and neither is any sum across instances; null is allowed.
     */
    private Integer weight;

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

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
