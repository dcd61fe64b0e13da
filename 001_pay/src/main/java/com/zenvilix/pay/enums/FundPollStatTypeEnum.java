package com.zenvilix.pay.enums;

/**
 * Kind of a fund pool lock history row: front when the request names its fund site (chosen
 * before the payment), back when the site is chosen at payment time.
 */
public enum FundPollStatTypeEnum {

    /** 前置 */
    FUNDPOLL_STAT_FRONT_TYPE(1),
    /** 后置 */
    FUNDPOLL_STAT_BACK_TYPE(2);

    private final int code;

    FundPollStatTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
