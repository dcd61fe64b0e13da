package com.zenvilix.pay.core.router.fund.rule;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;

import java.util.List;

/**
 * Rules filter by removing entries from the passed list itself. The returned result only carries
 * the removal reasons, not the survivors.
 */
public interface FundRouterRule {

    /**
     * 过滤资方，不通过规则的资方直接从 fundSides 中移除
     * @param fundSiteTypeEnum 资方类型
     * @param fundSides 待过滤的资方
     * @param payRequest 支付请求
     * @return 过滤结果
     */
    RuleResult checkFundRouterRule(FundSideTypeEnum fundSiteTypeEnum,
                                      List<FundSide> fundSides, PayRequest payRequest);
}
