// Stand-in for the maker's common API library: the general error codes.
package com.fqgj.common.api.enums;

public enum BasicErrorCodeEnum implements ErrorCodeEnum {

    INVALID_URL_ADDRESS(404, "无效的请求地址");

    private final int code;
    private final String msg;

    BasicErrorCodeEnum(int code, String msg) {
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
