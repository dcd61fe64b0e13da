/*
 * Gathers the filters for the disbursement order queries. Each setter returns this, so a query is
 * built in one chain such as new PaymentOrderOuery().setSysCode(code).setPaidStatus(status).
 */
package com.zenvilix.pay.domain.query;

import java.util.Date;
import java.util.List;

/**
 * Filters of the disbursement order list and its stats. A null field filters nothing; the
 * apply window is inclusive at both ends.
 */
public class PaymentOrderOuery {

    /**
     * Kept by reference, so a caller that changes the list after setting it changes this filter
     * too.
     */
    private List<String> userCodeList;
    /**
     * These are mutable Dates kept by reference as well; build a new Date for each query rather
     * than reusing and moving one.
     */
    private Date applyStartDate;
    private Date applyEndDate;
    /** see PaidStatusEnum */
    private Integer paidStatus;
    /** payment system code */
    private Integer sysCode;

    public List<String> getUserCodeList() {
        return userCodeList;
    }

    public PaymentOrderOuery setUserCodeList(List<String> userCodeList) {
        this.userCodeList = userCodeList;
        return this;
    }

    public Date getApplyStartDate() {
        return applyStartDate;
    }

    public PaymentOrderOuery setApplyStartDate(Date applyStartDate) {
        this.applyStartDate = applyStartDate;
        return this;
    }

    public Date getApplyEndDate() {
        return applyEndDate;
    }

    public PaymentOrderOuery setApplyEndDate(Date applyEndDate) {
        this.applyEndDate = applyEndDate;
        return this;
    }

    public Integer getPaidStatus() {
        return paidStatus;
    }

    public PaymentOrderOuery setPaidStatus(Integer paidStatus) {
        this.paidStatus = paidStatus;
        return this;
    }

    public Integer getSysCode() {
        return sysCode;
    }

    public PaymentOrderOuery setSysCode(Integer sysCode) {
        this.sysCode = sysCode;
        return this;
    }
}
