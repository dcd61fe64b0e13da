package com.zenvilix.pay.enums;

/**
 * Kind of order an abnormal order row (s_abnormal_order.order_type) belongs to.
 */
public enum OrderTypeEnum {

    /** 放款 */
    PAYMENT("payment"),
    /** 还款 */
    REPAYMENT("repayment");

    private final String value;

    OrderTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
