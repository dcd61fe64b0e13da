/*
 * Validates incoming gateway request objects, with one method per request type: pay, repayment,
 * card bind, unbind and confirm, withhold, queries, fund-stock lock and release, fund pre-check,
 * compensatory pay and AliPay. Each method checks required fields in a fixed order and returns the
 * message text of the first failed check, or null when every check passes, so a caller treats any
 * non-null result as a rejection. The class has no fields, so calls may come in any order and from
 * any thread. A null request argument throws NullPointerException at its first getter call.
 */
package com.zenvilix.pay.service.gateway;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.auth.request.BindCardConfirmRequest;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.UnBindCardRequest;
import com.zenvilix.pay.client.domain.fundpre.request.FundPreRequest;
import com.zenvilix.pay.client.domain.fundpre.request.FundStockLockRequest;
import com.zenvilix.pay.client.domain.fundpre.request.FundStockReleaseRequest;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * A Spring bean, so one shared instance can be injected wherever Spring wires it; sharing it is
 * harmless because nothing is stored between calls.
 */
@Service
public class GateWayCheckParamService {
	
	/**
	 * StringUtils.isBlank treats null, empty and whitespace-only strings alike, so "  " fails the
	 * same as a missing value. Amounts are only checked for presence and never parsed, so a
	 * non-numeric arrivalAmount passes.
	 */
	public String checkPayParam(PayRequest payRequest){
		if(StringUtils.isBlank(payRequest.getBizNo())){
			return "参数错误：业务号【bizNo】不能为空";
		}
		if(StringUtils.isBlank(payRequest.getUserCode())){
			return "参数错误：用户【userCode】不能为空";
		}
		// This check must stay after the blank check on bizNo, which guarantees a non-null value
		// here; moved earlier, a null bizNo would throw instead of returning a message. A
		// 32-character bizNo passes and 33 fails.
		if(payRequest.getBizNo().length() > 32){
			return "参数错误：业务号【bizNo】长度不能超过32位";
		}
		if(StringUtils.isBlank(payRequest.getAcctName())){
			return "参数错误：姓名【acctName】不能为空";
		}
		if(StringUtils.isBlank(payRequest.getCardNo())){
			return "参数错误：银行卡【cardNo】不能为空";
		}
		if(StringUtils.isBlank(payRequest.getIdNo())){
			return "参数错误：身份证【idNo】不能为空";
		}
		if(StringUtils.isBlank(payRequest.getMobile())){
			return "参数错误：手机号【mobile】不能为空";
		}
		if(null == payRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(StringUtils.isBlank(payRequest.getArrivalAmount())){
			return "参数错误：到账金额【arrivalAmount】不能为空";
		}
		if(StringUtils.isBlank(payRequest.getOrderId())){
			return "参数错误：订单ID【orderId】不能为空";
		}
		if(null == payRequest.getLoanDays()){
			return "参数错误：借款天数【loanDays】不能为空";
		}
		if(null == payRequest.getDuration()){
			return "参数错误：借款期数【duration】不能为空";
		}
		// extraData is optional; when present it is serialized with fastjson and the length of the
		// resulting JSON text is measured, quotes and braces included, so {"k":"v"} counts as 9
		// characters. 2000 characters pass and 2001 fail.
		if(null != payRequest.getExtraData()){
			if(JSONObject.toJSONString(payRequest.getExtraData()).length() > 2000){
				return "参数错误：推单额外参数【extraMap】长度不能超过2000";				
			}
		}
		// Null is the success signal, since every failure path returns a non-null message.
		return null;
	}
	
	/**
	 * Uses the same identity, card and contact checks as checkPayParam. Instead of orderId and the
	 * loan term, it requires repayAmount and repaymentTypeEnum.
	 */
	public String checkRepaymentParam(RepaymentRequest repaymentRequest){
		if(StringUtils.isBlank(repaymentRequest.getBizNo())){
			return "参数错误：业务号【bizNo】不能为空";
		}
		if(StringUtils.isBlank(repaymentRequest.getUserCode())){
			return "参数错误：用户【userCode】不能为空";
		}
		if(repaymentRequest.getBizNo().length() > 32){
			return "参数错误：业务号【bizNo】长度不能超过32位";
		}
		if(StringUtils.isBlank(repaymentRequest.getAcctName())){
			return "参数错误：姓名【acctName】不能为空";
		}
		if(StringUtils.isBlank(repaymentRequest.getCardNo())){
			return "参数错误：银行卡【cardNo】不能为空";
		}
		if(StringUtils.isBlank(repaymentRequest.getIdNo())){
			return "参数错误：身份证【idNo】不能为空";
		}
		if(StringUtils.isBlank(repaymentRequest.getMobile())){
			return "参数错误：手机号【mobile】不能为空";
		}
		if(null == repaymentRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(StringUtils.isBlank(repaymentRequest.getRepayAmount())){
			return "参数错误：还款金额【repayAmount】不能为空";
		}
		if(null == repaymentRequest.getRepaymentTypeEnum()){
			return "参数错误：还款方式【repaymentTypeEnum】不能为空";
		}
		// infoOrder is optional, so a blank or whitespace-only value skips the length check
		// entirely; 400 characters pass and 401 fail.
		if(!StringUtils.isBlank(repaymentRequest.getInfoOrder())){
			if(repaymentRequest.getInfoOrder().length() > 400){
				return "参数错误：订单备注【infoOrder】过长";
			}
		}
		return null;
	}
	
	/**
	 * Needs no bizNo; it adds the channel and bind-type enums to the identity, card and contact
	 * fields.
	 */
	public String checkBindCardParam(BindCardRequest bindCardRequest){
		if(StringUtils.isBlank(bindCardRequest.getAcctName())){
			return "参数错误：姓名【acctName】不能为空";
		}
		if(StringUtils.isBlank(bindCardRequest.getUserCode())){
			return "参数错误：用户【userCode】不能为空";
		}
		if(StringUtils.isBlank(bindCardRequest.getCardNo())){
			return "参数错误：银行卡【cardNo】不能为空";
		}
		if(StringUtils.isBlank(bindCardRequest.getIdNo())){
			return "参数错误：身份证【idNo】不能为空";
		}
		if(StringUtils.isBlank(bindCardRequest.getMobile())){
			return "参数错误：手机号【mobile】不能为空";
		}
		if(null == bindCardRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(null == bindCardRequest.getPaymentChannelEnum()){
			return "参数错误：通道【paymentChannelEnum】不能为空";
		}
		if(null == bindCardRequest.getBindCardTypeEnum()){
			return "参数错误：绑卡方式【bindCardTypeEnum】不能为空";
		}
		
		return null;
	}
	
	/**
	 * Only the user, system and channel are required; no card number is checked.
	 */
	public String checkUnBindCardParam(UnBindCardRequest unBindCardRequest){
		if(StringUtils.isBlank(unBindCardRequest.getUserCode())){
			return "参数错误：用户【userCode】不能为空";
		}
		if(null == unBindCardRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(null == unBindCardRequest.getPaymentChannelEnum()){
			return "参数错误：通道【paymentChannelEnum】不能为空";
		}
		
		return null;
	}
	
	/**
	 * The confirm step identifies the request by userKey, not by userCode.
	 */
	public String checkBindCardConfirm(BindCardConfirmRequest bindCardConfirmRequest){
		if(null == bindCardConfirmRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(null == bindCardConfirmRequest.getPaymentChannelEnum()){
			return "参数错误：通道【paymentChannelEnum】不能为空";
		}
		if(StringUtils.isBlank(bindCardConfirmRequest.getUserKey())){
			return "参数错误：认证标识【userKey】不能为空";
		}
		return null;
	}
	
	
	/**
	 * The system enum is checked first, so a request missing both system and userCode reports the
	 * system. The phone field checked is userInfoBindPhone, not mobile.
	 */
	public String checkWthHoldParam(WithHoldRequest withHoldRequest){
		if(null == withHoldRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(StringUtils.isBlank(withHoldRequest.getUserCode())){
			return "参数错误：用户【userCode】不能为空";
		}
		if(StringUtils.isBlank(withHoldRequest.getNotifyUrl())){
			return "参数错误：回调地址【notifyUrl】不能为空";
		}
		if(StringUtils.isBlank(withHoldRequest.getAcctName())){
			return "参数错误：姓名【acctName】不能为空";
		}
		if(StringUtils.isBlank(withHoldRequest.getCardNo())){
			return "参数错误：银行卡【cardNo】不能为空";
		}
		if(StringUtils.isBlank(withHoldRequest.getNoOrder())){
			return "参数错误：订单号【noOrder】不能为空";
		}
		if(StringUtils.isBlank(withHoldRequest.getMoneyOrder())){
			return "参数错误：代扣金额【moneyOrder】不能为空";
		}
		if(StringUtils.isBlank(withHoldRequest.getIdNo())){
			return "参数错误：身份证【idNo】不能为空";
		}
		if(StringUtils.isBlank(withHoldRequest.getUserInfoBindPhone())){
			return "参数错误：用户绑定的手机号【userInfoBindPhone】不能为空";
		}
		return null;
	}
	
	/**
	 * bizNo is required here but has no length limit, unlike the pay and repayment checks.
	 */
	public String checkWithholdQueryParam(WithholdQueryRequest withholdQueryRequest){
		if(null == withholdQueryRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(null == withholdQueryRequest.getPaymentChannelEnum()){
			return "参数错误：通道【paymentChannelEnum】不能为空";
		}
		if(StringUtils.isBlank(withholdQueryRequest.getBizNo())){
			return "参数错误：业务号【bizNo】不能为空";
		}
		
		return null;
	}
	
	/**
	 * Only the system, user and channel are required for this query.
	 */
	public String checkPaymentQueryParam(PaymentQueryRequest paymentQueryRequest){
		if(null == paymentQueryRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(StringUtils.isBlank(paymentQueryRequest.getUserCode())){
			return "参数错误：用户【userCode】不能为空";
		}
		if(null == paymentQueryRequest.getPaymentChannelEnum()){
			return "参数错误：通道【paymentChannelEnum】不能为空";
		}
		return null;
	}
	
	/**
	 * Keyed by card number rather than by user.
	 */
	public String checkBankCardQueryParam(BankCardQueryRequest bankCardQueryRequest){
		if(null == bankCardQueryRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(StringUtils.isBlank(bankCardQueryRequest.getCardNo())){
			return "参数错误：银行卡【cardNo】不能为空";
		}
		if(null == bankCardQueryRequest.getPaymentChannelEnum()){
			return "参数错误：通道【paymentChannelEnum】不能为空";
		}
		return null;
	}
	
	/**
	 * Locking requires an amount; the matching release check below does not.
	 */
	public String checkLockFundStockQuotaParam(FundStockLockRequest fundStockLockRequest){
		if(null == fundStockLockRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(StringUtils.isBlank(fundStockLockRequest.getUserCode())){
			return "参数错误：用户【userCode】不能为空";
		}
		if(StringUtils.isBlank(fundStockLockRequest.getAmount())){
			return "参数错误：锁定金额【amount】不能为空";
		}
		if(StringUtils.isBlank(fundStockLockRequest.getBizNo())){
			return "参数错误：业务号【bizNo】不能为空";
		}
		if(null == fundStockLockRequest.getFundSiteEnum()){
			return "参数错误：锁定资方【FundSiteEnum】不能为空";
		}
		return null;
	}
	
	/**
	 * Same checks as the lock check minus amount, with a different message for the missing
	 * fund-site enum.
	 */
	public String checkReleaseFundStockQuotaParam(FundStockReleaseRequest fundStockReleaseRequest){
		if(null == fundStockReleaseRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(StringUtils.isBlank(fundStockReleaseRequest.getUserCode())){
			return "参数错误：用户【userCode】不能为空";
		}
		if(StringUtils.isBlank(fundStockReleaseRequest.getBizNo())){
			return "参数错误：业务号【bizNo】不能为空";
		}
		if(null == fundStockReleaseRequest.getFundSiteEnum()){
			return "参数错误：释放资方【FundSiteEnum】不能为空";
		}
		return null;
	}
	
	/**
	 * Mirrors checkPayParam without bizNo, orderId or the extraData size check.
	 */
	public String checkFundPreParam(FundPreRequest fundPreRequest){
		if(StringUtils.isBlank(fundPreRequest.getUserCode())){
			return "参数错误：用户【userCode】不能为空";
		}
		if(StringUtils.isBlank(fundPreRequest.getAcctName())){
			return "参数错误：姓名【acctName】不能为空";
		}
		if(StringUtils.isBlank(fundPreRequest.getCardNo())){
			return "参数错误：银行卡【cardNo】不能为空";
		}
		if(StringUtils.isBlank(fundPreRequest.getIdNo())){
			return "参数错误：身份证【idNo】不能为空";
		}
		if(StringUtils.isBlank(fundPreRequest.getMobile())){
			return "参数错误：手机号【mobile】不能为空";
		}
		if(null == fundPreRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(StringUtils.isBlank(fundPreRequest.getArrivalAmount())){
			return "参数错误：到账金额【arrivalAmount】不能为空";
		}
		if(null == fundPreRequest.getLoanDays()){
			return "参数错误：借款天数【loanDays】不能为空";
		}
		if(null == fundPreRequest.getDuration()){
			return "参数错误：借款期数【duration】不能为空";
		}
		return null;
	}
	
	/**
	 * Reuses PayRequest but skips acctName, cardNo, idNo and mobile. The bizNo length limit here
	 * is 64 characters, so a 40-character bizNo passes this check but fails checkPayParam.
	 */
	public String checkCompensatoryParam(PayRequest payRequest){
		if(StringUtils.isBlank(payRequest.getBizNo())){
			return "参数错误：业务号【bizNo】不能为空";
		}
		if(StringUtils.isBlank(payRequest.getUserCode())){
			return "参数错误：用户【userCode】不能为空";
		}
		// The blank check above guarantees bizNo is non-null here; 64 characters pass and 65 fail.
		if(payRequest.getBizNo().length() > 64){
			return "参数错误：业务号【bizNo】长度不能超过32位";
		}
		if(null == payRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(StringUtils.isBlank(payRequest.getArrivalAmount())){
			return "参数错误：到账金额【arrivalAmount】不能为空";
		}
		if(StringUtils.isBlank(payRequest.getOrderId())){
			return "参数错误：订单ID【orderId】不能为空";
		}
		if(null == payRequest.getLoanDays()){
			return "参数错误：借款天数【loanDays】不能为空";
		}
		if(null == payRequest.getDuration()){
			return "参数错误：借款期数【duration】不能为空";
		}
		if(null != payRequest.getExtraData()){
			if(JSONObject.toJSONString(payRequest.getExtraData()).length() > 2000){
				return "参数错误：推单额外参数【extraMap】长度不能超过2000";				
			}
		}
		return null;
	}
	
	/**
	 * Checks the same RepaymentRequest as checkRepaymentParam but drops the name, card, ID and
	 * mobile checks. The bizNo length check comes before the system check, so a request with a
	 * 33-character bizNo and no system reports the length first.
	 */
	public String checkAliPayParam(RepaymentRequest repaymentRequest){
		if(StringUtils.isBlank(repaymentRequest.getBizNo())){
			return "参数错误：业务号【bizNo】不能为空";
		}
		if(repaymentRequest.getBizNo().length() > 32){
			return "参数错误：业务号【bizNo】长度不能超过32位";
		}
		if(null == repaymentRequest.getPaymentSysEnum()){
			return "参数错误：业务系统【paymentSysEnum】不能为空";
		}
		if(StringUtils.isBlank(repaymentRequest.getUserCode())){
			return "参数错误：用户【userCode】不能为空";
		}
		if(StringUtils.isBlank(repaymentRequest.getRepayAmount())){
			return "参数错误：还款金额【repayAmount】不能为空";
		}
		if(null == repaymentRequest.getRepaymentTypeEnum()){
			return "参数错误：还款方式【repaymentTypeEnum】不能为空";
		}
		// As in checkRepaymentParam, infoOrder is checked only when non-blank, with the same
		// 400-character limit.
		if(!StringUtils.isBlank(repaymentRequest.getInfoOrder())){
			if(repaymentRequest.getInfoOrder().length() > 400){
				return "参数错误：订单备注【infoOrder】过长";
			}
		}
		return null;
	}
}
