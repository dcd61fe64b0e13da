/*
 * Filters funds by installment count: requests with more than one stage keep only KOUDAI, and
 * single-stage requests drop KOUDAI. A null stage count, a null list entry, or a stage count below
 * one leaves the list untouched.
 */
package com.zenvilix.pay.core.router.fund.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.enums.RuleResultLevelEnum;

import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 分期验证
 */
@Service
public class FundSideStagesRule implements FundRouterRule {

	@Override
	public RuleResult checkFundRouterRule(FundSideTypeEnum fundSideTypeEnum, List<FundSide> fundSideList,
			PayRequest payRequest) {
		RuleResult ruleResult=new RuleResult();
		if(null!=fundSideList&&fundSideList.size()!=0){
			for (Iterator<FundSide> it=fundSideList.iterator();it.hasNext();) {
				FundSide fundSite = it.next();
				// getStages() is checked for null before intValue(), so requests without a stage
				// count skip this filtering entirely.
				if(null!=fundSite&&null!=payRequest.getStages()){
					//只有口袋支持多期
					if(payRequest.getStages().intValue()>1&&fundSite.getFundCode()!=FundSiteEnum.FUND_SITE_KOUDAI.getCode()){
						it.remove();
						ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", fundSite.getFundName()+"不支持多期出款");
					}
					// The two conditions cannot both hold for one stage value, so it.remove() is
					// never called twice for the same element. For example, stages 3 removes every
					// non-KOUDAI fund, and stages 1 removes only KOUDAI.
					if(payRequest.getStages().intValue()==1&&fundSite.getFundCode()==FundSiteEnum.FUND_SITE_KOUDAI.getCode()){
						it.remove();
						ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", fundSite.getFundName()+"不支持单期出款");
					}
				}
			}
		}
		return ruleResult;
	}

}
