package com.zenvilix.pay.enums;

/**
 * Status of an accept (p_accept) record.
 */
public enum AcceptStatusEnum {

    /** 初始 */
    ACCEPT_STATUS_INIT(0),
    /** 处理中 */
    ACCEPT_STATUS_HANDING(1),
    /** 成功 */
    ACCEPT_STATUS_SUCCESS(2),
    /** 关闭 */
    ACCEPT_STATUS_CLOSED(-1);

    private final int type;

    AcceptStatusEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
