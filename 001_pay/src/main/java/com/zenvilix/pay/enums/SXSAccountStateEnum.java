package com.zenvilix.pay.enums;

/**
 * ShaXiaoSeng depository account state, as sent in the account-opening callback (isEffect).
 */
public enum SXSAccountStateEnum {

    /** 开户成功 */
    PASSED("1");

    private final String status;

    SXSAccountStateEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
