package com.zenvilix.pay.enums;

import com.fqgj.id.NumberRule;

/**
 * Numbering rules for generated order numbers: each rule has its own sequence, and every number
 * it gives has the same length.
 */
public enum NumberRuleEnum implements NumberRule {

    /** 放款单号 */
    P_ORDER_PAYMENT("p_order_payment", 30),
    /** 还款单号 */
    P_ORDER_REPAYMENT("p_order_repayment", 30),
    /** 代扣单号 */
    P_ORDER_WITHHOLD("p_order_withhold", 30),
    /** 认证单号 */
    P_AUTH("p_auth", 30);

    private final String code;
    private final int length;

    NumberRuleEnum(String code, int length) {
        this.code = code;
        this.length = length;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public int getLength() {
        return length;
    }
}
