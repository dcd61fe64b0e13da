package com.zenvilix.pay.domain.query;

import java.util.Date;

/**
 * Filters of the offline-fund pre-payment list, its count and its total. A null field filters
 * nothing.
 */
public class PrePaymentParam {

    private String bizNo;
    private String identityNo;
    /** account name */
    private String name;
    private String mobile;
    /** orders verified at or after this moment */
    private Date verifiedTime;

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Date getVerifiedTime() {
        return verifiedTime;
    }

    public void setVerifiedTime(Date verifiedTime) {
        this.verifiedTime = verifiedTime;
    }
}
