package com.zenvilix.pay.enums;

/**
 * Client platform a user request comes from.
 */
public enum PlatformEnum {

    /** PC端 */
    PC,
    /** 微信端 */
    WECHAT,
    /** 安卓端 */
    ANDROID,
    /** 苹果端 */
    IOS
}
