package com.zenvilix.pay.enums.fc;

/**
 * 51 agreement types, used both in the agreement query and as the stored agreement type.
 */
public enum FcAgreementTypeEnum {

    /** 借款协议 */
    BORROWING_AGREEMENTS(1);

    private final Integer code;

    FcAgreementTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
