package com.zenvilix.pay.enums;

/**
 * Repayment status of a settlement summary row (s_fund_settlement_summary.repayment_status).
 */
public enum SettleRepayStatusEnum {

    /** 未还款 */
    UNREPAID(0, "未还款"),
    /** 已还款 */
    REPAID(1, "已还款");

    private final int value;
    private final String desc;

    SettleRepayStatusEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The constant with this value, or null for a null or unknown value.
     */
    public static SettleRepayStatusEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        for (SettleRepayStatusEnum status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
