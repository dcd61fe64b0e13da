package com.zenvilix.pay.client.enums;

/**
 * Business systems that call the pay services.
 */
public enum PaymentSysEnum {

    QSYQ(1, "QSYQ"),
    SDZZ(2, "闪电周转"),
    YJ(3, "YJ"),
    QLZD(4, "QLZD"),
    JYD(5, "JYD");

    private final Integer type;
    private final String name;

    PaymentSysEnum(Integer type, String name) {
        this.type = type;
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * The system with this type, or null for a null or unknown type.
     */
    public static PaymentSysEnum getEnumByType(Integer type) {
        if (null == type) {
            return null;
        }
        for (PaymentSysEnum paymentSysEnum : values()) {
            if (paymentSysEnum.type.equals(type)) {
                return paymentSysEnum;
            }
        }
        return null;
    }
}
