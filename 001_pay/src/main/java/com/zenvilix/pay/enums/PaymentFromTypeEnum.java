package com.zenvilix.pay.enums;

/**
 * Source of an accept record: server API, client SDK or WAP page.
 */
public enum PaymentFromTypeEnum {

    API(1),
    SDK(2),
    WAP(3);

    private final int type;

    PaymentFromTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
