/*
 * Holds one recorded step of a pre-payment order: the order it belongs to, the step's message and
 * status, who recorded it and when. PrePaymentOrderVo carries a list of these. The class is a
 * plain bean with no checks, so any field may be null.
 */
package com.zenvilix.pay.domain.offLinefundManager;

import java.io.Serializable;
import java.util.Date;

/**
 * One step in the history of a pre-payment order (its accept flow).
 */
public class OrderMoveDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderId;
    private String acceptMessage;
    private Integer status;
    private String createdBy;
    /**
     * A mutable Date kept by reference: the getter hands out this same instance, so a caller that
     * changes it changes the step.
     */
    private Date gmtCreate;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAcceptMessage() {
        return acceptMessage;
    }

    public void setAcceptMessage(String acceptMessage) {
        this.acceptMessage = acceptMessage;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
