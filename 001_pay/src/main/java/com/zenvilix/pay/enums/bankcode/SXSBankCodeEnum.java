package com.zenvilix.pay.enums.bankcode;

/**
 * ShaXiaoSeng bank codes for depository account opening, looked up by bank name.
 */
public enum SXSBankCodeEnum {

    /** 中国工商银行 */
    ICBC("ICBC", "工商"),
    /** 中国农业银行 */
    ABC("ABC", "农业银行"),
    /** 中国银行 */
    BOC("BOC", "中国银行"),
    /** 中国建设银行 */
    CCB("CCB", "建设"),
    /** 交通银行 */
    BCOM("BCOM", "交通"),
    /** 招商银行 */
    CMB("CMB", "招商"),
    /** 兴业银行 */
    CIB("CIB", "兴业"),
    /** 中信银行 */
    CITIC("CITIC", "中信"),
    /** 中国光大银行 */
    CEB("CEB", "光大"),
    /** 华夏银行 */
    HXB("HXB", "华夏"),
    /** 中国民生银行 */
    CMBC("CMBC", "民生"),
    /** 广发银行 */
    GDB("GDB", "广发", "广东发展"),
    /** 平安银行 */
    PAB("PAB", "平安"),
    /** 上海浦东发展银行 */
    SPDB("SPDB", "浦发", "浦东发展"),
    /** 中国邮政储蓄银行 */
    PSBC("PSBC", "邮政", "邮储"),
    /** 北京银行 */
    BOB("BOB", "北京银行"),
    /** 上海银行 */
    SHB("SHB", "上海银行");

    private final String code;
    private final String[] keywords;

    SXSBankCodeEnum(String code, String... keywords) {
        this.code = code;
        this.keywords = keywords;
    }

    /**
     * The code of the bank whose name contains one of the constant's keywords, so both
     * "中国工商银行" and "工商银行" are found. Null for a blank or unsupported bank name.
     */
    public static String getBank(String bankName) {
        if (bankName == null || bankName.trim().isEmpty()) {
            return null;
        }
        for (SXSBankCodeEnum bank : values()) {
            for (String keyword : bank.keywords) {
                if (bankName.contains(keyword)) {
                    return bank.code;
                }
            }
        }
        return null;
    }
}
