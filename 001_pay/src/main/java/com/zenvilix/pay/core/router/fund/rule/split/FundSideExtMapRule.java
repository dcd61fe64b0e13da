/*
 * Drops the FUND_SITE_SHAXIAOSENG side when the request reports no picture, and keeps every other
 * side.
 */
package com.zenvilix.pay.core.router.fund.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;

import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * FUND_SITE_SHAXIAOSENG 资方只给有图片的放款，其他不放
 * 
 * 
 */
@Service
public class FundSideExtMapRule  implements FundRouterRule {

	@Override
	public RuleResult checkFundRouterRule(FundSideTypeEnum fundSiteTypeEnum,
			List<FundSide> fundSides, PayRequest payRequest) {
		// There is no null or empty guard here, so the list and each of its elements must be
		// non-null.
		Iterator<FundSide> it = fundSides.iterator();
		while(it.hasNext()){
			FundSide fundSite = (FundSide)it.next();
			if(fundSite.getFundCode()==FundSiteEnum.FUND_SITE_SHAXIAOSENG.getCode()&&!payRequest.isHasPicture()){
				it.remove();
			}
		}
		// Removals are not recorded, so the returned result is always empty even when a side was
		// dropped.
		return new RuleResult();

	}

}
