/*
 * Answers balance, payment status, repayment status and bank card queries for the LIANLIAN_PAY
 * channel by overriding the protected hooks of BaseQueryProcesserImpl. Each implemented hook first
 * fills a missing partner type on the request through PartnerHandler. It then picks credentials in
 * one of two ways. When ConfigUtil.isDatabaseTurnover() is true, the merchant code and private key
 * come from the channel config row for that partner type; otherwise LLPaymentService is called
 * with a payment system enum. The channel's reply is then mapped onto a client response code, and
 * the payment status query also records success or failure on the stored order through
 * POrderPaymentService.
 */
package com.zenvilix.pay.core.process.query.impl;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.query.request.BalanceRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.FundTargetQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.query.response.BalanceResponse;
import com.zenvilix.pay.client.domain.query.response.BankCardResponse;
import com.zenvilix.pay.client.domain.query.response.PaymentQueryResponse;
import com.zenvilix.pay.client.domain.query.response.RepaymentQueryResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.core.process.query.LianLianQueryProcesser;
import com.zenvilix.pay.dao.PAcceptDao;
import com.zenvilix.pay.dao.PPaymentChannelConfigDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.lianlian.BankCardQueryResponse;
import com.zenvilix.pay.domain.lianlian.InstantResultQueryRequest;
import com.zenvilix.pay.domain.lianlian.LianLianPayInfo;
import com.zenvilix.pay.domain.lianlian.LianLianPayQueryResponse;
import com.zenvilix.pay.domain.order.POrderPrePayment;
import com.zenvilix.pay.entity.PAcceptEntity;
import com.zenvilix.pay.entity.PPaymentChannelConfigEntity;
import com.zenvilix.pay.handler.PartnerHandler;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.POrderPaymentService;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.LLPaymentService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.Date;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LianLianQueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements LianLianQueryProcesser {

	private static Log logger = LogFactory.getLog(LianLianQueryProcesserImpl.class);
	
	/**
	 * Injected collaborators: order lookup and status updates, the channel client, config rows
	 * holding merchant code and private key, the switch for database credentials, accept records
	 * and partner defaults.
	 */
	@Autowired POrderPrePaymentService pOrderPrePaymentService;
	@Autowired LLPaymentService llPaymentService;
	@Autowired POrderPaymentService pOrderPaymentService;
	@Autowired PPaymentChannelConfigDao pPaymentChannelConfigDao;
	@Autowired ConfigUtil configUtil;
	@Autowired PAcceptDao pAcceptDao;
	@Autowired
	PartnerHandler partnerHandler;
	
	@Override
	public PaymentChannelEnum getPayType() {
		return PaymentChannelEnum.LIANLIAN_PAY;
	}

	@Override
	protected BalanceResponse getBalance(BalanceRequest balanceRequest) {

		// The partner type must be set before the database branch below reads getType() from it. A
		// missing one is filled with the common partner for the request's payment system.
		if (null == balanceRequest.getPartnerTypeEnum()) {
			balanceRequest.setPartnerTypeEnum(partnerHandler.getCommonPartner(balanceRequest.getPaymentSysEnum()));
		}
		BalanceResponse balanceResponse = null;
		// With database credentials, the merchant code and private key come from the config row
		// for the partner type. Otherwise only the payment system enum is passed to the service.
		if (configUtil.isDatabaseTurnover()) {
			Integer parnterType = balanceRequest.getPartnerTypeEnum().getType();
			PPaymentChannelConfigEntity pPaymentChannelConfigEntity = pPaymentChannelConfigDao.selectConfigEntityByPartnerType(parnterType);
			String loanPartnerCode = pPaymentChannelConfigEntity.getPartnerCode();	// 商户号 
			String priKey = pPaymentChannelConfigEntity.getPriKey();				// 私钥
			balanceResponse = llPaymentService.getMerChantBaseBalance(loanPartnerCode, priKey);
		} else {
			balanceResponse = llPaymentService.getMerChantBaseBalance(balanceRequest.getPaymentSysEnum());
		}
		// A fresh response carries only the balance, turned into text by string concatenation. No
		// other field of the channel reply is passed on.
		return new BalanceResponse().setBalance("" + balanceResponse.getBalance());
	}

	@Override
	protected PaymentQueryResponse getPaymentStatus(PaymentQueryRequest paymentQueryRequest) {
		// Unlike the other queries, a missing partner type here is filled with the pay partner
		// rather than the common partner.
		if (null == paymentQueryRequest.getPartnerTypeEnum()) {
			paymentQueryRequest.setPartnerTypeEnum(partnerHandler.getPayPartner(paymentQueryRequest.getPaymentSysEnum()));
		}
		// The stored pre-payment order is looked up from the request. Without it the query stops
		// with BIZ_ERROR and the channel is never called.
		POrderPrePayment pOrderPrePayment = pOrderPrePaymentService.selectPOrderPrePayment(paymentQueryRequest);
		PaymentQueryResponse paymentQueryResponse = new PaymentQueryResponse();
		if (null == pOrderPrePayment) {
			paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			paymentQueryResponse.setMessage("订单不存在");
			return paymentQueryResponse;
		} 
		
		InstantResultQueryRequest resultQueryRequest = new InstantResultQueryRequest();
		// The channel is queried by the stored order's accept number, not by a number taken from
		// the request.
		resultQueryRequest.setNoOrder(pOrderPrePayment.getAcceptNo());

		LianLianPayQueryResponse lianlianPayQueryResponse = null;

		if (configUtil.isDatabaseTurnover()) {
			Integer parnterType = paymentQueryRequest.getPartnerTypeEnum().getType();
			PPaymentChannelConfigEntity pPaymentChannelConfigEntity = pPaymentChannelConfigDao.selectConfigEntityByPartnerType(parnterType);
			String loanPartnerCode = pPaymentChannelConfigEntity.getPartnerCode();	// 商户号 
			String priKey = pPaymentChannelConfigEntity.getPriKey();				// 私钥
			lianlianPayQueryResponse = llPaymentService.queryInstanPayResult(loanPartnerCode, priKey, resultQueryRequest);
		} else {
			// Without database credentials, the payment system comes from the code stored on the
			// order rather than from the request.
			lianlianPayQueryResponse = llPaymentService.queryInstanPayResult(PaymentSysEnum.getEnumByType(pOrderPrePayment.getPaymentSysCode()), 
					resultQueryRequest);
		}
		// With return code 0000 the pay result decides the outcome. SUCCESS marks the order paid
		// with an empty callback and returns SUCCESS. FAILURE, CANCEL or CLOSED marks it failed
		// with the channel message and returns FAIL. CHECK returns BIZ_ERROR with the channel
		// message and leaves the order as it is. Any other pay result falls through to the final
		// BIZ_ERROR.
		if ("0000".equals(lianlianPayQueryResponse.getRetCode())) {
			String resultPay = lianlianPayQueryResponse.getResultPay();
			if ("SUCCESS".equals(resultPay)) {
				pOrderPaymentService.paidOrderSuccess(pOrderPrePayment.getAcceptNo(), new PaymentCallBack());
				paymentQueryResponse.setCode(CodeResponse.SUCCESS.getCode());
				return paymentQueryResponse;
			} else if ("FAILURE".equals(resultPay) || "CANCEL".equals(resultPay) || "CLOSED".equals(resultPay)) {
				pOrderPaymentService.paidOrderFail(pOrderPrePayment.getAcceptNo(), lianlianPayQueryResponse.getRetMsg());
				paymentQueryResponse.setCode(CodeResponse.FAIL.getCode());
				paymentQueryResponse.setMessage("订单已关闭");
				return paymentQueryResponse;
			} else if ("CHECK".equals(resultPay)) {
				paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
				paymentQueryResponse.setMessage(lianlianPayQueryResponse.getRetMsg());
				return paymentQueryResponse;
			}
		}
		
		// Return code 8901 resets the pre-payment record through resertPOrderPrePaymentInit,
		// passing false, the current time and the channel message, before answering BIZ_ERROR.
		if ("8901".equals(lianlianPayQueryResponse.getRetCode())) {
			pOrderPrePaymentService.resertPOrderPrePaymentInit(pOrderPrePayment.getAcceptNo(), false, new Date(), lianlianPayQueryResponse.getRetMsg());
			paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			paymentQueryResponse.setMessage(lianlianPayQueryResponse.getRetMsg());
			return paymentQueryResponse;
		}
		
		// Every other return code ends here as BIZ_ERROR carrying the channel's message, with no
		// change to the order.
		paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
		paymentQueryResponse.setMessage(lianlianPayQueryResponse.getRetMsg());
		return paymentQueryResponse;
	}

	@Override
	protected RepaymentQueryResponse getRepaymentStatus(RepaymentQueryRequest repaymentQueryRequest) {
		if (null == repaymentQueryRequest.getPartnerTypeEnum()) {
			repaymentQueryRequest.setPartnerTypeEnum(partnerHandler.getCommonPartner(repaymentQueryRequest.getPaymentSysEnum()));
		}
		LianLianPayInfo lianLianPayInfo = new LianLianPayInfo();
		// The accept record for the request's accept number is read, and a missing record returns
		// BIZ_ERROR. Its creation time, formatted as 14 digits yyyyMMddHHmmss, becomes the order
		// time sent to the channel.
		PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByAcceptNo(repaymentQueryRequest.getAcceptNo());
		if (null == pAcceptEntity) {
			RepaymentQueryResponse notFoundResponse = new RepaymentQueryResponse();
			notFoundResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			notFoundResponse.setMessage("订单不存在");
			return notFoundResponse;
		}
		Date gmtCreate = pAcceptEntity.getGmtCreate();
		String dt_order = DateUtil.getDate(gmtCreate, "yyyyMMddHHmmss");
		lianLianPayInfo.setDtOrder(dt_order);										// 申请时间、交易时间
		lianLianPayInfo.setNoOrder(repaymentQueryRequest.getAcceptNo());			// 订单号
		lianLianPayInfo.setTypeDc("0");
		
		LianLianPayQueryResponse lianlianPayQueryResponse = null;
		// This is the same credential switch as in the other queries; the non-database branch
		// passes the request's payment system.
		if (configUtil.isDatabaseTurnover()) {
			Integer parnterType = repaymentQueryRequest.getPartnerTypeEnum().getType();
			PPaymentChannelConfigEntity pPaymentChannelConfigEntity = pPaymentChannelConfigDao.selectConfigEntityByPartnerType(parnterType);
			String loanPartnerCode = pPaymentChannelConfigEntity.getPartnerCode();	// 商户号 
			String priKey = pPaymentChannelConfigEntity.getPriKey();				// 私钥
			lianlianPayQueryResponse = llPaymentService.queryLianLianPayResult(loanPartnerCode, priKey, lianLianPayInfo);
		} else {
			lianlianPayQueryResponse = llPaymentService.queryLianLianPayResult(repaymentQueryRequest.getPaymentSysEnum(), lianLianPayInfo);
		}
		
		RepaymentQueryResponse repaymentQueryResponse = new RepaymentQueryResponse();
		// Only the pay result is checked here, never the return code. FAILURE gives FAIL and
		// PROCESSING gives HANDING, both with the channel message. SUCCESS gives SUCCESS with the
		// standard success message. Anything else, including a null pay result (equals on a
		// literal returns false), ends as BIZ_ERROR.
		if ("FAILURE".equals(lianlianPayQueryResponse.getResultPay())) {	// 失败
			repaymentQueryResponse.setCode(CodeResponse.FAIL.getCode());
			repaymentQueryResponse.setMessage(lianlianPayQueryResponse.getRetMsg());
			return repaymentQueryResponse;
		} else if ("PROCESSING".equals(lianlianPayQueryResponse.getResultPay())) {	// 处理中
			repaymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
			repaymentQueryResponse.setMessage(lianlianPayQueryResponse.getRetMsg());
			return repaymentQueryResponse;
		} else if ("SUCCESS".equals(lianlianPayQueryResponse.getResultPay())) {	// 成功
			repaymentQueryResponse.setCode(CodeResponse.SUCCESS.getCode());
			repaymentQueryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
			return repaymentQueryResponse;
		} 
		
		repaymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
		repaymentQueryResponse.setMessage(lianlianPayQueryResponse.getRetMsg());
		return repaymentQueryResponse;
	}

	@Override
	protected BaseResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
		return null;
	}

	@Override
	protected BaseResponse queryFundTarget(FundTargetQueryRequest fundTargetQueryRequest) {
		return null;
	}
	
	@Override
	protected BankCardResponse queryBankCard(BankCardQueryRequest bankCardQueryRequest) {
		
		// The common partner is filled in as in getBalance, so the database branch can read its
		// type.
		if (null == bankCardQueryRequest.getPartnerTypeEnum()) {
			bankCardQueryRequest.setPartnerTypeEnum(partnerHandler.getCommonPartner(bankCardQueryRequest.getPaymentSysEnum()));
		}
		
		
		BankCardQueryResponse bankCardQueryResponse = null;
		if (configUtil.isDatabaseTurnover()) {
			Integer parnterType = bankCardQueryRequest.getPartnerTypeEnum().getType();
			PPaymentChannelConfigEntity pPaymentChannelConfigEntity = pPaymentChannelConfigDao.selectConfigEntityByPartnerType(parnterType);
			String loanPartnerCode = pPaymentChannelConfigEntity.getPartnerCode();	// 商户号 
			String priKey = pPaymentChannelConfigEntity.getPriKey();				// 私钥
			// The user code and card number are forwarded unchanged, and the channel's card-bin
			// reply comes back as a BankCardQueryResponse.
			bankCardQueryResponse = llPaymentService.queryBankCardBin(loanPartnerCode , priKey, 
					bankCardQueryRequest.getUserCode(), bankCardQueryRequest.getCardNo());
		} else {
			bankCardQueryResponse = llPaymentService.queryBankCardBin(bankCardQueryRequest.getPaymentSysEnum(), 
				bankCardQueryRequest.getUserCode(), bankCardQueryRequest.getCardNo());
		}
		BankCardResponse bankCardResponse = new BankCardResponse();
		// Spring copies each readable property of the channel reply into a writable property of
		// the same name and compatible type. Properties with no match keep their defaults.
		BeanUtils.copyProperties(bankCardQueryResponse, bankCardResponse);
		
		return bankCardResponse;
	}
	
	

}
