package com.zenvilix.pay.enums.weidai;

/**
 * WeiDai advance (payout) status of a pushed asset: 0 not started, 1 in progress, 2 paid,
 * 3 rejected.
 */
public enum WDAdvanceMoneyStatusEnum {

    /** 未开始 */
    NO_START("0"),
    /** 打款中 */
    HADING("1"),
    /** 打款成功 */
    SUCCESS("2"),
    /** 拒绝——推单失败 */
    REJECT("3");

    private final String value;

    WDAdvanceMoneyStatusEnum(String value) {
        this.value = value;
    }

    /**
     * Null for a null or unknown value; surrounding blanks are ignored.
     */
    public static WDAdvanceMoneyStatusEnum getByValue(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        for (WDAdvanceMoneyStatusEnum statusEnum : values()) {
            if (statusEnum.value.equals(trimmed)) {
                return statusEnum;
            }
        }
        return null;
    }
}
