/*
 * Holds the fund-side rule beans and, for each routing mode, builds an ordered list of them and
 * runs it through checkRouterRule against one shared fund side list. splitRouter, checkRouter,
 * depositorySplitRouter and offlineSplitRouter differ only in which rules they pick and in what
 * order. Each of them builds a new rule list on every call. checkRouterRule gathers the outcome
 * into a RouterResult, keeping only the rules that reported entries.
 */
package com.zenvilix.pay.core.router.fund;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.core.router.fund.rule.split.FundSideFailRule;
import com.zenvilix.pay.core.router.fund.rule.split.FundSideLimitCardRule;
import com.zenvilix.pay.core.router.fund.rule.split.FundSideLimitTimeRule;
import com.zenvilix.pay.core.router.fund.rule.split.FundSidePeriodsRule;
import com.zenvilix.pay.core.router.fund.rule.split.FundSidePriorityRule;
import com.zenvilix.pay.core.router.fund.rule.split.FundSideQuotaRule;
import com.zenvilix.pay.core.router.fund.rule.split.FundSideSignRule;
import com.zenvilix.pay.core.router.fund.rule.split.FundSideStagesRule;
import com.zenvilix.pay.core.router.fund.rule.split.FundSideStockRule;
import com.zenvilix.pay.core.router.fund.rule.split.ProductChannelFromRule;
import com.zenvilix.pay.core.router.fund.rule.split.ProductRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.router.RouterResult;
import com.zenvilix.pay.domain.router.rule.Result;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * FundRouterSplitExecutor.java
 * 资金方拆分规则执行器
 */
@Service
public class FundRouterSplitExecutor {

	@Autowired
	FundSideQuotaRule fundSideQuotaRule;
	@Autowired
	FundSideStockRule fundSideStockRule;
	@Autowired
	FundSideLimitCardRule fundSideLimitCardRule;
	@Autowired
	FundSideLimitTimeRule fundSideLimitTimeRule;
	@Autowired
	ProductRule productRule;
	@Autowired
	ProductChannelFromRule productChannelFromRule;
	@Autowired
	FundSideSignRule fundSideSignRule;
	@Autowired
	FundSideFailRule fundSideFailRule ;
	@Autowired
	FundSideStagesRule fundSideStagesRule ;
	@Autowired
	FundSidePeriodsRule fundSidePeriodsRule ;
	@Autowired
	FundSidePriorityRule fundSidePriorityRule ;
	
	/**
	 * Used by the no-deposit policy router. It runs ten rules, with stock first and priority last,
	 * and fundSideQuotaRule is not among them.
	 */
	public RouterResult splitRouter(FundSideTypeEnum fundSideTypeEnum,List<FundSide> fundSideList,PayRequest payRequest){
		List<FundRouterRule> rulesList = new ArrayList<>();
		rulesList.add(fundSideStockRule);
		rulesList.add(fundSideLimitCardRule);
		rulesList.add(fundSideLimitTimeRule);
		rulesList.add(productRule) ;
		rulesList.add(fundSideFailRule);
		rulesList.add(fundSideStagesRule) ;
		rulesList.add(fundSidePeriodsRule) ;
		rulesList.add(fundSideSignRule) ;
		rulesList.add(productChannelFromRule);	
		rulesList.add(fundSidePriorityRule) ;	
		
		return checkRouterRule(fundSideTypeEnum,rulesList,fundSideList,payRequest);
	}
	
	/**
	 * 资金方规则校验
	 * @param fundSideTypeEnum
	 * @param fundSideList
	 * @param payRequest
	 * @return
	 */
	public RouterResult checkRouter(FundSideTypeEnum fundSideTypeEnum,List<FundSide> fundSideList,PayRequest payRequest){
		// Only the time limit and quota rules apply here, and this is the only list that includes
		// fundSideQuotaRule.
		List<FundRouterRule> rulesList = new ArrayList<>();
		rulesList.add(fundSideLimitTimeRule);
		rulesList.add(fundSideQuotaRule) ;
		
		return checkRouterRule(fundSideTypeEnum,rulesList,fundSideList,payRequest);
	}
	
	/**
	 * 有押金资金方拆分规则
	 * @param fundSideTypeEnum
	 * @param fundSideList
	 * @param payRequest
	 * @return
	 */
	public RouterResult depositorySplitRouter(FundSideTypeEnum fundSideTypeEnum,List<FundSide> fundSideList,PayRequest payRequest){
		// Deposit mode uses four rules, with stock last rather than first as in splitRouter.
		List<FundRouterRule> rulesList = new ArrayList<>();
		rulesList.add(fundSideLimitCardRule);
		rulesList.add(productRule);
		rulesList.add(productChannelFromRule);	
		rulesList.add(fundSideStockRule);
		
		return checkRouterRule(fundSideTypeEnum,rulesList,fundSideList,payRequest);
	}
	
	/**
	 * 线下资金方拆分规则
	 * @param fundSideTypeEnum
	 * @param fundSideList
	 * @param payRequest
	 * @return
	 */
	public RouterResult offlineSplitRouter(FundSideTypeEnum fundSideTypeEnum,List<FundSide> fundSideList,PayRequest payRequest){
		// Offline mode swaps productRule for the periods rule but otherwise keeps the deposit
		// ordering.
		List<FundRouterRule> rulesList = new ArrayList<>();
		rulesList.add(fundSideLimitCardRule);
		rulesList.add(fundSidePeriodsRule) ;
		rulesList.add(productChannelFromRule);	
		rulesList.add(fundSideStockRule);
		
		return checkRouterRule(fundSideTypeEnum,rulesList,fundSideList,payRequest);
	}
	
	/**
	 * 检测规则
	 * @param fundSideTypeEnum
	 * @param rulesList
	 * @param fundSideList
	 * @param payRequest
	 * @return
	 */
	public RouterResult checkRouterRule(FundSideTypeEnum fundSideTypeEnum,List<FundRouterRule> rulesList,List<FundSide> fundSideList,PayRequest payRequest){
		// Every rule runs in list order on the same fundSideList. The loop has no early exit, so
		// later rules still run even if the list is empty.
		RouterResult routerResult = new RouterResult();
		for(FundRouterRule rule:rulesList){
			// ruleResult must be non-null; a null results list is treated as empty by
			// CollectionUtils.isEmpty.
			RuleResult ruleResult = rule.checkFundRouterRule(fundSideTypeEnum,fundSideList,payRequest);
			List<Result> results = ruleResult.getResults() ;
			//过滤规则执行无过滤掉任何事件则直接跳过
			if(CollectionUtils.isEmpty(results)){
				continue;
			}

			// For example, in depositorySplitRouter, if only the stock rule reports entries, the
			// returned result holds exactly one RuleResult.
			routerResult.addRuleResult(ruleResult);
		}
		return routerResult;
	} 
}
