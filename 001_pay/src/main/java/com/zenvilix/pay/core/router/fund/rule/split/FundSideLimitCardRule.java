/*
 * Removes fund sides that cannot pay out to the request's bank, matched on substrings of the bank
 * name. Two independent checks run per side, one for FUND_SITE_TUANDAI and one for
 * FUND_SITE_KOUDAI. A blank bank name keeps every side, and each removal is logged with the bank
 * name.
 */
package com.zenvilix.pay.core.router.fund.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.enums.RuleResultLevelEnum;
import com.zenvilix.pay.enums.bankcode.TuanDaiBankCodeEnum;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 有银行卡限制的，由于不支持该银行卡被过滤的资方
 * 
 * 
 */
@Service
public class FundSideLimitCardRule implements FundRouterRule {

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
			
			// Entries must be non-null, since the fund code is read without a check. TUANDAI is
			// dropped when the name contains 广发 or 华夏, or when TuanDaiBankCodeEnum has no code for
			// the name, so any unmapped bank also excludes it.
			if(fundSite.getFundCode()==FundSiteEnum.FUND_SITE_TUANDAI.getCode()
					&&StringUtils.isNotBlank(payRequest.getBankName())&&(payRequest.getBankName().contains("广发")
							||payRequest.getBankName().contains("华夏")
							||null==TuanDaiBankCodeEnum.getBankCode(payRequest.getBankName()))){
				it.remove();
				ruleResult.addResult(
				RuleResultLevelEnum.removeRule,
				fundSite.getFundName() + "过滤", fundSite.getFundName()
								+ "不支持银行卡【"+payRequest.getBankName()+"】");
			}
			
			// KOUDAI is dropped for any bank name containing 招商.
			if(fundSite.getFundCode()==FundSiteEnum.FUND_SITE_KOUDAI.getCode()
					&&StringUtils.isNotBlank(payRequest.getBankName())&&payRequest.getBankName().contains("招商")){
				it.remove();
				ruleResult.addResult(
				RuleResultLevelEnum.removeRule,
				fundSite.getFundName() + "过滤", fundSite.getFundName()
								+ "不支持银行卡【"+payRequest.getBankName()+"】");
			}
		}
		return ruleResult;
	}

}
