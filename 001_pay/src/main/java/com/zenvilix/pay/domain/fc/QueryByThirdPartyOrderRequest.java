/*
 * Serializable request carrying a third-party order id together with the outer user and outer
 * order ids. All three are strings that start as null and are stored as given, and this class
 * enforces no validation or link between them.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class QueryByThirdPartyOrderRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String thirdPartyOrderId;
    private String outerUserId;
    private String outerOrderId;

    public String getThirdPartyOrderId() {
        return thirdPartyOrderId;
    }

    public void setThirdPartyOrderId(String thirdPartyOrderId) {
        this.thirdPartyOrderId = thirdPartyOrderId;
    }

    public String getOuterUserId() {
        return outerUserId;
    }

    public void setOuterUserId(String outerUserId) {
        this.outerUserId = outerUserId;
    }

    public String getOuterOrderId() {
        return outerOrderId;
    }

    public void setOuterOrderId(String outerOrderId) {
        this.outerOrderId = outerOrderId;
    }
}
