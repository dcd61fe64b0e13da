/*
 * Dispatches each payment operation to a channel-specific processor. The operations are payout,
 * repayment, withhold, card binding, account and password auth, several queries, and compensatory
 * payout. The processor is picked by looking up the request's PaymentChannelEnum in
 * PayChannelMappingFactory, and every method logs the chosen processor's pay type and the JSON of
 * its result. Some flows first create an accept record through AcceptNoGenerator and write the
 * returned accept number onto the request before the processor runs. Payouts also lock fund pool
 * quota before calling the channel, then consume or release it depending on the result code.
 * Certain terminal results trigger a callback through CallBackSendService.
 */
package com.zenvilix.pay.core.process;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.auth.request.BindCardConfirmRequest;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountSendCodeRequest;
import com.zenvilix.pay.client.domain.auth.request.PayAuthRequest;
import com.zenvilix.pay.client.domain.auth.request.SetPasswordRequest;
import com.zenvilix.pay.client.domain.auth.request.UnBindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.UserCashAuthRequest;
import com.zenvilix.pay.client.domain.auth.request.UserRegisterRequest;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.query.request.BalanceRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.FundTargetQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.domain.query.response.FundTargetQueryResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.config.QianLiInfoConfig;
import com.zenvilix.pay.core.process.auth.BaseAuthProcesser;
import com.zenvilix.pay.core.process.payment.BasePayProcesser;
import com.zenvilix.pay.core.process.query.BaseQueryProcesser;
import com.zenvilix.pay.core.process.withhold.BaseWithHoldProcesser;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.factory.PayChannelMappingFactory;
import com.zenvilix.pay.handler.AcceptNoGenerator;
import com.zenvilix.pay.handler.CacheHandler;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.callback.send.CallBackSendService;
import com.zenvilix.pay.service.fund.FundPollStatService;
import com.fqgj.common.utils.StringUtils;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring-managed bean whose collaborators are all field-injected, so it is only usable once the
 * container has wired it.
 */
@Service
public class PayProcesser {
	
	private static Log logger = LogFactory.getLog(PayProcesser.class);
	
	/**
	 * Every public method except processFundTargetQuery picks its pay, withhold, auth or query
	 * processor here from the request's channel enum.
	 */
	@Autowired
    PayChannelMappingFactory payChannelMappingFactory;
	@Autowired
	CallBackSendService callBackSendService;
	/**
	 * Creates the stored trade or auth record for a request and returns its accept number, which
	 * later identifies it for callbacks and queries.
	 */
	@Autowired
	AcceptNoGenerator acceptNoGenerator;
	/**
	 * Tracks quota per fund site: processPay locks it before paying, then either consumes or
	 * releases it.
	 */
	@Autowired
	FundPollStatService fundPollStatService;
	@Autowired
	PAcceptService pAcceptService;
	/**
	 * Receives the business number at the start of processPay and processCompensatory, before any
	 * channel call.
	 */
	@Autowired
	CacheHandler cacheHandler;
	@Autowired
	POrderPrePaymentService pOrderPrePaymentService;
	/**
	 * Source of the account name, card number and bank name that processCompensatory puts on the
	 * payout request.
	 */
	@Autowired
	QianLiInfoConfig qianLiInfoConfig;
	
	/**
	 * Unlike repayment and withhold, this uses the accept number already carried by the request
	 * instead of generating one. Quota is locked first, and every outcome ends in exactly one
	 * consume or release. Callers must handle a null return, which means an exception occurred.
	 */
	public BaseResponse processPay(PayRequest payRequest) {
		cacheHandler.setBizNo(payRequest.getBizNo());
		String acceptNo = payRequest.getAcceptNo();
		try {
			// The lock comes before the processor lookup and doPay, so a failure in either still
			// reaches the catch block and releases the quota.
			fundPollStatService.lockFundPollQuota(payRequest.getFundSiteEnum(), payRequest);
			BasePayProcesser payManager = payChannelMappingFactory.getPayProcessor(payRequest.getPaymentChannelEnum());
			logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + payRequest.getUserCode() + ",pay payManager:" + payManager.getPayType());
			BaseResponse baseResponse = payManager.doPay(acceptNo, payRequest);
			logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + payRequest.getUserCode() + ",pay baseResponse:" + JSON.toJSONString(baseResponse));
			// Quota is consumed only on SUCCESS; every other code, including non-final ones, falls
			// to the release below. For example, a FAIL code releases the quota and also sends the
			// callback.
			if(baseResponse.getCode() == CodeResponse.SUCCESS.getCode()){
				fundPollStatService.consumeFundPollQuota(payRequest.getFundSiteEnum(), payRequest.getBizNo());
			}
			if(baseResponse.getCode() != CodeResponse.SUCCESS.getCode()){
				fundPollStatService.releaseFundPollQuota(payRequest.getFundSiteEnum(), payRequest.getBizNo());
			}
			// Only a FAIL result sends the payment callback from here; SUCCESS sends none in this
			// method, while processPaymentQuery sends one for both SUCCESS and FAIL.
			if(baseResponse.getCode() == CodeResponse.FAIL.getCode()){
				callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT, acceptNo);
			}
			return baseResponse;
		} catch (Exception e) {
			fundPollStatService.releaseFundPollQuota(payRequest.getFundSiteEnum(), payRequest.getBizNo());
			logger.error("打款发生异常,userCode:{},acceptNo:{},FundSiteEnum:{},detail:{}",
					new Object[] {payRequest.getUserCode(),acceptNo, payRequest.getFundSiteEnum().getName(), e.getStackTrace()});
			return null;
		}
	}
	
	/**
	 * Generates a fresh repayment accept number before calling the channel. There is no quota
	 * handling and no callback here, and the response is returned as received.
	 */
	public BaseResponse processRepayment(RepaymentRequest repaymentRequest) {
		
		String acceptNo = acceptNoGenerator.createRepaymentTrade(repaymentRequest);
		BasePayProcesser payManager = payChannelMappingFactory.getPayProcessor(repaymentRequest.getPaymentChannelEnum());
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + repaymentRequest.getUserCode() + ",repayment payManager:" + payManager.getPayType());
		BaseResponse baseResponse = payManager.doRepayment(acceptNo, repaymentRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + repaymentRequest.getUserCode() + ",repayment baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * Looks up the withhold processor, creates the withhold accept record, then calls the channel.
	 * A callback follows only for successful results on channels other than NEWPAY_PAY.
	 */
	public BaseResponse processWithHold(WithHoldRequest withHoldRequest) {
		
		BaseWithHoldProcesser withHoldManager = payChannelMappingFactory.getWithHoldProcessor(withHoldRequest.getPaymentChannelEnum());
		String acceptNo = acceptNoGenerator.createWithHoldTrade(withHoldRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + withHoldRequest.getUserCode() + ",WithHold payManager:" + withHoldManager.getPayType());
		BaseResponse baseResponse = withHoldManager.doWithHold(acceptNo, withHoldRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + withHoldRequest.getUserCode() + ",WithHold baseResponse:" + JSON.toJSONString(baseResponse));
		String mes = baseResponse.getMessage();
		
		logger.info(".............................................代扣回调开始.............mes:"+mes);
		
		// Channels are compared by their code strings. NEWPAY_PAY results never trigger a callback
		// here, and neither do non-SUCCESS results on any channel.
		if(!withHoldRequest.getPaymentChannelEnum().getCode().equals(PaymentChannelEnum.NEWPAY_PAY.getCode())
				&& baseResponse.getCode() == CodeResponse.SUCCESS.getCode()){
			callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_WITHHOLD, acceptNo);
		}
		return baseResponse;
	}
	
	/**
	 * Plain pass-through to the channel's bind-card step; no accept record is created for it.
	 */
	public BaseResponse processBindCard(BindCardRequest bindCardRequest) {
		
		BaseAuthProcesser authManager = payChannelMappingFactory.getAuthProcessor(bindCardRequest.getPaymentChannelEnum());
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + bindCardRequest.getUserCode() + ",bindCard authManager:" + authManager.getPayType());
		BaseResponse baseResponse = authManager.doBindCard(bindCardRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + bindCardRequest.getUserCode() + ",bindCard baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * Second step of binding, handled by the same channel's auth processor; like the first step,
	 * it creates no accept record.
	 */
	public BaseResponse processBindCardConfirm(BindCardConfirmRequest bindCardConfirmRequest) {
		
		BaseAuthProcesser authManager = payChannelMappingFactory.getAuthProcessor(bindCardConfirmRequest.getPaymentChannelEnum());
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + bindCardConfirmRequest.getUserCode() + ",bindCardConfirm,authManager:" + authManager.getPayType());
		BaseResponse baseResponse = authManager.doBindCardConfirm(bindCardConfirmRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + bindCardConfirmRequest.getUserCode() + ",bindCardConfirm,baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * Pass-through to the channel's unbind step, with no accept record or callback.
	 */
	public BaseResponse processunBindCard(UnBindCardRequest unBindCardRequest) {
		
		BaseAuthProcesser authManager = payChannelMappingFactory.getAuthProcessor(unBindCardRequest.getPaymentChannelEnum());
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + unBindCardRequest.getUserCode() + ",unbindCard authManager:" + authManager.getPayType());
		BaseResponse baseResponse = authManager.doUnBindCard(unBindCardRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + unBindCardRequest.getUserCode() + ",unbindCard baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * Pass-through registration on the chosen channel; the response is returned unchanged.
	 */
	public BaseResponse processUserRegister(UserRegisterRequest userRegisterRequest) {
		
		BaseAuthProcesser authManager = payChannelMappingFactory.getAuthProcessor(userRegisterRequest.getPaymentChannelEnum());
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + userRegisterRequest.getUserCode() + ",userRegister,authManager:" + authManager.getPayType());
		BaseResponse baseResponse = authManager.doUserRegister(userRegisterRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + userRegisterRequest.getUserCode() + ",userRegister,baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * Sends the account-opening code through the channel without creating any record.
	 */
	public BaseResponse processOpenAccountSendCode(OpenAccountSendCodeRequest openAccountSendCodeRequest) {
		
		BaseAuthProcesser authManager = payChannelMappingFactory.getAuthProcessor(openAccountSendCodeRequest.getPaymentChannelEnum());
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + openAccountSendCodeRequest.getUserCode() + ",doOpenAccountSendCode,authManager:" + authManager.getPayType());
		BaseResponse baseResponse = authManager.doOpenAccountSendCode(openAccountSendCodeRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + openAccountSendCodeRequest.getUserCode() + ",doOpenAccountSendCode,baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * Only SHAXIAOSENG_PAY requests get an auth accept record and accept number before opening the
	 * account. Requests on other channels reach doOpenAccount with their accept number untouched.
	 */
	public BaseResponse processOpenAccount(OpenAccountRequest openAccountRequest) {
		
		BaseAuthProcesser authManager = payChannelMappingFactory.getAuthProcessor(openAccountRequest.getPaymentChannelEnum());
		if(openAccountRequest.getPaymentChannelEnum().equals(PaymentChannelEnum.SHAXIAOSENG_PAY)){
			String acceptNo = acceptNoGenerator.createPayAuthAccept(this.covertToPayAuthRequest(openAccountRequest.getUserCode(), openAccountRequest.getPaymentSysEnum(), openAccountRequest.getPaymentChannelEnum(), openAccountRequest.getNotifyUrl()));
			openAccountRequest.setAcceptNo(acceptNo);
		}
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + openAccountRequest.getUserCode() + ",doOpenAccount,authManager:" + authManager.getPayType());
		BaseResponse baseResponse = authManager.doOpenAccount(openAccountRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + openAccountRequest.getUserCode() + ",doOpenAccount,baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * Always creates an auth accept record and stores its number on the request before the channel
	 * call, so the processor can use it.
	 */
	public BaseResponse processSetPassword(SetPasswordRequest setPasswordRequest) {
		
		BaseAuthProcesser authManager = payChannelMappingFactory.getAuthProcessor(setPasswordRequest.getPaymentChannelEnum());
		String acceptNo = acceptNoGenerator.createPayAuthAccept(this.covertToPayAuthRequest(setPasswordRequest.getUserCode(), setPasswordRequest.getPaymentSysEnum(), setPasswordRequest.getPaymentChannelEnum(), setPasswordRequest.getNotifyUrl()));
		setPasswordRequest.setAcceptNo(acceptNo);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + setPasswordRequest.getUserCode() + ",doSetPassword,authManager:" + authManager.getPayType());
		BaseResponse baseResponse = authManager.doSetPassword(setPasswordRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + setPasswordRequest.getUserCode() + ",doSetPassword,baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * Builds the minimal auth request that createPayAuthAccept needs from just four fields; it is
	 * shared by open account, set password and cash auth.
	 */
	private PayAuthRequest covertToPayAuthRequest(String userCode, PaymentSysEnum paymentSysEnum, PaymentChannelEnum paymentChannelEnum, String notifyUrl){
		PayAuthRequest payAuthRequest = new PayAuthRequest();
		payAuthRequest.setUserCode(userCode);
		payAuthRequest.setPaymentSysEnum(paymentSysEnum);
		payAuthRequest.setPaymentChannelEnum(paymentChannelEnum);
		payAuthRequest.setNotifyUrl(notifyUrl);
		return payAuthRequest;
	}
	
	/**
	 * Same pattern as processSetPassword: create the auth accept record, attach its number, then
	 * call the channel's cash-auth step.
	 */
	public BaseResponse processUserCashAuth(UserCashAuthRequest userCashAuthRequest) {
		
		BaseAuthProcesser authManager = payChannelMappingFactory.getAuthProcessor(userCashAuthRequest.getPaymentChannelEnum());
		String acceptNo = acceptNoGenerator.createPayAuthAccept(this.covertToPayAuthRequest(userCashAuthRequest.getUserCode(), userCashAuthRequest.getPaymentSysEnum(), userCashAuthRequest.getPaymentChannelEnum(), userCashAuthRequest.getNotifyUrl()));
		userCashAuthRequest.setAcceptNo(acceptNo);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + userCashAuthRequest.getUserCode() + ",doUserCashAuth,authManager:" + authManager.getPayType());
		BaseResponse baseResponse = authManager.doUserCashAuth(userCashAuthRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + userCashAuthRequest.getUserCode() + ",doUserCashAuth,baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * Both SUCCESS and FAIL are treated as final and trigger the payment callback, keyed by the
	 * accept number in the query request. Any other code sends nothing, so a later query can
	 * report the outcome.
	 */
	public BaseResponse processPaymentQuery(PaymentQueryRequest paymentQueryRequest) {
		
		BaseQueryProcesser queryManager = payChannelMappingFactory.getQueryProcessor(paymentQueryRequest.getPaymentChannelEnum());
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + paymentQueryRequest.getUserCode() + ",processPaymentQuery,queryManager:" + queryManager.getPayType()
				+ ",paymentQueryRequest:"+JSON.toJSONString(paymentQueryRequest));
		BaseResponse baseResponse = queryManager.paymentQuery(paymentQueryRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + paymentQueryRequest.getUserCode() + ",processPaymentQuery,baseResponse:" + JSON.toJSONString(baseResponse));
		if(baseResponse.getCode() == CodeResponse.SUCCESS.getCode() || baseResponse.getCode() == CodeResponse.FAIL.getCode()){
			callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT, paymentQueryRequest.getAcceptNo());
		}
		return baseResponse;
	}
	
	/**
	 * Repayment query with no callback; the channel's response is returned as is.
	 */
	public BaseResponse processRepaymentQuery(RepaymentQueryRequest repaymentQueryRequest) {
		
		BaseQueryProcesser queryManager = payChannelMappingFactory.getQueryProcessor(repaymentQueryRequest.getPaymentChannelEnum());
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + repaymentQueryRequest.getUserCode() + ",processRepaymentQuery,queryManager:" + queryManager.getPayType());
		BaseResponse baseResponse = queryManager.repaymentQuery(repaymentQueryRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + repaymentQueryRequest.getUserCode() + ",processRepaymentQuery,baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * Balance query carries no user code, so its log lines show only the processor and the result.
	 */
	public BaseResponse processBalanceQuery(BalanceRequest balanceRequest) {
		
		BaseQueryProcesser queryManager = payChannelMappingFactory.getQueryProcessor(balanceRequest.getPaymentChannelEnum());
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>processBalanceQuery,queryManager:" + queryManager.getPayType());
		BaseResponse baseResponse = queryManager.balance(balanceRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>processBalanceQuery,baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * Applies the same callback rule as processWithHold: a callback is sent only on SUCCESS and
	 * only for channels other than NEWPAY_PAY. A FAIL result sends no callback.
	 */
	public BaseResponse processWithholdQuery(WithholdQueryRequest withholdQueryRequest) {
		
		BaseQueryProcesser queryManager = payChannelMappingFactory.getQueryProcessor(withholdQueryRequest.getPaymentChannelEnum());
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + withholdQueryRequest.getUserCode() + ",processWithholdQuery,queryManager:" + queryManager.getPayType());
		BaseResponse baseResponse = queryManager.withholdQuery(withholdQueryRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + withholdQueryRequest.getUserCode() + ",processWithholdQuery,baseResponse:" + JSON.toJSONString(baseResponse));
		if(!withholdQueryRequest.getPaymentChannelEnum().getCode().equals(PaymentChannelEnum.NEWPAY_PAY.getCode())
				&& baseResponse.getCode() == CodeResponse.SUCCESS.getCode()){
			callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_WITHHOLD, withholdQueryRequest.getAcceptNo());
		}
		return baseResponse;
	}
	
	/**
	 * Bank card query, passed straight to the channel's query processor.
	 */
	public BaseResponse processBankCardQuery(BankCardQueryRequest bankCardQueryRequest) {
		
		BaseQueryProcesser queryManager = payChannelMappingFactory.getQueryProcessor(bankCardQueryRequest.getPaymentChannelEnum());
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + bankCardQueryRequest.getUserCode() + ",processBankCardQuery,queryManager:" + queryManager.getPayType());
		BaseResponse baseResponse = queryManager.bankCardQuery(bankCardQueryRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + bankCardQueryRequest.getUserCode() + ",processBankCardQuery,baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * The channel is resolved from the stored accept record rather than from the request, so a
	 * valid accept number is required before any processor can be chosen.
	 */
	public BaseResponse processFundTargetQuery(FundTargetQueryRequest fundTargetQueryRequest) {
		String acceptNo = fundTargetQueryRequest.getAcceptNo();
		fundTargetQueryRequest.getStage();
		
		AcceptInfo acceptInfo;
		BaseQueryProcesser queryManager;	
		
		// A null or empty accept number returns a BIZ_ERROR response saying the query parameter is
		// missing, without touching storage or the channel.
		if (StringUtils.isEmpty(acceptNo))
		{
			FundTargetQueryResponse queryResponse = new FundTargetQueryResponse();
			queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			queryResponse.setMessage("查询参数缺失");
			
			return queryResponse;
		}
		
		// Loads the accept record and maps its stored channel code back to PaymentChannelEnum to
		// find the query processor.
		acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(fundTargetQueryRequest.getAcceptNo());
		queryManager = payChannelMappingFactory.getQueryProcessor(PaymentChannelEnum.getEnumByCode(acceptInfo.getPaymentChannelCode()));
		
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>acceptNo:" + fundTargetQueryRequest.getAcceptNo() + ",processFundTargetQuery,queryManager:" + queryManager.getPayType());
		BaseResponse baseResponse = queryManager.fundTargetQuery(fundTargetQueryRequest);
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>acceptNo:" + fundTargetQueryRequest.getAcceptNo() + ",processFundTargetQuery,baseResponse:" + JSON.toJSONString(baseResponse));
		return baseResponse;
	}
	
	/**
	 * Pays out to the configured account instead of the borrower's details and marks the payout as
	 * compensatory. Unlike processPay, it creates its own trade, records a pre-payment, and does
	 * no quota handling or callback. Failures before the try block propagate to the caller; only
	 * doPay failures return null.
	 */
	public BaseResponse processCompensatory(PayRequest payRequest) {
		cacheHandler.setBizNo(payRequest.getBizNo());
		BasePayProcesser payManager = payChannelMappingFactory.getPayProcessor(payRequest.getPaymentChannelEnum());
		// These overrides happen before createPayTrade, so the trade that gets stored already
		// carries the configured payee and the compensatory fund side type. The ID number and
		// mobile are set to the fixed value "1".
		payRequest.setAcctName(qianLiInfoConfig.getAcctname());
		payRequest.setCardNo(qianLiInfoConfig.getCardNo());
		payRequest.setBankName(qianLiInfoConfig.getBankName());
		payRequest.setFundSideTypeEnum(FundSideTypeEnum.FUND_SIDE_TYPE_COMPENSATORY);
		payRequest.setIdNo("1");
		payRequest.setMobile("1");
		
		//生成流水
		String acceptNo = acceptNoGenerator.createPayTrade(payRequest);
		
		//以待打款状态记录到 orderPrePayment
		pOrderPrePaymentService.acceptPOrderPrePayment(acceptNo, PaidStatusEnum.PAY_WAIT, payRequest);
		try {
			logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + payRequest.getUserCode() + ",pay payManager:" + payManager.getPayType());
			BaseResponse baseResponse = payManager.doPay(acceptNo, payRequest);
			logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + payRequest.getUserCode() + ",pay baseResponse:" + JSON.toJSONString(baseResponse));
			return baseResponse;
		} catch (Exception e) {
			logger.error("代偿发生异常,userCode:{},acceptNo:{},FundSiteEnum:{},detail:{}",
					new Object[] {payRequest.getUserCode(),acceptNo, payRequest.getFundSiteEnum().getName(), e.getStackTrace()});
			return null;
		}
	}
}
