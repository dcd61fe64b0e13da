package com.zenvilix.pay.enums;

/**
 * Messages answered when a payment is refused before it reaches the channel.
 */
public enum PaymentErrorCodeEnum {

    PAYMENT_PARAM_ERROR("打款参数错误"),
    BANK_NOT_SUPPORT("不支持该银行卡"),
    PUSH_ORDER_DISTINCT("订单已推送，请勿重复推单");

    private final String msg;

    PaymentErrorCodeEnum(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
