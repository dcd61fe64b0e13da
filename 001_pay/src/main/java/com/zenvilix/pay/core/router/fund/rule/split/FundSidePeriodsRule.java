/*
 * Removes fund sides whose supported loan terms or contract amounts do not match the request. Each
 * side is tested against a fixed condition for its fund code. Most codes allow only 14 days and
 * several allow 7 or 14. SHAXIAOSENG combines the term with an amount, and TONGNIU checks only a
 * minimum amount. Each removal is logged with a message built from the loan days.
 */
package com.zenvilix.pay.core.router.fund.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.enums.RuleResultLevelEnum;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 有借款天数或金额限制的资方，由于产品不符被过滤的资方
 * 
 * 
 */
@Service
public class FundSidePeriodsRule implements FundRouterRule {
	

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
			
			// Without loan days no check runs, so every side stays, including TONGNIU, whose test
			// uses only the amount.
			if (null != fundSite&&null!=payRequest.getLoanDays()) {
				
				// FC, BEIMI, WEIDAI, MALAO and JULONG use this same test and keep only 14-day
				// loans. For example, a 7-day request removes them.
				if (fundSite.getFundCode() == FundSiteEnum.FUND_SITE_FC
						.getCode() && payRequest.getLoanDays() != 14) {
					it.remove();
					ruleResult.addResult(RuleResultLevelEnum.removeRule,
							fundSite.getFundName() + "过滤", fundSite.getFundName()
									+ "不支持" + payRequest.getLoanDays()+"天产品");
				}
				
				// TUANDAI, like BEIMIDIRECT, HUIYING and LIANLIAN below, accepts 7 or 14 days. A
				// 21-day request fails both inequalities and is removed.
				if (fundSite.getFundCode() == FundSiteEnum.FUND_SITE_TUANDAI
						.getCode() && payRequest.getLoanDays() != 7&&payRequest.getLoanDays() != 14) {
					it.remove();
					ruleResult.addResult(RuleResultLevelEnum.removeRule,
							fundSite.getFundName() + "过滤", fundSite.getFundName()
									+ "不支持" + payRequest.getLoanDays()+"天产品");
				}
				
				if (fundSite.getFundCode() == FundSiteEnum.FUND_SITE_BEIMI
						.getCode() && payRequest.getLoanDays() != 14) {
					it.remove();
					ruleResult.addResult(RuleResultLevelEnum.removeRule,
							fundSite.getFundName() + "过滤", fundSite.getFundName()
									+ "不支持" + payRequest.getLoanDays()+"天产品");
				}
				
				if (fundSite.getFundCode() == FundSiteEnum.FUND_SITE_BEIMIDIRECT
						.getCode() && payRequest.getLoanDays() != 7&&payRequest.getLoanDays() != 14) {
					it.remove();
					ruleResult.addResult(RuleResultLevelEnum.removeRule,
							fundSite.getFundName() + "过滤", fundSite.getFundName()
									+ "不支持" + payRequest.getLoanDays()+"天产品");
				}
				
				// The side is removed only when both conditions hold: the term differs from 14,
				// and the amount differs from 1120 after new BigDecimal and intValue cut off its
				// fraction. So a 7-day request for 1120.50 stays, because it truncates to 1120. A
				// 7-day request for 1000 is removed, and any 14-day request stays.
				if (fundSite.getFundCode() == FundSiteEnum.FUND_SITE_SHAXIAOSENG
						.getCode() && payRequest.getLoanDays() != 14&&(new BigDecimal(payRequest.getContractAmount()).intValue()!=1120)) {
					it.remove();
					ruleResult.addResult(RuleResultLevelEnum.removeRule,
							fundSite.getFundName() + "过滤", fundSite.getFundName()
									+ "不支持" + payRequest.getLoanDays()+"天"+payRequest.getContractAmount()+"产品");
				}
				
				if (fundSite.getFundCode() == FundSiteEnum.FUND_SITE_HUIYING
						.getCode() && payRequest.getLoanDays() != 7&&payRequest.getLoanDays() != 14) {
					it.remove();
					ruleResult.addResult(RuleResultLevelEnum.removeRule,
							fundSite.getFundName() + "过滤", fundSite.getFundName()
									+ "不支持" + payRequest.getLoanDays()+"天产品");
				}
				
				if (fundSite.getFundCode() == FundSiteEnum.FUND_SITE_WEIDAI
						.getCode() && payRequest.getLoanDays() != 14) {
					it.remove();
					ruleResult.addResult(RuleResultLevelEnum.removeRule,
							fundSite.getFundName() + "过滤", fundSite.getFundName()
									+ "不支持" + payRequest.getLoanDays()+"天产品");
				}
				
				// TONGNIU ignores the term and removes any request whose truncated amount is below
				// 5000. For example, 4999.99 becomes 4999 and is removed, while 5000.00 stays. The
				// message still names the loan days.
				if (fundSite.getFundCode() == FundSiteEnum.FUND_SITE_TONGNIU
						.getCode() && (new BigDecimal(payRequest.getContractAmount()).intValue()<5000)) {
					it.remove();
					ruleResult.addResult(RuleResultLevelEnum.removeRule,
							fundSite.getFundName() + "过滤", fundSite.getFundName()
									+ "不支持" + payRequest.getLoanDays()+"天产品");
				}
				
				if (fundSite.getFundCode() == FundSiteEnum.FUND_SITE_MALAO
						.getCode() && payRequest.getLoanDays() != 14) {
					it.remove();
					ruleResult.addResult(RuleResultLevelEnum.removeRule,
							fundSite.getFundName() + "过滤", fundSite.getFundName()
									+ "不支持" + payRequest.getLoanDays()+"天产品");
				}
				
				if (fundSite.getFundCode() == FundSiteEnum.FUND_SITE_JULONG
						.getCode() && payRequest.getLoanDays() != 14) {
					it.remove();
					ruleResult.addResult(RuleResultLevelEnum.removeRule,
							fundSite.getFundName() + "过滤", fundSite.getFundName()
									+ "不支持" + payRequest.getLoanDays()+"天产品");
				}
				
				if (fundSite.getFundCode() == FundSiteEnum.FUND_SITE_LIANLIAN
						.getCode() && payRequest.getLoanDays() != 7&&payRequest.getLoanDays() != 14) {
					it.remove();
					ruleResult.addResult(RuleResultLevelEnum.removeRule,
							fundSite.getFundName() + "过滤", fundSite.getFundName()
									+ "不支持" + payRequest.getLoanDays()+"天产品");
				}
			}
		}
		return ruleResult;
	}

}
