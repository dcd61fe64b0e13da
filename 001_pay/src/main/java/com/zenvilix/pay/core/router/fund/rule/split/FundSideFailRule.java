/*
 * Removes fund sides that already have a quota-release history record for this request's business
 * number. One lookup fetches those records as a map keyed by fund code. Each side whose code is a
 * key is then removed and logged as a removeRule entry.
 */
package com.zenvilix.pay.core.router.fund.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.fund.quota.PFundPoolStatHistory;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.FundPollStatStatusEnum;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.enums.RuleResultLevelEnum;
import com.zenvilix.pay.service.fund.FundPollStatHistoryService;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 过滤该业务单已有额度释放（打款失败）记录的资方
 */
@Service
public class FundSideFailRule implements FundRouterRule {

	/**
	 * Injected by Spring, it supplies the history records, which are queried once per call.
	 */
	@Autowired
	FundPollStatHistoryService fundPollStatHistoryService;

	@Override
	public RuleResult checkFundRouterRule(FundSideTypeEnum fundSiteTypeEnum,
			List<FundSide> fundSides, PayRequest payRequest) {
		RuleResult ruleResult = new RuleResult();
		if (null == fundSides || fundSides.size() == 0) {
			return ruleResult;
		}
		// The query runs only after the empty check, so an empty list costs no lookup.
		Map<Integer, PFundPoolStatHistory> pFundPoolStatHistoryMap = fundPollStatHistoryService
				.selectFundPoolStatHistoryByBizNoAndStatus(payRequest.getBizNo(),
						FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_RELEASE);
		Iterator<FundSide> it = fundSides.iterator();
		while (it.hasNext()) {
			FundSide fundSite = (FundSide) it.next();
			// A null map or a null entry means that side is not removed.
			if (null != fundSite && null != pFundPoolStatHistoryMap
					&& pFundPoolStatHistoryMap.containsKey(fundSite.getFundCode())) {
				it.remove();
				ruleResult.addResult(RuleResultLevelEnum.removeRule,
						fundSite.getFundName() + "过滤", fundSite.getFundName()
								+ "存在打款失败记录");
			}
		}
		return ruleResult;
	}

}
