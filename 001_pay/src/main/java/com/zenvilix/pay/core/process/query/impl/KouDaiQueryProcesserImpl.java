/*
 * Asks the KouDai channel for a loan order's status and turns the answer into a payment result or
 * into fund-side target bill data. getPaymentStatus loads the pre-payment record and its target
 * bill, then queries the channel. When the channel's answer is final, it marks the order paid or
 * failed through the payment service. queryFundTarget loads the pre-payment record by accept
 * number and sends the same kind of query. It does not mark the order; it fills a SysTargetBillDTO
 * with status, dates and extra data and returns it for the caller to apply. Both methods pick the
 * channel's payment system from the record's paymentSysCode.
 */
package com.zenvilix.pay.core.process.query.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.query.request.BalanceRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.FundTargetQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.query.response.BalanceResponse;
import com.zenvilix.pay.client.domain.query.response.FundTargetQueryResponse;
import com.zenvilix.pay.client.domain.query.response.PaymentQueryResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.core.process.query.KouDaiQueryProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatusRequest;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatusResponse;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;
import com.zenvilix.pay.domain.order.POrderPrePayment;
import com.zenvilix.pay.domain.settle.SysTargetBillDTO;
import com.zenvilix.pay.domain.settle.TargetBillExtraData;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.POrderPaymentService;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.KDPaymentService;
import com.zenvilix.pay.service.fund.PFundTargetService;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KouDaiQueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements
		KouDaiQueryProcesser {
	
	Logger logger = LoggerFactory.getLogger(KouDaiQueryProcesserImpl.class);

	@Autowired
	KDPaymentService kDPaymentService;
	@Autowired
	POrderPaymentService pOrderPaymentService;
	@Autowired
	PFundTargetService pFundTargetService;
	@Autowired
	private POrderPrePaymentService pOrderPrePaymentService;
	
	@Autowired
	private POrderPrePaymentDao pOrderPrePaymentDao;

	@Override
	public PaymentChannelEnum getPayType() {
		// Names the channel this processor serves.
		return PaymentChannelEnum.KOUDAI_PAY;
	}
	@Override
	protected BalanceResponse getBalance(BalanceRequest balanceRequest) {
		BalanceResponse balanceResponse = new BalanceResponse();
		balanceResponse.setCode(0);
		balanceResponse.setMessage("---------success!");
		balanceResponse.setBalance("1122");
		return balanceResponse;
	}

	@Override
	protected PaymentQueryResponse getPaymentStatus(
			PaymentQueryRequest paymentQueryRequest) {
		POrderPrePayment pOrderPrePayment=pOrderPrePaymentService.selectPOrderPrePayment(paymentQueryRequest);
		PaymentQueryResponse response=new PaymentQueryResponse();
		// A missing pre-payment record is a business error and the channel is never called.
		if(null==pOrderPrePayment){
			response.setCode(CodeResponse.BIZ_ERROR.getCode());
			response.setMessage("订单不存在");
			return response;
		}
		PFundSideTargetBill target = pFundTargetService.selectPTargetBillByAcceptNoAndFundCode(pOrderPrePayment.getAcceptNo(),pOrderPrePayment.getFundCode());
		// A missing target bill is reported as still in progress, not as an error, because the
		// target's original order id is needed for the query.
		if(null == target){
			logger.info("==============订单标的不存在");
			response.setCode(CodeResponse.HANDING.getCode());
			response.setMessage(CodeResponse.HANDING.getMsg());
			return response;
		}
		
		QueryOrderStatusRequest queryRequest = new QueryOrderStatusRequest();
		queryRequest.setIdNumber(pOrderPrePayment.getIdNo());
		// Integer.valueOf throws NumberFormatException when the stored original id is null or not
		// an integer, so a bad value ends the call with an exception, not a response.
		queryRequest.setOrderId(Integer.valueOf(target.getOrderOriginalId()));
		// The out trade number here is the accept number, whereas queryFundTarget sends the
		// record's bizNo.
		queryRequest.setOutTradeNo(pOrderPrePayment.getAcceptNo());

		QueryOrderStatusResponse queryResponse = kDPaymentService.queryOrderStatus(PaymentSysEnum.getEnumByType(pOrderPrePayment.getPaymentSysCode()),queryRequest);
		// A status counts only when code is 0. Any other code, or a status other than 21, 31, -30,
		// -31 or -32, falls through and is reported as still in progress.
		if(queryResponse.getCode() == 0){
			if(queryResponse.getStatus() == 21 || queryResponse.getStatus() == 31){//已放款 / 已还款
				// The loan time goes on the callback as the settle date for both final success
				// statuses.
				pOrderPaymentService.paidOrderSuccess(pOrderPrePayment.getAcceptNo(), new PaymentCallBack().setSettleDate(queryResponse.getLoanTime()));
				response.setCode(CodeResponse.SUCCESS.getCode());
				response.setMessage(queryResponse.getMessage());
				return response;
			}else if(queryResponse.getStatus() == -30 ||
					queryResponse.getStatus() == -31 ||
					queryResponse.getStatus() == -32){//已拒绝
				pOrderPaymentService.paidOrderFail(pOrderPrePayment.getAcceptNo(), queryResponse.getMessage());
				response.setCode(CodeResponse.FAIL.getCode());
				// A blank channel message is replaced with a fixed rejection text, so the caller
				// always gets a reason.
				response.setMessage(StringUtils.isBlank(queryResponse.getMessage()) ? "放款拒绝（用户原因）" : queryResponse.getMessage());
				
				return response;
			}
		}
		
		// The channel message is passed through even when the channel code is non-zero.
		response.setCode(CodeResponse.HANDING.getCode());
		response.setMessage(queryResponse.getMessage());
		return response;
	}

	@Override
	protected BaseResponse getRepaymentStatus(
			RepaymentQueryRequest repaymentQueryRequest) {

		return null;
	}

	@Override
	protected BaseResponse queryBankCard(BankCardQueryRequest bankCardQueryRequest) {
		return null;
	}

	/**
	 * 去口袋查询订单状态并同步标的信息
	 */
	@Override
	protected FundTargetQueryResponse queryFundTarget(FundTargetQueryRequest fundTargetQueryRequest) {
		String acceptNo = fundTargetQueryRequest.getAcceptNo();
		// The stage is only used to compute the due date of a loan whose duration is more than
		// one.
		int stage = fundTargetQueryRequest.getStage();
		String orderOriginalId = fundTargetQueryRequest.getOrderOriginalId();
		FundTargetQueryResponse queryResponse = new FundTargetQueryResponse();
		POrderPrePaymentEntity pOrderPrePaymentEntity =pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
		// An empty orderOriginalId is rejected here because it would make Integer.valueOf fail
		// below.
		if (null == pOrderPrePaymentEntity || StringUtils.isEmpty(orderOriginalId)) {
			logger.error("koudai queryFundTarget 对应POrderPrePaymentEntity 或者orderOriginalId 不存在, fundTargetQueryRequest =:{} ", JSONObject.toJSONString(fundTargetQueryRequest));
			queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			queryResponse.setMessage("对应POrderPrePaymentEntity 或者orderOriginalId 不存在");
			return queryResponse;
		}
		SysTargetBillDTO billDTO = new SysTargetBillDTO();
		// The extra data (loan days and stages) is set before the query, so it is in the DTO for
		// every outcome, including a channel error.
		billDTO.setId(fundTargetQueryRequest.getTargetBillId());
		TargetBillExtraData billExtraData = new TargetBillExtraData();
		billExtraData.setLoanDays(pOrderPrePaymentEntity.getLoanDays());
		billExtraData.setStages(pOrderPrePaymentEntity.getStages());
		billDTO.setExtraData(JSONObject.toJSONString(billExtraData));
		
		//去口袋查询订单状态
		QueryOrderStatusRequest queryRequest = new QueryOrderStatusRequest();
		queryRequest.setIdNumber(pOrderPrePaymentEntity.getIdNo());
		queryRequest.setOrderId(Integer.valueOf(orderOriginalId));
		queryRequest.setOutTradeNo(pOrderPrePaymentEntity.getBizNo());
		//根据订单号去口袋查询订单信息
		QueryOrderStatusResponse queryOrderStatusResponse = kDPaymentService.queryOrderStatus(PaymentSysEnum.getEnumByType(pOrderPrePaymentEntity.getPaymentSysCode()),queryRequest);
		
		// The whole channel response is serialized only so it can be logged.
		String reqData = JSON.toJSONString(queryOrderStatusResponse);
		logger.info(".................................口袋reqData = {}=====", reqData);
		if (queryOrderStatusResponse.getCode() == 0) {
			if (queryOrderStatusResponse.getStatus() == 21) {
				logger.info("口袋同步标信息==[已放款], acceptNo ={}", acceptNo);
				billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());
				// The start date defaults to now. The loan time is parsed as yyyy-MM-dd only when
				// it is non-blank and contains a hyphen, so a value without a hyphen leaves the
				// current time.
				Date tripleAcceptDate = new Date();
				if (!StringUtils.isBlank(queryOrderStatusResponse.getLoanTime()) && queryOrderStatusResponse.getLoanTime().contains("-")) {
					tripleAcceptDate = DateUtil.getDate(queryOrderStatusResponse.getLoanTime(), "yyyy-MM-dd");
				}
				billDTO.setUserStartAt(tripleAcceptDate);
				// A duration above one takes the due date from the stage and the start date.
				// Otherwise it adds loanDays minus one to the start, so 14 loan days gives an
				// offset of 13 and the start day counts as day one.
				if (pOrderPrePaymentEntity.getDuration() > 1) {
					billDTO.setUserDueAt(DateUtil.getMonthNowDate(stage, tripleAcceptDate));
				} else {
					billDTO.setUserDueAt(DateUtil.addDate(tripleAcceptDate, pOrderPrePaymentEntity.getLoanDays() - 1));
				}
				// Only this branch sets dueAt, and it copies the user due date.
				billDTO.setDueAt(billDTO.getUserDueAt());
			} else if (queryOrderStatusResponse.getStatus() == 31) {
				logger.info("口袋同步标信息==[已还款], acceptNo ={}", acceptNo);
				// A repaid status changes only the target status; the start and due dates stay
				// unset.
				billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_REPAYMENT_SUCCESS.getCode());
			} else if (queryOrderStatusResponse.getStatus() == -30
					|| queryOrderStatusResponse.getStatus() == -31
					|| queryOrderStatusResponse.getStatus() == -32) {
				logger.info("口袋同步标信息==[拒绝], acceptNo ={}", acceptNo);
				billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
			}
			// Code 0 gives SUCCESS even when the status matches no branch, in which case the DTO
			// carries no status.
			queryResponse.setCode(CodeResponse.SUCCESS.getCode());
			queryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
		} else {
			// A non-zero channel code is a business error, but the DTO with its id and extra data
			// is still attached below.
			queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			queryResponse.setMessage("queryOrderStatusResponse.getCode() is not 0");
		}
		// The DTO is returned, not saved here.
		queryResponse.setTargetBillDTO(billDTO);
		return queryResponse;
	}

	@Override
	protected BaseResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
		return null;
	}



}
