package com.zenvilix.pay.enums;

/**
 * Which borrower column a free-text finance query value filters on.
 */
public enum QueryItemEnum {

    /** 姓名 */
    NAME("name"),
    /** 手机号 */
    MOBILE("mobile"),
    /** 身份证号 */
    ID_NO("idNo");

    private final String value;

    QueryItemEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The constant with this value, or null for a null or unknown value.
     */
    public static QueryItemEnum getByValue(String value) {
        for (QueryItemEnum item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
