/*
 * Reads and adjusts fund-pool statistics keyed by an Integer fund code. Reads return the stat
 * entity, check amounts, or quota views for a day and fund-side type. Writes come as lock, consume
 * and release calls that each take a BigDecimal amount.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.domain.fund.quota.PFundPoolQuota;
import com.zenvilix.pay.domain.fund.quota.PFundQuotaInfo;
import com.zenvilix.pay.entity.PFundPoolStatEntity;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.fqgj.common.base.BaseMapper;

import java.math.BigDecimal;
import java.util.List;

public interface PFundPoolStatDao extends BaseMapper<PFundPoolStatEntity> {

    PFundPoolStatEntity selectPFundPoolStatByFundCodeNowDay(Integer fundCode);

    PFundQuotaInfo selectCheckAmount(Integer fundSideCode);

    /**
     * Lock, consume and release all return void, so a caller cannot learn from the return value
     * whether any row changed.
     */
    void lockFundPollQuota(Integer fundCode, BigDecimal amount);

    void consumeFundPollQuota(Integer fundCode, BigDecimal amount);

    void releaseFundPollQuota(Integer fundCode, BigDecimal amount);

    /**
     * The stock quota has only lock and release calls; this interface declares no consume call for
     * it.
     */
    void lockFundPollStockQuota(Integer fundCode, BigDecimal amount);

    void releaseFundPollStockQuota(Integer fundCode, BigDecimal amount);

    List<PFundPoolQuota> selectPFundPoolQuotaNowDay(String nowDay, FundSideTypeEnum fundSide);

    PFundPoolQuota selectPFundPoolQuotaByFundCode(Integer fundCode);

}
