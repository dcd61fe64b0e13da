/*
 * Filters the candidate fund list in place, keeping only funds whose pool still has quota for this
 * contract amount, and records each removal as a removeRule entry in the returned RuleResult.
 * Pools come from FundPollStatService for the given fund type and are matched to funds by fund
 * code. If the list is null or empty, or the type is the direct fund type, nothing is filtered and
 * an empty result is returned.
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
public class FundSideQuotaRule implements FundRouterRule {
	@Autowired
	FundPollStatService fundPollStatService;
	
	@Override
	public RuleResult checkFundRouterRule(FundSideTypeEnum fundSideTypeEnum, List<FundSide> fundSideList,
			PayRequest payRequest) {
		RuleResult ruleResult=new RuleResult();
		if(null!=fundSideList&&fundSideList.size()!=0){
			//直连资方不校验额度
			if(fundSideTypeEnum.getCode()==FundSideTypeEnum.FUND_SIDE_TYPE_DIRECT.getCode()){
				return ruleResult;
			}
			// Any fund whose code is missing from this map is removed in the loop below.
			List<PFundPoolQuota> pFundPoolQuotaList=fundPollStatService.getAvailablePFundPool(fundSideTypeEnum);
			if(null!=pFundPoolQuotaList&&pFundPoolQuotaList.size()!=0){
				// Keyed by fund code; if two pools share a code, the later one in the list wins.
				Map<Integer,PFundPoolQuota> pFundPoolQuotaMap=new HashMap<>();
				for (PFundPoolQuota pFundPoolQuota : pFundPoolQuotaList) {
					pFundPoolQuotaMap.put(pFundPoolQuota.getFundCode(), pFundPoolQuota);
				}
				// An explicit iterator is used so that it.remove() can drop funds while walking
				// the caller's list.
				for (Iterator<FundSide> it=fundSideList.iterator();it.hasNext();) {
					FundSide fundSite = it.next();
					if(pFundPoolQuotaMap.containsKey(fundSite.getFundCode())){
						PFundPoolQuota pFundPoolQuota=pFundPoolQuotaMap.get(fundSite.getFundCode());
						// A fund is removed when its limit is zero, when the limit is below used
						// total plus the amount, or when the amount alone exceeds the limit. For
						// example, with limit 1000 and total 900, an amount of 200 gives 1000 <
						// 1100, so the fund is removed. With total 800, the sum equals 1000,
						// compareTo returns 0 and the fund is kept.
						if(null==pFundPoolQuota||pFundPoolQuota.getLimitQuota().compareTo(BigDecimal.ZERO)==0||
								pFundPoolQuota.getLimitQuota().compareTo(pFundPoolQuota.getTotalQuota().add(new BigDecimal(payRequest.getContractAmount())))==-1||
								pFundPoolQuota.getLimitQuota().compareTo(new BigDecimal(payRequest.getContractAmount()))<0){
							it.remove();
							ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", "无可用额度");
						}
					}else{
						it.remove();
						ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", "无可用额度");
					}
				}
				
			}else{
				// Removing the list from itself empties the caller's list, because no pool of this
				// type has quota.
				fundSideList.removeAll(fundSideList);
				ruleResult.addResult(RuleResultLevelEnum.removeRule, "全部资方过滤", "无可用额度");
			}
		}
		return ruleResult;
	}

}
