package com.zenvilix.pay.client.enums;

/**
 * How a repayment or withhold is made.
 */
public enum RepaymentTypeEnum {

    /** plain API call */
    COMMON(1),
    /** SDK with three factors */
    SDK_THREE_FACTORS(2),
    /** SDK with four factors */
    SDK_FOUR_FACTORS(3),
    /** mobile web page */
    WAP(4);

    private final Integer type;

    RepaymentTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
