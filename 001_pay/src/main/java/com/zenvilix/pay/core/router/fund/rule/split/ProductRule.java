/*
 * Product rule that never filters, which keeps it in the rule set as a no-op: it returns a new
 * empty RuleResult, and the fund list is left unchanged whether it is null, empty or filled.
 */
package com.zenvilix.pay.core.router.fund.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.dao.PRouterRuleFundProductMapDao;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.service.fund.FundSideService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 产品规则
 */
@Service
public class ProductRule implements FundRouterRule {
	@Autowired
	FundSideService fundSideService;
	@Autowired
	PRouterRuleFundProductMapDao pRouterRuleFundProductMapDao;
	@Override
	public RuleResult checkFundRouterRule(FundSideTypeEnum fundSideTypeEnum, List<FundSide> fundSideList,
			PayRequest payRequest) {
		// Both return paths hand back this same empty result, so the list check has no effect on
		// the outcome.
		RuleResult ruleResult=new RuleResult();
		//不过滤任何资方
		if(null!=fundSideList&&fundSideList.size()!=0){
			return ruleResult;
		}
		return ruleResult;
	}

}
