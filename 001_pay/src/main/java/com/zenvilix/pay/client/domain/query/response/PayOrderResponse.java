/*
 * Returns a list of PaymentOrder rows together with a Page object from the common API library.
 * Nothing here ties the list size to the page, and the list is stored by reference, so later edits
 * to the caller's list show through.
 */
package com.zenvilix.pay.client.domain.query.response;

import com.fqgj.common.api.Page;

import java.io.Serializable;
import java.util.List;

public class PayOrderResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PaymentOrder> paymentOrderList;
    private Page page;

    public List<PaymentOrder> getPaymentOrderList() {
        return paymentOrderList;
    }

    public PayOrderResponse setPaymentOrderList(List<PaymentOrder> paymentOrderList) {
        this.paymentOrderList = paymentOrderList;
        return this;
    }

    public Page getPage() {
        return page;
    }

    public PayOrderResponse setPage(Page page) {
        this.page = page;
        return this;
    }
}
