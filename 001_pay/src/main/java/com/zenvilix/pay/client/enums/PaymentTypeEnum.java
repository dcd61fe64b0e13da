package com.zenvilix.pay.client.enums;

/**
 * Kind of money movement; the type also selects the channel rows of that kind.
 */
public enum PaymentTypeEnum {

    PAYMENT(1, "放款"),
    REPAYMENT(2, "还款"),
    WITH_HOLD(3, "代扣");

    private final Integer type;
    private final String name;

    PaymentTypeEnum(Integer type, String name) {
        this.type = type;
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
