/*
 * Opens a user account on the ShaXiaoSeng channel. openAccount copies the incoming
 * OpenAccountRequest into an SXSOpenAccountRequest, adding sex and birthday parsed from the ID
 * number, and sends it through ShaXiaoSengPaymentService. A non-empty open URL in the reply counts
 * as success, and that URL goes back to the caller. On success, handleOpenAccountResponse then
 * stores the user's auth key and an auth-history row through PUserAuthService. getPayType ties
 * this processor to SHAXIAOSENG_PAY.
 */
package com.zenvilix.pay.core.process.auth.impl;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.auth.request.BindCardConfirmRequest;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountSendCodeRequest;
import com.zenvilix.pay.client.domain.auth.request.SetPasswordRequest;
import com.zenvilix.pay.client.domain.auth.request.UnBindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.UserCashAuthRequest;
import com.zenvilix.pay.client.domain.auth.request.UserRegisterRequest;
import com.zenvilix.pay.client.domain.auth.response.BindCardConfirmResponse;
import com.zenvilix.pay.client.domain.auth.response.BindCardResponse;
import com.zenvilix.pay.client.domain.auth.response.OpenAccountResponse;
import com.zenvilix.pay.client.domain.auth.response.OpenAccountSendCodeResponse;
import com.zenvilix.pay.client.domain.auth.response.SetPasswordResponse;
import com.zenvilix.pay.client.domain.auth.response.UserCashAuthResponse;
import com.zenvilix.pay.client.domain.auth.response.UserRegisterResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.process.auth.ShaXiaoSengAuthProcesser;
import com.zenvilix.pay.domain.channel.shaxiaoseng.SXSOpenAccountRequest;
import com.zenvilix.pay.domain.channel.shaxiaoseng.SXSOpenAccountResponse;
import com.zenvilix.pay.domain.user.PUserAuthHistory;
import com.zenvilix.pay.domain.user.UserAuthPayment;
import com.zenvilix.pay.enums.UserAuthValidStatusEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.enums.bankcode.SXSBankCodeEnum;
import com.zenvilix.pay.service.PUserAuthService;
import com.zenvilix.pay.service.channel.ShaXiaoSengPaymentService;
import com.zenvilix.pay.util.channel.shaxiaoseng.IdCardUtil;
import com.zenvilix.pay.util.channel.shaxiaoseng.ResultDTO;
import com.fqgj.common.utils.StringUtils;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShaXiaoSengAuthProcesserImpl extends BaseAuthProcesserImpl<BaseResponse> implements ShaXiaoSengAuthProcesser {

    private static Log logger = LogFactory.getLog(ShaXiaoSengAuthProcesserImpl.class);

	/**
	 * Sends the channel open-account call; its reply decides every branch of openAccount.
	 */
	@Autowired
	ShaXiaoSengPaymentService shaXiaoSengPaymentService;

	/**
	 * Persists the auth key and history rows written after a successful open.
	 */
	@Autowired
	PUserAuthService pUserAuthService;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.SHAXIAOSENG_PAY;
    }

    @Override
    protected BindCardResponse bindCard(BindCardRequest bindCardRequest) {
    return null;
    }

    @Override
    protected BindCardConfirmResponse bindCardConfirm(BindCardConfirmRequest bindCardConfirmRequest) {
       return null;
    }

    @Override
    protected BaseResponse unBindCard(UnBindCardRequest unBindCardRequest) {
       return null;
    }

    @Override
    protected UserRegisterResponse userRegister(UserRegisterRequest userRegisterRequest) {
       return null;
    }

    @Override
    protected OpenAccountSendCodeResponse openAccountSendCode(OpenAccountSendCodeRequest openAccountSendCodeRequest) {
       return null;
    }

    /**
     * Returns BIZ_ERROR when the channel gives no reply, FAIL with the channel's error message
     * when the reply has no open URL, and SUCCESS with that URL otherwise. Only the success path
     * writes to storage.
     */
    @Override
    protected OpenAccountResponse openAccount(OpenAccountRequest openAccountRequest) {
		logger.info("======openAccountRequest:{}",openAccountRequest);

		OpenAccountResponse openAccountResponse = new OpenAccountResponse();

		SXSOpenAccountRequest sxsOpenAccountRequest = new SXSOpenAccountRequest();

		String idNo= openAccountRequest.getIdNo();

		// The sex and birthday sent to the channel come from this parse of the ID number, not from
		// separate request fields.
		ResultDTO resultDTO = IdCardUtil.parseCertificateNo(idNo);

		sxsOpenAccountRequest.setIdCardNo(idNo);
		sxsOpenAccountRequest.setSex(resultDTO.getSex());
		sxsOpenAccountRequest.setBirthday(resultDTO.getBirthday());
		// The caller's acceptNo is reused as the channel request number.
		sxsOpenAccountRequest.setRequestNo(openAccountRequest.getAcceptNo());
		sxsOpenAccountRequest.setMobile(openAccountRequest.getMobile());
		sxsOpenAccountRequest.setUserName(openAccountRequest.getAcctName());
		sxsOpenAccountRequest.setBankcardNo(openAccountRequest.getCardNo());
		sxsOpenAccountRequest.setThirdUrl(openAccountRequest.getUrlReturn());
		// The channel's bank code is looked up from the bank's name, not taken from a code in the
		// request.
		sxsOpenAccountRequest.setBankcode(SXSBankCodeEnum.getBank(openAccountRequest.getBankName()));

		SXSOpenAccountResponse sxsOpenAccountResponse = shaXiaoSengPaymentService.openAccount(sxsOpenAccountRequest);

		// No reply at all is reported as a business error, with no channel message to pass on.
		if(sxsOpenAccountResponse == null){
			logger.info("======sxsOpenAccountResponse为空");
			openAccountResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			openAccountResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
			return openAccountResponse;
		}
		// The open URL alone decides success; a reply with an empty or null URL falls to the
		// failure branch even if other fields are set.
		if(StringUtils.isNotEmpty(sxsOpenAccountResponse.getOpenUrl())){
			openAccountResponse.setCode(CodeResponse.SUCCESS.getCode());
			openAccountResponse.setMessage(CodeResponse.SUCCESS.getMsg());
			openAccountResponse.setUrl(sxsOpenAccountResponse.getOpenUrl());
			// Runs after the success fields are set, so an exception thrown while storing
			// propagates instead of returning the built response.
			handleOpenAccountResponse(openAccountRequest,sxsOpenAccountResponse);
		}else{
			logger.info("======沙小僧 开户失败");
			openAccountResponse.setCode(CodeResponse.FAIL.getCode());
			openAccountResponse.setMessage(sxsOpenAccountResponse.getErrorMessage());
		}
		return openAccountResponse;
    }

    @Override
    protected SetPasswordResponse setPassword(SetPasswordRequest setPasswordRequest) {
       return null;
    }

    @Override
    protected UserCashAuthResponse userCashAuth(UserCashAuthRequest userCashAuthRequest) {
       return null;
    }


	/**
	 * Saves the channel's user number as the user's auth key for this card with INIT valid status,
	 * then logs the raw channel reply as an openAccount history entry.
	 */
	private void handleOpenAccountResponse(OpenAccountRequest openAccountRequest, SXSOpenAccountResponse sxsOpenAccountResponse){
		UserAuthPayment userAuthPayment = new UserAuthPayment(openAccountRequest.getUserCode(),
				sxsOpenAccountResponse.getUserNumber(),openAccountRequest.getCardNo(), UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_INIT.getType());
		userAuthPayment.setAcctName(openAccountRequest.getAcctName());
		userAuthPayment.setIdNo(openAccountRequest.getIdNo());
		// The channel user number serves both as the key given to the constructor and as the user
		// key.
		userAuthPayment.setUserKey(sxsOpenAccountResponse.getUserNumber());
		userAuthPayment.setBankName(openAccountRequest.getBankName());
		pUserAuthService.addUserAuthKey(openAccountRequest.getPaymentSysEnum(), userAuthPayment, UserBindCardTypeEnum.CARD_SHAXIAOSENG);

		// the stored history response is cut to at most 400 characters
		String authResponse = JSON.toJSONString(sxsOpenAccountResponse);
		if (StringUtils.isNotEmpty(authResponse)) {
			// For example, a 650-character JSON reply is stored as its first 400 characters; a
			// 300-character one is kept whole.
			if (authResponse.length() > 400) {
				authResponse = authResponse.substring(0, 400);
			}
		}
		// The history row is keyed by payment system type, user code and card number, and tagged
		// with the ShaXiaoSeng card-type code.
		pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(openAccountRequest.getPaymentSysEnum().getType(), openAccountRequest.getUserCode(),
				openAccountRequest.getCardNo(), UserBindCardTypeEnum.CARD_SHAXIAOSENG.getCode(), "openAccount", authResponse));
	}

}
