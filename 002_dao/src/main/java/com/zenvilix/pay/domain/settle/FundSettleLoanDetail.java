package com.zenvilix.pay.domain.settle;

/**
 * Total lent by one fund on one day; the amount is the decimal text of the sum.
 */
public class FundSettleLoanDetail {

    private Integer fundCode;
    private String amount;

    public Integer getFundCode() {
        return fundCode;
    }

    public void setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
