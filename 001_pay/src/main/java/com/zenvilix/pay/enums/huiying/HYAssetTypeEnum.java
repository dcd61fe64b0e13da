package com.zenvilix.pay.enums.huiying;

/**
 * HuiYing asset types. Each type is one product: a loan term in days and a whole-yuan amount.
 */
public enum HYAssetTypeEnum {

    DAYS_7_AMOUNT_1000(1, 7, "1000"),
    DAYS_14_AMOUNT_1000(2, 14, "1000"),
    DAYS_7_AMOUNT_1500(3, 7, "1500"),
    DAYS_14_AMOUNT_1500(4, 14, "1500"),
    DAYS_14_AMOUNT_2000(5, 14, "2000"),
    DAYS_30_AMOUNT_2000(6, 30, "2000");

    private final int type;
    private final int days;
    private final String amount;

    HYAssetTypeEnum(int type, int days, String amount) {
        this.type = type;
        this.days = days;
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    /**
     * The type for this term and amount, or null when no product matches.
     */
    public static HYAssetTypeEnum getTypeTypeDaysAndAmount(int days, String amount) {
        for (HYAssetTypeEnum typeEnum : values()) {
            if (typeEnum.days == days && typeEnum.amount.equals(amount)) {
                return typeEnum;
            }
        }
        return null;
    }
}
