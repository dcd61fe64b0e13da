/*
 * Builds, signs and sends requests to a card payment gateway, then turns the replies into response
 * beans. The requests cover card binding and signing, repayment and withholding orders, payouts,
 * balance checks and order queries. Most methods follow one path: copy the caller's bean into a
 * request bean, fill fixed fields and the merchant id from LianLianConfig, and take a JSON
 * snapshot to sign. Signing is RSA through genRSASign, or MD5 over a hand-built key=value string.
 * The method then posts the JSON with HttpHandle and maps ret_code, ret_msg and other keys from
 * the reply. Several methods make no HTTP call and return a signed bean or an auto-submitting HTML
 * form instead. Overloads with only a bean fix the system to PaymentSysEnum.SDZZ, and
 * PartnerTypeEnum overloads read credentials by partner, while the PaymentSysEnum still picks
 * goods names, platform, endpoints and the log's system type.
 */
package com.zenvilix.pay.front;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.PaymentTypeEnum;
import com.zenvilix.pay.client.service.LianLianPaymentService;
import com.zenvilix.pay.config.LianLianConfig;
import com.zenvilix.pay.constant.ResponseCode;
import com.zenvilix.pay.domain.BalanceResponse;
import com.zenvilix.pay.domain.OperationLog;
import com.zenvilix.pay.domain.lianlian.AgreeNoAuthApply;
import com.zenvilix.pay.domain.lianlian.AgreeNoAuthApplyRequest;
import com.zenvilix.pay.domain.lianlian.AgreeNoAuthApplyResponse;
import com.zenvilix.pay.domain.lianlian.BankCardQueryResponse;
import com.zenvilix.pay.domain.lianlian.BankCardRepayment;
import com.zenvilix.pay.domain.lianlian.BankCardRepaymentReponse;
import com.zenvilix.pay.domain.lianlian.BankCardRepaymentRequest;
import com.zenvilix.pay.domain.lianlian.BindCardBind;
import com.zenvilix.pay.domain.lianlian.BindCardBindReponse;
import com.zenvilix.pay.domain.lianlian.BindCardBindRequest;
import com.zenvilix.pay.domain.lianlian.BindSignApplyRequest;
import com.zenvilix.pay.domain.lianlian.BindSignApplyResponse;
import com.zenvilix.pay.domain.lianlian.BindSignAuthorizationReponse;
import com.zenvilix.pay.domain.lianlian.BindSignAuthorizationRequest;
import com.zenvilix.pay.domain.lianlian.BindSignAuthorizationWapReponse;
import com.zenvilix.pay.domain.lianlian.BindSignCreateBill;
import com.zenvilix.pay.domain.lianlian.BindSignCreateBillRequest;
import com.zenvilix.pay.domain.lianlian.BindSignCreateBillResponse;
import com.zenvilix.pay.domain.lianlian.CardUnBindReponse;
import com.zenvilix.pay.domain.lianlian.CardUnBindRequest;
import com.zenvilix.pay.domain.lianlian.ConfirmPayRequest;
import com.zenvilix.pay.domain.lianlian.ConfirmPayResponse;
import com.zenvilix.pay.domain.lianlian.InstantPayRequest;
import com.zenvilix.pay.domain.lianlian.InstantPayResponse;
import com.zenvilix.pay.domain.lianlian.InstantResultQueryRequest;
import com.zenvilix.pay.domain.lianlian.LianLianPayInfo;
import com.zenvilix.pay.domain.lianlian.LianLianPayInfoResponse;
import com.zenvilix.pay.domain.lianlian.LianLianPayQueryResponse;
import com.zenvilix.pay.domain.lianlian.LianLianPaymentInfo;
import com.zenvilix.pay.domain.lianlian.LianLianPaymentInfoResponse;
import com.zenvilix.pay.domain.lianlian.PayApplyRequest;
import com.zenvilix.pay.domain.lianlian.PayApplyResponse;
import com.zenvilix.pay.domain.lianlian.PayCreateBill;
import com.zenvilix.pay.domain.lianlian.PayCreateBillRequest;
import com.zenvilix.pay.domain.lianlian.PayCreateBillResponse;
import com.zenvilix.pay.domain.lianlian.RepaymentPlan;
import com.zenvilix.pay.domain.lianlian.RepaymentPlanChange;
import com.zenvilix.pay.domain.lianlian.RepaymentPlanChangeRequest;
import com.zenvilix.pay.domain.lianlian.RepaymentPlanChangeResponse;
import com.zenvilix.pay.domain.lianlian.RepaymentWap;
import com.zenvilix.pay.domain.lianlian.RepaymentWapRequest;
import com.zenvilix.pay.enums.NumberRuleEnum;
import com.zenvilix.pay.enums.PayArmsEnum;
import com.zenvilix.pay.enums.PaymentBizCodeEnum;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.exception.PayBizException;
import com.zenvilix.pay.handler.CacheHandler;
import com.zenvilix.pay.handler.PayAssembleHandler;
import com.zenvilix.pay.handler.RequestLogHandler;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.helpers.GsonUtil;
import com.zenvilix.pay.helpers.HttpHandle;
import com.zenvilix.pay.helpers.SignTypeEnum;
import com.zenvilix.pay.helpers.YTSignUtil;
import com.zenvilix.pay.util.Md5Algorithm;
import com.zenvilix.pay.util.TraderRSAUtil;
import com.zenvilix.pay.util.YinTongUtil;
import com.zenvilix.pay.util.channel.lianlian.LianLianPaySecurity;
import com.fqgj.id.IdCenterUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean named lianLianPaymentService and exported through Motan with the
 * basicServiceConfig settings, so its public methods serve remote callers as well as local
 * injection. Its only fields are two static loggers and four injected collaborators, and every
 * call builds its own request objects locally.
 */
@Service("lianLianPaymentService")
@MotanService(basicService = "basicServiceConfig")
public class LianLianPaymentServiceImpl implements LianLianPaymentService {
	
	/**
	 * General log for signature source strings, signatures, request JSON and raw gateway replies.
	 */
	private static Log logger = LogFactory.getLog(LianLianPaymentServiceImpl.class);
	/**
	 * Logger named "event", written to only on failure paths, each time with a PayArmsEnum
	 * description and code plus the order number or the raw reply.
	 */
	private static Log loggerEvent = LogFactory.getLog("event");
	
	/**
	 * Writes the OperationLog records from the finally blocks of generatePaymentInfo,
	 * binSignAuthorization, payCreateBill, repaymentWap, lianlianInstantPay and
	 * lianlianConfirmPay, and of their partner variants.
	 */
	@Autowired
	RequestLogHandler payLogHandler;
	/**
	 * Source of merchant ids, RSA and MD5 keys and the platform value, looked up by PaymentSysEnum
	 * or by PartnerTypeEnum. The getLoan* lookups serve lianlianPay, the balance queries,
	 * queryLianLianPayResult and the instant payout, confirm and query calls, and the plain
	 * lookups serve every other call.
	 */
	@Autowired
	LianLianConfig lianLianConfig;
	/**
	 * Supplies the goods name for a system and payment type, and the SMS parameters that the two
	 * repayment-plan calls send.
	 */
	@Autowired
	PayAssembleHandler payAssembleHandler;
	/**
	 * Used only by the instant payout calls, to hand over the card number after a reply with a
	 * listed code.
	 */
	@Autowired
	CacheHandler cacheHandler;
	
	/**
	 * Like every single-argument entry point below, this one fixes the system to
	 * PaymentSysEnum.SDZZ and delegates to the overload that takes a PaymentSysEnum, so both forms
	 * share one implementation and one set of defaults.
	 */
	@Override
	public LianLianPaymentInfoResponse generatePaymentInfo(LianLianPaymentInfo lianlianfPayment) {
		return generatePaymentInfo(PaymentSysEnum.SDZZ,lianlianfPayment);
	}
	
	/**
	 * Delegates with SDZZ; the returned bean carries an MD5 signature but is not sent to the
	 * gateway by this method.
	 */
	@Override
	public BindSignAuthorizationReponse binSignAuthorization(BindSignAuthorizationRequest bindSignAuthorization) {
		return binSignAuthorization(PaymentSysEnum.SDZZ,bindSignAuthorization);
	}

	/**
	 * Delegates with SDZZ and returns an HTML page rather than a bean; the page has to reach a
	 * browser, where its script submits the form.
	 */
	@Override
	public String binSignAuthorizationWap(BindSignAuthorizationRequest bindSignAuthorization) {
		return binSignAuthorizationWap(PaymentSysEnum.SDZZ,bindSignAuthorization);
	}
	
	/**
	 * Delegates with SDZZ, so the MD5 key of that system is used for the check.
	 */
	@Override
	public boolean checkSign(String reqStr) {
		return checkSign(PaymentSysEnum.SDZZ,reqStr);
	}

	/**
	 * Builds the risk object that is stored as risk_item in every request it feeds. Each caller
	 * serializes it once and uses that same string both in the signature source and in the sent
	 * bean, so signed and sent text cannot differ. The three fixed codes are sent as given, and a
	 * null argument is simply put into the object as null.
	 */
	private JSONObject getMRiskItem(String userId,String bindPhone,
			String userinfoDt,String acctName,String idNo) {
		JSONObject mRiskItem = new JSONObject();
		mRiskItem.put("frms_ware_category", "2010");
		mRiskItem.put("user_info_mercht_userno", userId);
		mRiskItem.put("user_info_bind_phone", bindPhone);
		// Only a non-blank date is cleaned, so a null or blank registration date passes through
		// untouched and causes no NullPointerException here.
		if(!StringUtils.isBlank(userinfoDt)) {
			// replaceAll takes a regex, but '-', ' ' and ':' carry no special meaning in one, so
			// each is removed literally. Example: a value shaped like yyyy-MM-dd HH:mm:ss, 19
			// characters, becomes yyyyMMddHHmmss, 14 characters.
			userinfoDt = userinfoDt.replaceAll("-", "");
			userinfoDt = userinfoDt.replaceAll(" ", "");
			userinfoDt = userinfoDt.replaceAll(":", "");
		}
		mRiskItem.put("user_info_dt_register", userinfoDt);
		mRiskItem.put("user_info_full_name", acctName);
		mRiskItem.put("user_info_id_no", idNo);
		mRiskItem.put("user_info_identify_type", "1");
		mRiskItem.put("user_info_identify_state", "1");
		return mRiskItem;
	}

	/**
	 * Delegates with SDZZ; the overload changes the caller's bean in place before sending it.
	 */
	@Override
	public LianLianPayInfoResponse lianlianPay(LianLianPayInfo lianlianPayInfo) {
		return lianlianPay(PaymentSysEnum.SDZZ,lianlianPayInfo);
	}

	/**
	 * Delegates with SDZZ; the account queried is the one named by getLoanOidPartner for that
	 * system.
	 */
	@Override
	public BalanceResponse getMerChantBaseBalance() {
		return this.getMerChantBaseBalance(PaymentSysEnum.SDZZ);
	}

	/**
	 * Delegates with SDZZ; blank dtOrder and typeDc on the caller's bean are filled in by the
	 * overload.
	 */
	@Override
	public LianLianPayQueryResponse queryLianLianPayResult(LianLianPayInfo lianlianPayInfo) {
		return queryLianLianPayResult(PaymentSysEnum.SDZZ,lianlianPayInfo);
	}

	/**
	 * Delegates with SDZZ; userId takes no part in the request and only appears in the log line.
	 */
	@Override
	public BankCardQueryResponse queryCardCode(long userId, String cardNo, String brabankName, String cityCode) {
		return queryCardCode(PaymentSysEnum.SDZZ,userId,cardNo,brabankName,cityCode);
	}

	/**
	 * Delegates with SDZZ through the long-id overload, which turns the id into a string used only
	 * for logging.
	 */
	@Override
	public BankCardQueryResponse queryBankCardBin(long userId, String cardNo) {
		return queryBankCardBin(PaymentSysEnum.SDZZ,userId,cardNo);
	}

	/**
	 * Shared RSA signer. YTSignUtil.genSignData turns the JSON object into the source string,
	 * which is logged with the merchant id and then signed by TraderRSAUtil with the given key.
	 * Callers pass a JSON copy taken before setSign, so the signature being made is never part of
	 * its own source, and any field set after that copy would be sent but not signed.
	 */
	private String genRSASign(JSONObject reqObj, String tradePriKey) {
		String sign_src = YTSignUtil.genSignData(reqObj);
		logger.info("...............商户["+ reqObj.getString("oid_partner")+ "]待签名原串"+ sign_src);
		return TraderRSAUtil.sign(tradePriKey, sign_src);
	}

	// 转义后放入单引号包裹的 HTML 属性值
	private static String escapeHtmlAttribute(String value) {
		// The ampersand has to be replaced first. If it were replaced later, it would re-escape
		// the entities that the other replacements just produced. Double quotes are left as they
		// are, so the result only fits an attribute wrapped in single quotes, as in the forms
		// built below. Example: a'b&c<d becomes a&#39;b&amp;c&lt;d. A null value throws
		// NullPointerException.
		return value.replace("&", "&amp;").replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	
	/**
	 * Prepares a signed repayment bean for a client to submit itself; no HTTP call is made. Caller
	 * fields such as money_order, no_order, notify_url and user id are kept from the copy. Goods
	 * name, merchant id, business code, order time, info, risk item, sign type and validity are
	 * always overwritten.
	 */
	@Override
	public LianLianPaymentInfoResponse generatePaymentInfo(PaymentSysEnum paymentSysEnum,
			LianLianPaymentInfo lianlianfPayment) {
		LianLianPaymentInfoResponse lianlianPaymentResponse = new LianLianPaymentInfoResponse();
		JSONObject mRiskItem = getMRiskItem(lianlianfPayment.getUserId(),
				lianlianfPayment.getUserInfoBindPhone(),
				lianlianfPayment.getUserInfoDtRegister(),
				lianlianfPayment.getAcctName(), 
				lianlianfPayment.getIdNo());
		// BeanUtils.copyProperties copies properties that share a name and have a getter on the
		// source and a setter on the target, so a request field with no matching setter on the
		// response is dropped without notice.
		BeanUtils.copyProperties(lianlianfPayment, lianlianPaymentResponse);
		// entranceParam is captured after the copy but before the overrides, so the log shows what
		// the caller supplied rather than what was signed.
		String entranceParam = "generatePaymentInfo:连连支付还款信息,---userId:"+lianlianPaymentResponse.getUserId()+",lianlianBean:"+JSON.toJSONString(lianlianPaymentResponse);
		lianlianPaymentResponse.setNameGoods(payAssembleHandler.getNameGoods(paymentSysEnum,PaymentTypeEnum.REPAYMENT));//名称
		lianlianPaymentResponse.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));//用商户在连连支付的编号
		lianlianPaymentResponse.setBusiPartner("101001");//商户业务平台
		lianlianPaymentResponse.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));//必填：订单时间，格式：YYYYMMDDH24MISS
		lianlianPaymentResponse.setInfoOrder("");
		lianlianPaymentResponse.setRiskItem(mRiskItem.toString());//风险控制参数
		lianlianPaymentResponse.setSignType(SignTypeEnum.MD5.getCode());//MD5签名方式
		lianlianPaymentResponse.setValidOrder("120");//订单有效时间 (分钟数)
		// orderInfo is created outside the try so the finally block can log as much of it as was
		// built, even if signing fails midway.
		StringBuilder orderInfo = new StringBuilder();
		try {						
			// The MD5 source lists ten keys in ascending order joined by '&', as key=value with no
			// URL encoding, starting busi_partner=101001&dt_order=<14 digits>&money_order=... . A
			// null field is concatenated as the text null, for example notify_url=null, and that
			// text is what gets signed.
			orderInfo.append("busi_partner="+lianlianPaymentResponse.getBusiPartner()+"");
			orderInfo.append("&dt_order="+lianlianPaymentResponse.getDtOrder()+"");
			orderInfo.append("&money_order="+lianlianPaymentResponse.getMoneyOrder()+"");
			orderInfo.append("&name_goods="+lianlianPaymentResponse.getNameGoods()+"");
			orderInfo.append("&no_order="+lianlianPaymentResponse.getNoOrder()+"");
			orderInfo.append("&notify_url="+lianlianPaymentResponse.getNotifyUrl()+"");
			orderInfo.append("&oid_partner="+lianlianPaymentResponse.getOidPartner()+"");
			orderInfo.append("&risk_item="+lianlianPaymentResponse.getRiskItem()+"");
			orderInfo.append("&sign_type="+lianlianPaymentResponse.getSignType()+"");
			orderInfo.append("&valid_order="+lianlianPaymentResponse.getValidOrder()+"");
			
			// The MD5 key is looked up for the same system as the merchant id set above, so both
			// must be configured for paymentSysEnum or the signature will not belong to that
			// merchant.
			String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), lianLianConfig.getMD5Key(paymentSysEnum));
			logger.info("userId:"+lianlianfPayment.getUserId()+","+"generatePaymentInfo:"+orderInfo.toString());
			lianlianPaymentResponse.setSign(sign);
		}catch(Exception e) {
			logger.error("连连信息封装，信息为:",e );
			throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
		}finally {
			payLogHandler.syncOperationLog(
					new OperationLog(paymentSysEnum.getType(),lianlianPaymentResponse.getUserId(),orderInfo.toString(),
							lianlianPaymentResponse.getNoOrder(),"generatePaymentInfo",
							entranceParam,"","",JSON.toJSONString(lianlianPaymentResponse)));
		}
		return lianlianPaymentResponse;
	}

	/**
	 * Signs the caller's card authorization data with MD5 and returns it without contacting the
	 * gateway. The source has seven keys in ascending order, from acct_name to user_id, and as
	 * elsewhere a null value is signed as the text null.
	 */
	@Override
	public BindSignAuthorizationReponse binSignAuthorization(PaymentSysEnum paymentSysEnum,
			BindSignAuthorizationRequest bindSignAuthorization) {
		BindSignAuthorizationReponse bindSignAuthorizationReponse = new BindSignAuthorizationReponse();
		JSONObject mRiskItem = getMRiskItem(bindSignAuthorization.getUserId(),
				bindSignAuthorization.getUserInfoBindPhone(),
				bindSignAuthorization.getUserInfoDtRegister(),
				bindSignAuthorization.getAcctName(), 
				bindSignAuthorization.getIdNo());
		BeanUtils.copyProperties(bindSignAuthorization, bindSignAuthorizationReponse);
		// The entrance text uses the request's user id but serializes the copied response before
		// merchant id, risk item and sign type are set, so it shows the caller's input only.
		String entranceParam = "binSignAuthorization,---userId:"+bindSignAuthorization.getUserId()+",lianlianBean:"+JSON.toJSONString(bindSignAuthorizationReponse);
		bindSignAuthorizationReponse.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		bindSignAuthorizationReponse.setRiskItem(mRiskItem.toString());
		bindSignAuthorizationReponse.setSignType(SignTypeEnum.MD5.getCode());
		try {
			// Here orderInfo lives inside the try, so the finally block cannot see it and logs the
			// request bean as JSON instead of the source string.
			StringBuilder orderInfo = new StringBuilder();
			orderInfo.append("acct_name="+bindSignAuthorizationReponse.getAcctName()+"");
			orderInfo.append("&card_no="+bindSignAuthorizationReponse.getCardNo()+"");
			orderInfo.append("&id_no="+bindSignAuthorizationReponse.getIdNo()+"");
			orderInfo.append("&oid_partner="+bindSignAuthorizationReponse.getOidPartner()+"");
			orderInfo.append("&risk_item="+bindSignAuthorizationReponse.getRiskItem()+"");
			orderInfo.append("&sign_type="+bindSignAuthorizationReponse.getSignType()+"");
			orderInfo.append("&user_id="+bindSignAuthorizationReponse.getUserId()+"");
			String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), lianLianConfig.getMD5Key(paymentSysEnum));
			bindSignAuthorizationReponse.setSign(sign);
		}catch(Exception e) {
			logger.error("连连信息封装，信息为:", e);
			throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
		}finally {
			// There is no order number in this flow, so the order column holds the user id turned
			// into a string; a null user id shows up as the text null.
			payLogHandler.syncOperationLog(
					new OperationLog(paymentSysEnum.getType(),bindSignAuthorizationReponse.getUserId(),
							JSON.toJSONString(bindSignAuthorization),
							bindSignAuthorizationReponse.getUserId()+"",
							"binSignAuthorization",
							entranceParam,"","",JSON.toJSONString(bindSignAuthorizationReponse)));
		}
		return bindSignAuthorizationReponse;
	}

	@Override
	public String binSignAuthorizationWap(PaymentSysEnum paymentSysEnum,
			BindSignAuthorizationRequest bindSignAuthorization) {
		BindSignAuthorizationWapReponse bindSignAuthorizationWap = new BindSignAuthorizationWapReponse();
		JSONObject mRiskItem = getMRiskItem(bindSignAuthorization.getUserId(),
				bindSignAuthorization.getUserInfoBindPhone(),
				bindSignAuthorization.getUserInfoDtRegister(),
				bindSignAuthorization.getAcctName(), 
				bindSignAuthorization.getIdNo());
		BeanUtils.copyProperties(bindSignAuthorization, bindSignAuthorizationWap);
		bindSignAuthorizationWap.setVersion("1.1");
		bindSignAuthorizationWap.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		bindSignAuthorizationWap.setPayType("I");
		bindSignAuthorizationWap.setIdType("0");
		bindSignAuthorizationWap.setRiskItem(mRiskItem.toString());
		bindSignAuthorizationWap.setSignType(SignTypeEnum.MD5.getCode());
		// The platform is set only for QSYQ, and the same test below adds it to the MD5 source;
		// both tests must stay in step so the signed fields match the fields that are sent.
		if(PaymentSysEnum.QSYQ.getType() == paymentSysEnum.getType()) {
			bindSignAuthorizationWap.setPlatform(lianLianConfig.getPlatForm());
		}
		// Twelve keys in ascending order from acct_name to version, with platform appended after
		// version only for QSYQ. Example tail for QSYQ:
		// ...&user_id=<id>&version=1.1&platform=<configured value>.
		StringBuilder orderInfo = new StringBuilder();
		orderInfo.append("acct_name="+bindSignAuthorizationWap.getAcctName()+"");
		orderInfo.append("&app_request="+bindSignAuthorizationWap.getAppRequest()+"");
		orderInfo.append("&card_no="+bindSignAuthorizationWap.getCardNo()+"");
		orderInfo.append("&id_no="+bindSignAuthorizationWap.getIdNo()+"");
		orderInfo.append("&id_type="+bindSignAuthorizationWap.getIdType()+"");
		orderInfo.append("&oid_partner="+bindSignAuthorizationWap.getOidPartner()+"");
		orderInfo.append("&pay_type="+bindSignAuthorizationWap.getPayType()+"");
		orderInfo.append("&risk_item="+bindSignAuthorizationWap.getRiskItem()+"");
		orderInfo.append("&sign_type="+bindSignAuthorizationWap.getSignType()+"");
		orderInfo.append("&url_return="+bindSignAuthorizationWap.getUrlReturn()+"");
		orderInfo.append("&user_id="+bindSignAuthorizationWap.getUserId()+"");
		orderInfo.append("&version="+bindSignAuthorizationWap.getVersion()+"");
		if(PaymentSysEnum.QSYQ.getType() == paymentSysEnum.getType()) {
			orderInfo.append("&platform="+bindSignAuthorizationWap.getPlatform()+"");
		}
		// There is no try block in this method, so a signing failure leaves as its own exception
		// rather than PayBizException, and no operation log is written on either path.
		String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), lianLianConfig.getMD5Key(paymentSysEnum));
		bindSignAuthorizationWap.setSign(sign);
		// The whole signed bean goes as JSON into the hidden req_data field of a single-quoted
		// attribute; escaping stops a quote or angle bracket inside the JSON from ending the
		// attribute or the form early.
		StringBuilder formHtml = new StringBuilder("<form id='form' action='")
				.append("https://wap.lianlianpay.com/signApply.htm").append("' ")
				.append(" method='post'><br>")
				.append("<input type='hidden' name='req_data' value='")
				.append(escapeHtmlAttribute(JSON.toJSONString(bindSignAuthorizationWap)))
				.append("' /> </form><br>")
				.append("<script type='text/javascript'>document.getElementById('form').submit()</script>");
		// The logged page contains the full request JSON, card and id numbers included.
		logger.info("userId:"+bindSignAuthorizationWap.getUserId()+","+"binSignAuthorizationWap:"+formHtml.toString());
		return formHtml.toString();
	}

	/**
	 * The whole check is done by YinTongUtil.checkSign. This method only passes the signed text,
	 * the fixed string constant and the MD5 key configured for paymentSysEnum, and returns the
	 * boolean it gets.
	 */
	@Override
	public boolean checkSign(PaymentSysEnum paymentSysEnum,String reqStr) {
		return YinTongUtil.checkSign(reqStr,
				"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKiu5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VYrRkfcSCbSnRwIDAQAB",
				lianLianConfig.getMD5Key(paymentSysEnum));
	}

	/**
	 * Sends a card payout signed with the getLoan* credentials and returns ret_code and ret_msg. A
	 * null bean returns null without any call. The caller's bean is changed in place, so after the
	 * call its fields show exactly what was sent, signature included.
	 */
	@Override
	public LianLianPayInfoResponse lianlianPay(PaymentSysEnum paymentSysEnum, LianLianPayInfo lianlianPayInfo) {
		if(null == lianlianPayInfo){
			return null;
		}
		// These values overwrite whatever the caller set, and all of them must be set before the
		// JSON snapshot for signing; flag_card 0, api version 1.2 and the order info text are sent
		// as given.
		lianlianPayInfo.setOidPartner(lianLianConfig.getLoanOidPartner(paymentSysEnum));
		lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
		lianlianPayInfo.setApiVersion("1.2");
		// The order time is always the current time as yyyyMMddHHmmss, 14 digits, replacing any
		// value from the caller.
		lianlianPayInfo.setDtOrder(DateUtil.getDate(new Date(),"yyyyMMddHHmmss"));
		lianlianPayInfo.setFlagCard("0");
		lianlianPayInfo.setInfoOrder("小额贷款");
		// The signature is computed on a fresh JSONObject parsed from the bean's JSON, then stored
		// on the bean, and the bean is serialized once more so the sent JSON carries the sign
		// field.
		lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)),
				lianLianConfig.getLoanTraderPriKey(paymentSysEnum)));
		String reqJson = JSON.toJSONString(lianlianPayInfo);
		// HttpHandle.requestPostString posts the JSON body and returns the reply text; an
		// exception it throws is not caught here and leaves this method unchanged.
		String resJson = HttpHandle.requestPostString(reqJson,"https://traderapi.lianlianpay.com/cardandpay.htm");
		logger.info("lianlianPay,sign:"+lianlianPayInfo.getSign()+",orderNo:"+lianlianPayInfo.getNoOrder()+",resJson+"+resJson);
		// The reply counts as usable when the text ret_code appears anywhere in it; this is a
		// substring test, not a JSON check. A null reply or one without that text ends in
		// BIZ_UNKNOW_ERROR.
		if(null != resJson && resJson.contains("ret_code")){
			LianLianPayInfoResponse lianlianPayInfoResponse = new LianLianPayInfoResponse();
			// The raw cast to Map<String, String> is unchecked; each value is cast to String where
			// it is passed to a setter, so a non-string value for one of these keys would throw
			// ClassCastException at that point.
			Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
			lianlianPayInfoResponse.setRetCode(resJsonMap.get("ret_code"));
			lianlianPayInfoResponse.setRetMsg(resJsonMap.get("ret_msg"));
			return lianlianPayInfoResponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}

	/**
	 * Queries the balance of the merchant named by getLoanOidPartner. Only the merchant id and
	 * sign type are set on a fresh LianLianPayInfo before it is signed and sent.
	 */
	@Override
	public BalanceResponse getMerChantBaseBalance(PaymentSysEnum paymentSysEnum) {
		LianLianPayInfo lianlianPayInfo = new LianLianPayInfo();
		lianlianPayInfo.setOidPartner(lianLianConfig.getLoanOidPartner(paymentSysEnum));
		lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
		lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)), 
				lianLianConfig.getLoanTraderPriKey(paymentSysEnum)));
		String reqJson = JSON.toJSONString(lianlianPayInfo);
		String resJson = HttpHandle.requestPostString(reqJson,"https://traderapi.lianlianpay.com/traderAcctQuery.htm");
		// A reply with ret_code is returned even if the code reports a gateway error, so callers
		// must check the response code themselves; only a null reply or one without ret_code
		// throws.
		if(null != resJson && resJson.contains("ret_code")){
			BalanceResponse balanceResponse = new BalanceResponse();
			Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
			balanceResponse.setResponseCode(resJsonMap.get("ret_code"));
			balanceResponse.setResponseMessage(resJsonMap.get("ret_msg"));
			// amt_balance is optional. When present it is parsed as BigDecimal, e.g. "1234.56" keeps
			// its cents, and a non-numeric value throws NumberFormatException out of this method.
			// When absent, the balance keeps the default of BalanceResponse.
			if(resJsonMap.containsKey("amt_balance")){
				balanceResponse.setBalance(new BigDecimal(resJsonMap.get("amt_balance").toString()));
			}
			return balanceResponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}

	/**
	 * Looks up the result of a payout order. The caller's bean is filled, signed and sent in
	 * place, and the reply goes through getLianLianPayQueryResponse, which throws when ret_code is
	 * missing. A null bean returns null.
	 */
	@Override
	public LianLianPayQueryResponse queryLianLianPayResult(PaymentSysEnum paymentSysEnum,
			LianLianPayInfo lianlianPayInfo) {
		if(null == lianlianPayInfo ){
			return null;
		}
		lianlianPayInfo.setOidPartner(lianLianConfig.getLoanOidPartner(paymentSysEnum));
		lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
		// Caller values for dtOrder and typeDc are kept and only blank ones are defaulted.
		// Example: an empty dtOrder becomes the current time as yyyyMMddHHmmss, and an empty
		// typeDc becomes "1".
		if(StringUtils.isBlank(lianlianPayInfo.getDtOrder())) {
			lianlianPayInfo.setDtOrder(DateUtil.getDate(new Date(),"yyyyMMddHHmmss"));
		}
		if(StringUtils.isBlank(lianlianPayInfo.getTypeDc()) ) {
			lianlianPayInfo.setTypeDc("1");
		}
		lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)), 
				lianLianConfig.getLoanTraderPriKey(paymentSysEnum)));
		String reqJson = JSON.toJSONString(lianlianPayInfo);
		String resJson = HttpHandle.requestPostString(reqJson,"https://queryapi.lianlianpay.com/orderquery.htm");
		logger.info("queryLianLianPayResult,sign:"+lianlianPayInfo.getSign()+",orderNo:"+lianlianPayInfo.getNoOrder()+",resJson+"+resJson);
		return getLianLianPayQueryResponse(resJson);
	}
	
	/**
	 * Looks up branch codes for a card by branch name and city code, signed with the plain
	 * merchant id and RSA key rather than the getLoan* ones. It returns bank_code and card_list
	 * from the reply, and userId only reaches the log.
	 */
	@Override
	public BankCardQueryResponse queryCardCode(PaymentSysEnum paymentSysEnum,long userId, String cardNo, String brabankName, String cityCode) {
		LianLianPayInfo lianlianPayInfo = new LianLianPayInfo();
		lianlianPayInfo.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
		lianlianPayInfo.setCardNo(cardNo);
		lianlianPayInfo.setBrabankName(brabankName);
		lianlianPayInfo.setCityCode(cityCode);
		lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)), 
				lianLianConfig.getTraderPriKey(paymentSysEnum)));
		String reqJson = JSON.toJSONString(lianlianPayInfo);
		String resJson = HttpHandle.requestPostString(reqJson,"https://queryapi.lianlianpay.com/prcptcdquery.htm");
		logger.info("queryCardCode,sign:"+lianlianPayInfo.getSign()+",userId:"+userId+",resJson+"+resJson);
		// As elsewhere, a reply with any ret_code is mapped and returned, and only a null reply or
		// one without ret_code throws BIZ_UNKNOW_ERROR.
		if(null != resJson && resJson.contains("ret_code")){
			BankCardQueryResponse cardCodeQueryResponse = new BankCardQueryResponse();
			Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
			cardCodeQueryResponse.setRetCode(resJsonMap.get("ret_code"));
			cardCodeQueryResponse.setRetMsg(resJsonMap.get("ret_msg"));
			cardCodeQueryResponse.setBankCode(resJsonMap.get("bank_code"));
			cardCodeQueryResponse.setCardList(resJsonMap.get("card_list"));
			return cardCodeQueryResponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}


	/**
	 * Looks up the bank behind a card number and returns bank code, bank name and card type. For
	 * QSYQ the platform is added before the snapshot, so it is covered by the signature.
	 */
	@Override
	public BankCardQueryResponse queryBankCardBin(PaymentSysEnum paymentSysEnum,String userCode,String cardNo) {
		LianLianPayInfo lianlianPayInfo = new LianLianPayInfo();
		lianlianPayInfo.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
		lianlianPayInfo.setCardNo(cardNo);
		if(paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
			lianlianPayInfo.setPlatform(lianLianConfig.getPlatForm());
		}
		lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)), 
				lianLianConfig.getTraderPriKey(paymentSysEnum)));
		String reqJson = JSON.toJSONString(lianlianPayInfo);
		String resJson = HttpHandle.requestPostString(reqJson,"https://queryapi.lianlianpay.com/bankcardbin.htm");
		// The log line carries the full card number along with the reply.
		logger.info("queryBankCardBin,sign:"+lianlianPayInfo.getSign()+",userId:"+userCode+",resJson+"+resJson+",cardNo:"+cardNo);
		if(null != resJson && resJson.contains("ret_code")){
			BankCardQueryResponse cardCodeQueryResponse = new BankCardQueryResponse();
			Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
			cardCodeQueryResponse.setRetCode(resJsonMap.get("ret_code"));
			cardCodeQueryResponse.setRetMsg(resJsonMap.get("ret_msg"));
			cardCodeQueryResponse.setBankCode(resJsonMap.get("bank_code"));
			cardCodeQueryResponse.setBankName(resJsonMap.get("bank_name"));
			cardCodeQueryResponse.setCardType(resJsonMap.get("card_type"));
			return cardCodeQueryResponse;
		}
		// On the failure path the raw reply, possibly null, is written to the event log with the
		// querycardbeanfail code before BIZ_UNKNOW_ERROR is thrown.
		loggerEvent.info(PayArmsEnum.querycardbeanfail.getDesc()+"requestParams={}",PayArmsEnum.querycardbeanfail::getCode,resJson);
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);

	}
	/**
	 * Adapter for a numeric user id: String.valueOf turns a long such as 1001 into "1001", which
	 * the string overload uses only for logging.
	 */
	@Override
	public BankCardQueryResponse queryBankCardBin(PaymentSysEnum paymentSysEnum, long userId, String cardNo) {
		return queryBankCardBin(paymentSysEnum,String.valueOf(userId),cardNo);
	}

	/**
	 * Sends the caller's agreement data with a repayment plan and SMS parameters, signed with RSA,
	 * and returns ret_code, ret_msg and repayment_no from the reply.
	 */
	@Override
	public AgreeNoAuthApplyResponse agreeNoAuthApply(PaymentSysEnum paymentSysEnum,AgreeNoAuthApplyRequest agreeNoAuthApplyRequest) {
		AgreeNoAuthApply agreeNoAuthApply = new AgreeNoAuthApply();
		// Copy first, then override: merchant id, sign type, api version 1.2 and pay type D always
		// replace copied values.
		BeanUtils.copyProperties(agreeNoAuthApplyRequest, agreeNoAuthApply);
		agreeNoAuthApply.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		agreeNoAuthApply.setSignType(SignTypeEnum.RSA.getCode());
		agreeNoAuthApply.setApiVersion("1.2");
		agreeNoAuthApply.setPayType("D");
		// The plan list is read from the request and turned into a JSON string by
		// getRepaymentPlan, which replaces whatever the copy put in repaymentPlan.
		agreeNoAuthApply.setRepaymentPlan(getRepaymentPlan(agreeNoAuthApplyRequest.getRepaymentPlan()));
		agreeNoAuthApply.setSmsParam(payAssembleHandler.getSmsParam(paymentSysEnum));
		// The QSYQ platform is set before the snapshot so that it is signed together with the
		// rest.
		if(paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
			agreeNoAuthApply.setPlatform(lianLianConfig.getPlatForm());
		}
		agreeNoAuthApply.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(agreeNoAuthApply)), 
				lianLianConfig.getTraderPriKey(paymentSysEnum)));
		String reqJson = JSON.toJSONString(agreeNoAuthApply);
		String resJson = HttpHandle.requestPostString(reqJson,"https://repaymentapi.lianlianpay.com/agreenoauthapply.htm");
		logger.info("agreeNoAuthApply,sign:"+agreeNoAuthApply.getSign()+",userId:"+agreeNoAuthApply.getUserId()+",reqJson"+reqJson+",resJson+"+resJson);
		if(null != resJson && resJson.contains("ret_code")){
			AgreeNoAuthApplyResponse agreeNoAuthApplyResponse = new AgreeNoAuthApplyResponse();
			Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
			agreeNoAuthApplyResponse.setRetCode(resJsonMap.get("ret_code"));
			agreeNoAuthApplyResponse.setRetMsg(resJsonMap.get("ret_msg"));
			agreeNoAuthApplyResponse.setRepaymentNo(resJsonMap.get("repayment_no"));
			return agreeNoAuthApplyResponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}

	/**
	 * Unbinds a card. Unlike most calls here, both a null request and a reply without ret_code
	 * return null instead of throwing, so callers must be ready for null.
	 */
	@Override
	public CardUnBindReponse cardUnBind(PaymentSysEnum paymentSysEnum,CardUnBindRequest cardUnBindRequest) {
		if(null == cardUnBindRequest){
			return null;
		}
		cardUnBindRequest.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		cardUnBindRequest.setSignType(SignTypeEnum.RSA.getCode());
		// Merchant id, sign type and pay type D are forced on the caller's bean before it is
		// signed, whatever values it arrived with.
		cardUnBindRequest.setPayType("D");
		cardUnBindRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(cardUnBindRequest)), lianLianConfig.getTraderPriKey(paymentSysEnum)));
		String reqJson = JSON.toJSONString(cardUnBindRequest);
		String resJson = HttpHandle.requestPostString(reqJson,"https://traderapi.lianlianpay.com/bankcardunbind.htm");
		logger.info("cardUnBind,sign:"+cardUnBindRequest.getSign()+",userId:"+cardUnBindRequest.getUserId()+",reqJson"+reqJson+",resJson+"+resJson);
		if(null != resJson && resJson.contains("ret_code")){
			CardUnBindReponse cardUnBindReponse = new CardUnBindReponse();
			Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
			cardUnBindReponse.setRetCode(resJsonMap.get("ret_code"));
			cardUnBindReponse.setRetMsg(resJsonMap.get("ret_msg"));
			return cardUnBindReponse;
		}
		return null;
	}

	/**
	 * Writes the plans by hand as {"repaymentPlan":[...]} with one {"date":"...","amount":"..."}
	 * per plan, in list order. Example: plans (d1, 100.00) and (d2, 50.00) give
	 * {"repaymentPlan":[{"date":"d1","amount":"100.00"},{"date":"d2","amount":"50.00"}]}. Values
	 * are inserted as text without JSON escaping, so they must not contain double quotes or
	 * backslashes.
	 */
	private String getRepaymentPlan(List<RepaymentPlan> repaymentPlanList){
		StringBuffer repaymentBuffer = new StringBuffer("{\"repaymentPlan\":[");
		for(RepaymentPlan repaymentPlan : repaymentPlanList){
			repaymentBuffer.append("{\"date\":\"")
			.append(repaymentPlan.getDate())
			.append("\",\"amount\":\"")
			.append(repaymentPlan.getAmount())
			.append("\"},");
		}
		// Removes the comma that follows the last entry before the array and object are closed.
		repaymentBuffer.deleteCharAt(repaymentBuffer.length()-1);
		repaymentBuffer.append("]}");
		return repaymentBuffer.toString();
	}

	/**
	 * Changes an existing repayment plan. It uses the same copy, plan string and SMS parameters as
	 * agreeNoAuthApply, but sets no api version, pay type or QSYQ platform, and it maps only
	 * ret_code and ret_msg from the reply.
	 */
	@Override
	public RepaymentPlanChangeResponse repaymentPlanChange(PaymentSysEnum paymentSysEnum,RepaymentPlanChangeRequest repaymentPlanChangeRequest) {
		RepaymentPlanChange repaymentPlanChange = new RepaymentPlanChange();
		BeanUtils.copyProperties(repaymentPlanChangeRequest, repaymentPlanChange);
		repaymentPlanChange.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		repaymentPlanChange.setSignType(SignTypeEnum.RSA.getCode());
		repaymentPlanChange.setRepaymentPlan(getRepaymentPlan(repaymentPlanChangeRequest.getRepaymentPlan()));
		repaymentPlanChange.setSmsParam(payAssembleHandler.getSmsParam(paymentSysEnum));
		repaymentPlanChange.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(repaymentPlanChange)), 
				lianLianConfig.getTraderPriKey(paymentSysEnum)));
		String reqJson = JSON.toJSONString(repaymentPlanChange);
		String resJson = HttpHandle.requestPostString(reqJson,"https://repaymentapi.lianlianpay.com/repaymentplanchange.htm");
		logger.info("repaymentPlanChange,userId:"+repaymentPlanChange.getUserId()+",reqJson"+reqJson+",resJson+"+resJson);
		if(null != resJson && resJson.contains("ret_code")){
			RepaymentPlanChangeResponse repaymentPlanChangeResponse = new RepaymentPlanChangeResponse();
			Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
			repaymentPlanChangeResponse.setRetCode(resJsonMap.get("ret_code"));
			repaymentPlanChangeResponse.setRetMsg(resJsonMap.get("ret_msg"));
			return repaymentPlanChangeResponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}

	/**
	 * Sends a withholding charge against a card and returns the order and bill fields of the
	 * reply. Business code 101001, api 1.2, pay type D, validity 120 and RSA sign type are fixed.
	 * The copied amount, order number and card data are kept.
	 */
	@Override
	public BankCardRepaymentReponse bankCardRepayment(PaymentSysEnum paymentSysEnum,BankCardRepaymentRequest bankCardRepaymentRequest) {
		BankCardRepayment bankCardRepayment = new BankCardRepayment();
		// The risk item comes from the request's own getters; it is stored with toJSONString,
		// which for a fastjson JSONObject gives the same text as toString.
		JSONObject mRiskItem = getMRiskItem(bankCardRepaymentRequest.getUserId(),
				bankCardRepaymentRequest.getUserInfoBindPhone(),
				bankCardRepaymentRequest.getUserInfoDtRegister(),
				bankCardRepaymentRequest.getAcctName(), 
				bankCardRepaymentRequest.getIdNo());
		BeanUtils.copyProperties(bankCardRepaymentRequest, bankCardRepayment);
		bankCardRepayment.setApiVersion("1.2");
		bankCardRepayment.setBusiPartner("101001");
		// dt_order is always the current time, overwriting any value copied from the caller.
		bankCardRepayment.setDtOrder(DateUtil.getDate(new Date(),"yyyyMMddHHmmss"));
		bankCardRepayment.setInfoOrder("商户代扣");
		// The goods name uses the WITH_HOLD payment type, whereas the repayment flows in this
		// class use REPAYMENT.
		bankCardRepayment.setNameGoods(payAssembleHandler.getNameGoods(paymentSysEnum,PaymentTypeEnum.WITH_HOLD));
		bankCardRepayment.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		bankCardRepayment.setPayType("D");
		bankCardRepayment.setRiskItem(mRiskItem.toJSONString());
		bankCardRepayment.setValidOrder("120");
		bankCardRepayment.setSignType(SignTypeEnum.RSA.getCode());
		// For QSYQ the platform is set before signing, as in the other card calls.
		if(paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
			bankCardRepayment.setPlatform(lianLianConfig.getPlatForm());
		}
		bankCardRepayment.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(bankCardRepayment)), 
				lianLianConfig.getTraderPriKey(paymentSysEnum)));
		String reqJson = JSON.toJSONString(bankCardRepayment);
		String resJson = HttpHandle.requestPostString(reqJson,"https://repaymentapi.lianlianpay.com/bankcardrepayment.htm");
		logger.info("bankCardRepayment,userId:"+bankCardRepayment.getUserId()+",reqJson"+reqJson+",resJson+"+resJson);
		if(null != resJson && resJson.contains("ret_code")){
			BankCardRepaymentReponse bankCardRepaymentReponse = new BankCardRepaymentReponse();
			Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
			bankCardRepaymentReponse.setRetCode(resJsonMap.get("ret_code"));
			bankCardRepaymentReponse.setRetMsg(resJsonMap.get("ret_msg"));
			// All reply fields are copied as text; money_order and settle_date are not parsed
			// here.
			bankCardRepaymentReponse.setDtOrder(resJsonMap.get("dt_order"));
			bankCardRepaymentReponse.setInfoOrder(resJsonMap.get("info_order"));
			bankCardRepaymentReponse.setMoneyOrder(resJsonMap.get("money_order"));
			bankCardRepaymentReponse.setNoOrder(resJsonMap.get("no_order"));
			bankCardRepaymentReponse.setOidPaybill(resJsonMap.get("oid_paybill"));
			bankCardRepaymentReponse.setSettleDate(resJsonMap.get("settle_date"));
			return bankCardRepaymentReponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}

	/**
	 * Lists the agreements bound to a user and returns only the first one from the reply, together
	 * with ret_code, ret_msg and user_id.
	 */
	@Override
	public BindCardBindReponse queryBindCardBind(PaymentSysEnum paymentSysEnum,BindCardBindRequest bindCardBindRequest) {
		BindCardBind bindCardBind = new BindCardBind();
		BeanUtils.copyProperties(bindCardBindRequest, bindCardBind);
		// offset is fixed at "0" and pay type at D, overriding any copied values.
		bindCardBind.setOffset("0");
		bindCardBind.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		bindCardBind.setPayType("D");
		bindCardBind.setSignType(SignTypeEnum.RSA.getCode());
		// The signed snapshot is kept in signJson so the log can show it next to the JSON actually
		// sent.
		String signJson = JSON.toJSONString(bindCardBind);	
		bindCardBind.setSign(genRSASign(JSON.parseObject(signJson), 
				lianLianConfig.getTraderPriKey(paymentSysEnum)));
		String reqJson = JSON.toJSONString(bindCardBind);
		String resJson = HttpHandle.requestPostString(reqJson,"https://queryapi.lianlianpay.com/bankcardbindlist.htm");
		logger.info("queryBindCardBind,signJson:"+signJson+",sign:"+bindCardBind.getSign()+",userId:"+bindCardBind.getUserId()+",reqJson"+reqJson+",resJson+"+resJson);
		if(null != resJson && resJson.contains("ret_code")){
			BindCardBindReponse bindCardBindReponse = new BindCardBindReponse();
			// The reply is read as a fastjson JSONObject because agreement_list is a nested array;
			// it is taken back out as a string and parsed again as an array.
			JSONObject responseObject = JSONObject.parseObject(resJson);
			bindCardBindReponse.setRetCode(responseObject.getString("ret_code"));
			bindCardBindReponse.setRetMsg(responseObject.getString("ret_msg"));
			String agreementList = responseObject.getString("agreement_list");
			// A missing or blank list leaves the agreement fields unset. Keys missing from an
			// entry give empty strings. Example: an entry with only "no_agree":"A1" gives noAgree
			// A1 and empty bindMobile, cardNo and bankName.
			if(!StringUtils.isBlank(agreementList)){
				JSONArray agreementArrayList = JSONObject.parseArray(agreementList);
				logger.info("agreementArrayList:"+agreementArrayList.toJSONString());
				if(null != agreementArrayList && agreementArrayList.size() > 0){
					@SuppressWarnings("unchecked")
					Map<Object, Object> agreementMap = (Map<Object, Object>)agreementArrayList.get(0);
					bindCardBindReponse.setNoAgree(agreementMap.containsKey("no_agree") ? agreementMap.get("no_agree").toString():"");
					bindCardBindReponse.setBindMobile(agreementMap.containsKey("bind_mobile") ? agreementMap.get("bind_mobile").toString():"");
					bindCardBindReponse.setCardNo(agreementMap.containsKey("card_no") ? agreementMap.get("card_no").toString():"");
					bindCardBindReponse.setBankName(agreementMap.containsKey("bank_name") ? agreementMap.get("bank_name").toString():"");
				}
			}
			// user_id is copied whether or not an agreement list was present.
			bindCardBindReponse.setUserId(responseObject.getString("user_id"));
			return bindCardBindReponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}
	
	/**
	 * Creates a sign bill and returns the gateway's token with the order number and time. YJ uses
	 * pay product "1" and the signcreatebill endpoint at the API root. Every other system uses "8"
	 * and the endpoint under repay.
	 */
	@Override
	public BindSignCreateBillResponse signCreateBill(PaymentSysEnum paymentSysEnum,BindSignCreateBillRequest bindSignCreateBillRequest) {
		BindSignCreateBill bindSignCreateBill = new BindSignCreateBill();
		BeanUtils.copyProperties(bindSignCreateBillRequest, bindSignCreateBill);
		JSONObject mRiskItem = getMRiskItem(bindSignCreateBillRequest.getUserId(),
				bindSignCreateBillRequest.getUserInfoBindPhone(),
				bindSignCreateBillRequest.getUserInfoDtRegister(),
				bindSignCreateBillRequest.getAcctName(), 
				bindSignCreateBillRequest.getIdNo());
		bindSignCreateBill.setRiskItem(mRiskItem.toJSONString());
		bindSignCreateBill.setApiVersion("1.0");
		bindSignCreateBill.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		bindSignCreateBill.setTimestamp(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
		// The order number is always generated here from the user id under the P_AUTH rules,
		// replacing any value copied from the caller.
		bindSignCreateBill.setNoOrder(IdCenterUtil.getBizOrderNumberByUserCode(PaymentBizCodeEnum.P_AUTH, 
				NumberRuleEnum.P_AUTH, bindSignCreateBillRequest.getUserId()));
		// Timestamp and dt_order come from two separate new Date() calls, so across a second
		// boundary they can differ by one second; both are 14-digit yyyyMMddHHmmss strings.
		bindSignCreateBill.setDtOrder(DateUtil.getDate(new Date(),"yyyyMMddHHmmss"));
		// The default product flag "8" is replaced by "1" only for YJ, and the endpoint choice
		// below uses the same YJ test, so flag and endpoint always change together.
		bindSignCreateBill.setFlagPayProduct("8");
		if(paymentSysEnum.getType() == PaymentSysEnum.YJ.getType()) {
			bindSignCreateBill.setFlagPayProduct("1");
		}
		bindSignCreateBill.setIdType("0");
		bindSignCreateBill.setSignType(SignTypeEnum.RSA.getCode());
		if(paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
			bindSignCreateBill.setPlatform(lianLianConfig.getPlatForm());
		}
		String signJson = JSON.toJSONString(bindSignCreateBill);
		bindSignCreateBill.setSign(genRSASign(JSON.parseObject(signJson), 
				lianLianConfig.getTraderPriKey(paymentSysEnum)));
		String reqJson = JSON.toJSONString(bindSignCreateBill);
		// YJ posts to signcreatebill at the API root, and every other system posts to the one
		// under repay.
		String url = paymentSysEnum.getType() == PaymentSysEnum.YJ.getType() ? 
				"https://fourelementapi.lianlianpay.com/signcreatebill" : "https://fourelementapi.lianlianpay.com/repay/signcreatebill";
		String resJson = HttpHandle.requestPostString(reqJson,
				url);
		logger.info("signCreateBill,signJson:"+signJson+",sign:"+
		bindSignCreateBill.getSign()+",userId:"+bindSignCreateBill.getUserId()+",reqJson"+reqJson+",resJson+"+resJson);
		if(null != resJson && resJson.contains("ret_code")){
			JSONObject response = JSONObject.parseObject(resJson);
			BindSignCreateBillResponse bindSignCreateBillResponse = new BindSignCreateBillResponse();
			bindSignCreateBillResponse.setToken(response.getString("token"));
			bindSignCreateBillResponse.setRetCode(response.getString("ret_code"));
			bindSignCreateBillResponse.setRetMsg(response.getString("ret_msg"));
			bindSignCreateBillResponse.setNoOrder(response.getString("no_order"));
			bindSignCreateBillResponse.setDtOrder(response.getString("dt_order"));
			return bindSignCreateBillResponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}

	/**
	 * Returns a copy of the request with the configured merchant id set. There is no signature and
	 * no HTTP call.
	 */
	@Override
	public BindSignApplyResponse bindSignApply(PaymentSysEnum paymentSysEnum, BindSignApplyRequest bindSignApplyRequest) {
		BindSignApplyResponse bindSignApplyResponse = new BindSignApplyResponse();
		BeanUtils.copyProperties(bindSignApplyRequest, bindSignApplyResponse);
		bindSignApplyResponse.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		return bindSignApplyResponse;
	}

	/**
	 * Works like signCreateBill, except that the product flag is always "1" and the root
	 * signcreatebill endpoint is used for every system; QSYQ still gets the platform.
	 */
	@Override
	public BindSignCreateBillResponse bindSignAuthPay(PaymentSysEnum paymentSysEnum,BindSignCreateBillRequest bindSignCreateBillRequest) {
		BindSignCreateBill bindSignCreateBill = new BindSignCreateBill();
		BeanUtils.copyProperties(bindSignCreateBillRequest, bindSignCreateBill);
		JSONObject mRiskItem = getMRiskItem(bindSignCreateBillRequest.getUserId(),
				bindSignCreateBillRequest.getUserInfoBindPhone(),
				bindSignCreateBillRequest.getUserInfoDtRegister(),
				bindSignCreateBillRequest.getAcctName(), 
				bindSignCreateBillRequest.getIdNo());
		bindSignCreateBill.setRiskItem(mRiskItem.toJSONString());
		bindSignCreateBill.setApiVersion("1.0");
		bindSignCreateBill.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		bindSignCreateBill.setTimestamp(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
		bindSignCreateBill.setNoOrder(IdCenterUtil.getBizOrderNumberByUserCode(PaymentBizCodeEnum.P_AUTH, 
				NumberRuleEnum.P_AUTH, bindSignCreateBillRequest.getUserId()));
		bindSignCreateBill.setDtOrder(DateUtil.getDate(new Date(),"yyyyMMddHHmmss"));
		bindSignCreateBill.setFlagPayProduct("1");
		bindSignCreateBill.setIdType("0");
		bindSignCreateBill.setSignType(SignTypeEnum.RSA.getCode());
		if(paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
			bindSignCreateBill.setPlatform(lianLianConfig.getPlatForm());
		}
		String signJson = JSON.toJSONString(bindSignCreateBill);
		bindSignCreateBill.setSign(genRSASign(JSON.parseObject(signJson), 
				lianLianConfig.getTraderPriKey(paymentSysEnum)));
		String reqJson = JSON.toJSONString(bindSignCreateBill);
		String resJson = HttpHandle.requestPostString(reqJson,
				"https://fourelementapi.lianlianpay.com/signcreatebill");
		logger.info("bindSignAuthPay,signJson:"+signJson+",sign:"+
			bindSignCreateBill.getSign()+",userId:"+bindSignCreateBill.getUserId()+",reqJson"+reqJson+",resJson+"+resJson);
		if(null != resJson && resJson.contains("ret_code")){
			JSONObject responseObject = JSONObject.parseObject(resJson);
			BindSignCreateBillResponse bindSignResponse = new BindSignCreateBillResponse();
			bindSignResponse.setRetCode(responseObject.getString("ret_code"));
			bindSignResponse.setRetMsg(responseObject.getString("ret_msg"));
			bindSignResponse.setNoOrder(responseObject.getString("no_order"));
			bindSignResponse.setDtOrder(responseObject.getString("dt_order"));
			bindSignResponse.setToken(responseObject.getString("token"));
			return bindSignResponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}
	

	/**
	 * Creates a payment bill and returns token, order number, time and amount. All work runs
	 * inside the try, so any exception becomes BIZ_LIANLIAN_ERROR, and the finally block logs the
	 * sent JSON, raw reply and codes on every path.
	 */
	@Override
	public PayCreateBillResponse payCreateBill(PaymentSysEnum paymentSysEnum,PayCreateBillRequest payCreateBillRequest) {
		String entranceParam = "payCreateBill:"+JSON.toJSONString(payCreateBillRequest);
		PayCreateBill payCreateBill = new PayCreateBill();
		// Request, reply and code variables start as empty strings so the finally log has values
		// even when the failure comes before the request is built.
		String reqJson = "";
		String resJson = "";
		String responseCode="";
		String responseMessage = "";
		try {
			BeanUtils.copyProperties(payCreateBillRequest, payCreateBill);
			JSONObject mRiskItem = getMRiskItem(payCreateBillRequest.getUserId(),
					payCreateBillRequest.getUserInfoBindPhone(),
					payCreateBillRequest.getUserInfoDtRegister(),
					payCreateBillRequest.getAcctName(), 
					payCreateBillRequest.getIdNo());
			payCreateBill.setRiskItem(mRiskItem.toJSONString());
			payCreateBill.setApiVersion("1.0");
			payCreateBill.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
			payCreateBill.setBusiPartner("101001");
			payCreateBill.setTimestamp(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
			payCreateBill.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
			payCreateBill.setNameGoods(payAssembleHandler.getNameGoods(paymentSysEnum,PaymentTypeEnum.REPAYMENT));
			// Same product-flag rule as signCreateBill: "8" by default and "1" for YJ.
			payCreateBill.setFlagPayProduct("8");
			if(paymentSysEnum.getType() == PaymentSysEnum.YJ.getType()) {
				payCreateBill.setFlagPayProduct("1");
			}
			payCreateBill.setIdType("0");
			payCreateBill.setSignType(SignTypeEnum.RSA.getCode());
			if(paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
				payCreateBill.setPlatform(lianLianConfig.getPlatForm());
			}
			String signJson = JSON.toJSONString(payCreateBill);
			payCreateBill.setSign(genRSASign(JSON.parseObject(signJson), 
					lianLianConfig.getTraderPriKey(paymentSysEnum)));
			reqJson = JSON.toJSONString(payCreateBill);
			// The endpoint follows the same YJ test as the product flag: paycreatebill at the root
			// for YJ, the one under repay otherwise.
			String url = paymentSysEnum.getType() == PaymentSysEnum.YJ.getType() ? 
					"https://fourelementapi.lianlianpay.com/paycreatebill" : "https://fourelementapi.lianlianpay.com/repay/paycreatebill";
					resJson = HttpHandle.requestPostString(reqJson,url);
					logger.info("payCreateBill，signJson:"+signJson+",sign:"+
							payCreateBill.getSign()+",userId:"+payCreateBill.getUserId()+",reqJson"+reqJson+",resJson+"+resJson);
					if(null != resJson && resJson.contains("ret_code")){
						PayCreateBillResponse payCreateBillResponse = new PayCreateBillResponse();
						JSONObject responseObject = JSONObject.parseObject(resJson);
						// ret_code and ret_msg go into the outer variables before the return,
						// because the finally block runs after the return value is chosen and logs
						// those variables.
						responseCode = responseObject.getString("ret_code");
						responseMessage = responseObject.getString("ret_msg");
						payCreateBillResponse.setRetCode(responseCode);
						payCreateBillResponse.setRetMsg(responseMessage);
						payCreateBillResponse.setNoOrder(responseObject.getString("no_order"));
						payCreateBillResponse.setDtOrder(responseObject.getString("dt_order"));
						payCreateBillResponse.setToken(responseObject.getString("token"));
						payCreateBillResponse.setMoneyOrder(responseObject.getString("money_order"));
						return payCreateBillResponse;
					}
		} catch (Exception e) {
			// The event record carries the order number from the caller's request, which exists
			// even if the copy failed.
			loggerEvent.info(PayArmsEnum.lianlianrepaymentsysfail.getDesc()+"requestParams={}",PayArmsEnum.lianlianrepaymentsysfail::getCode,
					payCreateBillRequest.getNoOrder());
			logger.info("加密异常，信息{}", e);
			throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
		}finally {
			// The order number in the log comes from the copied bean, so it is null if the caller
			// sent none or the copy itself failed.
			payLogHandler.syncOperationLog(
					new OperationLog(paymentSysEnum.getType(),payCreateBill.getUserId(),reqJson,
							payCreateBill.getNoOrder(),"payCreateBill",
							entranceParam,responseCode,responseMessage,resJson));
		}
		// Reached only when the reply was null or lacked ret_code. By then the try has ended
		// without returning and the log has been written, and the exception is thrown outside the
		// catch, so the code stays BIZ_UNKNOW_ERROR.
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);

	}
	
	/**
	 * Returns a copy of the request with the configured merchant id set. Nothing is signed or
	 * sent.
	 */
	@Override
	public PayApplyResponse payApply(PaymentSysEnum paymentSysEnum,PayApplyRequest payApplyRequest) {
		PayApplyResponse payApplyResponse = new PayApplyResponse();
		BeanUtils.copyProperties(payApplyRequest, payApplyResponse);
		payApplyResponse.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		return payApplyResponse;
	}

	/**
	 * Builds an auto-submitting page for a wap repayment, signed with MD5 over twenty fields.
	 * Unlike binSignAuthorizationWap, it records an operation log and turns failures into
	 * BIZ_LIANLIAN_ERROR.
	 */
	@Override
	public String repaymentWap(PaymentSysEnum paymentSysEnum,RepaymentWapRequest repaymentWapRequest) {
		
		String entranceParam = "repaymentWap:"+JSON.toJSONString(repaymentWapRequest);
		RepaymentWap repaymentWap = new RepaymentWap();
		JSONObject mRiskItem = getMRiskItem(repaymentWapRequest.getUserId(),
				repaymentWapRequest.getUserInfoBindPhone(),
				repaymentWapRequest.getUserInfoDtRegister(),
				repaymentWapRequest.getAcctName(), 
				repaymentWapRequest.getIdNo());
		BeanUtils.copyProperties(repaymentWapRequest, repaymentWap);
		repaymentWap.setVersion("1.0");//版本号：固定值1.0
		repaymentWap.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
		repaymentWap.setPayType("D");
		repaymentWap.setIdType("0");
		repaymentWap.setInfoOrder("连连WAP还款");
		// The goods name gets the suffix (WAP), so a name N becomes N(WAP), and that suffixed text
		// is what is signed and sent.
		repaymentWap.setNameGoods(payAssembleHandler.getNameGoods(paymentSysEnum,PaymentTypeEnum.REPAYMENT)+"(WAP)");
		repaymentWap.setRiskItem(mRiskItem.toString());
		repaymentWap.setSignType(SignTypeEnum.MD5.getCode());
		repaymentWap.setBusiPartner("101001");//商户业务平台
		repaymentWap.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));//必填：订单时间，格式：YYYYMMDDH24MISS
		repaymentWap.setValidOrder("120");//订单有效时间 (分钟数)
		// Twenty keys in ascending order from acct_name to version. Fields the caller did not set,
		// app_request for instance, are signed as the text null. The string is complete before the
		// try, so the finally log always holds the whole source.
		StringBuilder orderInfo = new StringBuilder();
		orderInfo.append("acct_name="+repaymentWap.getAcctName()+"");
		orderInfo.append("&app_request="+repaymentWap.getAppRequest()+"");
		orderInfo.append("&busi_partner="+repaymentWap.getBusiPartner()+"");
		orderInfo.append("&card_no="+repaymentWap.getCardNo()+"");
		orderInfo.append("&dt_order="+repaymentWap.getDtOrder()+"");
		orderInfo.append("&id_no="+repaymentWap.getIdNo()+"");
		orderInfo.append("&id_type="+repaymentWap.getIdType()+"");
		orderInfo.append("&info_order="+repaymentWap.getInfoOrder()+"");
		orderInfo.append("&money_order="+repaymentWap.getMoneyOrder()+"");
		orderInfo.append("&name_goods="+repaymentWap.getNameGoods()+"");
		orderInfo.append("&no_order="+repaymentWap.getNoOrder()+"");
		orderInfo.append("&notify_url="+repaymentWap.getNotifyUrl()+"");
		orderInfo.append("&oid_partner="+repaymentWap.getOidPartner()+"");
		orderInfo.append("&pay_type="+repaymentWap.getPayType()+"");
		orderInfo.append("&risk_item="+repaymentWap.getRiskItem()+"");
		orderInfo.append("&sign_type="+repaymentWap.getSignType()+"");
		orderInfo.append("&url_return="+repaymentWap.getUrlReturn()+"");
		orderInfo.append("&user_id="+repaymentWap.getUserId()+"");
		orderInfo.append("&valid_order="+repaymentWap.getValidOrder()+"");
		orderInfo.append("&version="+repaymentWap.getVersion()+"");
		// Only signing and building the page are inside the try; both share the same catch and
		// finally.
		try {
			String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), lianLianConfig.getMD5Key(paymentSysEnum));
			repaymentWap.setSign(sign);
			// The page posts to the installment wap page, with the signed bean as escaped JSON in
			// the single-quoted req_data value.
			StringBuilder formHtml = new StringBuilder("<form id='form' action='")
					.append("https://wap.lianlianpay.com/installment.htm")
					.append("' ")
					.append(" method='post'><br>")
					.append("<input type='hidden' name='req_data' value='")
					.append(escapeHtmlAttribute(JSON.toJSONString(repaymentWap)))
					.append("' /> </form><br>")
					.append("<script type='text/javascript'>document.getElementById('form').submit()</script>");
			logger.info("repaymentWapURL,userId:"+repaymentWap.getUserId()+","+"repaymentWapURL:"+formHtml.toString());
			return formHtml.toString();
		}catch(Exception e) {
			// The event record uses the order number from the caller's request with the
			// lianlianrepaymentfail code.
			loggerEvent.info(PayArmsEnum.lianlianrepaymentfail.getDesc()+"requestParams={}",PayArmsEnum.lianlianrepaymentfail::getCode,
					repaymentWapRequest.getNoOrder());
			logger.info("加密异常，信息{}", e);
			throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
		}finally {
			// No reply exists in this flow, so the log stores empty response code and message, the
			// source string and the final bean as JSON.
			payLogHandler.syncOperationLog(
					new OperationLog(paymentSysEnum.getType(),repaymentWap.getUserId(),orderInfo.toString(),
							repaymentWap.getNoOrder(),"repaymentWap",
							entranceParam,"","",JSON.toJSONString(repaymentWap)));
		}
	}

	/**
	 * Sends an instant payout. The bean is signed with the getLoan* RSA key, and the whole JSON,
	 * signature included, is encrypted with the fixed string constant and sent as oid_partner plus
	 * pay_load. A reply without ret_code does not throw; the empty response is returned after
	 * logging.
	 */
	@Override
	public InstantPayResponse lianlianInstantPay(PaymentSysEnum paymentSysEnum, InstantPayRequest instantPayRequest) {
		instantPayRequest.setOidPartner(lianLianConfig.getLoanOidPartner(paymentSysEnum));
		instantPayRequest.setSignType(SignTypeEnum.RSA.getCode());
		instantPayRequest.setApiVersion("1.0");
		instantPayRequest.setDtOrder(DateUtil.getDate(new Date(),"yyyyMMddHHmmss"));
		// flag_card "0", api version 1.0 and the info text are fixed, and the order time is always
		// the current time.
		instantPayRequest.setFlagCard("0");
		instantPayRequest.setInfoOrder("小额贷款");
		instantPayRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(instantPayRequest)),
				lianLianConfig.getLoanTraderPriKey(paymentSysEnum)));		
		// entranceParam and reqJson are taken after signing, so both contain the sign field.
		String entranceParam = "instantPayRequest:"+JSON.toJSONString(instantPayRequest);
		InstantPayResponse instantPayResponse = new InstantPayResponse();
		String reqJson = JSON.toJSONString(instantPayRequest);
		String responseCode = "";
		String responseMessage = "";
		String resJson = "";
		try {
			// Encryption sits inside the try, so a failure there is reported as BIZ_LIANLIAN_ERROR
			// and is still logged.
			String encryptReqJson = LianLianPaySecurity.encrypt(reqJson,
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKiu5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VYrRkfcSCbSnRwIDAQAB");
			JSONObject json = new JSONObject();
			// Only the merchant id travels in clear text beside the encrypted payload; it is the
			// same getLoanOidPartner value already placed inside the bean.
			json.put("oid_partner", lianLianConfig.getLoanOidPartner(paymentSysEnum));
			json.put("pay_load", encryptReqJson);
			String payJson = json.toString();
			resJson = HttpHandle.requestPostString(payJson,"https://instantpay.lianlianpay.com/paymentapi/payment.htm");
			logger.info("lianlianInstantPay==>reqJson:"+reqJson+"sign:"+
					instantPayRequest.getSign()+",orderNo:"+instantPayRequest.getNoOrder()+",resJson+"+resJson);
			if(null != resJson && resJson.contains("ret_code")){
				Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
				// When ret_code equals "0000" or appears in ResponseCode.getLLResponseCodeList(),
				// and the system is not YJ, the card number is handed to cacheHandler.setCardNo.
				// The response fields below are filled for every code.
				if("0000".equals(resJsonMap.get("ret_code")) 
						|| ResponseCode.getLLResponseCodeList().contains(resJsonMap.get("ret_code")) ){
					if(PaymentSysEnum.YJ.getType() != paymentSysEnum.getType()) {
						cacheHandler.setCardNo(instantPayRequest.getCardNo());
					}
				}
				// The code and message go into the outer variables so the finally log records
				// them.
				responseCode = resJsonMap.get("ret_code");
				responseMessage = resJsonMap.get("ret_msg");
				instantPayResponse.setRetCode(responseCode);
				instantPayResponse.setRetMsg(responseMessage);
				// The reply's sign_type and sign are copied as given; this method does not check
				// them.
				instantPayResponse.setSignType(resJsonMap.get("sign_type"));
				instantPayResponse.setSign(resJsonMap.get("sign"));
				instantPayResponse.setOidPartner(resJsonMap.get("oid_partner"));
				instantPayResponse.setNoOrder(resJsonMap.get("no_order"));
				instantPayResponse.setOidPaybill(resJsonMap.get("oid_paybill"));
				instantPayResponse.setConfirmCode(resJsonMap.get("confirm_code"));
			}
		}catch(Exception e) {
			loggerEvent.info(PayArmsEnum.lianlianpaymentsysfail.getDesc()+"requestParams={}",PayArmsEnum.lianlianpaymentsysfail::getCode,instantPayRequest.getNoOrder());
			logger.info("加密异常，信息{}", e);
			throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
		}finally {
			// The log stores the clear request JSON, not the encrypted payload, together with the
			// raw reply and the request's user id.
			payLogHandler.syncOperationLog(
					new OperationLog(paymentSysEnum.getType(),instantPayRequest.getUserId(),
							reqJson,instantPayRequest.getNoOrder(),"lianlianInstantPay",entranceParam,
							responseCode,responseMessage,resJson));
		}
		return instantPayResponse;
	}

	/**
	 * Confirms a payout order. The request is signed and encrypted as in lianlianInstantPay and
	 * posted to the confirm endpoint. This method caches nothing and writes no event record on
	 * failure.
	 */
	@Override
	public ConfirmPayResponse lianlianConfirmPay(PaymentSysEnum paymentSysEnum, ConfirmPayRequest confirmPayRequest) {
		confirmPayRequest.setOidPartner(lianLianConfig.getLoanOidPartner(paymentSysEnum));
		confirmPayRequest.setSignType(SignTypeEnum.RSA.getCode());
		confirmPayRequest.setApiVersion("1.0");
		confirmPayRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(confirmPayRequest)),
				lianLianConfig.getLoanTraderPriKey(paymentSysEnum)));	
		String entranceParam = "lianlianConfirmPay:"+JSON.toJSONString(confirmPayRequest);
		ConfirmPayResponse confirmPayResponse = new ConfirmPayResponse();
		String reqJson = JSON.toJSONString(confirmPayRequest);
		String responseCode = "";
		String responseMessage = "";
		String resJson = "";
		try {
			String encryptReqJson = LianLianPaySecurity.encrypt(reqJson,
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKiu5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VYrRkfcSCbSnRwIDAQAB");
			JSONObject json = new JSONObject();
			json.put("oid_partner", lianLianConfig.getLoanOidPartner(paymentSysEnum));
			json.put("pay_load", encryptReqJson);
			String payJson = json.toString();
			resJson = HttpHandle.requestPostString(payJson,"https://instantpay.lianlianpay.com/paymentapi/confirmPayment.htm");
			logger.info("lianlianConfirmPay==>reqJson:"+reqJson+"sign:"+
					confirmPayRequest.getSign()+",orderNo:"+confirmPayRequest.getNoOrder()+",resJson+"+resJson);
			// As in the payout call, a reply without ret_code leaves the response empty and it is
			// returned without an exception.
			if(null != resJson && resJson.contains("ret_code")){
				Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
				responseCode = resJsonMap.get("ret_code");
				responseMessage = resJsonMap.get("ret_msg");
				confirmPayResponse.setRetCode(responseCode);
				confirmPayResponse.setRetMsg(responseMessage);
				confirmPayResponse.setSignType(resJsonMap.get("sign_type"));
				confirmPayResponse.setSign(resJsonMap.get("sign"));
				confirmPayResponse.setOidPartner(resJsonMap.get("oid_partner"));
				confirmPayResponse.setNoOrder(resJsonMap.get("no_order"));
				confirmPayResponse.setOidPaybill(resJsonMap.get("oid_paybill"));
			}
		}catch(Exception e) {
			logger.info("加密异常，信息{}", e);
			throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
		}finally {
			// The user id column is always the constant "0" in this log record.
			payLogHandler.syncOperationLog(
					new OperationLog(paymentSysEnum.getType(),"0",
							reqJson,confirmPayRequest.getNoOrder(),"lianlianConfirmPay",entranceParam,
							responseCode,responseMessage,resJson));
		}
		return confirmPayResponse;
	}

	/**
	 * Queries an instant payout's status. The request is signed but not encrypted, nothing is
	 * logged, and getLianLianPayQueryResponse throws when the reply lacks ret_code.
	 */
	@Override
	public LianLianPayQueryResponse queryInstanPayResult(PaymentSysEnum paymentSysEnum,
			InstantResultQueryRequest instantResultQueryRequest) {
		instantResultQueryRequest.setApiVersion("1.0");
		instantResultQueryRequest.setOidPartner(lianLianConfig.getLoanOidPartner(paymentSysEnum));
		instantResultQueryRequest.setSignType(SignTypeEnum.RSA.getCode());
		instantResultQueryRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(instantResultQueryRequest)), 
				lianLianConfig.getLoanTraderPriKey(paymentSysEnum)));
 		String reqJson = JSON.toJSONString(instantResultQueryRequest);
		String resJson = HttpHandle.requestPostString(reqJson,"https://instantpay.lianlianpay.com/paymentapi/queryPayment.htm");
		return getLianLianPayQueryResponse(resJson);
	}

	/**
	 * Shared reply parser for both order queries. It maps result, order number, time, bill id,
	 * amount and settle date as text. A null reply or one without ret_code throws
	 * BIZ_UNKNOW_ERROR.
	 */
	private LianLianPayQueryResponse getLianLianPayQueryResponse(String resJson) {
		if(null != resJson && resJson.contains("ret_code")){
			LianLianPayQueryResponse lianlianPayQueryReponse = new LianLianPayQueryResponse();
			Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
			lianlianPayQueryReponse.setRetCode(resJsonMap.get("ret_code"));
			lianlianPayQueryReponse.setRetMsg(resJsonMap.get("ret_msg"));
			// result_pay is copied as returned and not interpreted in this class.
			lianlianPayQueryReponse.setResultPay(resJsonMap.get("result_pay"));
			lianlianPayQueryReponse.setDtOrder(resJsonMap.get("dt_order"));
			lianlianPayQueryReponse.setNoOrder(resJsonMap.get("no_order"));
			lianlianPayQueryReponse.setOidPaybill(resJsonMap.get("oid_paybill"));
			lianlianPayQueryReponse.setMoneyOrder(resJsonMap.get("money_order"));
			lianlianPayQueryReponse.setSettleDate(resJsonMap.get("settle_date"));
			return lianlianPayQueryReponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}
	
	/**
	 * Partner variant of generatePaymentInfo. Merchant id and MD5 key come from partnerTypeEnum,
	 * while the goods name and the log's system type still come from paymentSysEnum. Nothing here
	 * checks that the partner and the system belong together.
	 */
	@Override
	public LianLianPaymentInfoResponse generatePaymentInfo(PaymentSysEnum paymentSysEnum, LianLianPaymentInfo lianlianfPayment, PartnerTypeEnum partnerTypeEnum) {
		LianLianPaymentInfoResponse lianlianPaymentResponse = new LianLianPaymentInfoResponse();
		JSONObject mRiskItem = getMRiskItem(lianlianfPayment.getUserId(),
				lianlianfPayment.getUserInfoBindPhone(),
				lianlianfPayment.getUserInfoDtRegister(),
				lianlianfPayment.getAcctName(), 
				lianlianfPayment.getIdNo());
		BeanUtils.copyProperties(lianlianfPayment, lianlianPaymentResponse);
		String entranceParam = "generatePaymentInfo:连连支付还款信息,---userId:"+lianlianPaymentResponse.getUserId()+",lianlianBean:"+JSON.toJSONString(lianlianPaymentResponse);
		lianlianPaymentResponse.setNameGoods(payAssembleHandler.getNameGoods(paymentSysEnum,PaymentTypeEnum.REPAYMENT));//名称
		lianlianPaymentResponse.setOidPartner(lianLianConfig.getOidPartner(partnerTypeEnum));//用商户在连连支付的编号
		lianlianPaymentResponse.setBusiPartner("101001");//商户业务平台
		lianlianPaymentResponse.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));//必填：订单时间，格式：YYYYMMDDH24MISS
		lianlianPaymentResponse.setInfoOrder("");
		lianlianPaymentResponse.setRiskItem(mRiskItem.toString());//风险控制参数
		lianlianPaymentResponse.setSignType(SignTypeEnum.MD5.getCode());//MD5签名方式
		lianlianPaymentResponse.setValidOrder("120");//订单有效时间 (分钟数)
		StringBuilder orderInfo = new StringBuilder();
		try {						
			orderInfo.append("busi_partner="+lianlianPaymentResponse.getBusiPartner()+"");
			orderInfo.append("&dt_order="+lianlianPaymentResponse.getDtOrder()+"");
			orderInfo.append("&money_order="+lianlianPaymentResponse.getMoneyOrder()+"");
			orderInfo.append("&name_goods="+lianlianPaymentResponse.getNameGoods()+"");
			orderInfo.append("&no_order="+lianlianPaymentResponse.getNoOrder()+"");
			orderInfo.append("&notify_url="+lianlianPaymentResponse.getNotifyUrl()+"");
			orderInfo.append("&oid_partner="+lianlianPaymentResponse.getOidPartner()+"");
			orderInfo.append("&risk_item="+lianlianPaymentResponse.getRiskItem()+"");
			orderInfo.append("&sign_type="+lianlianPaymentResponse.getSignType()+"");
			orderInfo.append("&valid_order="+lianlianPaymentResponse.getValidOrder()+"");
			
			// The MD5 key is read by the same partner as the merchant id in the source, so the two
			// stay matched.
			String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), lianLianConfig.getMD5Key(partnerTypeEnum));
			logger.info("userId:"+lianlianfPayment.getUserId()+","+"generatePaymentInfo:"+orderInfo.toString());
			lianlianPaymentResponse.setSign(sign);
		}catch(Exception e) {
			logger.error("连连信息封装，信息为:",e );
			throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
		}finally {
			payLogHandler.syncOperationLog(
					new OperationLog(paymentSysEnum.getType(),lianlianPaymentResponse.getUserId(),orderInfo.toString(),
							lianlianPaymentResponse.getNoOrder(),"generatePaymentInfo",
							entranceParam,"","",JSON.toJSONString(lianlianPaymentResponse)));
		}
		return lianlianPaymentResponse;
	}

	/**
	 * Partner variant of payCreateBill. Merchant id and RSA key come from the partner, while
	 * product flag, platform, endpoint, goods name and log system type still follow
	 * paymentSysEnum.
	 */
	@Override
	public PayCreateBillResponse payCreateBill(PaymentSysEnum paymentSysEnum, PayCreateBillRequest payCreateBillRequest, PartnerTypeEnum partnerTypeEnum) {
		String entranceParam = "payCreateBill:"+JSON.toJSONString(payCreateBillRequest);
		PayCreateBill payCreateBill = new PayCreateBill();
		String reqJson = "";
		String resJson = "";
		String responseCode="";
		String responseMessage = "";
		try {
			BeanUtils.copyProperties(payCreateBillRequest, payCreateBill);
			JSONObject mRiskItem = getMRiskItem(payCreateBillRequest.getUserId(),
					payCreateBillRequest.getUserInfoBindPhone(),
					payCreateBillRequest.getUserInfoDtRegister(),
					payCreateBillRequest.getAcctName(), 
					payCreateBillRequest.getIdNo());
			payCreateBill.setRiskItem(mRiskItem.toJSONString());
			payCreateBill.setApiVersion("1.0");
			payCreateBill.setOidPartner(lianLianConfig.getOidPartner(partnerTypeEnum));
			payCreateBill.setBusiPartner("101001");
			payCreateBill.setTimestamp(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
			payCreateBill.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
			payCreateBill.setNameGoods(payAssembleHandler.getNameGoods(paymentSysEnum,PaymentTypeEnum.REPAYMENT));
			payCreateBill.setFlagPayProduct("8");
			if(paymentSysEnum.getType() == PaymentSysEnum.YJ.getType()) {
				payCreateBill.setFlagPayProduct("1");
			}
			payCreateBill.setIdType("0");
			payCreateBill.setSignType(SignTypeEnum.RSA.getCode());
			if(paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
				payCreateBill.setPlatform(lianLianConfig.getPlatForm());
			}
			String signJson = JSON.toJSONString(payCreateBill);
			payCreateBill.setSign(genRSASign(JSON.parseObject(signJson), 
					lianLianConfig.getTraderPriKey(partnerTypeEnum)));
			reqJson = JSON.toJSONString(payCreateBill);
			String url = paymentSysEnum.getType() == PaymentSysEnum.YJ.getType() ? 
					"https://fourelementapi.lianlianpay.com/paycreatebill" : "https://fourelementapi.lianlianpay.com/repay/paycreatebill";
					resJson = HttpHandle.requestPostString(reqJson,url);
					logger.info("payCreateBill，signJson:"+signJson+",sign:"+
							payCreateBill.getSign()+",userId:"+payCreateBill.getUserId()+",reqJson"+reqJson+",resJson+"+resJson);
					// As in the system version, the codes are stored in the outer variables before
					// returning so the finally log can record them.
					if(null != resJson && resJson.contains("ret_code")){
						PayCreateBillResponse payCreateBillResponse = new PayCreateBillResponse();
						JSONObject responseObject = JSONObject.parseObject(resJson);
						responseCode = responseObject.getString("ret_code");
						responseMessage = responseObject.getString("ret_msg");
						payCreateBillResponse.setRetCode(responseCode);
						payCreateBillResponse.setRetMsg(responseMessage);
						payCreateBillResponse.setNoOrder(responseObject.getString("no_order"));
						payCreateBillResponse.setDtOrder(responseObject.getString("dt_order"));
						payCreateBillResponse.setToken(responseObject.getString("token"));
						payCreateBillResponse.setMoneyOrder(responseObject.getString("money_order"));
						return payCreateBillResponse;
					}
		} catch (Exception e) {
			loggerEvent.info(PayArmsEnum.lianlianrepaymentsysfail.getDesc()+"requestParams={}",PayArmsEnum.lianlianrepaymentsysfail::getCode,
					payCreateBillRequest.getNoOrder());
			logger.info("加密异常，信息{}", e);
			throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
		}finally {
			payLogHandler.syncOperationLog(
					new OperationLog(paymentSysEnum.getType(),payCreateBill.getUserId(),reqJson,
							payCreateBill.getNoOrder(),"payCreateBill",
							entranceParam,responseCode,responseMessage,resJson));
		}
		// Thrown after logging when the reply was null or lacked ret_code, outside the catch, so
		// the code stays BIZ_UNKNOW_ERROR.
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}

	/**
	 * Partner variant of payApply; only where the merchant id comes from differs.
	 */
	@Override
	public PayApplyResponse payApply(PaymentSysEnum paymentSysEnum, PayApplyRequest payApplyRequest, PartnerTypeEnum partnerTypeEnum) {
		PayApplyResponse payApplyResponse = new PayApplyResponse();
		BeanUtils.copyProperties(payApplyRequest, payApplyResponse);
		payApplyResponse.setOidPartner(lianLianConfig.getOidPartner(partnerTypeEnum));
		return payApplyResponse;
	}

	/**
	 * Partner variant of repaymentWap. Merchant id and MD5 key come from the partner, and
	 * everything else matches the system version.
	 */
	@Override
	public String repaymentWap(PaymentSysEnum paymentSysEnum, RepaymentWapRequest repaymentWapRequest, PartnerTypeEnum partnerTypeEnum) {
		String entranceParam = "repaymentWap:"+JSON.toJSONString(repaymentWapRequest);
		RepaymentWap repaymentWap = new RepaymentWap();
		JSONObject mRiskItem = getMRiskItem(repaymentWapRequest.getUserId(),
				repaymentWapRequest.getUserInfoBindPhone(),
				repaymentWapRequest.getUserInfoDtRegister(),
				repaymentWapRequest.getAcctName(), 
				repaymentWapRequest.getIdNo());
		BeanUtils.copyProperties(repaymentWapRequest, repaymentWap);
		repaymentWap.setVersion("1.0");//版本号：固定值1.0
		repaymentWap.setOidPartner(lianLianConfig.getOidPartner(partnerTypeEnum));
		repaymentWap.setPayType("D");
		repaymentWap.setIdType("0");
		repaymentWap.setInfoOrder("连连WAP还款");
		repaymentWap.setNameGoods(payAssembleHandler.getNameGoods(paymentSysEnum,PaymentTypeEnum.REPAYMENT)+"(WAP)");
		repaymentWap.setRiskItem(mRiskItem.toString());
		repaymentWap.setSignType(SignTypeEnum.MD5.getCode());
		repaymentWap.setBusiPartner("101001");//商户业务平台
		repaymentWap.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));//必填：订单时间，格式：YYYYMMDDH24MISS
		repaymentWap.setValidOrder("120");//订单有效时间 (分钟数)
		StringBuilder orderInfo = new StringBuilder();
		orderInfo.append("acct_name="+repaymentWap.getAcctName()+"");
		orderInfo.append("&app_request="+repaymentWap.getAppRequest()+"");
		orderInfo.append("&busi_partner="+repaymentWap.getBusiPartner()+"");
		orderInfo.append("&card_no="+repaymentWap.getCardNo()+"");
		orderInfo.append("&dt_order="+repaymentWap.getDtOrder()+"");
		orderInfo.append("&id_no="+repaymentWap.getIdNo()+"");
		orderInfo.append("&id_type="+repaymentWap.getIdType()+"");
		orderInfo.append("&info_order="+repaymentWap.getInfoOrder()+"");
		orderInfo.append("&money_order="+repaymentWap.getMoneyOrder()+"");
		orderInfo.append("&name_goods="+repaymentWap.getNameGoods()+"");
		orderInfo.append("&no_order="+repaymentWap.getNoOrder()+"");
		orderInfo.append("&notify_url="+repaymentWap.getNotifyUrl()+"");
		orderInfo.append("&oid_partner="+repaymentWap.getOidPartner()+"");
		orderInfo.append("&pay_type="+repaymentWap.getPayType()+"");
		orderInfo.append("&risk_item="+repaymentWap.getRiskItem()+"");
		orderInfo.append("&sign_type="+repaymentWap.getSignType()+"");
		orderInfo.append("&url_return="+repaymentWap.getUrlReturn()+"");
		orderInfo.append("&user_id="+repaymentWap.getUserId()+"");
		orderInfo.append("&valid_order="+repaymentWap.getValidOrder()+"");
		orderInfo.append("&version="+repaymentWap.getVersion()+"");
		try {
			// Signs with the partner's MD5 key, which has to belong to the same partner as the
			// oid_partner already in the source.
			String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), lianLianConfig.getMD5Key(partnerTypeEnum));
			repaymentWap.setSign(sign);
			StringBuilder formHtml = new StringBuilder("<form id='form' action='")
					.append("https://wap.lianlianpay.com/installment.htm")
					.append("' ")
					.append(" method='post'><br>")
					.append("<input type='hidden' name='req_data' value='")
					.append(escapeHtmlAttribute(JSON.toJSONString(repaymentWap)))
					.append("' /> </form><br>")
					.append("<script type='text/javascript'>document.getElementById('form').submit()</script>");
			logger.info("repaymentWapURL,userId:"+repaymentWap.getUserId()+","+"repaymentWapURL:"+formHtml.toString());
			return formHtml.toString();
		}catch(Exception e) {
			loggerEvent.info(PayArmsEnum.lianlianrepaymentfail.getDesc()+"requestParams={}",PayArmsEnum.lianlianrepaymentfail::getCode,
					repaymentWapRequest.getNoOrder());
			logger.info("加密异常，信息{}", e);
			throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
		}finally {
			payLogHandler.syncOperationLog(
					new OperationLog(paymentSysEnum.getType(),repaymentWap.getUserId(),orderInfo.toString(),
							repaymentWap.getNoOrder(),"repaymentWap",
							entranceParam,"","",JSON.toJSONString(repaymentWap)));
		}
	}

	/**
	 * Balance query by partner alone. With no PaymentSysEnum involved, there is no platform and no
	 * system-specific choice.
	 */
	@Override
	public BalanceResponse getMerChantBaseBalance(PartnerTypeEnum partnerTypeEnum) {
		LianLianPayInfo lianlianPayInfo = new LianLianPayInfo();
		lianlianPayInfo.setOidPartner(lianLianConfig.getLoanOidPartner(partnerTypeEnum));
		lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
		lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)), 
				lianLianConfig.getLoanTraderPriKey(partnerTypeEnum)));
		String reqJson = JSON.toJSONString(lianlianPayInfo);
		String resJson = HttpHandle.requestPostString(reqJson,"https://traderapi.lianlianpay.com/traderAcctQuery.htm");
		if(null != resJson && resJson.contains("ret_code")){
			BalanceResponse balanceResponse = new BalanceResponse();
			Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
			balanceResponse.setResponseCode(resJsonMap.get("ret_code"));
			balanceResponse.setResponseMessage(resJsonMap.get("ret_msg"));
			// Same optional BigDecimal parsing of amt_balance as the system overload.
			if(resJsonMap.containsKey("amt_balance")){
				balanceResponse.setBalance(new BigDecimal(resJsonMap.get("amt_balance").toString()));
			}
			return balanceResponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}

	/**
	 * Partner variant of queryBankCardBin; paymentSysEnum still decides whether the platform is
	 * added and signed.
	 */
	@Override
	public BankCardQueryResponse queryBankCardBin(PaymentSysEnum paymentSysEnum, String userCode, String cardNo, PartnerTypeEnum partnerTypeEnum) {
		LianLianPayInfo lianlianPayInfo = new LianLianPayInfo();
		lianlianPayInfo.setOidPartner(lianLianConfig.getOidPartner(partnerTypeEnum));
		lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
		lianlianPayInfo.setCardNo(cardNo);
		if(paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
			lianlianPayInfo.setPlatform(lianLianConfig.getPlatForm());
		}
		lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)), 
				lianLianConfig.getTraderPriKey(partnerTypeEnum)));
		String reqJson = JSON.toJSONString(lianlianPayInfo);
		String resJson = HttpHandle.requestPostString(reqJson,"https://queryapi.lianlianpay.com/bankcardbin.htm");
		logger.info("queryBankCardBin,sign:"+lianlianPayInfo.getSign()+",userId:"+userCode+",resJson+"+resJson+",cardNo:"+cardNo);
		if(null != resJson && resJson.contains("ret_code")){
			BankCardQueryResponse cardCodeQueryResponse = new BankCardQueryResponse();
			Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
			cardCodeQueryResponse.setRetCode(resJsonMap.get("ret_code"));
			cardCodeQueryResponse.setRetMsg(resJsonMap.get("ret_msg"));
			cardCodeQueryResponse.setBankCode(resJsonMap.get("bank_code"));
			cardCodeQueryResponse.setBankName(resJsonMap.get("bank_name"));
			cardCodeQueryResponse.setCardType(resJsonMap.get("card_type"));
			return cardCodeQueryResponse;
		}
		loggerEvent.info(PayArmsEnum.querycardbeanfail.getDesc()+"requestParams={}",PayArmsEnum.querycardbeanfail::getCode,resJson);
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}

	/**
	 * Partner variant of lianlianInstantPay. Unlike the system version, flagCard is not set here,
	 * so whatever the caller put there is what gets signed and sent.
	 */
	@Override
	public InstantPayResponse lianlianInstantPay(PaymentSysEnum paymentSysEnum, InstantPayRequest instantPayRequest,
			PartnerTypeEnum partnerTypeEnum) {
		instantPayRequest.setOidPartner(lianLianConfig.getLoanOidPartner(partnerTypeEnum));
		instantPayRequest.setSignType(SignTypeEnum.RSA.getCode());
		instantPayRequest.setApiVersion("1.0");
		instantPayRequest.setDtOrder(DateUtil.getDate(new Date(),"yyyyMMddHHmmss"));
		instantPayRequest.setInfoOrder("小额贷款");
		instantPayRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(instantPayRequest)),
				lianLianConfig.getLoanTraderPriKey(partnerTypeEnum)));		
		String entranceParam = "instantPayRequest:"+JSON.toJSONString(instantPayRequest);
		InstantPayResponse instantPayResponse = new InstantPayResponse();
		String reqJson = JSON.toJSONString(instantPayRequest);
		String responseCode = "";
		String responseMessage = "";
		String resJson = "";
		try {
			String encryptReqJson = LianLianPaySecurity.encrypt(reqJson,
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKiu5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VYrRkfcSCbSnRwIDAQAB");
			JSONObject json = new JSONObject();
			json.put("oid_partner", lianLianConfig.getLoanOidPartner(partnerTypeEnum));
			json.put("pay_load", encryptReqJson);
			String payJson = json.toString();
			resJson = HttpHandle.requestPostString(payJson,"https://instantpay.lianlianpay.com/paymentapi/payment.htm");
			logger.info("lianlianInstantPay==>reqJson:"+reqJson+"sign:"+
					instantPayRequest.getSign()+",orderNo:"+instantPayRequest.getNoOrder()+",resJson+"+resJson);
			if(null != resJson && resJson.contains("ret_code")){
				Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
				if("0000".equals(resJsonMap.get("ret_code")) 
						|| ResponseCode.getLLResponseCodeList().contains(resJsonMap.get("ret_code")) ){
					// The card number is cached only when the system is not YJ and partnerTypeEnum
					// is null, so any call with a partner skips the cache.
					if(PaymentSysEnum.YJ.getType() != paymentSysEnum.getType() && (partnerTypeEnum == null)) {
						cacheHandler.setCardNo(instantPayRequest.getCardNo());
					}
				}
				responseCode = resJsonMap.get("ret_code");
				responseMessage = resJsonMap.get("ret_msg");
				instantPayResponse.setRetCode(responseCode);
				instantPayResponse.setRetMsg(responseMessage);
				instantPayResponse.setSignType(resJsonMap.get("sign_type"));
				instantPayResponse.setSign(resJsonMap.get("sign"));
				instantPayResponse.setOidPartner(resJsonMap.get("oid_partner"));
				instantPayResponse.setNoOrder(resJsonMap.get("no_order"));
				instantPayResponse.setOidPaybill(resJsonMap.get("oid_paybill"));
				instantPayResponse.setConfirmCode(resJsonMap.get("confirm_code"));
			}
		}catch(Exception e) {
			loggerEvent.info(PayArmsEnum.lianlianpaymentsysfail.getDesc()+"requestParams={}",PayArmsEnum.lianlianpaymentsysfail::getCode,instantPayRequest.getNoOrder());
			logger.info("加密异常，信息{}", e);
			throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
		}finally {
			payLogHandler.syncOperationLog(
					new OperationLog(paymentSysEnum.getType(),instantPayRequest.getUserId(),
							reqJson,instantPayRequest.getNoOrder(),"lianlianInstantPay",entranceParam,
							responseCode,responseMessage,resJson));
		}
		return instantPayResponse;
	}

	/**
	 * Partner variant of lianlianConfirmPay; merchant id and RSA key come from partnerTypeEnum,
	 * and the log user id is again the constant "0".
	 */
	@Override
	public ConfirmPayResponse lianlianConfirmPay(PaymentSysEnum paymentSysEnum,
			ConfirmPayRequest confirmPayRequest, PartnerTypeEnum partnerTypeEnum) {
		confirmPayRequest.setOidPartner(lianLianConfig.getLoanOidPartner(partnerTypeEnum));
		confirmPayRequest.setSignType(SignTypeEnum.RSA.getCode());
		confirmPayRequest.setApiVersion("1.0");
		confirmPayRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(confirmPayRequest)),
				lianLianConfig.getLoanTraderPriKey(partnerTypeEnum)));	
		String entranceParam = "lianlianConfirmPay:"+JSON.toJSONString(confirmPayRequest);
		ConfirmPayResponse confirmPayResponse = new ConfirmPayResponse();
		String reqJson = JSON.toJSONString(confirmPayRequest);
		String responseCode = "";
		String responseMessage = "";
		String resJson = "";
		try {
			String encryptReqJson = LianLianPaySecurity.encrypt(reqJson,
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKiu5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VYrRkfcSCbSnRwIDAQAB");
			JSONObject json = new JSONObject();
			json.put("oid_partner", lianLianConfig.getLoanOidPartner(partnerTypeEnum));
			json.put("pay_load", encryptReqJson);
			String payJson = json.toString();
			resJson = HttpHandle.requestPostString(payJson,"https://instantpay.lianlianpay.com/paymentapi/confirmPayment.htm");
			logger.info("lianlianConfirmPay==>reqJson:"+reqJson+"sign:"+
					confirmPayRequest.getSign()+",orderNo:"+confirmPayRequest.getNoOrder()+",resJson+"+resJson);
			if(null != resJson && resJson.contains("ret_code")){
				Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
				responseCode = resJsonMap.get("ret_code");
				responseMessage = resJsonMap.get("ret_msg");
				confirmPayResponse.setRetCode(responseCode);
				confirmPayResponse.setRetMsg(responseMessage);
				confirmPayResponse.setSignType(resJsonMap.get("sign_type"));
				confirmPayResponse.setSign(resJsonMap.get("sign"));
				confirmPayResponse.setOidPartner(resJsonMap.get("oid_partner"));
				confirmPayResponse.setNoOrder(resJsonMap.get("no_order"));
				confirmPayResponse.setOidPaybill(resJsonMap.get("oid_paybill"));
			}
		}catch(Exception e) {
			logger.info("加密异常，信息{}", e);
			throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
		}finally {
			payLogHandler.syncOperationLog(
					new OperationLog(paymentSysEnum.getType(),"0",
							reqJson,confirmPayRequest.getNoOrder(),"lianlianConfirmPay",entranceParam,
							responseCode,responseMessage,resJson));
		}
		return confirmPayResponse;
	}

	/**
	 * Partner variant of binSignAuthorization; its arguments come partner first, then system, and
	 * the system is used only for the log record.
	 */
	@Override
	public BindSignAuthorizationReponse binSignAuthorization(PartnerTypeEnum partnerTypeEnum,PaymentSysEnum paymentSysEnum,
			BindSignAuthorizationRequest bindSignAuthorization) {
		BindSignAuthorizationReponse bindSignAuthorizationReponse = new BindSignAuthorizationReponse();
		JSONObject mRiskItem = getMRiskItem(bindSignAuthorization.getUserId(),
				bindSignAuthorization.getUserInfoBindPhone(),
				bindSignAuthorization.getUserInfoDtRegister(),
				bindSignAuthorization.getAcctName(), 
				bindSignAuthorization.getIdNo());
		BeanUtils.copyProperties(bindSignAuthorization, bindSignAuthorizationReponse);
		String entranceParam = "binSignAuthorization,---userId:"+bindSignAuthorization.getUserId()+",lianlianBean:"+JSON.toJSONString(bindSignAuthorizationReponse);
		bindSignAuthorizationReponse.setOidPartner(lianLianConfig.getOidPartner(partnerTypeEnum));
		bindSignAuthorizationReponse.setRiskItem(mRiskItem.toString());
		bindSignAuthorizationReponse.setSignType(SignTypeEnum.MD5.getCode());
		try {
			StringBuilder orderInfo = new StringBuilder();
			orderInfo.append("acct_name="+bindSignAuthorizationReponse.getAcctName()+"");
			orderInfo.append("&card_no="+bindSignAuthorizationReponse.getCardNo()+"");
			orderInfo.append("&id_no="+bindSignAuthorizationReponse.getIdNo()+"");
			orderInfo.append("&oid_partner="+bindSignAuthorizationReponse.getOidPartner()+"");
			orderInfo.append("&risk_item="+bindSignAuthorizationReponse.getRiskItem()+"");
			orderInfo.append("&sign_type="+bindSignAuthorizationReponse.getSignType()+"");
			orderInfo.append("&user_id="+bindSignAuthorizationReponse.getUserId()+"");
			String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), lianLianConfig.getMD5Key(partnerTypeEnum));
			bindSignAuthorizationReponse.setSign(sign);
		}catch(Exception e) {
			logger.error("连连信息封装，信息为:", e);
			throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
		}finally {
			payLogHandler.syncOperationLog(
					new OperationLog(paymentSysEnum.getType(),bindSignAuthorizationReponse.getUserId(),
							JSON.toJSONString(bindSignAuthorization),
							bindSignAuthorizationReponse.getUserId()+"",
							"binSignAuthorization",
							entranceParam,"","",JSON.toJSONString(bindSignAuthorizationReponse)));
		}
		return bindSignAuthorizationReponse;
	}

	/**
	 * Partner variant of bindSignAuthPay. The product flag is "1" and the root signcreatebill
	 * endpoint serves every system.
	 */
	@Override
	public BindSignCreateBillResponse bindSignAuthPay(PartnerTypeEnum partnerTypeEnum, PaymentSysEnum paymentSysEnum,
			BindSignCreateBillRequest bindSignCreateBillRequest) {
		BindSignCreateBill bindSignCreateBill = new BindSignCreateBill();
		BeanUtils.copyProperties(bindSignCreateBillRequest, bindSignCreateBill);
		JSONObject mRiskItem = getMRiskItem(bindSignCreateBillRequest.getUserId(),
				bindSignCreateBillRequest.getUserInfoBindPhone(),
				bindSignCreateBillRequest.getUserInfoDtRegister(),
				bindSignCreateBillRequest.getAcctName(), 
				bindSignCreateBillRequest.getIdNo());
		bindSignCreateBill.setRiskItem(mRiskItem.toJSONString());
		bindSignCreateBill.setApiVersion("1.0");
		bindSignCreateBill.setOidPartner(lianLianConfig.getOidPartner(partnerTypeEnum));
		bindSignCreateBill.setTimestamp(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
		bindSignCreateBill.setNoOrder(IdCenterUtil.getBizOrderNumberByUserCode(PaymentBizCodeEnum.P_AUTH, 
				NumberRuleEnum.P_AUTH, bindSignCreateBillRequest.getUserId()));
		bindSignCreateBill.setDtOrder(DateUtil.getDate(new Date(),"yyyyMMddHHmmss"));
		bindSignCreateBill.setFlagPayProduct("1");
		bindSignCreateBill.setIdType("0");
		bindSignCreateBill.setSignType(SignTypeEnum.RSA.getCode());
		if(paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
			bindSignCreateBill.setPlatform(lianLianConfig.getPlatForm());
		}
		String signJson = JSON.toJSONString(bindSignCreateBill);
		bindSignCreateBill.setSign(genRSASign(JSON.parseObject(signJson), 
				lianLianConfig.getTraderPriKey(partnerTypeEnum)));
		String reqJson = JSON.toJSONString(bindSignCreateBill);
		String resJson = HttpHandle.requestPostString(reqJson,
				"https://fourelementapi.lianlianpay.com/signcreatebill");
		logger.info("bindSignAuthPay,signJson:"+signJson+",sign:"+
			bindSignCreateBill.getSign()+",userId:"+bindSignCreateBill.getUserId()+",reqJson"+reqJson+",resJson+"+resJson);
		if(null != resJson && resJson.contains("ret_code")){
			JSONObject responseObject = JSONObject.parseObject(resJson);
			BindSignCreateBillResponse bindSignResponse = new BindSignCreateBillResponse();
			bindSignResponse.setRetCode(responseObject.getString("ret_code"));
			bindSignResponse.setRetMsg(responseObject.getString("ret_msg"));
			bindSignResponse.setNoOrder(responseObject.getString("no_order"));
			bindSignResponse.setDtOrder(responseObject.getString("dt_order"));
			bindSignResponse.setToken(responseObject.getString("token"));
			return bindSignResponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}

	/**
	 * Partner variant of signCreateBill; the YJ test on paymentSysEnum still picks the product
	 * flag and the endpoint.
	 */
	@Override
	public BindSignCreateBillResponse signCreateBill(PartnerTypeEnum partnerTypeEnum, PaymentSysEnum paymentSysEnum,
			BindSignCreateBillRequest bindSignCreateBillRequest) {
		BindSignCreateBill bindSignCreateBill = new BindSignCreateBill();
		BeanUtils.copyProperties(bindSignCreateBillRequest, bindSignCreateBill);
		JSONObject mRiskItem = getMRiskItem(bindSignCreateBillRequest.getUserId(),
				bindSignCreateBillRequest.getUserInfoBindPhone(),
				bindSignCreateBillRequest.getUserInfoDtRegister(),
				bindSignCreateBillRequest.getAcctName(), 
				bindSignCreateBillRequest.getIdNo());
		bindSignCreateBill.setRiskItem(mRiskItem.toJSONString());
		bindSignCreateBill.setApiVersion("1.0");
		bindSignCreateBill.setOidPartner(lianLianConfig.getOidPartner(partnerTypeEnum));
		bindSignCreateBill.setTimestamp(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
		bindSignCreateBill.setNoOrder(IdCenterUtil.getBizOrderNumberByUserCode(PaymentBizCodeEnum.P_AUTH, 
				NumberRuleEnum.P_AUTH, bindSignCreateBillRequest.getUserId()));
		bindSignCreateBill.setDtOrder(DateUtil.getDate(new Date(),"yyyyMMddHHmmss"));
		bindSignCreateBill.setFlagPayProduct("8");
		if(paymentSysEnum.getType() == PaymentSysEnum.YJ.getType()) {
			bindSignCreateBill.setFlagPayProduct("1");
		}
		bindSignCreateBill.setIdType("0");
		bindSignCreateBill.setSignType(SignTypeEnum.RSA.getCode());
		if(paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
			bindSignCreateBill.setPlatform(lianLianConfig.getPlatForm());
		}
		String signJson = JSON.toJSONString(bindSignCreateBill);
		bindSignCreateBill.setSign(genRSASign(JSON.parseObject(signJson), 
				lianLianConfig.getTraderPriKey(partnerTypeEnum)));
		String reqJson = JSON.toJSONString(bindSignCreateBill);
		String url = paymentSysEnum.getType() == PaymentSysEnum.YJ.getType() ? 
				"https://fourelementapi.lianlianpay.com/signcreatebill" : "https://fourelementapi.lianlianpay.com/repay/signcreatebill";
		String resJson = HttpHandle.requestPostString(reqJson,
				url);
		logger.info("signCreateBill,signJson:"+signJson+",sign:"+
		bindSignCreateBill.getSign()+",userId:"+bindSignCreateBill.getUserId()+",reqJson"+reqJson+",resJson+"+resJson);
		if(null != resJson && resJson.contains("ret_code")){
			JSONObject response = JSONObject.parseObject(resJson);
			BindSignCreateBillResponse bindSignCreateBillResponse = new BindSignCreateBillResponse();
			bindSignCreateBillResponse.setToken(response.getString("token"));
			bindSignCreateBillResponse.setRetCode(response.getString("ret_code"));
			bindSignCreateBillResponse.setRetMsg(response.getString("ret_msg"));
			bindSignCreateBillResponse.setNoOrder(response.getString("no_order"));
			bindSignCreateBillResponse.setDtOrder(response.getString("dt_order"));
			return bindSignCreateBillResponse;
		}
		throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
	}

	/**
	 * Partner variant of bindSignApply; it takes no PaymentSysEnum and makes no call.
	 */
	@Override
	public BindSignApplyResponse bindSignApply(PartnerTypeEnum partnerTypeEnum,
			BindSignApplyRequest bindSignApplyRequest) {
		BindSignApplyResponse bindSignApplyResponse = new BindSignApplyResponse();
		BeanUtils.copyProperties(bindSignApplyRequest, bindSignApplyResponse);
		bindSignApplyResponse.setOidPartner(lianLianConfig.getOidPartner(partnerTypeEnum));
		return bindSignApplyResponse;
	}

	/**
	 * Partner variant of cardUnBind, with the same null return for a null request or a reply
	 * lacking ret_code.
	 */
	@Override
	public CardUnBindReponse cardUnBind(PartnerTypeEnum partnerTypeEnum, CardUnBindRequest cardUnBindRequest) {
		if(null == cardUnBindRequest){
			return null;
		}
		cardUnBindRequest.setOidPartner(lianLianConfig.getOidPartner(partnerTypeEnum));
		cardUnBindRequest.setSignType(SignTypeEnum.RSA.getCode());
		cardUnBindRequest.setPayType("D");
		cardUnBindRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(cardUnBindRequest)), lianLianConfig.getTraderPriKey(partnerTypeEnum)));
		String reqJson = JSON.toJSONString(cardUnBindRequest);
		String resJson = HttpHandle.requestPostString(reqJson,"https://traderapi.lianlianpay.com/bankcardunbind.htm");
		logger.info("cardUnBind,sign:"+cardUnBindRequest.getSign()+",userId:"+cardUnBindRequest.getUserId()+",reqJson"+reqJson+",resJson+"+resJson);
		if(null != resJson && resJson.contains("ret_code")){
			CardUnBindReponse cardUnBindReponse = new CardUnBindReponse();
			Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
			cardUnBindReponse.setRetCode(resJsonMap.get("ret_code"));
			cardUnBindReponse.setRetMsg(resJsonMap.get("ret_msg"));
			return cardUnBindReponse;
		}
		return null;
	}

	/**
	 * Partner variant of binSignAuthorizationWap. The QSYQ platform rule is unchanged, and the
	 * merchant id and MD5 key come from the partner.
	 */
	@Override
	public String binSignAuthorizationWap(PartnerTypeEnum partnerTypeEnum, PaymentSysEnum paymentSysEnum,
			BindSignAuthorizationRequest bindSignAuthorization) {
		BindSignAuthorizationWapReponse bindSignAuthorizationWap = new BindSignAuthorizationWapReponse();
		JSONObject mRiskItem = getMRiskItem(bindSignAuthorization.getUserId(),
				bindSignAuthorization.getUserInfoBindPhone(),
				bindSignAuthorization.getUserInfoDtRegister(),
				bindSignAuthorization.getAcctName(), 
				bindSignAuthorization.getIdNo());
		BeanUtils.copyProperties(bindSignAuthorization, bindSignAuthorizationWap);
		bindSignAuthorizationWap.setVersion("1.1");
		bindSignAuthorizationWap.setOidPartner(lianLianConfig.getOidPartner(partnerTypeEnum));
		bindSignAuthorizationWap.setPayType("I");
		bindSignAuthorizationWap.setIdType("0");
		bindSignAuthorizationWap.setRiskItem(mRiskItem.toString());
		bindSignAuthorizationWap.setSignType(SignTypeEnum.MD5.getCode());
		if(PaymentSysEnum.QSYQ.getType() == paymentSysEnum.getType()) {
			bindSignAuthorizationWap.setPlatform(lianLianConfig.getPlatForm());
		}
		StringBuilder orderInfo = new StringBuilder();
		orderInfo.append("acct_name="+bindSignAuthorizationWap.getAcctName()+"");
		orderInfo.append("&app_request="+bindSignAuthorizationWap.getAppRequest()+"");
		orderInfo.append("&card_no="+bindSignAuthorizationWap.getCardNo()+"");
		orderInfo.append("&id_no="+bindSignAuthorizationWap.getIdNo()+"");
		orderInfo.append("&id_type="+bindSignAuthorizationWap.getIdType()+"");
		orderInfo.append("&oid_partner="+bindSignAuthorizationWap.getOidPartner()+"");
		orderInfo.append("&pay_type="+bindSignAuthorizationWap.getPayType()+"");
		orderInfo.append("&risk_item="+bindSignAuthorizationWap.getRiskItem()+"");
		orderInfo.append("&sign_type="+bindSignAuthorizationWap.getSignType()+"");
		orderInfo.append("&url_return="+bindSignAuthorizationWap.getUrlReturn()+"");
		orderInfo.append("&user_id="+bindSignAuthorizationWap.getUserId()+"");
		orderInfo.append("&version="+bindSignAuthorizationWap.getVersion()+"");
		if(PaymentSysEnum.QSYQ.getType() == paymentSysEnum.getType()) {
			orderInfo.append("&platform="+bindSignAuthorizationWap.getPlatform()+"");
		}
		String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), lianLianConfig.getMD5Key(partnerTypeEnum));
		bindSignAuthorizationWap.setSign(sign);
		StringBuilder formHtml = new StringBuilder("<form id='form' action='")
				.append("https://wap.lianlianpay.com/signApply.htm").append("' ")
				.append(" method='post'><br>")
				.append("<input type='hidden' name='req_data' value='")
				.append(escapeHtmlAttribute(JSON.toJSONString(bindSignAuthorizationWap)))
				.append("' /> </form><br>")
				.append("<script type='text/javascript'>document.getElementById('form').submit()</script>");
		logger.info("userId:"+bindSignAuthorizationWap.getUserId()+","+"binSignAuthorizationWap:"+formHtml.toString());
		return formHtml.toString();
	}
}
