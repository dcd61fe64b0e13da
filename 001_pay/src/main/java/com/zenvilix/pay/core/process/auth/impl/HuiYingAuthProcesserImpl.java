/*
 * Connects the generic authorization flow to the HuiYing payment channel. Registration, SMS code
 * sending, account opening, password setup and no-password withdrawal authorization each turn a
 * client request into a call on HuiYingPaymentService. Register, SMS and account opening map the
 * channel status onto CodeResponse codes. A successful account opening stores the returned account
 * id as the user's key and writes a history row. setPassword and userCashAuth later read the
 * latest such key, so they depend on an earlier successful openAccount for the same user code and
 * payment system.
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
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.core.process.auth.HuiYingAuthProcesser;
import com.zenvilix.pay.dao.PUserAuthPaymentDao;
import com.zenvilix.pay.domain.channel.huiying.HYAuthNoPasswordRequest;
import com.zenvilix.pay.domain.channel.huiying.HYOpenAccountRequest;
import com.zenvilix.pay.domain.channel.huiying.HYOpenAccountResponse;
import com.zenvilix.pay.domain.channel.huiying.HYRegisterResponse;
import com.zenvilix.pay.domain.channel.huiying.HYSendMsgResponse;
import com.zenvilix.pay.domain.user.PUserAuthHistory;
import com.zenvilix.pay.domain.user.UserAuthPayment;
import com.zenvilix.pay.entity.PUserAuthPaymentEntity;
import com.zenvilix.pay.enums.HYCodeEnum;
import com.zenvilix.pay.enums.HYPlatformEnum;
import com.zenvilix.pay.enums.UserAuthValidStatusEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.service.PUserAuthService;
import com.zenvilix.pay.service.channel.HuiYingPaymentService;
import com.fqgj.common.utils.StringUtils;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean whose abstract hooks from BaseAuthProcesserImpl are filled in for HuiYing; the base
 * class decides when each hook runs.
 */
@Service
public class HuiYingAuthProcesserImpl extends BaseAuthProcesserImpl<BaseResponse> implements HuiYingAuthProcesser {
    private static Log   logger = LogFactory.getLog(HuiYingAuthProcesserImpl.class);

    /**
     * Every outbound HuiYing call in this class goes through this service; this class only builds
     * requests and interprets statuses.
     */
    @Autowired
    private HuiYingPaymentService huiYingPaymentService;

    @Autowired
    private PUserAuthService pUserAuthService;
    
    /**
     * Read-side lookup of stored auth keys, used to recover the HuiYing account id written during
     * account opening.
     */
    @Autowired
    private PUserAuthPaymentDao pUserAuthPaymentDao;
    
    @Autowired
    private ConfigUtil configUtil;
    
    /**
     * Identifies this processor as the HUIYING_PAY channel.
     */
    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.HUIYING_PAY;
    }

    @Override
    protected BindCardResponse bindCard(BindCardRequest bindCardRequest) {
        return null;
    }

    @Override
    protected BindCardConfirmResponse bindCardConfirm(
            BindCardConfirmRequest bindCardConfirmRequest) {
        return null;
    }
    

    @Override
    protected BaseResponse unBindCard(UnBindCardRequest unBindCardRequest) {
        return null;
    }
    
    
    @Override
    protected UserRegisterResponse userRegister(
            UserRegisterRequest userRegisterRequest) {
        // The request is logged whole through its toString, so whatever that prints ends up in the
        // log.
        logger.info("userRegister userRegisterRequest =: " + userRegisterRequest);
        UserRegisterResponse userRegisterResponse = new UserRegisterResponse();
        HYRegisterResponse hyRegisterResponse = huiYingPaymentService.register(userRegisterRequest);
        // Only status CODE_000 counts as success; any other status, including a null one, becomes
        // BIZ_ERROR.
        if (HYCodeEnum.CODE_000.getStatus().equals(hyRegisterResponse.getStatus())) {
            userRegisterResponse.setCode(CodeResponse.SUCCESS.getCode());
        }else {
            userRegisterResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        }
        // Message, user id and user name are copied in every case, so on failure they carry
        // whatever the channel returned, possibly null.
        userRegisterResponse.setMessage(hyRegisterResponse.getStatusDesc());
        userRegisterResponse.setUserId(hyRegisterResponse.getHuiYingUserId());
        userRegisterResponse.setUserName(hyRegisterResponse.getHuiYingUserName());
        return userRegisterResponse;
    }
    
    @Override
    protected OpenAccountSendCodeResponse openAccountSendCode(
            OpenAccountSendCodeRequest openAccountSendCodeRequest) {
        OpenAccountSendCodeResponse codeResponse = new OpenAccountSendCodeResponse();
        // A null mobile throws NullPointerException here; surrounding whitespace is removed before
        // the number reaches the channel.
        String mobile = openAccountSendCodeRequest.getMobile().trim();
        HYSendMsgResponse hySendMsgResponse = huiYingPaymentService.sendMsg(mobile);
        if (HYCodeEnum.CODE_000.getStatus().equals(hySendMsgResponse.getStatus())) {
            codeResponse.setCode(CodeResponse.SUCCESS.getCode());
        }else {
            codeResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        }
        codeResponse.setMessage(hySendMsgResponse.getStatusDesc());
        // The channel's order id is handed back so the caller can send it as messageOrderId to
        // openAccount, where it becomes the HuiYing orderId paired with the SMS code.
        codeResponse.setMessageOrderId(hySendMsgResponse.getOrderId());
        return codeResponse;
    }
    
    
    @Override
    protected OpenAccountResponse openAccount(OpenAccountRequest openAccountRequest) {
        OpenAccountResponse openAccountResponse = new OpenAccountResponse();
        HYOpenAccountRequest hyOpenAccountRequest = new HYOpenAccountRequest();
        // Only the mobile is trimmed; name, id number, card number and SMS code are passed through
        // unchanged.
        hyOpenAccountRequest.setMobile(openAccountRequest.getMobile().trim());
        hyOpenAccountRequest.setTrueName(openAccountRequest.getAcctName());
        hyOpenAccountRequest.setIdNo(openAccountRequest.getIdNo());
        hyOpenAccountRequest.setCardNo(openAccountRequest.getCardNo());
        hyOpenAccountRequest.setSmsCode(openAccountRequest.getSmsCode());
        hyOpenAccountRequest.setOrderId(openAccountRequest.getMessageOrderId());
        // The client platform value is translated into HuiYing's own platform enum.
        hyOpenAccountRequest.setPlatform(HYPlatformEnum.covertPlatformEnum(openAccountRequest.getPlatform()));
        HYOpenAccountResponse hyOpenAccountResponse  = huiYingPaymentService.openAccount(hyOpenAccountRequest);
        // Three outcomes: CODE_000 gives SUCCESS and persists the account locally, CODE_ZC000015
        // gives CAN_REPEAT, anything else gives BIZ_ERROR. Persisting runs before the response
        // fields are filled, so an exception there propagates and no response is returned.
        if (HYCodeEnum.CODE_000.getStatus().equals(hyOpenAccountResponse.getStatus())) {
            openAccountResponse.setCode(CodeResponse.SUCCESS.getCode());
            handleOpenAccountResponse(openAccountRequest, hyOpenAccountResponse);
        }else if (HYCodeEnum.CODE_ZC000015.getStatus().equals(hyOpenAccountResponse.getStatus())) {
            openAccountResponse.setCode(CodeResponse.CAN_REPEAT.getCode());
        }else {
            openAccountResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        }
        openAccountResponse.setMessage(hyOpenAccountResponse.getStatusDesc());
        // The open flag and account id are copied in every branch, not only on success.
        openAccountResponse.setOpenAccount(hyOpenAccountResponse.isOpenAccount());
        openAccountResponse.setAccountId(hyOpenAccountResponse.getAccountId());
        logger.info("openAccountResponse =: " + openAccountResponse);
        return openAccountResponse;
    }
    
    @Override
    protected SetPasswordResponse setPassword(SetPasswordRequest setPasswordRequest) {
        SetPasswordResponse setPasswordResponse = new SetPasswordResponse();
        // Looks up the latest HY-card auth record for this user code and payment system type. Its
        // userKey is the HuiYing account id saved by handleOpenAccountResponse.
        PUserAuthPaymentEntity pUserAuthPaymentEntity = pUserAuthPaymentDao.selectLatestUserAuthKeyByUserCode(setPasswordRequest.getUserCode(), UserBindCardTypeEnum.CARD_HY.getCode(),setPasswordRequest.getPaymentSysEnum().getType());
        // A missing record or empty key stops here with BIZ_ERROR, and the channel is never
        // called.
        if (pUserAuthPaymentEntity == null || StringUtils.isEmpty(pUserAuthPaymentEntity.getUserKey())) {
            logger.error("pUserAuthPaymentEntity is null  or userKsy is empty ,setPasswordRequest =:  " +setPasswordRequest);
            setPasswordResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            setPasswordResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
            return setPasswordResponse;
        }
        String accountId = pUserAuthPaymentEntity.getUserKey();
        // The incoming request object is mutated: it receives the account id and callback URL and
        // is then passed straight to the service.
        setPasswordRequest.setAccountId(accountId);
        // The callback is the configured pay domain plus a fixed gateway path, joined by plain
        // concatenation; a configured domain ending in a slash would produce a double slash.
        setPasswordRequest.setNotifyUrl(configUtil.getPayDomainUrl()+"/gateway/api.pay.huiying.setPassword");
        // The locally built response is discarded and replaced by the service's result, so codes
        // here come from the service, not from HYCodeEnum mapping.
        setPasswordResponse =  huiYingPaymentService.setPassword(setPasswordRequest);
        logger.info("setPasswordResponse ={}",JSON.toJSONString(setPasswordResponse));
        return setPasswordResponse;
    }
    
    @Override
    protected UserCashAuthResponse userCashAuth(UserCashAuthRequest userCashAuthRequest) {
        UserCashAuthResponse userCashAuthResponse = new UserCashAuthResponse();
        // The same key lookup and guard as setPassword apply: without an opened HuiYing account,
        // the result is BIZ_ERROR.
        PUserAuthPaymentEntity pUserAuthPaymentEntity = pUserAuthPaymentDao.selectLatestUserAuthKeyByUserCode(userCashAuthRequest.getUserCode(), UserBindCardTypeEnum.CARD_HY.getCode(),userCashAuthRequest.getPaymentSysEnum().getType());
        if (pUserAuthPaymentEntity == null || StringUtils.isEmpty(pUserAuthPaymentEntity.getUserKey())) {
            logger.error("pUserAuthPaymentEntity is null  or userKsy is empty ,userCashAuthRequest =:  " +userCashAuthRequest);
            userCashAuthResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            userCashAuthResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
            return userCashAuthResponse;
        }
        String accountId = pUserAuthPaymentEntity.getUserKey();
        
        // The return, transaction and forgot-password URLs and the accept number come from the
        // caller. Only the notify URL and account id are set by this class.
        HYAuthNoPasswordRequest hyAuthNoPasswordRequest = new HYAuthNoPasswordRequest();
        hyAuthNoPasswordRequest.setRetUrl(userCashAuthRequest.getUrlReturn());
        hyAuthNoPasswordRequest.setNotifyUrl(configUtil.getPayDomainUrl()+"/gateway/api.pay.huiying.authCash");
        hyAuthNoPasswordRequest.setAccountId(accountId);
        hyAuthNoPasswordRequest.setTransactionUrl(userCashAuthRequest.getTransactionUrl());
        hyAuthNoPasswordRequest.setAcceptNo(userCashAuthRequest.getAcceptNo());
        hyAuthNoPasswordRequest.setForgotPwdUrl(userCashAuthRequest.getForgotPwdUrl());
        // The service's response is returned as is, with no status translation or logging here.
        return huiYingPaymentService.authNoPasswordWithdraw(hyAuthNoPasswordRequest);
    }
    
    
    
    @Override
    public void handleOpenAccountResponse(OpenAccountRequest openAccountRequest,
            HYOpenAccountResponse hyOpenAccountResponse) {
        // Creates the local auth-key record in INIT validity status, with the HuiYing account id
        // both as the constructor argument and as userKey, which is what later key lookups read.
        UserAuthPayment userAuthPayment = new UserAuthPayment(openAccountRequest.getUserCode(), hyOpenAccountResponse.getAccountId(), openAccountRequest.getCardNo(), UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_INIT.getType());
        userAuthPayment.setAcctName(openAccountRequest.getAcctName());
        userAuthPayment.setIdNo(openAccountRequest.getIdNo());
        userAuthPayment.setUserKey(hyOpenAccountResponse.getAccountId());
        // The key is stored under the request's payment system and the CARD_HY card type, matching
        // the filters used in setPassword and userCashAuth.
        pUserAuthService.addUserAuthKey(openAccountRequest.getPaymentSysEnum(),userAuthPayment, UserBindCardTypeEnum.CARD_HY);
        String authResponse = JSON.toJSONString(hyOpenAccountResponse);
        // The serialized channel response is capped at 400 characters before being stored. For
        // example, a 650-character JSON keeps its first 400 characters, and one of exactly 400 is
        // kept whole.
        if (StringUtils.isNotEmpty(authResponse) && authResponse.length() > 400) {
            authResponse = authResponse.substring(0,400);
        }
        // Records a history row tagged "bindCard" with the payment system type, user code, card
        // number and the truncated channel response.
        pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(openAccountRequest.getPaymentSysEnum().getType(),openAccountRequest.getUserCode(), openAccountRequest.getCardNo(), UserBindCardTypeEnum.CARD_HY.getCode(), "bindCard",authResponse));
    }
}
