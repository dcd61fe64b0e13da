/*
 * Adapts the generic bind-card and confirm-bind operations to the payment channel reached through
 * Fc51PaymentService. Each call picks one of two flows from configUtil.isFcNewVerison(). bindCard
 * asks the channel to start a binding, which sends an SMS code, and returns data in bindData that
 * the caller passes back to bindCardConfirm. In the newer flow, the isDefaultCard flag set by
 * bindCard, read back through getDefaultCard, decides which confirm endpoint is used. Channel code
 * "0" is treated as success and "120" as an already-bound card; the other auth operations return
 * null.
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
import com.zenvilix.pay.client.domain.auth.response.UserCashAuthResponse;
import com.zenvilix.pay.client.domain.auth.response.UserRegisterResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.core.process.auth.Fc51AuthProcesser;
import com.zenvilix.pay.domain.channel.fc.FcBindCardConfirmRequest;
import com.zenvilix.pay.domain.channel.fc.FcBindCardConfirmResponse;
import com.zenvilix.pay.domain.channel.fc.FcBindCardInfo;
import com.zenvilix.pay.domain.channel.fc.FcBindCardRequest;
import com.zenvilix.pay.domain.channel.fc.FcBindCardResponse;
import com.zenvilix.pay.domain.channel.fc.FcQueryBindCardResponse;
import com.zenvilix.pay.enums.bankcode.Fc51BankCodeEnum;
import com.zenvilix.pay.service.channel.Fc51PaymentService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * getPayType ties this processor to PaymentChannelEnum.FC_PAY; Spring injects the channel service
 * and the config flag holder.
 */
@Service
public class Fc51AuthProcesserImpl extends BaseAuthProcesserImpl<BaseResponse> implements Fc51AuthProcesser {

	private static Log logger = LogFactory.getLog(Fc51AuthProcesserImpl.class);
	@Autowired
	Fc51PaymentService fc51PaymentService;
	
	@Autowired
	ConfigUtil configUtil;
	
	@Override
	public PaymentChannelEnum getPayType() {
		return PaymentChannelEnum.FC_PAY;
	}

	/**
	 * Builds the response from up to three channel calls in the newer flow: bind, then on "120" a
	 * query of the user's cards, then possibly a default-card switch. The older flow makes a
	 * single call. bindCardResponse's message is overwritten by each call in turn, so it carries
	 * the last channel message.
	 */
	@Override
	protected BindCardResponse bindCard(BindCardRequest bindCardRequest) {
		//判断当前环境
		if (configUtil.isFcNewVerison()) {
			//新版---
			BindCardResponse bindCardResponse = new BindCardResponse();
			FcBindCardRequest fcBindCardRequest = new FcBindCardRequest();
			
			fcBindCardRequest.setOuterUserId(bindCardRequest.getUserCode());//这里就是userCode
			fcBindCardRequest.setMobile(bindCardRequest.getMobile());//银行卡预留手机号
			fcBindCardRequest.setCardNo(bindCardRequest.getCardNo());//银行卡号
			fcBindCardRequest.setIdNo(bindCardRequest.getIdNo());//出借人身份证号
			fcBindCardRequest.setRealName(bindCardRequest.getAcctName());//银行卡开户人姓名
			// The newer flow maps the bank name to a channel bank code through Fc51BankCodeEnum,
			// while the older flow below passes getBankCode through unchanged.
			fcBindCardRequest.setBank(Fc51BankCodeEnum.getBank(bindCardRequest.getBankName()));//银行code
			
			FcBindCardResponse fcBindCardResponse = fc51PaymentService.bindCardV2(bindCardRequest.getPaymentSysEnum(), fcBindCardRequest);

			JSONObject jsonObject = new JSONObject();
			
			bindCardResponse.setMessage(fcBindCardResponse.getMsg());
			// Code "0" means a new card was accepted and an SMS was sent. The JSON in bindData has
			// to come back in the confirm request: smsSerialNo and orderNo are needed there, and
			// isDefaultCard "true" routes confirm to the openSignSmsVerify endpoint.
			if("0".equals(fcBindCardResponse.getCode())) {
				//绑卡成功，发送短信
				jsonObject.put("isDefaultCard", "true");//默认卡=true
				jsonObject.put("smsSerialNo", fcBindCardResponse.getSmsSerialNo());//短信验证码流水号，调用确认绑卡接口时需要
				jsonObject.put("orderNo", fcBindCardResponse.getOrderNo());//开户订单号，设默认卡时需要，没有绑卡可忽略此字段
				jsonObject.put("expire", fcBindCardResponse.getExpire());//验证码失效时间，单位分钟
				jsonObject.put("interval", fcBindCardResponse.getInterval());//再次请求间隔，单位秒
				jsonObject.put("mobile", fcBindCardResponse.getMobile());//预留手机号
				
				bindCardResponse.setBindData(jsonObject);
				bindCardResponse.setCode(CodeResponse.SUCCESS.getCode());
				
				logger.info("===================【正常-新卡绑定-默认卡】===================");
				return bindCardResponse;
			}
			
			// Code "120" means the card is already bound, so the user's bound cards are queried to
			// learn whether this card is already the default.
			if("120".equals(fcBindCardResponse.getCode())) {
				//已绑卡成功, 调用查询接口, 查询默认卡
				FcQueryBindCardResponse fcQueryBindCardResponse = fc51PaymentService.queryBindCardInfo(bindCardRequest.getPaymentSysEnum(), bindCardRequest.getUserCode(), bindCardRequest.getIdNo());
				logger.info("===================【调用查询接口--需要判断 是否是默认卡】={}",JSON.toJSON(fcQueryBindCardResponse));
				
				if("0".equals(fcQueryBindCardResponse.getCode())) {
					//解析查询结果. 如果查询出来的银行卡是默认卡=绑定默认成功.
					List<FcBindCardInfo> cardInfos = fcQueryBindCardResponse.getData();
					// A card only counts as done when its number equals the requested one, it is
					// the default card and its status is 2. In that case SUCCESS_REPET is returned
					// with no bindData, so no confirm step follows.
					for (FcBindCardInfo cardInfo : cardInfos) {

						if (cardInfo.getCardNo().equals(bindCardRequest.getCardNo())) {
							if (cardInfo.getDefaultCard() && (2 == cardInfo.getStatus())) {
								bindCardResponse.setMessage("重复绑定而且已经是默认卡");
								bindCardResponse.setCode(CodeResponse.SUCCESS_REPET.getCode());
								logger.info("===================【正常-重复绑定-默认卡】===================");
								return bindCardResponse;
							}
						}
					}
					
					//重复绑定,并且银行卡不是默认卡, 则去发送短信, 确认设置此卡为默认卡, 确认接口需要使用另外接口
					FcBindCardRequest changeDefaultCardRequest = new FcBindCardRequest();
					// When the card is bound but not the default, only the card number and user
					// code are sent to request a default-card switch; the channel replies by
					// sending an SMS code.
					changeDefaultCardRequest.setCardNo(bindCardRequest.getCardNo());
					changeDefaultCardRequest.setOuterUserId(bindCardRequest.getUserCode());
					FcBindCardResponse changeDefaultCardResponse = fc51PaymentService.changeDefaultCard(bindCardRequest.getPaymentSysEnum(), changeDefaultCardRequest);
					
					bindCardResponse.setMessage(changeDefaultCardResponse.getMsg());
					
					// On success isDefaultCard is "false", so bindCardConfirm sends cardNo to the
					// setDefaultCardSmsVerify endpoint. orderNo is not put in the JSON here.
					if("0".equals(changeDefaultCardResponse.getCode())) {
						
						jsonObject.put("isDefaultCard", "false");//默认卡=false
						jsonObject.put("smsSerialNo", changeDefaultCardResponse.getSmsSerialNo());//短信验证码流水号，调用确认绑卡接口时需要
						jsonObject.put("expire", changeDefaultCardResponse.getExpire());//验证码失效时间，单位分钟
						jsonObject.put("interval", changeDefaultCardResponse.getInterval());//再次请求间隔，单位秒
						jsonObject.put("mobile", changeDefaultCardResponse.getMobile());//预留手机号
						
						bindCardResponse.setBindData(jsonObject);
						bindCardResponse.setCode(CodeResponse.SUCCESS.getCode());
						
						logger.info("===================【请求设置默认卡】={}===================",changeDefaultCardResponse.getMsg());
						return bindCardResponse;
					}
				}else {
					bindCardResponse.setMessage(fcQueryBindCardResponse.getMsg());
					bindCardResponse.setCode(CodeResponse.FAIL.getCode());
					
					logger.info("===================【查询用户签约绑卡信息失败】={}===================",fcQueryBindCardResponse.getMsg());
					return bindCardResponse;
				}
			}
			
			//其他失败情况
			bindCardResponse.setCode(CodeResponse.FAIL.getCode());
			// Reached for any bind code other than "0" and "120", and for a "120" whose
			// default-card switch did not return "0". The message is then whichever channel
			// message was set last.
			return bindCardResponse;
			
		}
		
		//旧版
		BindCardResponse bindCardResponse = new BindCardResponse();
		// The older flow uses the legacy channel request type, and bindData becomes the plain
		// serial number string rather than a JSON object.
		com.zenvilix.pay.domain.fc.BindCardRequest bindCardReq = new com.zenvilix.pay.domain.fc.BindCardRequest();
		bindCardReq.setThirdUserId(bindCardRequest.getUserCode());
		bindCardReq.setRealName(bindCardRequest.getAcctName());
		bindCardReq.setIdCard(bindCardRequest.getIdNo());
		bindCardReq.setBank(bindCardRequest.getBankCode());
		bindCardReq.setBankAccount(bindCardRequest.getCardNo());
		bindCardReq.setMobile(bindCardRequest.getMobile());
		com.zenvilix.pay.domain.fc.BindCardResponse bindCardResp = fc51PaymentService.bindCard(bindCardRequest.getPaymentSysEnum(), bindCardReq);
		bindCardResponse.setMessage(bindCardResp.getMsg());
		if("0".equals(bindCardResp.getCode())) {
			//返回绑卡流水号
			bindCardResponse.setBindData(bindCardResp.getSerialNo());
			bindCardResponse.setCode(CodeResponse.SUCCESS.getCode());
			return bindCardResponse;
		}else if("120".equals(bindCardResp.getCode())) {
			//重复绑定
			//返回绑卡流水号
			bindCardResponse.setBindData(bindCardResp.getSerialNo());
			// In the older flow a duplicate binding returns the serial number with SUCCESS_REPET
			// directly, without querying default-card status.
			bindCardResponse.setCode(CodeResponse.SUCCESS_REPET.getCode());
			return bindCardResponse;
		}else {
			bindCardResponse.setCode(CodeResponse.FAIL.getCode());
			return bindCardResponse;
		}
	}
	

	/**
	 * Sends the SMS verification code to the channel to finish what bindCard started. In the newer
	 * flow the endpoint path is chosen by the default-card flag. The older flow calls a single
	 * confirm method.
	 */
	@Override
	protected BindCardConfirmResponse bindCardConfirm(BindCardConfirmRequest bindCardConfirmRequest) {
		//判断当前环境
		if (configUtil.isFcNewVerison()) {
			
			//新版---
			BindCardConfirmResponse bindCardConfirmResponse = new BindCardConfirmResponse();
			FcBindCardConfirmRequest fcBindCardConfirmRequest = new FcBindCardConfirmRequest();
			
			FcBindCardConfirmResponse fcBindCardConfirmResponse;
			
			fcBindCardConfirmRequest.setOuterUserId(bindCardConfirmRequest.getUserCode());//这里就是userCode
			fcBindCardConfirmRequest.setSmsSerialNo(bindCardConfirmRequest.getSmsSerialNo());//短信流水号
			fcBindCardConfirmRequest.setVerifyCode(bindCardConfirmRequest.getVerifyCode());//验证码
			
			// true means a fresh binding: orderNo is sent to openSignSmsVerify. false means
			// switching the default to an already-bound card: cardNo is sent to
			// setDefaultCardSmsVerify. Each branch sets only the field its endpoint needs.
			if(bindCardConfirmRequest.getDefaultCard()) {
				//新绑卡设置默认
				fcBindCardConfirmRequest.setOrderNo(bindCardConfirmRequest.getOrderNo());//开户时生成的订单号，设默认卡时需要，没有绑卡可忽略
				fcBindCardConfirmResponse = fc51PaymentService.bindCardConfirmV2(bindCardConfirmRequest.getPaymentSysEnum(), fcBindCardConfirmRequest, "/fc-openapi-service/api/v2/depository/account/openSignSmsVerify");
			}else {
				//切换默认卡
				fcBindCardConfirmRequest.setCardNo(bindCardConfirmRequest.getCardNo());//银行卡卡号，设默认卡时需要，没有绑卡可忽略
				fcBindCardConfirmResponse = fc51PaymentService.bindCardConfirmV2(bindCardConfirmRequest.getPaymentSysEnum(), fcBindCardConfirmRequest, "/fc-openapi-service/api/v2/depository/account/setDefaultCardSmsVerify");
			}
			
			bindCardConfirmResponse.setMessage(fcBindCardConfirmResponse.getMsg());

			String code = fcBindCardConfirmResponse.getCode();
			String status = fcBindCardConfirmResponse.getStatus();
			// Both code and status must be "0". For example, code "0" with status "1" still yields
			// BIZ_ERROR.
			if("0".equals(code) && "0".equals(status)) {
				bindCardConfirmResponse.setCode(CodeResponse.SUCCESS.getCode());
				return bindCardConfirmResponse;
			}
			
			bindCardConfirmResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			return bindCardConfirmResponse;
		}
		
		//旧版
		BindCardConfirmResponse bindCardConfirmResponse = new BindCardConfirmResponse();
		com.zenvilix.pay.domain.fc.BindCardConfirmRequest bindCardConfirmReq = new com.zenvilix.pay.domain.fc.BindCardConfirmRequest();
		// The older flow reads its serial number from getUserKey, not from getSmsSerialNo.
		bindCardConfirmReq.setSerialNo(bindCardConfirmRequest.getUserKey());
		bindCardConfirmReq.setVerifyCode(bindCardConfirmRequest.getVerifyCode());
		bindCardConfirmReq.setThirdUserId(bindCardConfirmRequest.getUserCode());
		com.zenvilix.pay.domain.fc.BindCardConfirmResponse bindCardConfirmResp = fc51PaymentService.bindCardConfirm(bindCardConfirmRequest.getPaymentSysEnum(), bindCardConfirmReq);
		bindCardConfirmResponse.setMessage(bindCardConfirmResp.getMsg());
		String code = bindCardConfirmResp.getCode();
		// Only the code is checked here, since the older response is not read for a status. Any
		// code other than "0" maps to BIZ_ERROR.
		if("0".equals(code)) {
			bindCardConfirmResponse.setCode(CodeResponse.SUCCESS.getCode());
			return bindCardConfirmResponse;
		}
		bindCardConfirmResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
		return bindCardConfirmResponse;
	}

	/**
	 * Each remaining auth operation returns null for this channel, so a caller reaching them
	 * through the base class receives no response object.
	 */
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
