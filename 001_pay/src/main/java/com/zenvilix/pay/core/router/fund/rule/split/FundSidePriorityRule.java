/*
 * Leaves the fund-side list untouched and always returns an empty RuleResult, whether the list is
 * null, empty or filled.
 */
package com.zenvilix.pay.core.router.fund.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 特殊资方优先分单规则，目前不过滤任何资方
 * 
 */
@Service
public class FundSidePriorityRule implements FundRouterRule {

	@Override
	public RuleResult checkFundRouterRule(FundSideTypeEnum fundSiteTypeEnum,
			List<FundSide> fundSides, PayRequest payRequest) {
		RuleResult ruleResult = new RuleResult();
		// Both branches return a fresh, empty result, so this check removes nothing and records
		// nothing.
		if(null!=fundSides&&fundSides.size()!=0){
			return new RuleResult();
		}
		return ruleResult;
	}

}
