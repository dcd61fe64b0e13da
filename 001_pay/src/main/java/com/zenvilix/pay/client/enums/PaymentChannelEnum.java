package com.zenvilix.pay.client.enums;

/**
 * Payment channels. The code is what accept, pre-payment and channel rows store.
 */
public enum PaymentChannelEnum {

    LIANLIAN_PAY(1, "连连支付"),
    FUYOU_PAY(2, "富友支付"),
    BAOFU_PAY(3, "宝付支付"),
    HELIBAO_PAY(4, "合利宝支付"),
    ZHONGJIN_PAY(5, "中金支付"),
    NEWPAY_PAY(6, "新生支付"),
    ALI_PAY(7, "支付宝"),
    ALI_PAY_ORI(8, "支付宝原生"),
    CHINA_BANK(9, "银行转账"),
    HAND_PAY(10, "手工还款"),
    FC_PAY(11, "51支付"),
    HUIYING_PAY(12, "汇盈"),
    SHAXIAOSENG_PAY(13, "沙小僧"),
    BEIMI_PAY(14, "贝米"),
    KOUDAI_PAY(15, "口袋"),
    TUANDAI_PAY(16, "团贷网"),
    WEIDAI_PAY(17, "微贷网"),
    ZHAOCAIMAO_PAY(18, "招财猫");

    private final Integer code;
    private final String name;

    PaymentChannelEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The channel with this code, or null for a null or unknown code.
     */
    public static PaymentChannelEnum getEnumByCode(Integer code) {
        if (null == code) {
            return null;
        }
        for (PaymentChannelEnum paymentChannelEnum : values()) {
            if (paymentChannelEnum.code.equals(code)) {
                return paymentChannelEnum;
            }
        }
        return null;
    }
}
