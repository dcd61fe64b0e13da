/*
 * Screens payout, repayment and compensatory requests before they go ahead. Each check returns an
 * empty string to let the request through, or a message saying why it was blocked. Payout checks
 * use cached card and business numbers, the amount, any existing accept record and a config
 * switch. Repayment checks look first at the repayment record the DAO returns for the user, then
 * at the withhold record, using each record's age, status, callback history and a live channel
 * query. The cache checks are skipped when the config reports a test server, and blocked suspected
 * duplicates are also written to the event log.
 */
package com.zenvilix.pay.service.risk;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.domain.query.response.RepaymentQueryResponse;
import com.zenvilix.pay.client.domain.query.response.WithholdQueryResponse;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.QueryService;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.dao.PAcceptDao;
import com.zenvilix.pay.entity.PAcceptEntity;
import com.zenvilix.pay.entity.PCallbackHistoryEntity;
import com.zenvilix.pay.enums.AcceptStatusEnum;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.enums.PayArmsEnum;
import com.zenvilix.pay.handler.CacheHandler;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.callback.PCallbackService;
import com.fqgj.common.api.Response;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RiskService {
	
	private static Log logger = LogFactory.getLog(RiskService.class);
	/**
	 * A separate logger named "event"; the duplicate-blocking paths write alarm entries here and
	 * pass the alarm code as a supplier.
	 */
	private static Log loggerEvent = LogFactory.getLog("event");

	@Autowired
	ConfigUtil configUtil;
	
	@Autowired
	PAcceptService pAcceptService;
	@Autowired
	PCallbackService pCallbackService;
	@Autowired
	CacheHandler cacheHandler;
	@Autowired
	PAcceptDao pAcceptDao;
	@Autowired
	QueryService queryService;
	
	/**
	 * Checks run in a fixed order and the first one that fails decides the message; an empty
	 * string means the payout may proceed.
	 */
	public String riskPayment(PayRequest payRequest) {
		// A cached entry for the card number counts as an earlier payout to that card within the
		// cache's window; requests whose payment system is YJ skip this check.
		if(!configUtil.isServerTest() && null != cacheHandler.getCardNo(payRequest.getCardNo()) 
				&& payRequest.getPaymentSysEnum().getType() != PaymentSysEnum.YJ.getType()) {
			loggerEvent.info(PayArmsEnum.maybeduplicate.getDesc()+"requestParams={}", PayArmsEnum.maybeduplicate::getCode, JSON.toJSONString(payRequest));
			return "出款后8小时内二次出款，疑似重复打款，银行卡号："+ payRequest.getCardNo();
		}
		// 查看10分钟内是否重复提交
		if(!configUtil.isServerTest() && null != cacheHandler.getBizNo(payRequest.getBizNo())) { 
			return "业务单号10分钟内多次发起！！";
		}
		// 如果金额小于等于0
		if(new BigDecimal(payRequest.getArrivalAmount()).doubleValue() <= 0) {
			return "金额不能为负数！！";
		}
		// 如果有出款记录，不允许再放款
		AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(payRequest.getAcceptNo());
		if(null != acceptInfo 
				&& (acceptInfo.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_HANDING.getType() 
					|| acceptInfo.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_SUCCESS.getType())) {
			loggerEvent.info(PayArmsEnum.duplicate.getDesc()+"requestParams={}", PayArmsEnum.duplicate::getCode, JSON.toJSONString(payRequest));
			return "该业务单号有出款记录，可能二次出款！！";
		}
		// 打款开关关闭则不允许放款
		if(!configUtil.payCashSwitchOpen()) {
			return "打款开关关闭，不允许放款！！";
		}
		return "";
	}

	/**
	 * Returns an empty string to allow a repayment, or a message when an earlier repayment or
	 * withhold for the same user may still be in flight.
	 */
	public String riskRepayment(String userCode) {
		try {
			PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByUserCode(userCode, AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT);
			// Breaking out of this labeled block skips the remaining repayment checks and moves on
			// to the withhold record.
			repayment: {
			if(pAcceptEntity == null ) {
				// 未找到还款记录, 无需拦截
				break repayment;
			}
			// Ali Pay repayments return at once, so the withhold record is not examined either.
			if(pAcceptEntity.getPaymentChannelCode() == PaymentChannelEnum.ALI_PAY.getCode()) {
				return "";
			}
			long difMin = DateUtil.getDiffMins(pAcceptEntity.getGmtCreate(), new Date());
			// For example, a record created 20 minutes ago with success status is allowed only if
			// a callback with status 1 has been recorded; otherwise the request is blocked. A null
			// status throws here and ends in the catch below.
			if(difMin <= 30 && pAcceptEntity.getStatus().equals(AcceptStatusEnum.ACCEPT_STATUS_SUCCESS.getType())) {
				// 检查是否收到回调，如收到回调则放行
				PCallbackHistoryEntity pCallbackHistoryEntity = pCallbackService.selectPCallbackHistoryByAcceptNo(pAcceptEntity.getAcceptNo());
				if(null != pCallbackHistoryEntity && pCallbackHistoryEntity.getCallbackStatus().intValue() == 1) {
					logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + userCode + ",正常请求，不拦截！！");
					return "";
				}
				logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + userCode + ",订单正在处理中，请稍后再试！!");
				return "订单正在处理中，请稍后再试！";
			}
			// After 120 minutes the repayment record is ignored. Between 30 and 120 minutes, and
			// for non-success records under 30 minutes, the status check below applies.
			if(difMin > 120) {
				// 不需要拦截
				break repayment;
			}
			if(pAcceptEntity.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_INIT.getType() ||
					pAcceptEntity.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_HANDING.getType()) {
				// 调用查询接口
				String acceptNo = pAcceptEntity.getAcceptNo();
				RepaymentQueryRequest repaymentQueryRequest = new RepaymentQueryRequest();
				repaymentQueryRequest.setAcceptNo(acceptNo);
				repaymentQueryRequest.setPaymentSysEnum(PaymentSysEnum.getEnumByType(pAcceptEntity.getPaymentSysCode()));
				repaymentQueryRequest.setPaymentChannelEnum(PaymentChannelEnum.getEnumByCode(pAcceptEntity.getPaymentChannelCode()));
				repaymentQueryRequest.setUserCode(pAcceptEntity.getUserCode());
				repaymentQueryRequest.setPartnerTypeEnum(PartnerTypeEnum.getEnumByType(pAcceptEntity.getPartnerCode()));
				Response<RepaymentQueryResponse> paymentQueryResponse = queryService.repaymentQuery(repaymentQueryRequest);
				// A failed query call, or any code other than handling, falls through to the
				// withhold checks instead of returning.
				if(paymentQueryResponse.isSuccess()) {
					RepaymentQueryResponse response = (RepaymentQueryResponse) paymentQueryResponse.getData();
					Integer code = response.getCode();
					if(code.equals(CodeResponse.HANDING.getCode())) {
						loggerEvent.info(PayArmsEnum.lianlianrepaymentduplicate.getDesc()+"requestParams={}", PayArmsEnum.lianlianrepaymentduplicate::getCode, acceptNo);
						return "银行维护升级中，请稍后再试！";
					}
				}
			}
			
			}
			// Uses the same 30 and 120 minute windows as the repayment record, but every path from
			// here returns directly.
			PAcceptEntity acceptEntity = pAcceptDao.selectPAcceptEntityByUserCode(userCode, AcceptTypeEnum.ACCEPT_TYPE_WITHHOLD);
			if(acceptEntity == null ) {
				// 未找到代扣记录, 无需拦截
				return "";
			}
			long diffMin = DateUtil.getDiffMins(acceptEntity.getGmtCreate(), new Date());
			if(diffMin <= 30 && acceptEntity.getStatus().equals(AcceptStatusEnum.ACCEPT_STATUS_SUCCESS.getType())) {
				PCallbackHistoryEntity pCallbackHistoryEntity = pCallbackService.selectPCallbackHistoryByAcceptNo(acceptEntity.getAcceptNo());
				if(null != pCallbackHistoryEntity && pCallbackHistoryEntity.getCallbackStatus().intValue() == 1) {
					logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + userCode + ",正常请求，不拦截！！");
					return "";
				}
				logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + userCode + ",订单正在处理中，请稍后再试！!");
				return "订单正在处理中，请稍后！";
			}
			if(diffMin > 120) {
				// 不需要拦截
				return "";
			}
			if(acceptEntity.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_INIT.getType() ||
					acceptEntity.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_HANDING.getType()) {
				// 调用查询接口
				String acceptNo = acceptEntity.getAcceptNo();
				WithholdQueryRequest withholdQueryRequest = new WithholdQueryRequest();
				withholdQueryRequest.setUserCode(userCode);
				withholdQueryRequest.setPaymentSysEnum(PaymentSysEnum.getEnumByType(acceptEntity.getPaymentSysCode()));
				withholdQueryRequest.setPaymentChannelEnum(PaymentChannelEnum.getEnumByCode(acceptEntity.getPaymentChannelCode()));
				withholdQueryRequest.setBizNo(acceptEntity.getBizNo());
				withholdQueryRequest.setAcceptNo(acceptNo);
				Response<WithholdQueryResponse> withholdQueryResponse = queryService.withHoldQuery(withholdQueryRequest);
				// Unlike the repayment branch, this result is final: only a handling code blocks,
				// and anything else allows the request.
				if(withholdQueryResponse.isSuccess()) {
					WithholdQueryResponse response = (WithholdQueryResponse) withholdQueryResponse.getData();
					Integer code = response.getCode();
					if(code.equals(CodeResponse.HANDING.getCode())) {
						loggerEvent.info(PayArmsEnum.withholdduplicate.getDesc()+"requestParams={}", PayArmsEnum.withholdduplicate::getCode, acceptNo);
						return "银行维护升级中，请稍后！";
					}
					return "";
				}
				return "";
			}
		} catch (Exception e) {
			logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>riskRepayment fail!!userCode:" + userCode);
			return "";
		}
		return "";
	}

	/**
	 * Applies only the business-number cache check and the amount check from riskPayment, with no
	 * card, accept-record or switch checks.
	 */
	public String riskCompensatory(PayRequest payRequest) {
		// 查看10分钟内是否重复提交
		if(!configUtil.isServerTest() && null != cacheHandler.getBizNo(payRequest.getBizNo())) {
			return "业务单号10分钟内多次发起！！";
		}
		// 如果金额小于等于0
		if(new BigDecimal(payRequest.getArrivalAmount()).doubleValue() <= 0) {
			return "金额不能为负数！！";
		}
		return "";
	}

}
