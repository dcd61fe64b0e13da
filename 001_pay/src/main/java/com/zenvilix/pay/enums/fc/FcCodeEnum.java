package com.zenvilix.pay.enums.fc;

/**
 * 51 push-order response codes that reject the order for good. Any code not listed leaves the
 * outcome open.
 */
public enum FcCodeEnum {

    /** 参数错误 */
    CODE_101("101"),
    /** 签名错误 */
    CODE_102("102"),
    /** 用户不存在 */
    CODE_130("130"),
    /** 用户未绑卡 */
    CODE_131("131"),
    /** 订单已存在 */
    CODE_160("160"),
    /** 审核拒绝 */
    CODE_170("170");

    private final String code;

    FcCodeEnum(String code) {
        this.code = code;
    }

    public static boolean isError(String code) {
        for (FcCodeEnum codeEnum : values()) {
            if (codeEnum.code.equals(code)) {
                return true;
            }
        }
        return false;
    }
}
