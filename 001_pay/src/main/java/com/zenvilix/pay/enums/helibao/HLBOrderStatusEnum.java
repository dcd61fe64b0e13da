package com.zenvilix.pay.enums.helibao;

/**
 * HeLiBao order status (rt13_orderStatus).
 */
public enum HLBOrderStatusEnum {

    /** 初始化 */
    INIT("INIT"),
    /** 处理中 */
    DOING("DOING"),
    /** 成功 */
    SUCCESS("SUCCESS"),
    /** 失败 */
    FAILED("FAILED");

    private final String status;

    HLBOrderStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
