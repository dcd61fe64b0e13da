/*
 * Pairs two capital figures held as strings. It is not a BaseResponse subclass and has no other
 * instance fields. Both setters return this, allowing new
 * PayOrderCountResponse().setBorrowCapital(a).setPaidCapital(b).
 */
package com.zenvilix.pay.client.domain.query.response;

import java.io.Serializable;

public class PayOrderCountResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String borrowCapital;
    private String paidCapital;

    public String getBorrowCapital() {
        return borrowCapital;
    }

    public PayOrderCountResponse setBorrowCapital(String borrowCapital) {
        this.borrowCapital = borrowCapital;
        return this;
    }

    public String getPaidCapital() {
        return paidCapital;
    }

    public PayOrderCountResponse setPaidCapital(String paidCapital) {
        this.paidCapital = paidCapital;
        return this;
    }
}
