/*
 * Removes funds the user is not signed up with for the bank card in the request, and records a
 * removeRule reason for each one in the returned RuleResult. The user's auth records are read once
 * per call, keyed by bind-card type. Each fund code is then checked against the record for its own
 * card type and, for the deposit type, against the other fund's record. WEIDAI is decided by
 * weiDaicheckFlag, which makes its own latest-auth and pre-payment lookups. Fund types other than
 * online deposit and online no-deposit pass through unchanged.
 */
package com.zenvilix.pay.core.router.fund.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.core.router.fund.rule.FundRouterRule;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.domain.order.POrderPrePaymentDetail;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.domain.user.UserAuthPayment;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.enums.RuleResultLevelEnum;
import com.zenvilix.pay.enums.UserAuthValidStatusEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.PUserAuthService;
import com.fqgj.common.utils.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FundSideSignRule implements FundRouterRule {
	@Autowired
	PUserAuthService pUserAuthService;
	@Autowired
	POrderPrePaymentService pOrderPrePaymentService;
	@Override
	public RuleResult checkFundRouterRule(FundSideTypeEnum fundSideTypeEnum, List<FundSide> fundSideList,
			PayRequest payRequest) {
		RuleResult ruleResult=new RuleResult();
		if(null!=fundSideList&&fundSideList.size()!=0){
			// A null map is tolerated: every lookup below yields null, which counts as "not
			// signed".
			Map<Integer, UserAuthPayment> userAuthPaymentMap=pUserAuthService.getUserAuthMapByUserCode(payRequest.getPaymentSysEnum(), payRequest.getUserCode());
			if(FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_DEPOSIT.getCode()==fundSideTypeEnum.getCode()){
				for (Iterator<FundSide> it=fundSideList.iterator();it.hasNext();) {
					FundSide fundSite = it.next();
					if(fundSite.getFundCode()==FundSiteEnum.FUND_SITE_SHAXIAOSENG.getCode()){
						UserAuthPayment  userShaAuthPayment=null!=userAuthPaymentMap?userAuthPaymentMap.get(UserBindCardTypeEnum.CARD_SHAXIAOSENG.getCode()):null;
						UserAuthPayment  userHuiAuthPayment=null!=userAuthPaymentMap?userAuthPaymentMap.get(UserBindCardTypeEnum.CARD_HY.getCode()):null;
						// SHAXIAOSENG is dropped only when its own auth is missing, still INIT, or
						// bound to another card, and the HY auth is SUCCESS. If neither auth has
						// succeeded, the fund stays.
						if((null==userShaAuthPayment || userShaAuthPayment.getValidStatus()==UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_INIT.getType() || !userShaAuthPayment.getCardNo().equals(payRequest.getCardNo()))
								&&null!=userHuiAuthPayment && userHuiAuthPayment.getValidStatus()==UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_SUCCESS.getType()){
							it.remove();
							ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", fundSite.getFundName()+"未签约，惠盈签约");
						}
					}
					if(fundSite.getFundCode()==FundSiteEnum.FUND_SITE_HUIYING.getCode()){
						UserAuthPayment  userHuiAuthPayment=null!=userAuthPaymentMap?userAuthPaymentMap.get(UserBindCardTypeEnum.CARD_HY.getCode()):null;
						UserAuthPayment  userShaAuthPayment=null!=userAuthPaymentMap?userAuthPaymentMap.get(UserBindCardTypeEnum.CARD_SHAXIAOSENG.getCode()):null;
						// This mirrors the SHAXIAOSENG check. HUIYING is dropped when its own auth
						// is unusable and the SHAXIAOSENG auth is SUCCESS, so while one fund has a
						// successful auth and the other does not, the other one is removed.
						if((null==userHuiAuthPayment || userHuiAuthPayment.getValidStatus()==UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_INIT.getType() || !userHuiAuthPayment.getCardNo().equals(payRequest.getCardNo()))
								&&null!=userShaAuthPayment && userShaAuthPayment.getValidStatus()==UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_SUCCESS.getType()){
							it.remove();
							ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", fundSite.getFundName()+"未签约，沙小僧签约");
						}
					}
				}
			}
			// For no-deposit funds, each fund code needs its own auth bound to the request's card
			// number.
			if(FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_NODEPOSIT.getCode()==fundSideTypeEnum.getCode()){
				for (Iterator<FundSide> it=fundSideList.iterator();it.hasNext();) {
					FundSide fundSite = it.next();
					if(fundSite.getFundCode()==FundSiteEnum.FUND_SITE_FC.getCode()){
						UserAuthPayment  userAuthPayment=null!=userAuthPaymentMap?userAuthPaymentMap.get(UserBindCardTypeEnum.CARD_51.getCode()):null;
						// Only the existence of the CARD_51 auth and a matching card number are
						// checked here, not its valid status.
						if(null==userAuthPayment ||!userAuthPayment.getCardNo().equals(payRequest.getCardNo())){
							it.remove();
							ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", fundSite.getFundName()+"未成功签约");
						}
					}
					if(fundSite.getFundCode()==FundSiteEnum.FUND_SITE_SHAXIAOSENG.getCode()){
						UserAuthPayment  userAuthPayment=null!=userAuthPaymentMap?userAuthPaymentMap.get(UserBindCardTypeEnum.CARD_SHAXIAOSENG.getCode()):null;
						// As with FC, the valid status is not checked here, only whether the auth
						// exists and its card number matches.
						if(null==userAuthPayment ||!userAuthPayment.getCardNo().equals(payRequest.getCardNo())){
							it.remove();
							ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", fundSite.getFundName()+"未成功开户");
						}
					}
					if(fundSite.getFundCode()==FundSiteEnum.FUND_SITE_WEIDAI.getCode()){
						// This triggers two more service lookups for each WEIDAI entry in the
						// list.
						boolean checkFlag = weiDaicheckFlag(payRequest);
						if(!checkFlag){
							it.remove();
							ruleResult.addResult(RuleResultLevelEnum.removeRule, fundSite.getFundName()+"过滤", fundSite.getFundName()+"未成功开户");
						}
					}
				}
			}
			
		}
		return ruleResult;
	}

	/**
	 * 判断是否展示微贷
	 */
	public boolean weiDaicheckFlag(PayRequest payRequest) {
		// Takes the most recent WEIDAI auth for the user. A missing auth does not block WEIDAI by
		// itself, but the pre-payment checks below still apply.
		UserAuthPayment userAuthPayment = pUserAuthService
				.selectLatestUserAuthKeyByUserCode(payRequest.getPaymentSysEnum(), payRequest.getUserCode(),
						UserBindCardTypeEnum.CARD_WEIDAI);
		if (userAuthPayment != null) {
			// 签约状态是进行中则不允许选择
			if (UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_INIT.getType().equals(userAuthPayment.getValidStatus()))
				return false;
			// 银行卡号改变则不允许选择
			if (!userAuthPayment.getCardNo().equals(payRequest.getCardNo()))
				return false;
		}
		// 未提交过银行卡预留手机号则不展示微贷
		POrderPrePaymentDetail pOrderPrePaymentDetail = pOrderPrePaymentService.getPOrderPrePaymentDetailByAcceptNo(payRequest.getAcceptNo());
		// WEIDAI is shown only if a pre-payment detail exists for the accept number.
		if (pOrderPrePaymentDetail == null) {
			return false;
		}
		// That detail must also carry a non-empty phone number for the bank card.
		if (StringUtils.isEmpty(pOrderPrePaymentDetail.getBankCardPhoneNum())) {
			return false;
		}
		return true;
	}
}
