/*
 * The codes are strings with leading zeros. Compare them through getCode with equals, never as
 * numbers.
 */
package com.zenvilix.pay.enums;

/**
 * WeiDai response codes.
 */
public enum WDCodeEnum {

    /** 成功 */
    CODE_0000("0000"),
    /** 重复请求 */
    CODE_1010("1010"),
    /** 推单失败 */
    CODE_1013("1013");

    private final String code;

    WDCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
