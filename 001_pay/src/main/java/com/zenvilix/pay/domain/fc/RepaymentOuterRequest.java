/*
 * Serializable request holding a single outer order id, stored without checks and null until set.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class RepaymentOuterRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String outerOrderId;

    public String getOuterOrderId() {
        return outerOrderId;
    }

    public void setOuterOrderId(String outerOrderId) {
        this.outerOrderId = outerOrderId;
    }
}
