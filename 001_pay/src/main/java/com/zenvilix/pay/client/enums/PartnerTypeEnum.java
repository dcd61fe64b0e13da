package com.zenvilix.pay.client.enums;

/**
 * Merchant accounts at a channel. The type is the key of the channel config row holding the
 * account's partner code and keys. Payout and repayment of SDZZ use different accounts.
 */
public enum PartnerTypeEnum {

    PARTNER_QSYQ(1),
    PARTNER_SDZZ(2),
    PARTNER_SDZZ_PAYMENT(3),
    PARTNER_YJ(4),
    PARTNER_QLZD(5),
    PARTNER_QLZD_ALIPAY(6);

    private final Integer type;

    PartnerTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    /**
     * The partner with this type, or null for a null or unknown type.
     */
    public static PartnerTypeEnum getEnumByType(Integer type) {
        if (null == type) {
            return null;
        }
        for (PartnerTypeEnum partnerTypeEnum : values()) {
            if (partnerTypeEnum.type.equals(type)) {
                return partnerTypeEnum;
            }
        }
        return null;
    }
}
