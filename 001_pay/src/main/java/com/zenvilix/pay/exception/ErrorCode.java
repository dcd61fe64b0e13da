package com.zenvilix.pay.exception;

/**
 * Business error codes. The code is text, and the numeric ones are read back as integers by
 * callers that need an int.
 */
public enum ErrorCode {

    SUCCESS("0", "成功"),
    CODE_5001("5001", "必填参数为空"),
    CODE_5004("5004", "参数不合法"),

    BIZ_UNKNOW_ERROR("10000", "未知业务异常"),
    BIZ_PAY_ERROR("10001", "支付异常"),
    BIZ_SEARCH_ERROR("10002", "查询异常"),
    BIZ_CERTIFICATION_ERROR("10003", "认证异常"),
    BIZ_PAY_UNSUPPORT_ERROR("10004", "该通道不支持此业务"),
    BIZ_DISTINCT_ERROR("10005", "重复操作"),

    BIZ_LIANLIAN_ERROR("20001", "连连支付请求异常"),
    BIZ_FC_ERROR("20002", "51请求异常"),
    BIZ_KOUDAI_ERROR("20003", "口袋请求异常"),
    BIZ_SHAXIAOSENG_ERROR("20004", "沙小僧请求异常"),
    BIZ_TUANDAI_ERROR("20005", "团贷请求异常"),

    ROUTER_ERROR("30001", "路由失败，无可用支付通道");

    private final String code;
    private final String desc;

    ErrorCode(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
