package com.zenvilix.pay.enums;

/**
 * Kind of a fund side (p_fund_side.fund_type): how its money reaches the borrower.
 */
public enum FundSideTypeEnum {

    /** 直投 */
    FUND_SIDE_TYPE_DIRECT(1, "直投"),
    /** 线上存管 */
    FUND_SIDE_TYPE_ONLINE_DEPOSIT(2, "线上存管"),
    /** 线上非存管 */
    FUND_SIDE_TYPE_ONLINE_NODEPOSIT(3, "线上非存管"),
    /** 线下 */
    FUND_SIDE_TYPE_OFFLINE(4, "线下"),
    /** 代偿 */
    FUND_SIDE_TYPE_COMPENSATORY(5, "代偿");

    private final int code;
    private final String desc;

    FundSideTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The constant with this code, or null for a null or unknown code.
     */
    public static FundSideTypeEnum getEnumByCode(Integer code) {
        if (code == null) {
            return null;
        }
        for (FundSideTypeEnum value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
