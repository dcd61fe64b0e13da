package com.zenvilix.pay.enums;

import com.fqgj.id.BizCode;

/**
 * Business kinds that accept numbers are issued for. The code heads the generated number.
 */
public enum PaymentBizCodeEnum implements BizCode {

    /** 放款受理 */
    P_ACCEPT_PAYMENT("PP"),
    /** 还款受理 */
    P_ACCEPT_REPAYMENT("PR"),
    /** 代扣受理 */
    P_ACCEPT_HOLD("PH"),
    /** 认证受理 */
    P_AUTH("PA");

    private final String code;

    PaymentBizCodeEnum(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }
}
