package com.zenvilix.pay.domain.fund.quota;

/**
 * A lock, consume or release record of the fund pool, keyed by its fund code.
 */
public class PFundPoolStatHistory {

    private Integer fundCode;

    public Integer getFundCode() {
        return fundCode;
    }

    public void setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
    }
}
