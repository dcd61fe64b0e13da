/*
 * Holds one abnormal-order record as plain fields, each read by a getter and written by a setter
 * that returns the same instance, so several setters can be chained in one expression. No method
 * checks or converts its argument, so null or any string is stored exactly as passed.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

import java.util.Date;

/**
 * The class adds only fields and accessors on top of BaseEntity and defines no constructor of its
 * own.
 */
public class SAbnormalOrderEntity extends BaseEntity {

    private String acceptNo;
    private String bizNo;// '消金订单号',
    private String userCode;// '用户id',
    private String abnormalOrderType;// '异常订单类型',
    private String orderType;// '订单渠道类型',
    /**
     * An Integer rather than int, so null is possible and is distinct from 0; nothing in this
     * class limits the value to 0 or 1.
     */
    private Integer resolved;// '是否已处理,0-否,1-是',
    /**
     * Written fully qualified, but it is the same type as the imported Date used by the accessor
     * pair below.
     */
    private java.util.Date oriOrderCreate;// '借款订单原创建时间',
    private String infoOrder;// '其他关联单号',

    public String getAcceptNo() {
        return acceptNo;
    }

    public SAbnormalOrderEntity setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
        return this;
    }

    public String getBizNo() {
        return bizNo;
    }

    public SAbnormalOrderEntity setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public SAbnormalOrderEntity setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getAbnormalOrderType() {
        return abnormalOrderType;
    }

    public SAbnormalOrderEntity setAbnormalOrderType(String abnormalOrderType) {
        this.abnormalOrderType = abnormalOrderType;
        return this;
    }

    public String getOrderType() {
        return orderType;
    }

    public SAbnormalOrderEntity setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    public Integer getResolved() {
        return resolved;
    }

    public SAbnormalOrderEntity setResolved(Integer resolved) {
        this.resolved = resolved;
        return this;
    }

    public Date getOriOrderCreate() {
        return oriOrderCreate;
    }

    /**
     * Keeps the caller's Date reference, so changing that Date object afterwards also changes the
     * value this entity returns.
     */
    public SAbnormalOrderEntity setOriOrderCreate(Date oriOrderCreate) {
        this.oriOrderCreate = oriOrderCreate;
        return this;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public SAbnormalOrderEntity setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
        return this;
    }
}
