package com.zenvilix.pay.enums;

/**
 * Channel a user's card binding or account belongs to (p_user_auth_payment.type).
 */
public enum UserBindCardTypeEnum {

    /** 连连 */
    CARD_LL(1),
    /** 51 */
    CARD_51(2),
    /** 汇盈 */
    CARD_HY(3),
    /** 沙小僧 */
    CARD_SHAXIAOSENG(4),
    /** 微贷 */
    CARD_WEIDAI(5),
    /** 富友 */
    CARD_FUYOU(6);

    private final int code;

    UserBindCardTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
