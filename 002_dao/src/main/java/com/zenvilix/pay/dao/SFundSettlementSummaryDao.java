/*
 * Reads settlement summaries for a fund code and date, split into loan-side and repay-side
 * details. It also pages manually adjusted records through a condition map, with a count that
 * takes the same map.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.domain.settle.FundSettleLoanDetail;
import com.zenvilix.pay.domain.settle.FundSettleRepayDetail;
import com.zenvilix.pay.entity.SFundSettlementSummaryEntity;
import com.fqgj.common.api.Page;
import com.fqgj.common.base.BaseMapper;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface SFundSettlementSummaryDao extends BaseMapper<SFundSettlementSummaryEntity> {

    /**
     * Uses the same (int fundCode, Date) arguments as getSettleRepay but returns the loan-side
     * detail.
     */
    FundSettleLoanDetail getSettleLoan(int fundCode, Date date);

    /**
     * 获取结算数据
     *
     * @param fundCode 资金方
     */
    FundSettleRepayDetail getSettleRepay(int fundCode, Date date);


    /**
     * 获取手动调整记录
     */
    List<SFundSettlementSummaryEntity> listManualRecord(Map<String, Object> conditionMap, Page page);

    /**
     * 手动调整记录总数
     */
    int countManualRecord(Map<String, Object> conditionMap);


}
