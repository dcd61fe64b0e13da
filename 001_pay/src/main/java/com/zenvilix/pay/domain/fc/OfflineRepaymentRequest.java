/*
 * Serializable holder for an offline repayment request that names a single repayment order by its
 * third-party id.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class OfflineRepaymentRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String thirdRepayOrderId;

    public String getThirdRepayOrderId() {
        return thirdRepayOrderId;
    }

    public void setThirdRepayOrderId(String thirdRepayOrderId) {
        this.thirdRepayOrderId = thirdRepayOrderId;
    }
}
