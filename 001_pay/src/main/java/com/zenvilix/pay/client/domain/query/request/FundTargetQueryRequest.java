/*
 * Identifies a fund target record by accept number, original order id, stage and target bill id.
 */
package com.zenvilix.pay.client.domain.query.request;

import java.io.Serializable;

public class FundTargetQueryRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String acceptNo;
    private String orderOriginalId;
    /**
     * stage and targetBillId are wrapper types, so either can be null and a caller can leave them
     * out; unboxing a null throws NullPointerException.
     */
    private Integer stage;
    private Long targetBillId;

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public String getOrderOriginalId() {
        return orderOriginalId;
    }

    public void setOrderOriginalId(String orderOriginalId) {
        this.orderOriginalId = orderOriginalId;
    }

    public Integer getStage() {
        return stage;
    }

    public void setStage(Integer stage) {
        this.stage = stage;
    }

    public Long getTargetBillId() {
        return targetBillId;
    }

    public void setTargetBillId(Long targetBillId) {
        this.targetBillId = targetBillId;
    }
}
