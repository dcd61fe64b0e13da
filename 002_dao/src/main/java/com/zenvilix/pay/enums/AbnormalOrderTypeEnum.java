package com.zenvilix.pay.enums;

/**
 * What is wrong with an abnormal order row (s_abnormal_order.abnormal_order_type).
 */
public enum AbnormalOrderTypeEnum {

    /** 重复 */
    REPEAT("repeat");

    private final String value;

    AbnormalOrderTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
