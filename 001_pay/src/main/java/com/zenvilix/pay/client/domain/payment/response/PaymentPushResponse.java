/*
 * Holds just an accept number and implements Serializable directly, instead of extending
 * BaseResponse.
 */
package com.zenvilix.pay.client.domain.payment.response;

import java.io.Serializable;

public class PaymentPushResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String acceptNo;

    public String getAcceptNo() {
        return acceptNo;
    }

    /**
     * Returns this, so creating the object and setting the number can chain in one expression.
     */
    public PaymentPushResponse setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
        return this;
    }
}
