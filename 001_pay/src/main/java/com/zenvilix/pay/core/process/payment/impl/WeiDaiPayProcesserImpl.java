/*
 * Handles payouts through the WEIDAI_PAY channel. pay loads the pre-payment by acceptNo and
 * continues only while its status is PAY_WAIT. If the user has no WeiDai auth key, it first opens
 * an account: it records an INIT auth entry, calls the channel, and confirms the result either
 * from the reply's card data or by querying. Only then does it mark the order PAYING and push it
 * with assetPush. assetPush builds its request from the stored auth key, so a successful account
 * opening has to store the uid before the push can be built.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.core.process.payment.WeiDaiPayProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.dao.PUserAuthPaymentDao;
import com.zenvilix.pay.domain.channel.weidai.WDAssetPushRequest;
import com.zenvilix.pay.domain.channel.weidai.WDAssetPushResponse;
import com.zenvilix.pay.domain.channel.weidai.WDOpenAccountRequest;
import com.zenvilix.pay.domain.channel.weidai.WDOpenAccountResponse;
import com.zenvilix.pay.domain.channel.weidai.WDQueryAccountResponse;
import com.zenvilix.pay.domain.fund.targetbill.TargetBillRequest;
import com.zenvilix.pay.domain.order.POrderPrePaymentDetail;
import com.zenvilix.pay.domain.user.PUserAuthHistory;
import com.zenvilix.pay.domain.user.UserAuthPayment;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.entity.PUserAuthPaymentEntity;
import com.zenvilix.pay.enums.PaymentErrorCodeEnum;
import com.zenvilix.pay.enums.UserAuthValidStatusEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.enums.WDCodeEnum;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.PUserAuthService;
import com.zenvilix.pay.service.channel.WeiDaiPaymentService;
import com.zenvilix.pay.service.fund.PFundTargetService;
import com.fqgj.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeiDaiPayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements WeiDaiPayProcesser  {

	private static final Logger logger = LoggerFactory.getLogger(WeiDaiPayProcesserImpl.class);

	/**
	 * Starting value for the parsed depository status in getNeedQuery; a parse failure returns
	 * before this value is ever compared.
	 */
	private static final int ERROR_STATUS = -99;

	@Autowired
    private POrderPrePaymentDao pOrderPrePaymentDao;

	@Autowired
	private POrderPrePaymentService pOrderPrePaymentService;
	@Autowired
	private WeiDaiPaymentService weiDaiPaymentService;

	@Autowired
    private PUserAuthService pUserAuthService;

	@Autowired
	private PUserAuthPaymentDao pUserAuthPaymentDao;
	@Autowired
	private PFundTargetService pFundTargetService;


    @Override
	public PaymentChannelEnum getPayType() {
		return PaymentChannelEnum.WEIDAI_PAY;
	}


	/**
	 * Returns one of three results: an early status-derived code when the order is not PAY_WAIT,
	 * BIZ_ERROR with a message after a failed account opening, or the code and message from
	 * assetPush.
	 */
	@Override
	protected BaseResponse pay(String acceptNo, PayRequest payRequest) {
		PayResponse payResponse = new PayResponse();
		// 1、 获取poderprepayment
		POrderPrePaymentEntity pOrderPrePayment = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
		Integer pOrderStatus = pOrderPrePayment.getStatus();
		//判断是否为待推单
		PaidStatusEnum pOrderStatusEnum = PaidStatusEnum.getEnum(pOrderStatus);
		// Only PAY_WAIT orders are pushed. Any other status returns at once, so a repeated call
		// for an acceptNo that was already pushed does not push it again.
		if (!PaidStatusEnum.PAY_WAIT.equals(pOrderStatusEnum)) {
			return handleNotPayWaitPOrder(pOrderStatusEnum);
		}
		//第一次放款，需要判断是否开户
		UserAuthPayment userAuthPayment = pUserAuthService.selectUserAuthedKeyByUserCode(payRequest.getPaymentSysEnum(), payRequest.getUserCode(), UserBindCardTypeEnum.CARD_WEIDAI);
		// Null means this user has no authorized WeiDai key in this payment system, so an account
		// must be opened first. A user who already has a key goes straight to the push.
		if(null == userAuthPayment){
			// 3、没有开户，调用 开户接口
			CodeResponse openAccountResult = openAccount(pOrderPrePayment);
			if(CodeResponse.FAIL.equals(openAccountResult)){
                logger.info("微贷网开户失败， acceptNo =： " + acceptNo + "，payRequest=：" + payRequest);
				// 开户失败直接重新初始化
				pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo,true, new Date(), "微贷网开户失败");
                payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
				payResponse.setMessage("微贷网开户失败");
				return payResponse;
            }
		}

        //置为推单中并推单
        pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAYING, acceptNo, payRequest,"");
        CodeResponse assetPushResponse = assetPush(pOrderPrePayment);
        payResponse.setCode(assetPushResponse.getCode());
        payResponse.setMessage(assetPushResponse.getMsg());
		return payResponse;
	}



	@Override
	protected BaseResponse repayment(String acceptNo, RepaymentRequest repaymentRequest) {
		return null;
	}


    /**
     * Maps an existing status to a code: PAY_FAILED gives FAIL, PAY_SUCCESS gives SUCCESS and
     * PAYING gives HANDING. Any other non-wait status leaves the code unset but still carries the
     * duplicate-push message. Null comes back only for PAY_WAIT, which pay filters out before
     * calling.
     */
    public PayResponse handleNotPayWaitPOrder(PaidStatusEnum pOrderStatus) {
	    PayResponse payResponse = new PayResponse();
        if (!PaidStatusEnum.PAY_WAIT.equals(pOrderStatus)) {
            if (PaidStatusEnum.PAY_FAILED.equals(pOrderStatus)) {
                payResponse.setCode(CodeResponse.FAIL.getCode());
            }
            if(PaidStatusEnum.PAY_SUCCESS.equals(pOrderStatus)) {
                payResponse.setCode(CodeResponse.SUCCESS.getCode());
            }
            if(PaidStatusEnum.PAYING.equals(pOrderStatus)) {
                payResponse.setCode(CodeResponse.HANDING.getCode());
            }
            payResponse.setMessage(PaymentErrorCodeEnum.PUSH_ORDER_DISTINCT.getMsg());
            return payResponse;
        }
        logger.error("pOrderStatus is PAY_WAIT");
		return null;
	}

    /**
     * Returns SUCCESS only after the account is confirmed and the auth record is marked
     * successful. It returns FAIL for a null order, a reply without a uid, a card mismatch, a
     * non-0000 code or failed queries.
     */
    @Override
    public CodeResponse openAccount(POrderPrePaymentEntity pOrderPrePayment) {

        if(pOrderPrePayment == null){
            return CodeResponse.FAIL;
        }

		//预处理
		initAuthStatus(pOrderPrePayment);


		WDOpenAccountRequest openAccountRequest = generateOpenAccountRequest(pOrderPrePayment);
		WDOpenAccountResponse openAccountResponse = weiDaiPaymentService.openAccount(openAccountRequest);

		String returnCode = openAccountResponse.getCode();

		// 受托卡号
		String oriBankCardNo = openAccountRequest.getCardNo();


		// With code 0000 and a depository status that is empty, unparsable, 0, 1 or 3, the result
		// is confirmed by querying instead of by the reply's card data.
		boolean needQuery = getNeedQuery(openAccountResponse);
		int queryTotalTimes = 2;
		if(needQuery) {
		    //重复查询
			for(int currentTime = 0; currentTime < queryTotalTimes; currentTime ++){
				String uid = openAccountResponse.getUid();
				if(StringUtils.isEmpty(uid)){
					return CodeResponse.FAIL;
				}
				CodeResponse queryResponse = queryOpenAccount(uid, oriBankCardNo);
				if(Objects.equals(queryResponse, CodeResponse.SUCCESS)){
					updateAuthStatusSuccess(pOrderPrePayment, openAccountResponse);
					return CodeResponse.SUCCESS;
				}
			}
			return CodeResponse.FAIL;
		}else{

			// Without a query, success needs code 0000 and a cardNo in bankCardJson equal to the
			// number sent. A mismatch is only logged and falls through to FAIL.
			if(WDCodeEnum.CODE_0000.getCode().equals(returnCode)){
				String bankCardStr = openAccountResponse.getBankCardJson();
				JSONObject bankCardJson = JSONObject.parseObject(bankCardStr);
				//调用返回对比银行卡信息
				if(bankCardJson != null && !bankCardJson.isEmpty()){

					String bankCardNo = bankCardJson.getString("cardNo");

					if(!Objects.equals(bankCardNo, oriBankCardNo)){
						logger.warn("weidai openAccount 银行卡信息不一致， bankCardNo =：{}, oriBankCardNo=:{}", bankCardNo, oriBankCardNo);
					}else {
						// 以返回的 uid 更新认证状态为成功
                        updateAuthStatusSuccess(pOrderPrePayment, openAccountResponse);
                        return CodeResponse.SUCCESS;
                    }

				}
			}
		}
		return CodeResponse.FAIL;
	}

	/**
	 * Checks the account state for the uid: SUCCESS only when the depository status is "2" and the
	 * returned cardNo equals oriCardNo. Blank arguments or anything else give FAIL.
	 */
	@Override
	public CodeResponse queryOpenAccount(String uid, String oriCardNo) {

		if(StringUtils.isEmpty(uid) || StringUtils.isEmpty(oriCardNo)){
			return CodeResponse.FAIL;
		}

		WDQueryAccountResponse queryAccountResponse = weiDaiPaymentService.queryAccount(uid);

		String depositoryStatus = queryAccountResponse.getDepositoryStatus();

		if("2".equals(depositoryStatus)){
			String bankCardStr = queryAccountResponse.getBankCardJson();
			JSONObject bankCardJson = JSONObject.parseObject(bankCardStr);
			if(bankCardJson != null && !bankCardJson.isEmpty()){

				String bankCardNo = bankCardJson.getString("cardNo");

				if(!Objects.equals(bankCardNo, oriCardNo)){
					logger.warn("weidai openAccount 银行卡信息不一致， bankCardNo =：{}, oriCardNo=:{}", bankCardNo, oriCardNo);
				}else {
					return CodeResponse.SUCCESS;
				}
			}
		}
		return CodeResponse.FAIL;
	}

	/**
	 * Adds the user's WeiDai auth key with an empty key value and INIT status, taking the card,
	 * name and ID from the order, then logs a bindCard history entry. updateAuthStatusSuccess
	 * fills in the key later.
	 */
	public void initAuthStatus(POrderPrePaymentEntity pOrderPrePayment) {

		PaymentSysEnum paymentSysEnum = PaymentSysEnum.getEnumByType(pOrderPrePayment.getPaymentSysCode());

		UserAuthPayment userAuthPayment = new UserAuthPayment(
				pOrderPrePayment.getUserCode(),
				"",
				pOrderPrePayment.getCardNo(),
				UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_INIT.getType());
		userAuthPayment.setAcctName(pOrderPrePayment.getAcctName());
		userAuthPayment.setIdNo(pOrderPrePayment.getIdNo());
		pUserAuthService.addUserAuthKey(paymentSysEnum, userAuthPayment, UserBindCardTypeEnum.CARD_WEIDAI);


		// 增加日志记录
		pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(paymentSysEnum.getType(),
				pOrderPrePayment.getUserCode(),
				pOrderPrePayment.getCardNo(),
				UserBindCardTypeEnum.CARD_WEIDAI.getCode(), "bindCard", ""));
	}
	/**
	 * Marks the user's WeiDai auth as successful, using the uid from the open-account reply as the
	 * user key, and logs a bindCardConfirm history entry.
	 */
	public void updateAuthStatusSuccess(POrderPrePaymentEntity pOrderPrePayment, WDOpenAccountResponse response) {

		String userKey = response.getUid();
		String userCode = pOrderPrePayment.getUserCode();
		PaymentSysEnum paymentSysEnum = PaymentSysEnum.getEnumByType(pOrderPrePayment.getPaymentSysCode());

		pUserAuthService.updateUserAuthSuccess(userCode, userKey, paymentSysEnum, UserBindCardTypeEnum.CARD_WEIDAI);

		// 增加日志记录，响应内容最多保留400个字符
		String authResponse = String.valueOf(response);
		if(StringUtils.isNotEmpty(authResponse) && authResponse.length() > 400){
			authResponse = authResponse.substring(0, 400);
		}
		pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(paymentSysEnum.getType(),
				userCode,
				pOrderPrePayment.getCardNo(),
				UserBindCardTypeEnum.CARD_WEIDAI.getCode(), "bindCardConfirm", authResponse));
	}


	/**
	 * Maps the push reply to a result. A missing reply or blank code gives HANDING because the
	 * outcome is unknown. Code 0000 records a target bill and gives SUCCESS, while 1010 and every
	 * other code give BIZ_ERROR. If no request can be built, it returns FAIL without calling the
	 * channel.
	 */
	@Override
	public CodeResponse assetPush(POrderPrePaymentEntity pOrderPrePayment) {

		WDAssetPushRequest request = generateAssetPushRequest(pOrderPrePayment);
		if(request == null){
			logger.error("assetPush request is null, pOrderPrePayment=:{} ", JSON.toJSONString(pOrderPrePayment));
			return CodeResponse.FAIL;
		}
		WDAssetPushResponse response = weiDaiPaymentService.assetPush(request);

		logger.info("assetPush request =: " + request + ", response =: " + response);
		// 如果response为null或者code为空，状态不确定
		if(response == null || StringUtils.isEmpty(response.getCode())){
			logger.warn("assetPush response is null or returnCode is empty, assetPush request =:{}", request);
			return CodeResponse.HANDING;
		}

		String returnCode = response.getCode();

		if(WDCodeEnum.CODE_0000.getCode().equals(returnCode)){


			// The acceptNo is both the loanOrder sent to WeiDai and the target bill's original
			// order id, which ties the two records together.
			String assetId = pOrderPrePayment.getAcceptNo();
			// PTargetBill 插入
			pFundTargetService.addPtargetBill(FundSiteEnum.FUND_SITE_WEIDAI, new TargetBillRequest()
					.setOrderOriginalId(assetId)
					.setBizNo(pOrderPrePayment.getBizNo())
					.setAcceptNo(pOrderPrePayment.getAcceptNo())
					.setUserCode(pOrderPrePayment.getUserCode())
					.setCapital(pOrderPrePayment.getContractAmount())
					.setDuration(pOrderPrePayment.getDuration()));
			return CodeResponse.SUCCESS;
		}else if (WDCodeEnum.CODE_1010.getCode().equals(returnCode)) {

			logger.warn("asset push 重复请求，pOrderPrePayment =：{} ", JSON.toJSONString(pOrderPrePayment));

			return CodeResponse.BIZ_ERROR;
		}else{

			logger.warn("asset push 可能推单失败， pOrderPrePayment =：{}, returnCode=:{} ", JSON.toJSONString(pOrderPrePayment), returnCode);
			return CodeResponse.BIZ_ERROR;
		}
	}


	/**
	 * Builds the push request from the user's stored WeiDai auth key. It returns null when no auth
	 * row exists or its key is empty, and assetPush turns that into FAIL.
	 */
	public WDAssetPushRequest generateAssetPushRequest(POrderPrePaymentEntity pOrderPrePayment) {

		WDAssetPushRequest request = new WDAssetPushRequest();

		String userCode = pOrderPrePayment.getUserCode();
		UserBindCardTypeEnum userBindCardTypeEnum = UserBindCardTypeEnum.CARD_WEIDAI;

		PUserAuthPaymentEntity userAuthPayment = pUserAuthPaymentDao.selectUserAuthedKeyByUserCode(userCode, userBindCardTypeEnum.getCode(), pOrderPrePayment.getPaymentSysCode());

		if(userAuthPayment == null){
			return null;
		}

		String uid = userAuthPayment.getUserKey();

		if(StringUtils.isEmpty(uid)){
			return null;
		}

		request.setUid(uid);
		// loanOrder 使用 acceptNo
		request.setLoanOrder(pOrderPrePayment.getAcceptNo());
		// HALF_DOWN to two decimals turns 1000.125 into 1000.12 and 1000.126 into 1000.13.
		// BigDecimal's string form keeps the trailing zero, so 1000.1 is sent as "1000.10".
		BigDecimal loanAmount = pOrderPrePayment.getContractAmount().setScale(2, BigDecimal.ROUND_HALF_DOWN);
		BigDecimal payAmount = pOrderPrePayment.getArrivalAmount().setScale(2, BigDecimal.ROUND_HALF_DOWN);
		request.setLoanAmount(loanAmount+"");
		request.setPayAmount(payAmount + "");
		// The due time is the order's loan day count as text, for example 14 becomes "14".
		request.setDueTime(String.valueOf(pOrderPrePayment.getLoanDays()));
		return request;
	}

	/**
	 * Returns false for any code other than 0000. With 0000, an empty or unparsable status returns
	 * true, and a numeric status returns true only for 0, 1 or 3. So status "3" leads to a query,
	 * while "2" leads to the card comparison in openAccount.
	 */
	public boolean getNeedQuery(WDOpenAccountResponse openAccountResponse) {
		String returnCode = openAccountResponse.getCode();
		String depositoryStatusStr = openAccountResponse.getDepositoryStatus();
		if(!WDCodeEnum.CODE_0000.getCode().equals(openAccountResponse.getCode())){
			return false;
		}
		// 若为空，表示需要查询
		if(StringUtils.isEmpty(depositoryStatusStr)){
			return true;
		}
		int depositoryStatus = ERROR_STATUS;
		try{
			depositoryStatus = Integer.parseInt(depositoryStatusStr);
		}catch (Exception e){
			logger.error("parse int error, openAccountResponse =: " + openAccountResponse);
			return true;
		}

		List<Integer> handingStatusList = new ArrayList<>();
		handingStatusList.add(Integer.valueOf(0));
		handingStatusList.add(Integer.valueOf(1));
		handingStatusList.add(Integer.valueOf(3));

		boolean isHandingStatus = handingStatusList.contains(depositoryStatus);

		return WDCodeEnum.CODE_0000.getCode().equals(returnCode) && isHandingStatus;
	}

	/**
	 * The mobile number comes from the order detail for the acceptNo and is an empty string when
	 * no detail exists. The card number set here is the one openAccount later compares against.
	 */
	public WDOpenAccountRequest generateOpenAccountRequest(POrderPrePaymentEntity pOrderPrePayment) {
		WDOpenAccountRequest request = new WDOpenAccountRequest();
		request.setUserName(pOrderPrePayment.getAcctName());
		request.setIdNumber(pOrderPrePayment.getIdNo());
		POrderPrePaymentDetail pOrderPrePaymentDetail = pOrderPrePaymentService.getPOrderPrePaymentDetailByAcceptNo
				(pOrderPrePayment.getAcceptNo());
		request.setMobile(pOrderPrePaymentDetail != null ? pOrderPrePaymentDetail.getBankCardPhoneNum() : "");
		request.setCardNo(pOrderPrePayment.getCardNo());
		return request;
	}
}
