/*
 * Holds one abnormal-order row of the finance queries as a plain bean. It carries the accept and
 * business numbers; the borrower's code, name, mobile and ID number; the amount; whether the row
 * is resolved; and two more order fields. Nothing here checks or links the fields, so any may be
 * null.
 */
package com.zenvilix.pay.domain.settle;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One abnormal order row of the finance queries, with the borrower and amount of its order.
 */
public class FinaceQueryVO {

    /**
     * acceptNo and bizNo have the same names as the FinaceQueryRequest filters, so a row can be
     * matched to the filter that selected it.
     */
    private String acceptNo;
    private String bizNo;
    private String userCode;
    private String acctName;
    private String mobile;
    private String idNo;
    /**
     * Compare amounts with compareTo, since BigDecimal.equals also compares scale.
     */
    private BigDecimal amount;
    /** 0-否,1-是 */
    private Integer resolved;
    /**
     * A mutable Date kept by reference; the getter returns the stored instance.
     */
    private Date oriOrderCreate;
    private String infoOrder;

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getResolved() {
        return resolved;
    }

    public void setResolved(Integer resolved) {
        this.resolved = resolved;
    }

    public Date getOriOrderCreate() {
        return oriOrderCreate;
    }

    public void setOriOrderCreate(Date oriOrderCreate) {
        this.oriOrderCreate = oriOrderCreate;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public void setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
    }
}
