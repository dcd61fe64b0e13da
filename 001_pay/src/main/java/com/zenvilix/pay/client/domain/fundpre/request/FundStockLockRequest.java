/*
 * Carries the inputs for a fund stock lock call as a plain serializable bean: a user code, the
 * payment system and fund site enums, a business number and an amount. Each value is set and read
 * through its own accessor, with no checks.
 */
package com.zenvilix.pay.client.domain.fundpre.request;

import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;

import java.io.Serializable;

public class FundStockLockRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userCode;
    private PaymentSysEnum paymentSysEnum;
    private FundSiteEnum fundSiteEnum;
    private String bizNo;
    /**
     * The amount is kept as text, so no parsing or scale rule applies here; any numeric check
     * falls to whoever reads it.
     */
    private String amount;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public PaymentSysEnum getPaymentSysEnum() {
        return paymentSysEnum;
    }

    public void setPaymentSysEnum(PaymentSysEnum paymentSysEnum) {
        this.paymentSysEnum = paymentSysEnum;
    }

    public FundSiteEnum getFundSiteEnum() {
        return fundSiteEnum;
    }

    public void setFundSiteEnum(FundSiteEnum fundSiteEnum) {
        this.fundSiteEnum = fundSiteEnum;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
