package com.zenvilix.pay.enums.bankcode;

/**
 * ZhongJin bank ids (BankID) for withhold, looked up by bank name.
 */
public enum ZhongJinBankCodeEnum {

    /** 中国工商银行 */
    ICBC("102", "工商"),
    /** 中国农业银行 */
    ABC("103", "农业银行"),
    /** 中国银行 */
    BOC("104", "中国银行"),
    /** 中国建设银行 */
    CCB("105", "建设"),
    /** 交通银行 */
    BCOM("301", "交通"),
    /** 招商银行 */
    CMB("308", "招商"),
    /** 兴业银行 */
    CIB("309", "兴业"),
    /** 中信银行 */
    CITIC("302", "中信"),
    /** 中国光大银行 */
    CEB("303", "光大"),
    /** 华夏银行 */
    HXB("304", "华夏"),
    /** 中国民生银行 */
    CMBC("305", "民生"),
    /** 广发银行 */
    GDB("306", "广发", "广东发展"),
    /** 平安银行 */
    PAB("307", "平安"),
    /** 上海浦东发展银行 */
    SPDB("310", "浦发", "浦东发展"),
    /** 中国邮政储蓄银行 */
    PSBC("403", "邮政", "邮储");

    private final String code;
    private final String[] keywords;

    ZhongJinBankCodeEnum(String code, String... keywords) {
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
        for (ZhongJinBankCodeEnum bank : values()) {
            for (String keyword : bank.keywords) {
                if (bankName.contains(keyword)) {
                    return bank.code;
                }
            }
        }
        return null;
    }
}
