package com.zenvilix.pay.client.enums;

/**
 * Status of a disbursement order (pre-payment row).
 */
public enum PaidStatusEnum {

    PAY_INIT(0, "待分配资金"),
    PAY_WAIT(1, "待打款"),
    PAYING(2, "打款中"),
    PAY_SUCCESS(3, "打款成功"),
    PAY_FAILED(4, "打款失败"),
    PAY_LOCKED(5, "待线下放款");

    private final Integer type;
    private final String desc;

    PaidStatusEnum(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The status with this type, or null for a null or unknown type.
     */
    public static PaidStatusEnum getEnum(Integer type) {
        if (null == type) {
            return null;
        }
        for (PaidStatusEnum paidStatusEnum : values()) {
            if (paidStatusEnum.type.equals(type)) {
                return paidStatusEnum;
            }
        }
        return null;
    }
}
