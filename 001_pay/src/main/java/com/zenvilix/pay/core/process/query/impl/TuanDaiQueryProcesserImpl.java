/*
 * Answers payment-status and fund-target queries for one payment channel by reading the locally
 * stored pre-payment order and, when needed, asking the channel's order-status service. Payment
 * queries answer a final stored result directly. Otherwise they query the channel and, on a "0"
 * return code, mark the local order paid or failed through the payment service before replying.
 * Fund-target queries build a target bill from the local order's loan days and stages plus the
 * first entry of the remote repayment list. They then map the remote order and withdraw statuses
 * onto a target status.
 */
package com.zenvilix.pay.core.process.query.impl;

import com.alibaba.fastjson.JSONArray;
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
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.core.process.query.TuanDaiQueryProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.tuandai.TuanDaiQueryOrderStatusRequest;
import com.zenvilix.pay.domain.channel.tuandai.TuanDaiQueryOrderStatusResponse;
import com.zenvilix.pay.domain.fc.RepaymentSchedule;
import com.zenvilix.pay.domain.order.POrderPrePayment;
import com.zenvilix.pay.domain.settle.SysTargetBillDTO;
import com.zenvilix.pay.domain.settle.TargetBillExtraData;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.service.POrderPaymentService;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.TuanDaiPaymentService;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The fields hold only injected collaborators, so each query's result depends on its request, the
 * stored order and the remote reply.
 */
@Service
public class TuanDaiQueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements TuanDaiQueryProcesser {
	private static final Log logger = LogFactory.getLog(TuanDaiQueryProcesserImpl.class);
	@Autowired
    TuanDaiPaymentService tuanDaiPaymentService;
	@Autowired
	POrderPaymentService pOrderPaymentService;
	/**
	 * The service finds the pre-payment record from a payment query request, while the DAO below
	 * looks it up by accept number alone for fund-target queries.
	 */
	@Autowired
	POrderPrePaymentService pOrderPrePaymentService;
	@Autowired
	POrderPrePaymentDao pOrderPrePaymentDao;
	
	/**
	 * The channel key this processor reports for itself.
	 */
	@Override
	public PaymentChannelEnum getPayType() {
		return PaymentChannelEnum.TUANDAI_PAY;
	}

	@Override
	protected BalanceResponse getBalance(BalanceRequest balanceRequest) {
		BalanceResponse balanceResponse = new BalanceResponse();
		balanceResponse.setCode(0);
		balanceResponse.setMessage("---------success!");
		balanceResponse.setBalance("112222");
		return balanceResponse;
	}

	@Override
	protected PaymentQueryResponse getPaymentStatus(PaymentQueryRequest paymentQueryRequest) {
		POrderPrePayment pOrderPrePayment=pOrderPrePaymentService.selectPOrderPrePayment(paymentQueryRequest);
		PaymentQueryResponse paymentQueryResponse=new PaymentQueryResponse();
		// A missing local record ends the query with BIZ_ERROR and an "order does not exist"
		// message, without any remote call.
		if(null==pOrderPrePayment){
			paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			paymentQueryResponse.setMessage("订单不存在");
			return paymentQueryResponse;
		}
		// PAY_FAILED and PAY_SUCCESS are final, so they are answered from the stored status and
		// retMsg without asking the channel again. Any other stored status falls through to the
		// remote query.
		if(pOrderPrePayment.getStatus()==PaidStatusEnum.PAY_FAILED.getType()||pOrderPrePayment.getStatus()==PaidStatusEnum.PAY_SUCCESS.getType()){
			paymentQueryResponse.setCode(pOrderPrePayment.getStatus()==PaidStatusEnum.PAY_FAILED.getType()?CodeResponse.FAIL.getCode():CodeResponse.SUCCESS.getCode());
			paymentQueryResponse.setMessage(pOrderPrePayment.getRetMsg());
			return paymentQueryResponse;
		}
		// The remote order is identified by the local accept number, sent with the same fixed
		// organisation id that the fund-target query uses.
		TuanDaiQueryOrderStatusRequest queryOrderStatusRequest = new TuanDaiQueryOrderStatusRequest();
        queryOrderStatusRequest.setOrgId("0005");
        queryOrderStatusRequest.setOrgOrderNo(pOrderPrePayment.getAcceptNo());
        TuanDaiQueryOrderStatusResponse queryOrderStatusResponse=tuanDaiPaymentService.queryOrderStatus(paymentQueryRequest.getPaymentSysEnum(),queryOrderStatusRequest);
        // Only a return code of "0" makes the status fields meaningful. Any other code yields
        // BIZ_ERROR carrying the channel's own message, and the local order is left as it was.
        if("0".equals(queryOrderStatusResponse.getRetCode())){
        	// Order status 3 or 5 counts as paid only together with withdraw status 2. The local
        	// order is then marked successful, with an empty callback object, before SUCCESS is
        	// returned.
        	if((queryOrderStatusResponse.getOrderStatus() == 3||queryOrderStatusResponse.getOrderStatus() == 5) && queryOrderStatusResponse.getWithdrawStatus() == 2){
                pOrderPaymentService.paidOrderSuccess(pOrderPrePayment.getAcceptNo(),new PaymentCallBack());
                paymentQueryResponse.setCode(CodeResponse.SUCCESS.getCode());
    			paymentQueryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
    			return paymentQueryResponse;
            }else if(queryOrderStatusResponse.getOrderStatus() == 1||queryOrderStatusResponse.getOrderStatus() == 4||queryOrderStatusResponse.getWithdrawStatus() == 3){
                pOrderPaymentService.paidOrderFail(pOrderPrePayment.getAcceptNo(),queryOrderStatusResponse.getRetMsg());
                paymentQueryResponse.setCode(CodeResponse.FAIL.getCode());
    			paymentQueryResponse.setMessage(queryOrderStatusResponse.getRetMsg());
    			return paymentQueryResponse;
            }
        	// Every other combination, for example order status 2 with withdraw status 1, leaves
        	// the local order untouched and reports HANDING.
        	paymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
			paymentQueryResponse.setMessage(CodeResponse.HANDING.getMsg());
			return paymentQueryResponse;
        }
        paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
		paymentQueryResponse.setMessage(queryOrderStatusResponse.getRetMsg());
		return paymentQueryResponse;
	}
	@Override
	protected BaseResponse getRepaymentStatus(RepaymentQueryRequest repaymentQueryRequest) {
		return null;
	}

	@Override
	protected BaseResponse queryBankCard(BankCardQueryRequest bankCardQueryRequest) {
		return null;
	}

	@Override
	protected FundTargetQueryResponse queryFundTarget(FundTargetQueryRequest fundTargetQueryRequest) {
		String acceptNo = fundTargetQueryRequest.getAcceptNo();
		FundTargetQueryResponse queryResponse=new FundTargetQueryResponse();
		// The bill always carries the caller's target bill id. It is returned even when the remote
		// query fails, but not when the local order is missing.
		SysTargetBillDTO billDTO=new SysTargetBillDTO();
		billDTO.setId(fundTargetQueryRequest.getTargetBillId());
		POrderPrePaymentEntity pOrderPrePaymentEntity=pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
		if(null==pOrderPrePaymentEntity){
			logger.info("tuan dai pOrderPrePaymentEntity is null, acceptNo={} ", acceptNo);
			queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			queryResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
			return queryResponse;
		}
		TargetBillExtraData billExtraData=new TargetBillExtraData();
		billExtraData.setLoanDays(pOrderPrePaymentEntity.getLoanDays());
		billExtraData.setStages(pOrderPrePaymentEntity.getStages());
		// Loan days and stages are stored on the bill as a JSON string rather than as separate
		// fields.
		billDTO.setExtraData(JSONObject.toJSONString(billExtraData));
		
		TuanDaiQueryOrderStatusRequest queryOrderStatusRequest = new TuanDaiQueryOrderStatusRequest();
        queryOrderStatusRequest.setOrgId("0005");
        queryOrderStatusRequest.setOrgOrderNo(pOrderPrePaymentEntity.getAcceptNo());
        // The payment system comes from the code stored on the local order, not from the request
        // as in the payment query.
        TuanDaiQueryOrderStatusResponse queryOrderStatusResponse=tuanDaiPaymentService.queryOrderStatus(PaymentSysEnum.getEnumByType(pOrderPrePaymentEntity.getPaymentSysCode()),queryOrderStatusRequest);
		if("0".equals(queryOrderStatusResponse.getRetCode())){
			// The repayment list arrives as a JSON array string. Each element is read as a map,
			// and only the keys present are copied, as text, into a schedule entry.
			JSONArray repaymentArrayList = JSONObject.parseArray(queryOrderStatusResponse.getRepaymentList());
			List<RepaymentSchedule> repaymentScheduleList = new ArrayList<RepaymentSchedule>();
			if(null != repaymentArrayList && !repaymentArrayList.isEmpty()){
				for (int i = 0; i < repaymentArrayList.size(); i++) {
					RepaymentSchedule repaymentSchedule = new RepaymentSchedule();
					Map repaymentMap = (Map) repaymentArrayList.get(i);
					if(null != repaymentMap.get("currentPeriods")){
						// The period number is parsed from its text, so a non-integer value such
						// as "1.0" throws NumberFormatException.
						repaymentSchedule.setStage(Integer.valueOf(repaymentMap.get("currentPeriods").toString()));
					}
					if(null != repaymentMap.get("principal")){
						repaymentSchedule.setCapital(repaymentMap.get("principal").toString());
					}
					if(null != repaymentMap.get("interest")){
						repaymentSchedule.setInterest(repaymentMap.get("interest").toString());
					}
					if(null != repaymentMap.get("refundDate")){
						repaymentSchedule.setUserDueAt(repaymentMap.get("refundDate").toString());
					}
					if(null != repaymentMap.get("platformManagerFee")){
						repaymentSchedule.setPlatformManagerFee(repaymentMap.get("platformManagerFee").toString());
					}
					repaymentScheduleList.add(repaymentSchedule);
				}
			}
			// Only the first schedule entry fills the bill's amounts and dates. An empty or
			// missing list leaves them unset.
			if ((repaymentScheduleList != null) && (!repaymentScheduleList.isEmpty())) {
	            RepaymentSchedule repaymentSchedule = repaymentScheduleList.get(0);
	            if (!StringUtils.isBlank(repaymentSchedule.getInterest())) {
	                // setScale(2, 4) rounds half up to two decimals, so "12.345" becomes 12.35.
	                billDTO.setInterest(new BigDecimal(repaymentSchedule.getInterest()).setScale(2, 4));
	            }
	            if (!StringUtils.isBlank(repaymentSchedule.getCapital())) {
	                billDTO.setCapital(new BigDecimal(repaymentSchedule.getCapital()).setScale(2, 4));
	            }
	            // The amount is set only when both parts are present, for example capital 1000.00
	            // plus interest 12.35 gives 1012.35. A missing part leaves the amount null.
	            if ((!StringUtils.isBlank(repaymentSchedule.getInterest())) && (!StringUtils.isBlank(repaymentSchedule.getCapital()))) {
	                billDTO.setAmount(billDTO.getCapital().add(billDTO.getInterest()));
	            }
	            if (!StringUtils.isBlank(repaymentSchedule.getUserDueAt())) {
	                billDTO.setUserDueAt(DateUtil.getStrDate(repaymentSchedule.getUserDueAt(), "yyyy-MM-dd"));
	            }
	            if (!StringUtils.isBlank(repaymentSchedule.getPlatformManagerFee())) {
	                billDTO.setManagerFee(new BigDecimal(repaymentSchedule.getPlatformManagerFee()).setScale(2, 4));
	            }
	            // The start date is parsed from the full-bid date as yyyy-MM-dd, and falls back to
	            // the current time when that date is blank.
	            billDTO.setUserStartAt(StringUtils.isBlank(queryOrderStatusResponse.getFullBidDate()) ? new Date() : DateUtil.getStrDate(queryOrderStatusResponse.getFullBidDate(), "yyyy-MM-dd"));
	            // The due date copies the user due date, so it stays null when the entry had no
	            // refund date.
	            billDTO.setDueAt(billDTO.getUserDueAt());
	        }
	        // This status mapping runs even when the repayment list was empty. Order 3 with
	        // withdraw 2 maps to PAYMENT_SUCCESS, order 5 with withdraw 2 maps to
	        // REPAYMENT_SUCCESS, and order 1 or 4 or withdraw 3 maps to CANCLE. Any other pair
	        // leaves the status unset.
	        if ((queryOrderStatusResponse.getOrderStatus() == 3) && (queryOrderStatusResponse.getWithdrawStatus() == 2)) {
	            logger.info("团贷网同步标信息==[已放款], acceptNo ={}", acceptNo);
	            billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());
	        }else if (((queryOrderStatusResponse.getOrderStatus() == 5)) && (queryOrderStatusResponse.getWithdrawStatus() == 2)) {
	        	logger.info("团贷网同步标信息==[已结清], acceptNo ={}", acceptNo);
	            billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_REPAYMENT_SUCCESS.getCode());
	        } else if ((queryOrderStatusResponse.getOrderStatus() == 1) || (queryOrderStatusResponse.getOrderStatus() == 4) || (queryOrderStatusResponse.getWithdrawStatus() == 3)) {
	        	logger.info("团贷网同步标信息==[拒绝]");
	            billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
	        }
	        // SUCCESS is reported whenever the remote code was "0", whether or not a status was
	        // assigned.
	        queryResponse.setCode(CodeResponse.SUCCESS.getCode());
			queryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
		}else{
			// On a remote failure the reply is BIZ_ERROR with a fixed "target status query
			// unsuccessful" message, and the attached bill holds only the id and extra data.
			queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			queryResponse.setMessage("查询标的状态不成功");
		}
		queryResponse.setTargetBillDTO(billDTO);
		return queryResponse;
	}
	@Override
	protected BaseResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
		return null;
	}

	
}
