package com.zenvilix.pay.client.enums;

/**
 * Result code sent to a merchant's notify URL. A merchant answering with this success code as
 * ret_code has taken the notice.
 */
public enum CallBackCodeEnum {

    SUCCESS("0000"),
    FAIL("9999");

    private final String code;

    CallBackCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
