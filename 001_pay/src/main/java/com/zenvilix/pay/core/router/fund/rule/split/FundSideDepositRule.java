/*
 * Removes every fund side whose fund type equals the online-deposit type code and logs one
 * removeRule entry per removed side. The type enum argument and the request are not consulted.
 */
package com.zenvilix.pay.core.router.fund.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.enums.RuleResultLevelEnum;

import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 过滤属于存管放款的资方
 * 
 */
@Service
public class FundSideDepositRule implements FundRouterRule {
	

	@Override
	public RuleResult checkFundRouterRule(FundSideTypeEnum fundSiteTypeEnum,
			List<FundSide> fundSides, PayRequest payRequest) {
		RuleResult ruleResult = new RuleResult();
		// A null or empty list yields an empty result, since there is nothing to filter.
		if(null==fundSides||fundSides.size()==0){
			return ruleResult;
		}
		Iterator<FundSide> it = fundSides.iterator();
		while(it.hasNext()){
			FundSide fundSite = (FundSide)it.next();
			// Null entries are skipped and stay in the list.
			if(null!=fundSite
					&&fundSite.getFundType()==FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_DEPOSIT.getCode()){
				it.remove();
				ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", fundSite.getFundName()+"属于存管直投");
			}
		}
		return ruleResult;
	}

}
