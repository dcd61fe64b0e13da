/*
 * One step in an accept's history, with a status, message and creator;
 * FundManagerDao.selectOrderMoveDetail returns an acceptNo's messages in insertion order. Setters
 * return this so a row is built and inserted in one expression.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class PAcceptFlowEntity extends BaseEntity {

    /**
     * Links the step to its accept; several flow rows can share one acceptNo.
     */
    private String acceptNo;
    private Integer type;
    private Integer status;
    private String acceptMessage;
    private String createdBy;

    public String getAcceptNo() {
        return acceptNo;
    }

    public PAcceptFlowEntity setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public PAcceptFlowEntity setType(Integer type) {
        this.type = type;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public PAcceptFlowEntity setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getAcceptMessage() {
        return acceptMessage;
    }

    public PAcceptFlowEntity setAcceptMessage(String acceptMessage) {
        this.acceptMessage = acceptMessage;
        return this;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public PAcceptFlowEntity setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }
}
