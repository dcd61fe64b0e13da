/*
 * Carries one payment channel configuration record as four mutable values: a numeric partnerType,
 * a partnerCode and the two key strings priKey and md5Key. Each setter returns this, so a record
 * can be filled in one chain, such as new
 * PPaymentChannelConfigEntity().setPartnerType(1).setPartnerCode(code).
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class PPaymentChannelConfigEntity extends BaseEntity {

    private Integer partnerType;
    private String partnerCode;
    /**
     * Both key strings are stored and handed back exactly as set, with no check or encoding here.
     */
    private String priKey;
    private String md5Key;

    public Integer getPartnerType() {
        return partnerType;
    }

    public PPaymentChannelConfigEntity setPartnerType(Integer partnerType) {
        this.partnerType = partnerType;
        return this;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public PPaymentChannelConfigEntity setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
        return this;
    }

    public String getPriKey() {
        return priKey;
    }

    public PPaymentChannelConfigEntity setPriKey(String priKey) {
        this.priKey = priKey;
        return this;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public PPaymentChannelConfigEntity setMd5Key(String md5Key) {
        this.md5Key = md5Key;
        return this;
    }
}
