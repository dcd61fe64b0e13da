/*
 * Picks a fund side for a payment request. Each of the three policy routers loads the fund sides
 * of one type. It then runs that type's split rules from FundRouterSplitExecutor, followed by the
 * weight rule, both over the same list, and merges the weight result into the router result. It
 * reports the fund code of the list's first entry as the list stands afterwards. checkRouter
 * instead validates the single fund side named in the request against the executor's check rules.
 */
package com.zenvilix.pay.core.router.fund;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.core.router.fund.rule.policy.FundSideWeightRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.router.FundRouterResult;
import com.zenvilix.pay.domain.router.RouterResult;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.service.fund.FundSideService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * FundRouterPolicyExecutor.java
 * 
 * 资金路由
 */
@Service
public class FundRouterPolicyExecutor {

	@Autowired
	FundSideService fundSideService;
	@Autowired
	FundRouterSplitExecutor fundRouterSplitExecutor;
	@Autowired
	FundSideWeightRule fundSideWeightRule;
	@Autowired
	ConfigUtil configUtil;

	/**
	 * 基于拆分规则的策略路由(在线无押金方式)
	 * 
	 * @param payRequest
	 * @return
	 */
	public FundRouterResult policyDecisionRouter(PayRequest payRequest) {
		// 获取所有非押金方式的在线资金方
		List<FundSide> fundSideList = fundSideService.getFundSideList(FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_NODEPOSIT);

		// 通过拆分规则路由支付资金方
		RouterResult routerResult = fundRouterSplitExecutor.splitRouter(
				FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_NODEPOSIT, fundSideList, payRequest);
		// 通过策略规则路由支付资金方
		RuleResult ruleResult = fundSideWeightRule.checkFundRouterRule(
				FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_NODEPOSIT, fundSideList, payRequest);

		// The weight result is added even when it holds no entries, unlike in checkRouterRule,
		// which skips empty results.
		routerResult.addRuleResult(ruleResult);

		FundRouterResult fundRouterResult = new FundRouterResult();
		fundRouterResult.setRouterResult(routerResult);
		// The first entry is read after both rule passes have run on the list; an empty list gives
		// a null code.
		fundRouterResult.setFundSiteCode(fundSideList.size() > 0 ? fundSideList.get(0).getFundCode() : null);

		return fundRouterResult;
	}

	/**
	 * 基于策向验证的策略路由(资金方校验转换规则)
	 * 
	 * @param payRequest
	 * @return
	 */
	public FundRouterResult checkRouter(PayRequest payRequest) {
		List<FundSide> fundSideList = new ArrayList<FundSide>();
		// Looks up the fund side named by the request's fund site enum, so the request must carry
		// that enum.
		FundSide fundSide = fundSideService.getFundSideByFundCode(payRequest.getFundSiteEnum().getCode());
		FundRouterResult fundRouterResult = new FundRouterResult();
		// An unknown code returns early with a null code and no router result set.
		if (null == fundSide) {
			fundRouterResult.setFundSiteCode(null);
			return fundRouterResult;
		}
		fundSideList.add(fundSide);
		// The rule set's type comes from the stored fund side's own type code, not from a fixed
		// enum as in the policy routers.
		RouterResult routerResult = fundRouterSplitExecutor.checkRouter(
				FundSideTypeEnum.getEnumByCode(fundSide.getFundType()), fundSideList, payRequest);
		fundRouterResult.setRouterResult(routerResult);
		// The code reported comes from the request, and only while the one-element list is still
		// non-empty after the checks.
		fundRouterResult.setFundSiteCode(fundSideList.size() > 0 ? payRequest.getFundSiteEnum().getCode() : null);
		return fundRouterResult;
	}

	/**
	 * 基于拆分规则的策略路由(在线有押金方式)
	 * @param payRequest
	 * @return
	 */
	public FundRouterResult policyDecisionDepositoryRouter(PayRequest payRequest) {
		// 获取所有押金方式的在线资金方
		List<FundSide> fundSideList = fundSideService.getFundSideList(FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_DEPOSIT);

		// 通过拆分规则路由支付资金方
		RouterResult routerResult = fundRouterSplitExecutor.depositorySplitRouter(
				FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_DEPOSIT, fundSideList, payRequest);
		// 通过策略规则路由支付资金方
		RuleResult ruleResult = fundSideWeightRule.checkFundRouterRule(
				FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_DEPOSIT, fundSideList, payRequest);

		routerResult.addRuleResult(ruleResult);
		FundRouterResult fundRouterResult = new FundRouterResult();
		fundRouterResult.setRouterResult(routerResult);
		fundRouterResult.setFundSiteCode(fundSideList.size() > 0 ? fundSideList.get(0).getFundCode() : null);
		
		return fundRouterResult;
	}

	/**
	 * 线下资金方路由策略
	 * 
	 * @param payRequest
	 * @return
	 */
	public FundRouterResult policyDecisionOfflineRouter(PayRequest payRequest) {

		// 获取所有线下资金方
		List<FundSide> fundSideList = fundSideService.getFundSideList(FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE);

		// 通过拆分规则路由支付资金方
		RouterResult routerResult = fundRouterSplitExecutor.offlineSplitRouter(
				FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE, fundSideList, payRequest);
		// 通过策略规则路由支付资金方
		RuleResult ruleResult = fundSideWeightRule.checkFundRouterRule(
				FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE, fundSideList, payRequest);

		routerResult.addRuleResult(ruleResult);
		FundRouterResult fundRouterResult = new FundRouterResult();
		fundRouterResult.setRouterResult(routerResult);

		FundSide fundSide = fundSideList.size() > 0 ? fundSideList.get(0) : null;
		// The code is set only when the first list entry has the offline type; otherwise
		// setFundSiteCode is never called.
		if (null != fundSide && fundSide.getFundType() == FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE.getCode()) {
			fundRouterResult.setFundSiteCode(fundSide.getFundCode());
		}
		return fundRouterResult;
	}
}
