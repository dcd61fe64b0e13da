package com.zenvilix.pay.client.enums;

/**
 * Repayment status of a settlement summary row.
 */
public enum SettleRepayStatusEnum {

    UNREPAID(0),
    REPAID(1);

    private final int value;

    SettleRepayStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
