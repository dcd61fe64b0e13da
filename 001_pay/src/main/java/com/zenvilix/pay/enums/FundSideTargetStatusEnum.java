package com.zenvilix.pay.enums;

/**
 * Status of a fund side target bill (p_fund_side_target_bill).
 */
public enum FundSideTargetStatusEnum {

    /** 初始 */
    TARGET_STATUS_INIT(0),
    /** 放款成功 */
    TARGET_STATUS_PAYMENT_SUCCESS(1),
    /** 已还款 */
    TARGET_STATUS_REPAYMENT_SUCCESS(2),
    /** 取消 */
    TARGET_STATUS_CANCLE(-1);

    private final Integer code;

    FundSideTargetStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
