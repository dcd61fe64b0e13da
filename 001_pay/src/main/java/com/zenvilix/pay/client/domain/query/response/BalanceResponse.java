/*
 * Adds a single text balance to BaseResponse; setBalance returns this, so the call can be chained
 * after construction.
 */
package com.zenvilix.pay.client.domain.query.response;

import com.zenvilix.pay.client.common.BaseResponse;

public class BalanceResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String balance;

    public String getBalance() {
        return balance;
    }

    public BalanceResponse setBalance(String balance) {
        this.balance = balance;
        return this;
    }
}
