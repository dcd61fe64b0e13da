/*
 * Spring service that handles bank card binding, bind confirmation and unbinding for the
 * LIANLIAN_PAY channel by overriding the protected hooks of BaseAuthProcesserImpl. bindCard fills
 * in a default partner and, when configUtil.isDatabaseTurnover() is on, loads the merchant code
 * and keys from the channel config table. It then branches on the bind card type: a one-step
 * authorization, a two-step create-bill then sign-apply flow, or a WAP flow that returns a URL.
 * Each completed branch saves an auth record in INIT status plus a history row, and
 * bindCardConfirm later marks that record successful. The database-or-default switch is read again
 * before every channel call, so the credentials loaded at the top line up with the overload chosen
 * below.
 */
package com.zenvilix.pay.core.process.auth.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.zenvilix.pay.client.domain.auth.response.UnBindCardResponse;
import com.zenvilix.pay.client.domain.auth.response.UserCashAuthResponse;
import com.zenvilix.pay.client.domain.auth.response.UserRegisterResponse;
import com.zenvilix.pay.client.enums.BindCardTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.core.process.auth.LianLianAuthProcesser;
import com.zenvilix.pay.dao.PPaymentChannelConfigDao;
import com.zenvilix.pay.domain.lianlian.BindSignApplyRequest;
import com.zenvilix.pay.domain.lianlian.BindSignApplyResponse;
import com.zenvilix.pay.domain.lianlian.BindSignAuthorizationReponse;
import com.zenvilix.pay.domain.lianlian.BindSignAuthorizationRequest;
import com.zenvilix.pay.domain.lianlian.BindSignCreateBillRequest;
import com.zenvilix.pay.domain.lianlian.BindSignCreateBillResponse;
import com.zenvilix.pay.domain.lianlian.CardUnBindReponse;
import com.zenvilix.pay.domain.lianlian.CardUnBindRequest;
import com.zenvilix.pay.domain.user.PUserAuthHistory;
import com.zenvilix.pay.domain.user.UserAuthPayment;
import com.zenvilix.pay.entity.PPaymentChannelConfigEntity;
import com.zenvilix.pay.enums.PayArmsEnum;
import com.zenvilix.pay.enums.UserAuthValidStatusEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.handler.PartnerHandler;
import com.zenvilix.pay.service.PUserAuthService;
import com.zenvilix.pay.service.channel.LLPaymentService;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Channel processor reached through the overridden protected hooks; getPayType tells which channel
 * it serves.
 */
@Service
public class LianLianAuthProcesserImpl extends BaseAuthProcesserImpl<BaseResponse> implements LianLianAuthProcesser {

    private static Log logger = LogFactory.getLog(LianLianAuthProcesserImpl.class);
    /**
     * Named "event" logger, used here only for bind success and bind failure events.
     */
    private static Log loggerEvent = LogFactory.getLog("event");

    @Autowired
    LLPaymentService llPaymentService;
    @Autowired
    PUserAuthService pUserAuthService;
    @Autowired
    PartnerHandler partnerHandler;
    /**
     * Only read when database turnover is on, to look up credentials by partner type.
     */
    @Autowired
     PPaymentChannelConfigDao pPaymentChannelConfigDao;
    /**
     * Its isDatabaseTurnover flag picks between credential-taking service overloads and overloads
     * keyed by paymentSysEnum.
     */
    @Autowired
	ConfigUtil configUtil;

    /**
     * Always LIANLIAN_PAY.
     */
    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.LIANLIAN_PAY;
    }

    /**
     * Returns SUCCESS with bind data that depends on the branch, BIZ_ERROR with the channel
     * message on a failed create-bill step, or BIZ_ERROR with the generic message for an unhandled
     * bind type; getBindCardTypeEnum must be non-null, since it is read with no check.
     */
    @Override
    protected BindCardResponse bindCard(BindCardRequest bindCardRequest) {
        //设置合作渠道
        if (null == bindCardRequest.getPartnerTypeEnum()) {
            // Fills the partner first, because database mode reads getPartnerTypeEnum().getType()
            // below and would throw on a null partner.
            bindCardRequest.setPartnerTypeEnum(partnerHandler.getCommonPartner(bindCardRequest.getPaymentSysEnum()));
        }
        BindCardResponse bindCardResponse = new BindCardResponse();
        //构建用户授权信息
        UserAuthPayment userAuthPayment = new UserAuthPayment(bindCardRequest.getUserCode(), null, bindCardRequest.getCardNo(), UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_INIT.getType());
        userAuthPayment.setAcctName(bindCardRequest.getAcctName());
        userAuthPayment.setIdNo(bindCardRequest.getIdNo());
        userAuthPayment.setBankName(bindCardRequest.getBankName());
        //根据合作渠道从数据库获取商户号和密钥
		String loanPartnerCode = "";
		String md5Key = "";
		String priKey = "";
		if (configUtil.isDatabaseTurnover()) {
			Integer parnterType = bindCardRequest.getPartnerTypeEnum().getType();
			// The returned entity is dereferenced at once, so a config row must exist for the
			// partner type.
			PPaymentChannelConfigEntity	pPaymentChannelConfigEntity = pPaymentChannelConfigDao.selectConfigEntityByPartnerType(parnterType);
			loanPartnerCode = pPaymentChannelConfigEntity.getPartnerCode();
			md5Key = pPaymentChannelConfigEntity.getMd5Key();
			priKey = pPaymentChannelConfigEntity.getPriKey();
		}
        // Three-factor branch: one authorization call, then records are saved and SUCCESS is
        // returned without reading a return code; the raw channel response becomes the bind data.
        if (bindCardRequest.getBindCardTypeEnum().getType() == BindCardTypeEnum.SDK_THREE_FACTORS.getType()) {
            //设置签约鉴权绑卡
            BindSignAuthorizationRequest bindSignAuthorization = new BindSignAuthorizationRequest();
            bindSignAuthorization.setAcctName(bindCardRequest.getAcctName());
            bindSignAuthorization.setCardNo(bindCardRequest.getCardNo());
            bindSignAuthorization.setUserId(bindCardRequest.getUserCode());
            bindSignAuthorization.setIdNo(bindCardRequest.getIdNo());
            bindSignAuthorization.setUserInfoBindPhone(bindCardRequest.getMobile());
            // With no registration date, the current time is sent, formatted by
            // DateUtil.getDateTime.
            bindSignAuthorization.setUserInfoDtRegister(null == bindCardRequest.getRegisterDate() ? DateUtil.getDateTime(new Date()) : DateUtil.getDateTime(bindCardRequest.getRegisterDate()));
            BindSignAuthorizationReponse bindSignInfo;
			if (configUtil.isDatabaseTurnover()) {
				// This call takes the MD5 key, while the create-bill and unbind calls take the
				// private key.
				bindSignInfo = llPaymentService.binSignAuthorization(loanPartnerCode,md5Key, bindSignAuthorization);
			}else {
				bindSignInfo = llPaymentService.binSignAuthorization(bindCardRequest.getPaymentSysEnum(), bindSignAuthorization);
			}
            logger.info("\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03userCode:"+bindCardRequest.getUserCode()+",bindSignApplyRequest:"+JSON.toJSONString(bindSignInfo));
            //保存用户信息至数据库
            pUserAuthService.addUserAuthKey(bindCardRequest.getPaymentSysEnum(), userAuthPayment, UserBindCardTypeEnum.CARD_LL);
            //添加授权操作记录
            pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(bindCardRequest.getPaymentSysEnum().getType(), bindCardRequest.getUserCode(), bindCardRequest.getCardNo(), UserBindCardTypeEnum.CARD_LL.getCode(),
                    "bindCard", JSON.toJSONString(bindSignInfo)));
            bindCardResponse.setBindData(JSONObject.toJSON(bindSignInfo));
            bindCardResponse.setCode(CodeResponse.SUCCESS.getCode());
            return bindCardResponse;
        } else if (bindCardRequest.getBindCardTypeEnum().getType() == BindCardTypeEnum.SDK_FOUR_FACTORS.getType() || bindCardRequest.getBindCardTypeEnum().getType() == BindCardTypeEnum.SDK_SIGNAUTH_FACTORS.getType()) {
            //生成签约信息
            BindSignCreateBillRequest bindSignCreateBillRequest = new BindSignCreateBillRequest();
            // Four-factor and sign-auth branch: a create-bill style call, then a sign-apply call
            // built from its result.
            bindSignCreateBillRequest.setUserId(bindCardRequest.getUserCode());
            bindSignCreateBillRequest.setIdNo(bindCardRequest.getIdNo());
            bindSignCreateBillRequest.setAcctName(bindCardRequest.getAcctName());
            bindSignCreateBillRequest.setCardNo(bindCardRequest.getCardNo());
            bindSignCreateBillRequest.setUserInfoBindPhone(bindCardRequest.getMobile());
            bindSignCreateBillRequest.setUserInfoDtRegister(null == bindCardRequest.getRegisterDate() ? DateUtil.getDateTime(new Date()) : DateUtil.getDateTime(bindCardRequest.getRegisterDate()));
            bindSignCreateBillRequest.setBindMob(bindCardRequest.getMobile());
            // A blank or null flag channel is sent as "0".
            bindSignCreateBillRequest.setFlagChnl(StringUtils.isNotBlank(bindCardRequest.getFlagChannel()) ? bindCardRequest.getFlagChannel() : "0");
            BindSignCreateBillResponse bindSignInfo = null;
            // SDK_SIGNAUTH_FACTORS goes to bindSignAuthPay and SDK_FOUR_FACTORS to signCreateBill;
            // both return a BindSignCreateBillResponse.
            if (bindCardRequest.getBindCardTypeEnum().getType() == BindCardTypeEnum.SDK_SIGNAUTH_FACTORS.getType()) {
                if (configUtil.isDatabaseTurnover()) {
					bindSignInfo = llPaymentService.bindSignAuthPay(loanPartnerCode, priKey, bindCardRequest.getPaymentSysEnum(), bindSignCreateBillRequest);
				}else {
					 bindSignInfo = llPaymentService.bindSignAuthPay(bindCardRequest.getPaymentSysEnum(), bindSignCreateBillRequest);
				}
            } else {
                if (configUtil.isDatabaseTurnover()) {
                	bindSignInfo = llPaymentService.signCreateBill(loanPartnerCode, priKey, bindCardRequest.getPaymentSysEnum(), bindSignCreateBillRequest);
				}else {
					 bindSignInfo = llPaymentService.signCreateBill(bindCardRequest.getPaymentSysEnum(), bindSignCreateBillRequest);
				}
            }
            logger.info("\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03userCode:"+bindCardRequest.getUserCode()+",bindSignInfo:"+JSON.toJSONString(bindSignInfo));
            // The response is read with no null check, so each signCreateBill or bindSignAuthPay
            // path must return an object.
            String retCode = bindSignInfo.getRetCode();
            // "0000" is the only success code; any other code returns BIZ_ERROR with the channel's
            // retMsg before any auth record or history row is written.
            if (!"0000".equals(retCode)) {
            	//绑卡失败
				loggerEvent.info(PayArmsEnum.bindcardfail.getDesc()+"requestParams={}",PayArmsEnum.bindcardfail::getCode,bindSignInfo.getRetMsg());
                bindCardResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
                bindCardResponse.setMessage(bindSignInfo.getRetMsg());
                return bindCardResponse;
            }
            //绑卡成功
			loggerEvent.info(PayArmsEnum.bindcardsuccess.getDesc()+"requestParams={}",PayArmsEnum.bindcardsuccess::getCode,bindSignInfo.getRetMsg());
            //保存用户信息至数据库
            pUserAuthService.addUserAuthKey(bindCardRequest.getPaymentSysEnum(), userAuthPayment, UserBindCardTypeEnum.CARD_LL);
            //添加授权操作记录
            pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(bindCardRequest.getPaymentSysEnum().getType(), bindCardRequest.getUserCode(), bindCardRequest.getCardNo(), UserBindCardTypeEnum.CARD_LL.getCode(),
                    "bindCard", JSON.toJSONString(bindSignInfo)));
            //调用签约申请接口
            BindSignApplyRequest bindSignApplyRequest = new BindSignApplyRequest();
            // Spring BeanUtils copies each same-named readable property into the apply request, so
            // the sign-apply call reuses the fields returned by the first step.
            BeanUtils.copyProperties(bindSignInfo,bindSignApplyRequest);
            BindSignApplyResponse bindSignApplyResponse;
            // The records above are already saved, so if this call fails the INIT auth record and
            // history row stay in place.
            if (configUtil.isDatabaseTurnover()) {
            	// In database mode the apply call gets only the partner code and no key.
            	bindSignApplyResponse = llPaymentService.bindSignApply(loanPartnerCode, bindSignApplyRequest);
			}else {
				bindSignApplyResponse = llPaymentService.bindSignApply(bindCardRequest.getPaymentSysEnum(), bindSignApplyRequest);
            }
            // The user code is set on the apply response before it is turned into the bind data
            // returned to the caller.
            bindSignApplyResponse.setUserId(bindCardRequest.getUserCode());
            logger.info("\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03userCode:"+bindCardRequest.getUserCode()+",bindSignApplyRequest:"+JSON.toJSONString(bindSignApplyResponse));
            bindCardResponse.setBindData(JSONObject.toJSON(bindSignApplyResponse));
            bindCardResponse.setCode(CodeResponse.SUCCESS.getCode());
            // The message comes from the create-bill step, not from the apply step.
            bindCardResponse.setMessage(bindSignInfo.getRetMsg());
            return bindCardResponse;
        } else if (bindCardRequest.getBindCardTypeEnum().getType() == BindCardTypeEnum.WAP.getType()) {
            //WAP绑卡
            BindSignAuthorizationRequest bindSignAuthorization = new BindSignAuthorizationRequest();
            // WAP branch: builds the same authorization request as the three-factor branch, plus
            // the request source and return URL.
            bindSignAuthorization.setAcctName(bindCardRequest.getAcctName());
            bindSignAuthorization.setCardNo(bindCardRequest.getCardNo());
            bindSignAuthorization.setUserId(bindCardRequest.getUserCode());
            bindSignAuthorization.setIdNo(bindCardRequest.getIdNo());
            bindSignAuthorization.setUserInfoBindPhone(bindCardRequest.getMobile());
            bindSignAuthorization.setUserInfoDtRegister(null == bindCardRequest.getRegisterDate() ? DateUtil.getDateTime(new Date()) : DateUtil.getDateTime(bindCardRequest.getRegisterDate()));
            bindSignAuthorization.setAppRequest("3"); //请求来源
            bindSignAuthorization.setUrlReturn(bindCardRequest.getUrlReturn());
            String bindURL;
            if (configUtil.isDatabaseTurnover()) {
            	// The result is a URL string; it is stored as the history payload and returned as
            	// bind data with no success check.
            	bindURL = llPaymentService.binSignAuthorizationWap(loanPartnerCode,md5Key, bindCardRequest.getPaymentSysEnum(), bindSignAuthorization);
			}else {
				bindURL = llPaymentService.binSignAuthorizationWap(bindCardRequest.getPaymentSysEnum(), bindSignAuthorization);
			}
            logger.info("\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03userCode:"+bindCardRequest.getUserCode()+",bindURL:"+bindURL);
            //保存用户信息至数据库
            pUserAuthService.addUserAuthKey(bindCardRequest.getPaymentSysEnum(), userAuthPayment, UserBindCardTypeEnum.CARD_LL);
            //添加授权操作记录
            pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(bindCardRequest.getPaymentSysEnum().getType(), bindCardRequest.getUserCode(), bindCardRequest.getCardNo(), UserBindCardTypeEnum.CARD_LL.getCode(),
                    "bindCard", bindURL));
            bindCardResponse.setBindData(bindURL);
            bindCardResponse.setCode(CodeResponse.SUCCESS.getCode());
            return bindCardResponse;
        }
        // Reached only when the type matches none of the four handled types; nothing is saved.
        bindCardResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        bindCardResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
        return bindCardResponse;
    }

    /**
     * Makes no channel call: it marks the user's CARD_LL auth record successful by userCode and
     * userKey, logs a history row with an empty card number and the whole request as JSON, and
     * always returns SUCCESS.
     */
    @Override
    protected BindCardConfirmResponse bindCardConfirm(BindCardConfirmRequest bindCardConfirmRequest) {
        BindCardConfirmResponse bindCardConfirmResponse = new BindCardConfirmResponse();
        pUserAuthService.updateUserAuthSuccess(bindCardConfirmRequest.getUserCode(), bindCardConfirmRequest.getUserKey(), bindCardConfirmRequest.getPaymentSysEnum(), UserBindCardTypeEnum.CARD_LL);
        //添加授权操作记录
        pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(bindCardConfirmRequest.getPaymentSysEnum().getType(), bindCardConfirmRequest.getUserCode(), "", UserBindCardTypeEnum.CARD_LL.getCode(),
                "bindCardConfirm", JSON.toJSONString(bindCardConfirmRequest)));
        bindCardConfirmResponse.setCode(CodeResponse.SUCCESS.getCode());
        bindCardConfirmResponse.setMessage(CodeResponse.SUCCESS.getMsg());
        return bindCardConfirmResponse;
    }

    /**
     * Sends the agreement number from noAgree to the channel; no local auth record is changed on
     * either success or failure.
     */
    @Override
    protected UnBindCardResponse unBindCard(UnBindCardRequest unBindCardRequest) {
        //设置合作渠道
        if (null == unBindCardRequest.getPartnerTypeEnum()) {
            // Same partner defaulting as in bindCard; database mode reads the partner type below.
            unBindCardRequest.setPartnerTypeEnum(partnerHandler.getCommonPartner(unBindCardRequest.getPaymentSysEnum()));
        }
        UnBindCardResponse unBindCardResponse = new UnBindCardResponse();
        //处理连连支付解绑卡逻辑
        CardUnBindRequest cardUnBindRequest = new CardUnBindRequest();
        cardUnBindRequest.setUserId(unBindCardRequest.getUserCode());
        cardUnBindRequest.setNoAgree(unBindCardRequest.getNoAgree());
        CardUnBindReponse cardUnBindReponse;
		if (configUtil.isDatabaseTurnover()) {
			Integer parnterType = unBindCardRequest.getPartnerTypeEnum().getType();
			PPaymentChannelConfigEntity pPaymentChannelConfigEntity = pPaymentChannelConfigDao.selectConfigEntityByPartnerType(parnterType);
			String loanPartnerCode = pPaymentChannelConfigEntity.getPartnerCode();
			// Unbinding signs with the private key; the MD5 key is not loaded here.
			String priKey = pPaymentChannelConfigEntity.getPriKey();
			cardUnBindReponse = llPaymentService.cardUnBind(loanPartnerCode, priKey, cardUnBindRequest);
		}else {
			cardUnBindReponse = llPaymentService.cardUnBind(unBindCardRequest.getPaymentSysEnum(), cardUnBindRequest);
		}
        // A null response and a non-"0000" code both give BIZ_ERROR; the channel's retMsg is used
        // only when a response exists, otherwise the generic error message.
        if (cardUnBindReponse == null || !"0000".equals(cardUnBindReponse.getRetCode())) {
            unBindCardResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            unBindCardResponse.setMessage(null == cardUnBindReponse ? CodeResponse.BIZ_ERROR.getMsg() : cardUnBindReponse.getRetMsg());
            return unBindCardResponse;
        }
        unBindCardResponse.setCode(CodeResponse.SUCCESS.getCode());
        unBindCardResponse.setMessage(CodeResponse.SUCCESS.getMsg());
        return unBindCardResponse;
    }

    @Override
    protected UserRegisterResponse userRegister(UserRegisterRequest userRegisterRequest) {
        return null;
    }

    @Override
    protected OpenAccountSendCodeResponse openAccountSendCode(OpenAccountSendCodeRequest openAccountSendCodeRequest) {
        return null;
    }

    @Override
    protected OpenAccountResponse openAccount(OpenAccountRequest openAccountRequest) {
        return null;
    }

    @Override
    protected SetPasswordResponse setPassword(SetPasswordRequest setPasswordRequest) {
        return null;
    }

    @Override
    protected UserCashAuthResponse userCashAuth(UserCashAuthRequest userCashAuthRequest) {
        return null;
    }
}
