/*
 * Serves the account and bank-card calls of the payment client interface: binding a card,
 * confirming a binding, unbinding, registering a user, sending an account-opening code, opening an
 * account, setting a password and cash authorization. Each method hands its request to the shared
 * PayProcesser and turns the returned object into a Response. The result is an error carrying the
 * processor's message when its code equals BIZ_ERROR, and an ok response whose data is that object
 * otherwise. The three card methods first ask GateWayService to vet the request, and a non-blank
 * message from it ends the call before the processor is reached. The other five methods go
 * straight to the processor.
 */
package com.zenvilix.pay.front;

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
import com.zenvilix.pay.client.domain.auth.response.UnBindCardResponse;
import com.zenvilix.pay.client.domain.auth.response.UserCashAuthResponse;
import com.zenvilix.pay.client.domain.auth.response.UserRegisterResponse;
import com.zenvilix.pay.client.service.PayAuthService;
import com.zenvilix.pay.core.process.PayProcesser;
import com.zenvilix.pay.service.gateway.GateWayService;
import com.fqgj.common.api.Response;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as the Spring bean payAuthService and exported through the Motan RPC annotation with
 * the basicServiceConfig settings, so callers reach these methods remotely.
 */
@Service("payAuthService")
@MotanService(basicService="basicServiceConfig")
public class PayAuthServiceImpl implements PayAuthService {
	
	private static Log logger  = LogFactory.getLog(PayAuthServiceImpl.class);

    /**
     * Injected collaborators; the class has no other instance fields, so each call's state lives
     * only in its request and local variables.
     */
    @Autowired
    PayProcesser payProcesser;
    @Autowired
    GateWayService gateWayService;

    /**
     * The gateway check comes first. A non-blank message (whitespace-only counts as blank) is
     * logged with the user code and returned as a BIZ_ERROR. A null or blank message lets the
     * binding go on to the processor.
     */
    @Override
    public Response<BindCardResponse> bindCard(BindCardRequest bindCardRequest) {
        String gateWayMessage = gateWayService.gateWayBindCard(bindCardRequest);
        if (!StringUtils.isBlank(gateWayMessage)) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+bindCardRequest.getUserCode()+"绑卡网关拦截:【"+gateWayMessage+"】");
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }
        // The processor's result is cast to BindCardResponse and its code decides the outcome.
        // Only BIZ_ERROR becomes an error response carrying the processor's message. Any other
        // code is wrapped as ok with the whole response as data.
        BindCardResponse baseResponse = (BindCardResponse) payProcesser.processBindCard(bindCardRequest);
        if (baseResponse.getCode() == CodeResponse.BIZ_ERROR.getCode()) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+bindCardRequest.getUserCode()+"绑卡业务错误提示:【"+baseResponse.getMessage()+"】");
            return Response.error(CodeResponse.BIZ_ERROR, baseResponse.getMessage());
        }
        return Response.ok().putData(baseResponse);
    }

    /**
     * Follows the same gate-then-process order as bindCard, using the confirm-specific gateway and
     * processor methods; only the log text differs.
     */
    @Override
    public Response<BindCardConfirmResponse> bindCardConfirm(BindCardConfirmRequest bindCardConfirmRequest) {
        String gateWayMessage = gateWayService.gateWayBindCardConfirm(bindCardConfirmRequest);
        if (!StringUtils.isBlank(gateWayMessage)) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+bindCardConfirmRequest.getUserCode()+"绑卡确认网关拦截:【"+gateWayMessage+"】");
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }
        BindCardConfirmResponse baseResponse = (BindCardConfirmResponse) payProcesser.processBindCardConfirm(bindCardConfirmRequest);
        if (baseResponse.getCode() == CodeResponse.BIZ_ERROR.getCode()) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+bindCardConfirmRequest.getUserCode()+"绑卡确认业务错误提示:【"+baseResponse.getMessage()+"】");
            return Response.error(CodeResponse.BIZ_ERROR, baseResponse.getMessage());
        }
        return Response.ok().putData(baseResponse);
    }

    /**
     * Follows the same gate-then-process order for unbinding, through gateWayunBindCard and
     * processunBindCard.
     */
    @Override
    public Response<UnBindCardResponse> unBindCard(UnBindCardRequest unBindCardRequest) {
        String gateWayMessage = gateWayService.gateWayunBindCard(unBindCardRequest);
        if (!StringUtils.isBlank(gateWayMessage)) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+unBindCardRequest.getUserCode()+"解绑卡网关拦截:【"+gateWayMessage+"】");
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }
        UnBindCardResponse baseResponse = (UnBindCardResponse) payProcesser.processunBindCard(unBindCardRequest);
        if (baseResponse.getCode() == CodeResponse.BIZ_ERROR.getCode()) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+unBindCardRequest.getUserCode()+"解绑卡业务错误提示:【"+baseResponse.getMessage()+"】");
            return Response.error(CodeResponse.BIZ_ERROR, baseResponse.getMessage());
        }
        return Response.ok().putData(baseResponse);
    }

    /**
     * There is no gateway step here. The whole request is logged through its string form before
     * processing, and a BIZ_ERROR from the processor is returned without a log line of its own.
     */
    @Override
    public Response<UserRegisterResponse> userRegister(UserRegisterRequest userRegisterRequest) {
    	logger.info("userRegister, userRegisterRequest =:  " + userRegisterRequest);
    	UserRegisterResponse baseResponse = (UserRegisterResponse) payProcesser.processUserRegister(userRegisterRequest);
        if (baseResponse.getCode() == CodeResponse.BIZ_ERROR.getCode()) {
            return Response.error(CodeResponse.BIZ_ERROR, baseResponse.getMessage());
        }
        return Response.ok().putData(baseResponse);
    }
    
    /**
     * Goes straight to the processor with no gateway check and no logging; the same
     * BIZ_ERROR-or-ok split decides the response.
     */
    @Override
    public Response<OpenAccountSendCodeResponse> openAccountSendCode(OpenAccountSendCodeRequest openAccountSendCodeRequest) {
    	OpenAccountSendCodeResponse baseResponse = (OpenAccountSendCodeResponse) payProcesser.processOpenAccountSendCode(openAccountSendCodeRequest);
        if (baseResponse.getCode() == CodeResponse.BIZ_ERROR.getCode()) {
            return Response.error(CodeResponse.BIZ_ERROR, baseResponse.getMessage());
        }
        return Response.ok().putData(baseResponse);
    }

    /**
     * Account opening also skips the gateway, so any validation must happen inside
     * processOpenAccount.
     */
    @Override
    public Response<OpenAccountResponse> openAccount(OpenAccountRequest openAccountRequest) {
    	OpenAccountResponse baseResponse = (OpenAccountResponse) payProcesser.processOpenAccount(openAccountRequest);
        if (baseResponse.getCode() == CodeResponse.BIZ_ERROR.getCode()) {
            return Response.error(CodeResponse.BIZ_ERROR, baseResponse.getMessage());
        }
        return Response.ok().putData(baseResponse);
    }

    /**
     * Same direct processor call; a BIZ_ERROR result passes the processor's message back
     * unchanged.
     */
    @Override
    public Response<SetPasswordResponse> setPassword(SetPasswordRequest setPasswordRequest) {
    	SetPasswordResponse baseResponse = (SetPasswordResponse) payProcesser.processSetPassword(setPasswordRequest);
        if (baseResponse.getCode() == CodeResponse.BIZ_ERROR.getCode()) {
            return Response.error(CodeResponse.BIZ_ERROR, baseResponse.getMessage());
        }
        return Response.ok().putData(baseResponse);
    }

    /**
     * Cash authorization follows the same direct pattern, with its result cast to
     * UserCashAuthResponse.
     */
    @Override
    public Response<UserCashAuthResponse> userCashAuth(UserCashAuthRequest userCashAuthRequest) {
    	UserCashAuthResponse baseResponse = (UserCashAuthResponse) payProcesser.processUserCashAuth(userCashAuthRequest);
        if (baseResponse.getCode() == CodeResponse.BIZ_ERROR.getCode()) {
            return Response.error(CodeResponse.BIZ_ERROR, baseResponse.getMessage());
        }
        return Response.ok().putData(baseResponse);
    }
}
