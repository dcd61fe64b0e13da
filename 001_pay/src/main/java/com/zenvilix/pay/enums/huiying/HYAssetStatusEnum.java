package com.zenvilix.pay.enums.huiying;

/**
 * HuiYing asset status (assetStatus of the asset status query).
 */
public enum HYAssetStatusEnum {

    /** 还款中：已放款，待提现 */
    REPAYING(11),
    /** 已还款 */
    REPAIED(12);

    private final int value;

    HYAssetStatusEnum(int value) {
        this.value = value;
    }

    /**
     * Null for a status not listed here.
     */
    public static HYAssetStatusEnum getByValue(int value) {
        for (HYAssetStatusEnum statusEnum : values()) {
            if (statusEnum.value == value) {
                return statusEnum;
            }
        }
        return null;
    }
}
