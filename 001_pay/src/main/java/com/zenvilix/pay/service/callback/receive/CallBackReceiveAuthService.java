/*
 * Handles incoming channel callbacks for user authorization steps: trade-password setup,
 * password-free withdrawal authorization and account opening. Each handler reads its fields from
 * the JSON payload and rejects missing ones with "error". The two mapped handlers also check an
 * RSA signature. Each handler then loads the accept record and returns "success" early if that
 * record is already finished. Otherwise it marks the trade successful or closed and ends by
 * calling callBackSendService to forward the authorization result for that accept number.
 */
package com.zenvilix.pay.service.callback.receive;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.common.MethodMapping;
import com.zenvilix.pay.domain.user.PUserAuthHistory;
import com.zenvilix.pay.domain.user.UserAuthPayment;
import com.zenvilix.pay.enums.AcceptStatusEnum;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.enums.HYCodeEnum;
import com.zenvilix.pay.enums.SXSAccountStateEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.PUserAuthService;
import com.zenvilix.pay.service.callback.PCallbackService;
import com.zenvilix.pay.service.callback.send.CallBackSendService;
import com.zenvilix.pay.service.channel.HuiYingPaymentService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CallBackReceiveAuthService extends AbstractCallBackReceiveService {

	private static Log logger = LogFactory.getLog(CallBackReceiveAuthService.class);
	
	@Autowired
	PCallbackService pCallbackService;

	@Autowired
	CallBackSendService callBackSendService;
	
	@Autowired
	PAcceptService pAcceptService;
	
	@Autowired
	PUserAuthService pUserAuthService;
	
	@Autowired
	HuiYingPaymentService huiYingPaymentService;
	
	/**
	 * 汇盈回调-设置交易密码
	 * @param jsonObject
	 * @return
	 */
	@MethodMapping("api.pay.huiying.setPassword")
	public String setPassword(JSONObject jsonObject) {
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>api.pay.huiying.setPassword:" + jsonObject.toJSONString());
		// The raw payload is stored before any validation, so callbacks later rejected or
		// recognised as duplicates are still recorded.
		pCallbackService.addPCallbackTripleHistory(PaymentChannelEnum.HUIYING_PAY, "api.pay.huiying.setPassword",
				jsonObject.toJSONString());
		//{"status":"000","statusDesc":"交易成功","accountId":"用户key","acqRes":"订单号","chkValue":"验签签名"}
		String status = jsonObject.getString("status");
		String statusDesc = jsonObject.getString("statusDesc");
		String accountId = jsonObject.getString("accountId");
		String acceptNo = jsonObject.getString("acqRes");
		String chkValue = jsonObject.getString("chkValue");
		// If any of the five fields is null or empty, the handler returns "error" before the
		// signature check or any database access.
		boolean existErrorFlag = StringUtils.isEmpty(status) || StringUtils.isEmpty(statusDesc)
				|| StringUtils.isEmpty(accountId) || StringUtils.isEmpty(acceptNo) || StringUtils.isEmpty(chkValue);
		if (existErrorFlag) {
			logger.error("==============>参数为空：api.pay.huiying.setPassword:params:{}",
					new Object[] { jsonObject.toJSONString() });
			return "error";
		}
		// The signature is verified against the status value alone, as passed here; on failure
		// nothing is updated.
		boolean verifyFlag = huiYingPaymentService.verifyByRSA(chkValue, status);
		if (!verifyFlag) {
			logger.error("==============>验签失败：api.pay.huiying.setPassword:params:{}", new Object[] { jsonObject });
			return "error";
		}
		AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(acceptNo);
		// An accept status of 2 is treated as already handled: the handler replies "success"
		// without updating or forwarding, so a repeated notification has no further effect.
		if(acceptInfo.getStatus() == 2){
			logger.info("==============>已经成功处理过回调:：api.pay.huiying.setPassword:params{}",new Object[]{jsonObject.toJSONString()});
			return "success";
		}
		// Two codes count as success; any other status closes the trade and stores the channel's
		// statusDesc as the reason.
		if (HYCodeEnum.CODE_000.getStatus().equals(status) || HYCodeEnum.CODE_TP000001.getStatus().equals(status)) {
			if (HYCodeEnum.CODE_TP000001.getStatus().equals(status)) {
				logger.info("return code is TP000001 ,pay.huiying.setPassword:" + jsonObject.toJSONString());
			}
			pAcceptService.updateTradeSuccess(acceptNo, new Date(), "汇盈设置交易密码成功");
		} else {
			pAcceptService.updateTradeClosed(acceptNo, statusDesc, new Date(), false);
		}
		// Both branches reach this forward, so the downstream notification is sent whether the
		// trade succeeded or closed.
		callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_AUTH, acceptNo);
		return "success";
	}
	
	/**
	 * 汇盈回调-免密提现授权
	 * @param jsonObject
	 * @return
	 */
	@MethodMapping("api.pay.huiying.authCash")
	public String authCash(JSONObject jsonObject) {
		logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>api.pay.huiying.authCash:" + jsonObject.toJSONString());
	// {"status":"000","statusDesc":"交易成功","accountId":"用户key","acqRes":"订单号","chkValue":"验签签名"}
		String status = jsonObject.getString("status");
		String statusDesc = jsonObject.getString("statusDesc");
		String userKey = jsonObject.getString("accountId");
		String acceptNo = jsonObject.getString("acqRes");
		String chkValue = jsonObject.getString("chkValue");
		// The same five-field rule applies, with accountId read as the user key.
		boolean existErrorFlag = StringUtils.isEmpty(status) || StringUtils.isEmpty(statusDesc)
				|| StringUtils.isEmpty(userKey) || StringUtils.isEmpty(acceptNo) || StringUtils.isEmpty(chkValue);
		if (existErrorFlag) {
			logger.error("==============>参数为空：api.pay.huiying.authCash:params:{}", new Object[] { jsonObject.toJSONString() });
			return "error";
		}
		boolean verifyFlag = huiYingPaymentService.verifyByRSA(chkValue, status);
		if (!verifyFlag) {
			logger.error("==============>验签失败：api.pay.huiying.authCash:params:{}",new Object[] { jsonObject });
			return "error";
		}
		AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(acceptNo);
		if(acceptInfo.getStatus() == 2){
			logger.info("==============>已经成功处理过回调:：api.pay.huiying.authCash 汇盈免密授权:params{}",new Object[]{jsonObject.toJSONString()});
			return "success";
		}
		// Unlike setPassword, the raw payload is recorded only after validation and the duplicate
		// check, so rejected or repeated callbacks are not stored here.
		pCallbackService.addPCallbackTripleHistory(PaymentChannelEnum.HUIYING_PAY, "api.pay.huiying.authCash",
				jsonObject.toJSONString());
		// Resolves the user's HY binding from the key and the payment system code held on the
		// accept record. The user code, payment system code and card number it returns feed the
		// history entry below.
		UserAuthPayment userAuthPayment = pUserAuthService.getUserCodeAndSysCode(userKey, UserBindCardTypeEnum.CARD_HY,
				PaymentSysEnum.getEnumByType(acceptInfo.getPaymentSysCode()));
		// Only the literal "000" grants authorization, marking both the user authorization and the
		// trade successful. Any other status, such as a code that setPassword also accepts, only
		// closes the trade.
		if (status.equals("000")) {
			pUserAuthService.updateUserAuthSuccess(userAuthPayment.getUserCode(), userKey, PaymentSysEnum.getEnumByType(acceptInfo.getPaymentSysCode()), UserBindCardTypeEnum.CARD_HY);
			pAcceptService.updateTradeSuccess(acceptNo, new Date(), "汇盈免密提现授权成功");
		} else {
			pAcceptService.updateTradeClosed(acceptNo, statusDesc, new Date(), false);
		}
		// A history entry is written for every outcome, for example "status:000 statusDesc:ok
		// userKey:k1 acceptNo:a1".
		pUserAuthService.addPUserAuthHistory(
				new PUserAuthHistory(userAuthPayment.getPaymentSysCode(), userAuthPayment.getUserCode(), userAuthPayment.getCardNo(),
						UserBindCardTypeEnum.CARD_HY.getCode(), "authCash", "status:" + status + " statusDesc:" + statusDesc+" userKey:"+userKey+" acceptNo:"+acceptNo));
		callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_AUTH, acceptNo);
		return "success";
	}



	/**
	 * Handles the account-opening result for the CARD_SHAXIAOSENG binding. It has no MethodMapping
	 * and no signature check. It finds the accept record by the user's code rather than by an
	 * order number taken from the payload.
	 */
	public String handleOpenAccountCallBack(JSONObject data){
		data.getString("code");
		data.getString("errorCode");
		// errorMessage becomes the close reason when the account is not opened.
		String errorMessage = data.getString("errorMessage");

		String userKey = data.getString("userNumber");//用户key
		String isEffect = data.getString("isEffect");
		String requestNo = data.getString("requestNo");//订单号
        // Only requestNo, isEffect and userNumber are required; code and errorCode may be absent.
        boolean existErrorFlag = org.apache.commons.lang3.StringUtils.isEmpty(requestNo) || org.apache.commons.lang3.StringUtils.isEmpty(isEffect) || org.apache.commons.lang3.StringUtils.isEmpty(userKey) ;
        if (existErrorFlag){
        	logger.error("==============>存在为空参数：api.pay.sxs.callback：");
        	return "error";
		}
        // The payment system is passed as null, so the binding is looked up by user key and bind
        // type only.
        UserAuthPayment userAuthPayment = pUserAuthService.getUserCodeAndSysCode(userKey, UserBindCardTypeEnum.CARD_SHAXIAOSENG, null);
        // Picks the user's ACCEPT_TYPE_AUTH accept record; if there is none, the handler replies
        // "error" and changes nothing.
        AcceptInfo acceptInfo = this.pAcceptService.getAcceptInfoByUserCode(userAuthPayment.getUserCode(), AcceptTypeEnum.ACCEPT_TYPE_AUTH);
        if (acceptInfo == null){
			logger.info("==============>标的不存在");
			return "error";
		}
		// A record already in the success status is answered with "success" and left untouched.
		if (acceptInfo.getStatus().equals(AcceptStatusEnum.ACCEPT_STATUS_SUCCESS.getType())){
			logger.info("==============>已经成功处理过回调:：api.pay.sxs.callback");
			return "success";
		}
        // Only an isEffect equal to the PASSED status opens the account, writing the user
        // authorization, the trade success and a history entry holding the full payload. Any other
        // value closes the trade with errorMessage and writes no history.
        if (isEffect.equals(SXSAccountStateEnum.PASSED.getStatus())){
				pUserAuthService.updateUserAuthSuccess(userAuthPayment.getUserCode(), userKey, PaymentSysEnum.getEnumByType(acceptInfo.getPaymentSysCode()), UserBindCardTypeEnum.CARD_SHAXIAOSENG);
				pAcceptService.updateTradeSuccess(acceptInfo.getAcceptNo(), new Date(),"沙小僧开户成功");
			pUserAuthService.addPUserAuthHistory(
						new PUserAuthHistory(userAuthPayment.getPaymentSysCode(), userAuthPayment.getUserCode(), userAuthPayment.getCardNo(),
								UserBindCardTypeEnum.CARD_SHAXIAOSENG.getCode(), "openAccount", data.toJSONString()));
        }else {
			pAcceptService.updateTradeClosed(acceptInfo.getAcceptNo(), errorMessage, new Date(), false);
		}
		// The forward runs after both branches, using the accept number from the stored record.
		callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_AUTH, acceptInfo.getAcceptNo());
		return "success";
	}
}
