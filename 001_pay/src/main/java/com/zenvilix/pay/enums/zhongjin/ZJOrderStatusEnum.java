package com.zenvilix.pay.enums.zhongjin;

/**
 * ZhongJin withhold status (Body.Status of tx 2011 and 2020). Any other value (30) is a failure.
 */
public enum ZJOrderStatusEnum {

    /** 处理中 */
    DOING("10"),
    /** 成功 */
    SUCCESS("20");

    private final String status;

    ZJOrderStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
