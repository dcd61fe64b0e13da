/*
 * Adds an available balance as text to BaseResponse. Its setter returns void, so unlike
 * BalanceResponse's it cannot be chained.
 */
package com.zenvilix.pay.client.domain.withhold.response;

import com.zenvilix.pay.client.common.BaseResponse;

public class WithHoldResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String availableBalance;

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }
}
