/*
 * Adds an accept number to the shared BaseResponse fields; it stays null until setAcceptNo is
 * called.
 */
package com.zenvilix.pay.client.domain.payment.response;

import com.zenvilix.pay.client.common.BaseResponse;

public class PayResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String acceptNo;

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }
}
