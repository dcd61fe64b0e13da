package com.zenvilix.pay.enums.bankcode;

/**
 * FuYou bank codes (bankCd / bankNo) for contract sign-up and withhold, looked up by bank name.
 */
public enum FuYouBankCardEnum {

    /** 中国工商银行 */
    ICBC("0102", "工商"),
    /** 中国农业银行 */
    ABC("0103", "农业银行"),
    /** 中国银行 */
    BOC("0104", "中国银行"),
    /** 中国建设银行 */
    CCB("0105", "建设"),
    /** 交通银行 */
    BCOM("0301", "交通"),
    /** 招商银行 */
    CMB("0308", "招商"),
    /** 兴业银行 */
    CIB("0309", "兴业"),
    /** 中信银行 */
    CITIC("0302", "中信"),
    /** 中国光大银行 */
    CEB("0303", "光大"),
    /** 华夏银行 */
    HXB("0304", "华夏"),
    /** 中国民生银行 */
    CMBC("0305", "民生"),
    /** 广发银行 */
    GDB("0306", "广发", "广东发展"),
    /** 平安银行 */
    PAB("0307", "平安"),
    /** 上海浦东发展银行 */
    SPDB("0310", "浦发", "浦东发展"),
    /** 中国邮政储蓄银行 */
    PSBC("0403", "邮政", "邮储");

    private final String code;
    private final String[] keywords;

    FuYouBankCardEnum(String code, String... keywords) {
        this.code = code;
        this.keywords = keywords;
    }

    /**
     * The code of the bank whose name contains one of the constant's keywords, so both
     * "中国工商银行" and "工商银行" are found. Null for a blank or unsupported bank name.
     */
    public static String getBankCode(String bankName) {
        if (bankName == null || bankName.trim().isEmpty()) {
            return null;
        }
        for (FuYouBankCardEnum bank : values()) {
            for (String keyword : bank.keywords) {
                if (bankName.contains(keyword)) {
                    return bank.code;
                }
            }
        }
        return null;
    }
}
