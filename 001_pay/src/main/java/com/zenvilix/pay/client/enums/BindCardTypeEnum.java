package com.zenvilix.pay.client.enums;

/**
 * How a bank card is bound.
 */
public enum BindCardTypeEnum {

    /** SDK with three factors */
    SDK_THREE_FACTORS(1),
    /** SDK with four factors */
    SDK_FOUR_FACTORS(2),
    /** SDK with signed authorisation */
    SDK_SIGNAUTH_FACTORS(3),
    /** mobile web page */
    WAP(4);

    private final Integer type;

    BindCardTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
