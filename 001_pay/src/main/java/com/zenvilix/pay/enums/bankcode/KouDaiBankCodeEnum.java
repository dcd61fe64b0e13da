package com.zenvilix.pay.enums.bankcode;

/**
 * KouDai bank ids for the created order, looked up by bank name. A bank KouDai does not take has
 * no constant.
 */
public enum KouDaiBankCodeEnum {

    /** 中国工商银行 */
    ICBC(1, "工商"),
    /** 中国农业银行 */
    ABC(2, "农业银行"),
    /** 中国银行 */
    BOC(3, "中国银行"),
    /** 中国建设银行 */
    CCB(4, "建设"),
    /** 交通银行 */
    BCOM(5, "交通"),
    /** 招商银行 */
    CMB(6, "招商"),
    /** 兴业银行 */
    CIB(7, "兴业"),
    /** 中信银行 */
    CITIC(8, "中信"),
    /** 中国光大银行 */
    CEB(9, "光大"),
    /** 华夏银行 */
    HXB(10, "华夏"),
    /** 中国民生银行 */
    CMBC(11, "民生"),
    /** 广发银行 */
    GDB(12, "广发", "广东发展"),
    /** 平安银行 */
    PAB(13, "平安"),
    /** 上海浦东发展银行 */
    SPDB(14, "浦发", "浦东发展"),
    /** 中国邮政储蓄银行 */
    PSBC(15, "邮政", "邮储");

    private final Integer code;
    private final String[] keywords;

    KouDaiBankCodeEnum(Integer code, String... keywords) {
        this.code = code;
        this.keywords = keywords;
    }

    /**
     * The id of the bank whose name contains one of the constant's keywords. Null for a blank or
     * unsupported bank name.
     */
    public static Integer getBankCode(String bankName) {
        if (bankName == null || bankName.trim().isEmpty()) {
            return null;
        }
        for (KouDaiBankCodeEnum bank : values()) {
            for (String keyword : bank.keywords) {
                if (bankName.contains(keyword)) {
                    return bank.code;
                }
            }
        }
        return null;
    }
}
