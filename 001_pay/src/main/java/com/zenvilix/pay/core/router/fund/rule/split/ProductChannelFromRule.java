/*
 * Applies channel-source restrictions to the candidate list in place, using the channelFrom value
 * on the request. For online no-deposit funds under channel "openapi_bly", each fund other than
 * WEIDAI is removed unless a WEIDAI auth is pending in a non-success state or the business number
 * already has a quota-release history entry for WEIDAI. For offline funds under channel "jyd",
 * every fund is removed. Any other type or channel passes through unchanged.
 */
package com.zenvilix.pay.core.router.fund.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.fund.quota.PFundPoolStatHistory;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.domain.user.UserAuthPayment;
import com.zenvilix.pay.enums.FundPollStatStatusEnum;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.enums.RuleResultLevelEnum;
import com.zenvilix.pay.enums.UserAuthValidStatusEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.service.PUserAuthService;
import com.zenvilix.pay.service.fund.FundPollStatHistoryService;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 产品规则
 */
@Service
public class ProductChannelFromRule implements FundRouterRule {
	@Autowired
	PUserAuthService pUserAuthService;
	@Autowired
	FundPollStatHistoryService fundPollStatHistoryService;
	@Override
	public RuleResult checkFundRouterRule(FundSideTypeEnum fundSideTypeEnum, List<FundSide> fundSideList,
			PayRequest payRequest) {
		RuleResult ruleResult=new RuleResult();
		if(null!=fundSideList&&fundSideList.size()!=0){
			//线上资方验证
			if(FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_NODEPOSIT.getCode()==fundSideTypeEnum.getCode()){
				for (Iterator<FundSide> it=fundSideList.iterator();it.hasNext();) {
					FundSide fundSite = it.next();
					// A blank or null channelFrom skips all filtering, and the equals calls below
					// only run once it is non-blank.
					if(StringUtils.isNotBlank(payRequest.getChannelFrom())){
						if(payRequest.getChannelFrom().equals("openapi_bly")){
							// WEIDAI itself, and funds with a null code, are always kept under
							// this channel.
							if(null!=fundSite.getFundCode()&&fundSite.getFundCode()!=FundSiteEnum.FUND_SITE_WEIDAI.getCode()){
								// This lookup and the history query run again for each non-WEIDAI
								// fund, and for one request they return the same answer every
								// time.
								UserAuthPayment userAuthPayment = pUserAuthService
										.selectLatestUserAuthKeyByUserCode(payRequest.getPaymentSysEnum(), payRequest.getUserCode(),
												UserBindCardTypeEnum.CARD_WEIDAI);
								// A WEIDAI auth that exists but has not reached SUCCESS keeps the
								// fund. A missing auth falls through to the history check.
								if(null!=userAuthPayment&&userAuthPayment.getValidStatus()!=UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_SUCCESS.getType()){
									continue;
								}
								// The history map is keyed by fund code. A quota-release entry for
								// WEIDAI on this business number keeps the fund.
								Map<Integer, PFundPoolStatHistory> pFundPoolStatHistoryMap=fundPollStatHistoryService.selectFundPoolStatHistoryByBizNoAndStatus(payRequest.getBizNo(),FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_RELEASE);
								if(null!=pFundPoolStatHistoryMap&&pFundPoolStatHistoryMap.containsKey(FundSiteEnum.FUND_SITE_WEIDAI.getCode())){
									continue;
								}
								// This is reached only when neither exception applied, so under
								// this channel only WEIDAI would remain.
								it.remove();
								ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", fundSite.getFundName()+"贝勒爷出款限制");
							}
						}
					}
				}
			}
			//线下资方验证
			if(FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE.getCode()==fundSideTypeEnum.getCode()){
				for (Iterator<FundSide> it=fundSideList.iterator();it.hasNext();) {
					FundSide fundSite = it.next();
					if(StringUtils.isNotBlank(payRequest.getChannelFrom())){
						// Each offline fund is removed under this channel, so the list ends up
						// empty.
						if(payRequest.getChannelFrom().equals("jyd")){
							it.remove();
							ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", fundSite.getFundName()+"线下资方不支持金壹贷");
						}
					}
				}
			}
		}
		return ruleResult;
	}

}
