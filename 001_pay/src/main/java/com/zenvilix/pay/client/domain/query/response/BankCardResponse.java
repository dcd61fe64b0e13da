/*
 * Adds bank code, bank name and card type, all plain strings, to BaseResponse. Unlike
 * BalanceResponse, the setters return void, so values are set one statement at a time, and none is
 * validated.
 */
package com.zenvilix.pay.client.domain.query.response;

import com.zenvilix.pay.client.common.BaseResponse;

public class BankCardResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String bankCode;
    private String bankName;
    private String cardType;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
