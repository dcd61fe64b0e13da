package com.zenvilix.pay.enums;

/**
 * Platform values HuiYing expects in its "platform" field.
 */
public enum HYPlatformEnum {

    PC("0", PlatformEnum.PC),
    WECHAT("1", PlatformEnum.WECHAT),
    ANDROID("2", PlatformEnum.ANDROID),
    IOS("3", PlatformEnum.IOS);

    private final String value;
    private final PlatformEnum platformEnum;

    HYPlatformEnum(String value, PlatformEnum platformEnum) {
        this.value = value;
        this.platformEnum = platformEnum;
    }

    public String getValue() {
        return value;
    }

    /**
     * Maps our platform to HuiYing's. A null or unknown platform is sent as PC.
     */
    public static HYPlatformEnum covertPlatformEnum(PlatformEnum platformEnum) {
        for (HYPlatformEnum hyPlatformEnum : values()) {
            if (hyPlatformEnum.platformEnum == platformEnum) {
                return hyPlatformEnum;
            }
        }
        return PC;
    }
}
