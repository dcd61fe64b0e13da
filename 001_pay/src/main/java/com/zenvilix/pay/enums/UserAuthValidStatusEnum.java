package com.zenvilix.pay.enums;

/**
 * Valid status of a user's channel authorisation (p_user_auth_payment.valid_status).
 */
public enum UserAuthValidStatusEnum {

    /** 未生效 */
    USER_AUTH_VALID_STATUS_INIT(0),
    /** 已生效 */
    USER_AUTH_VALID_STATUS_SUCCESS(1);

    private final Integer type;

    UserAuthValidStatusEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
