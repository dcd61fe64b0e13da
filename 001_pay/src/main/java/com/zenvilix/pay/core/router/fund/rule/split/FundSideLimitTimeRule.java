/*
 * Removes fund sides whose payout time window is not open now, using DateCheckHandler for the
 * clock checks and ConfigUtil for an on/off switch. FUND_SITE_FC needs inNatureDayTime, while
 * FUND_SITE_KOUDAI and FUND_SITE_TUANDAI need inWorkDayTime. FUND_SITE_WEIDAI faces a switchable
 * daytime limit that depends on the request channel. Each removal adds a removeRule entry.
 */
package com.zenvilix.pay.core.router.fund.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.enums.RuleResultLevelEnum;
import com.zenvilix.pay.handler.DateCheckHandler;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 有时间限制的资方，由于时间错过被过滤的资方
 * 
 * 
 */
@Service
public class FundSideLimitTimeRule implements FundRouterRule {
	
	
	/**
	 * Supplies the time-window checks and is asked again for each side.
	 */
	@Autowired
	DateCheckHandler dateCheckHandler;
	
	/**
	 * Its timeRuleLimit flag turns the WEIDAI daytime check on or off.
	 */
	@Autowired
	ConfigUtil configUtil;

	@Override
	public RuleResult checkFundRouterRule(FundSideTypeEnum fundSiteTypeEnum,
			List<FundSide> fundSides, PayRequest payRequest) {
		RuleResult ruleResult = new RuleResult();
		if (null == fundSides || fundSides.size() == 0) {
			return ruleResult;
		}
		Iterator<FundSide> it = fundSides.iterator();
		while (it.hasNext()) {
			FundSide fundSite = (FundSide) it.next();

			if (null != fundSite
					&& fundSite.getFundCode() == FundSiteEnum.FUND_SITE_FC
							.getCode() && !dateCheckHandler.inNatureDayTime() ) {
				it.remove();
				ruleResult.addResult(RuleResultLevelEnum.removeRule,
						fundSite.getFundName() + "过滤", fundSite.getFundName()
								+ "出款时间限制");
			}
			if (null != fundSite
					&& (fundSite.getFundCode() == FundSiteEnum.FUND_SITE_KOUDAI
							.getCode() || fundSite.getFundCode() == FundSiteEnum.FUND_SITE_TUANDAI
							.getCode()) && !dateCheckHandler.inWorkDayTime()) {
				it.remove();
				ruleResult.addResult(RuleResultLevelEnum.removeRule,
						fundSite.getFundName() + "过滤", fundSite.getFundName()
								+ "出款时间限制");
			}
			
			// When the flag is off, inDayTime stays false, so this rule never removes WEIDAI. The
			// handler is called only when the flag is on.
			boolean inDayTime = configUtil.timeRuleLimit()? dateCheckHandler.inDayTime():false;
			// Inside the daytime window, WEIDAI survives only if channelFrom is exactly
			// "openapi_bly". A blank or any other channel removes it.
			if (null != fundSite
					&&fundSite.getFundCode()==FundSiteEnum.FUND_SITE_WEIDAI.getCode()
							&&inDayTime
							&&(StringUtils.isBlank(payRequest.getChannelFrom())||!payRequest.getChannelFrom().equals("openapi_bly")
							)) {
				it.remove();
				ruleResult.addResult(RuleResultLevelEnum.removeRule,
						fundSite.getFundName() + "过滤", fundSite.getFundName()
								+ "出款时间限制(0到18点只能放贝勒爷)");
			}

		}
		return ruleResult;
	}

}
