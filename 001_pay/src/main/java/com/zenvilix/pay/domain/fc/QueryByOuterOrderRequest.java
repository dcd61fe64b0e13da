/*
 * Serializable request that names an order by an outer user id and an outer order id, plus a stage
 * number. Each value is stored exactly as given.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class QueryByOuterOrderRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String outerUserId;
    private String outerOrderId;
    /**
     * Boxed, so a request can leave the stage unset as null; no range is enforced.
     */
    private Integer stage;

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

    public Integer getStage() {
        return stage;
    }

    public void setStage(Integer stage) {
        this.stage = stage;
    }
}
