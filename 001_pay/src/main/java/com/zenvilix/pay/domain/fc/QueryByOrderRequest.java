/*
 * Serializable request holding one order original id; the field starts null and the setter stores
 * any value, including null or empty, without checks.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class QueryByOrderRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderOriginalId;

    public String getOrderOriginalId() {
        return orderOriginalId;
    }

    public void setOrderOriginalId(String orderOriginalId) {
        this.orderOriginalId = orderOriginalId;
    }
}
