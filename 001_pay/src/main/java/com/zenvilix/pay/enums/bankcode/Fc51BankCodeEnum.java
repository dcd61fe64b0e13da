package com.zenvilix.pay.enums.bankcode;

/**
 * 51 bank codes: the numeric code 51 uses for a bank, and the bank's full name.
 */
public enum Fc51BankCodeEnum {

    ICBC(1, "中国工商银行", "工商"),
    ABC(2, "中国农业银行", "农业银行"),
    BOC(3, "中国银行", "中国银行"),
    CCB(4, "中国建设银行", "建设"),
    BCOM(5, "交通银行", "交通"),
    CMB(6, "招商银行", "招商"),
    CIB(7, "兴业银行", "兴业"),
    CITIC(8, "中信银行", "中信"),
    CEB(9, "中国光大银行", "光大"),
    HXB(10, "华夏银行", "华夏"),
    CMBC(11, "中国民生银行", "民生"),
    GDB(12, "广发银行", "广发", "广东发展"),
    PAB(13, "平安银行", "平安"),
    SPDB(14, "上海浦东发展银行", "浦发", "浦东发展"),
    PSBC(15, "中国邮政储蓄银行", "邮政", "邮储");

    private final Integer code;
    private final String bankName;
    private final String[] keywords;

    Fc51BankCodeEnum(Integer code, String bankName, String... keywords) {
        this.code = code;
        this.bankName = bankName;
        this.keywords = keywords;
    }

    /**
     * The code of the bank whose name contains one of the constant's keywords. Null for a blank or
     * unsupported bank name.
     */
    public static Integer getBank(String bankName) {
        if (bankName == null || bankName.trim().isEmpty()) {
            return null;
        }
        for (Fc51BankCodeEnum bank : values()) {
            for (String keyword : bank.keywords) {
                if (bankName.contains(keyword)) {
                    return bank.code;
                }
            }
        }
        return null;
    }

    /**
     * The full bank name for a 51 bank code, or null for an unknown code.
     */
    public static String getBankName(Integer code) {
        for (Fc51BankCodeEnum bank : values()) {
            if (bank.code.equals(code)) {
                return bank.bankName;
            }
        }
        return null;
    }
}
