package com.zenvilix.pay.client.enums;

/**
 * Field that the search value of the offline-fund order list is matched against.
 */
public enum FindTypeEnum {

    IDENTITYNO("1"),
    NAME("2"),
    MOBILE("3"),
    TRADENO("4");

    private final String value;

    FindTypeEnum(String value) {
        this.value = value;
    }

    public String getvalue() {
        return value;
    }
}
