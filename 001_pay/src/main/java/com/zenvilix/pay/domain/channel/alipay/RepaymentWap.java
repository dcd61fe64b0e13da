/*
 * Holds only the merchant out order number, set and read through a plain getter and setter pair.
 */
package com.zenvilix.pay.domain.channel.alipay;

public class RepaymentWap {

    private String merchantOutOrderNo;

    public String getMerchantOutOrderNo() {
        return merchantOutOrderNo;
    }

    public void setMerchantOutOrderNo(String merchantOutOrderNo) {
        this.merchantOutOrderNo = merchantOutOrderNo;
    }
}
