/*
 * Narrows the candidate fund sides to those sharing the fund code of one side picked at random by
 * weight. Weights are copied into an array in list order, and WeightRandomHandler returns an index
 * into that array. A negative index clears the whole list. Removals change the caller's list, and
 * each one is recorded in the returned RuleResult.
 */
package com.zenvilix.pay.core.router.fund.rule.policy;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.enums.RuleResultLevelEnum;
import com.zenvilix.pay.handler.WeightRandomHandler;

import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 占比放款权重
 * 
 */
@Service
public class FundSideWeightRule implements FundRouterRule {

    @Override
    public RuleResult checkFundRouterRule(FundSideTypeEnum fundSiteTypeEnum,
                                             List<FundSide> fundSides, PayRequest payRequest) {
        RuleResult ruleResult = new RuleResult();
        if (fundSides.size() == 0) {
            return ruleResult;
        }
        // Array positions match list positions, so the returned index can be passed straight to
        // fundSides.get.
        Integer[] weightArrays = new Integer[fundSides.size()];
        for (int i = 0; i < fundSides.size(); i++) {
            weightArrays[i] = fundSides.get(i).getWeight();
        }
        int weightValue = WeightRandomHandler.getWeightRandom(weightArrays);
        // A negative pick is reported as "weights not set", and every candidate is dropped.
        if (weightValue < 0) {
            fundSides.removeAll(fundSides);
            ruleResult.addResult(RuleResultLevelEnum.removeRule, "全部过滤", "权重未设置");
            return ruleResult;
        }
        FundSide remainFundSide = fundSides.get(weightValue);
        Iterator<FundSide> it = fundSides.iterator();
        while (it.hasNext()) {
            FundSide fundSite = (FundSide) it.next();
            if (remainFundSide.getFundCode() != fundSite.getFundCode()) {
                it.remove();
                ruleResult.addResult(RuleResultLevelEnum.removeRule,
                        fundSite.getFundName() + "过滤",fundSite.getFundName() + "权重过低");
            }
        }
        return ruleResult;
    }

}
