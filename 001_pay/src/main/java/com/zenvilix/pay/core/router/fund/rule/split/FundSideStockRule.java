/*
 * Filters the candidate fund list in place against stock pools from FundPollStatService, matched
 * by fund code, and records each removal in the returned RuleResult. The loop is the same as the
 * quota rule, but it compares stock quota with used stock quota, and it also removes a fund when
 * the remainder would reach exactly zero. A null or empty input list yields an empty result.
 */
package com.zenvilix.pay.core.router.fund.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.fund.quota.PFundPoolQuota;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.enums.RuleResultLevelEnum;
import com.zenvilix.pay.service.fund.FundPollStatService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FundSideStockRule implements FundRouterRule {

	@Autowired
	FundPollStatService fundPollStatService;

	@Override
	public RuleResult checkFundRouterRule(FundSideTypeEnum fundSideTypeEnum, List<FundSide> fundSideList,
			PayRequest payRequest) {
		RuleResult ruleResult=new RuleResult();
		if(null!=fundSideList&&fundSideList.size()!=0){
			// If no pool comes back for the fund type, the else branch empties the whole list.
			List<PFundPoolQuota> pFundPoolQuotaList=fundPollStatService.getAvailableStockPFundPool(fundSideTypeEnum);
			if(null!=pFundPoolQuotaList&&pFundPoolQuotaList.size()!=0){
				Map<Integer,PFundPoolQuota> pFundPoolQuotaMap=new HashMap<>();
				for (PFundPoolQuota pFundPoolQuota : pFundPoolQuotaList) {
					pFundPoolQuotaMap.put(pFundPoolQuota.getFundCode(), pFundPoolQuota);
				}
				for (Iterator<FundSide> it=fundSideList.iterator();it.hasNext();) {
					FundSide fundSite = it.next();
					if(pFundPoolQuotaMap.containsKey(fundSite.getFundCode())){
						PFundPoolQuota pFundPoolQuota=pFundPoolQuotaMap.get(fundSite.getFundCode());
						// The <=0 test removes a fund even when the amount would use up the stock
						// exactly. With stock 1000 and used 800, an amount of 200 gives compareTo
						// 0 and the fund is removed. An amount of 150 gives 1000 > 950, so the
						// fund is kept.
						if(null==pFundPoolQuota||
								pFundPoolQuota.getStockQuota().compareTo(pFundPoolQuota.getUsedStockQuota().add(new BigDecimal(payRequest.getContractAmount())))<=0||
								pFundPoolQuota.getStockQuota().compareTo(new BigDecimal(payRequest.getContractAmount()))<0){
							it.remove();
							ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", "无可用库存");
						}
					}else{
						it.remove();
						ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", "无可用库存");
					}
				}
				
			}else{
				// Removing the list from itself clears the caller's list, leaving no candidate
				// fund.
				fundSideList.removeAll(fundSideList);
				ruleResult.addResult(RuleResultLevelEnum.removeRule, "全部资方过滤", "无可用库存");
			}
		}
		return ruleResult;
	}

}
