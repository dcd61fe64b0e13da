package com.zenvilix.pay.enums;

import java.util.Collections;
import java.util.List;

/**
 * HuiYing response status codes.
 */
public enum HYCodeEnum {

    /** 成功 */
    CODE_000("000"),
    /** 交易密码已设置 */
    CODE_TP000001("TP000001"),
    /** 用户已开户 */
    CODE_ZC000015("ZC000015"),
    /** 资产重复推送 */
    CODE_ZT000008("ZT000008"),
    /** 资产不存在 */
    CODE_ZT000009("ZT000009"),
    /** 系统繁忙，请稍后重试 */
    CODE_999("999");

    /**
     * No-password withdraw statuses after which the same request is sent again.
     */
    public static final List<String> withdrawRetryCode = Collections.singletonList(CODE_999.getStatus());

    private final String status;

    HYCodeEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
