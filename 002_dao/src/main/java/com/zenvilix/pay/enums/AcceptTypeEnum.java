package com.zenvilix.pay.enums;

/**
 * Type of an accept (p_accept) record: what the request accepted under one accept number is.
 */
public enum AcceptTypeEnum {

    /** 放款 */
    ACCEPT_TYPE_PAYMENT(1, "放款"),
    /** 还款 */
    ACCEPT_TYPE_REPAYMENT(2, "还款"),
    /** 授权 */
    ACCEPT_TYPE_AUTH(3, "授权"),
    /** 代扣 */
    ACCEPT_TYPE_WITHHOLD(4, "代扣");

    private final int type;
    private final String name;

    AcceptTypeEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * The constant with this type, or null for a null or unknown type.
     */
    public static AcceptTypeEnum getEnumByType(Integer type) {
        if (type == null) {
            return null;
        }
        for (AcceptTypeEnum value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
