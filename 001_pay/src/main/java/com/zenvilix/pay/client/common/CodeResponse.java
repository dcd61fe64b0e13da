package com.zenvilix.pay.client.common;

import com.fqgj.common.api.enums.ErrorCodeEnum;

/**
 * Result codes of the pay services. Callers compare codes with ==, so every code stays within
 * the range of cached Integer values.
 */
public enum CodeResponse implements ErrorCodeEnum {

    SUCCESS(1, "成功"),
    FAIL(2, "失败"),
    HANDING(3, "处理中"),
    CLOSED(4, "已关闭"),
    SUCCESS_REPET(5, "重复操作,已成功"),
    CAN_REPEAT(6, "可重新操作"),
    BIZ_ERROR(99, "业务处理错误");

    private final Integer code;
    private final String msg;

    CodeResponse(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
