package com.zenvilix.pay.enums;

/**
 * ShaXiaoSeng loan states (query "state", callback "LoanState").
 */
public enum SXSLoanStateEnum {

    /** 审核驳回 */
    LOAN_STATE_REJECT("REJECT"),
    /** 支取成功 */
    LOAN_STATE_WITHDRAW_SUCCESS("WITHDRAW_SUCCESS"),
    /** 支取失败 */
    LOAN_STATE_WITHDRAW_FAIL("WITHDRAW_FAIL");

    private final String status;

    SXSLoanStateEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
