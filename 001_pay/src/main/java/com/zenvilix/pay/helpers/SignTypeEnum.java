package com.zenvilix.pay.helpers;

/**
 * Signature types written into the "sign_type" fields.
 */
public enum SignTypeEnum {

    RSA("RSA"),
    MD5("MD5");

    private final String code;

    SignTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
