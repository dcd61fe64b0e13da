package com.zenvilix.pay.enums;

/**
 * Status of a fund pool history row (p_fund_pool_stat_history.status): which step of the amount
 * quota or the stock the row records for its bizNo.
 */
public enum FundPollStatStatusEnum {

    /** 额度锁定 */
    FUNDPOLL_STATUS_QUOTA_LOCK(1),
    /** 额度消费 */
    FUNDPOLL_STATUS_QUOTA_CONSUME(2),
    /** 额度释放 */
    FUNDPOLL_STATUS_QUOTA_RELEASE(3),
    /** 库存锁定 */
    FUNDPOLL_STATUS_SOTCK_LOCK(4),
    /** 库存释放 */
    FUNDPOLL_STATUS_SOTCK_RELEASE(5);

    private final int code;

    FundPollStatStatusEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
