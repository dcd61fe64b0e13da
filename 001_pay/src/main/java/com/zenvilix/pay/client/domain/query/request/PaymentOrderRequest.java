/*
 * Filters a list of payment orders by payment system, paid status, a set of user codes and an
 * apply-date window. A Page object is passed along for paging.
 */
package com.zenvilix.pay.client.domain.query.request;

import com.fqgj.common.api.Page;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PaymentOrderRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private PaymentSysEnum paymentSysEnum;
    private PaidStatusEnum paidStatusEnum;
    /**
     * Kept as the caller's list, not copied; null and empty are different values here, and this
     * class treats neither specially.
     */
    private List<String> userCodeList;
    /**
     * Both date bounds are optional and unchecked; an end date before the start date is stored as
     * given.
     */
    private Date applyStartDate;
    private Date applyEndDate;
    /**
     * Page comes from com.fqgj.common.api; this class only holds the reference.
     */
    private Page page;

    public PaymentSysEnum getPaymentSysEnum() {
        return paymentSysEnum;
    }

    public void setPaymentSysEnum(PaymentSysEnum paymentSysEnum) {
        this.paymentSysEnum = paymentSysEnum;
    }

    public PaidStatusEnum getPaidStatusEnum() {
        return paidStatusEnum;
    }

    public void setPaidStatusEnum(PaidStatusEnum paidStatusEnum) {
        this.paidStatusEnum = paidStatusEnum;
    }

    public List<String> getUserCodeList() {
        return userCodeList;
    }

    public void setUserCodeList(List<String> userCodeList) {
        this.userCodeList = userCodeList;
    }

    public Date getApplyStartDate() {
        return applyStartDate;
    }

    public void setApplyStartDate(Date applyStartDate) {
        this.applyStartDate = applyStartDate;
    }

    public Date getApplyEndDate() {
        return applyEndDate;
    }

    public void setApplyEndDate(Date applyEndDate) {
        this.applyEndDate = applyEndDate;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
