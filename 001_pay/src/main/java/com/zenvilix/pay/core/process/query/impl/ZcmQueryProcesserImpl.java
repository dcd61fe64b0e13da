/*
 * Asks the Zhaocaimao channel for the state of one disbursement, identified by its acceptNo, and
 * turns the channel's JSON reply into this system's response codes. Both implemented queries build
 * the same signed body with pakageQueryParams, which calls getSign, and send it through
 * zcmPayService.doQuery. They then branch first on ret_code and then on result.State. The payment
 * query writes the outcome back to the order through pOrderPaymentService, while the fund-target
 * query only reports it in a SysTargetBillDTO. The remaining query kinds return null.
 */
package com.zenvilix.pay.core.process.query.impl;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.query.request.BalanceRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.FundTargetQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.query.response.FundTargetQueryResponse;
import com.zenvilix.pay.client.domain.query.response.PaymentQueryResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.ZcmConfig;
import com.zenvilix.pay.core.process.query.ZcmQueryProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.order.POrderPrePayment;
import com.zenvilix.pay.domain.settle.SysTargetBillDTO;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.service.POrderPaymentService;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.ZcmPayService;
import com.zenvilix.pay.util.Md5Algorithm;
import com.fqgj.common.utils.DateUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * getPayType reports ZHAOCAIMAO_PAY as the channel this processor answers for.
 */
@Service
public class ZcmQueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements ZcmQueryProcesser {

	private static final Logger logger = LoggerFactory.getLogger(ZcmQueryProcesserImpl.class);

	/**
	 * Holds the Version constant, the platform id and the three business credentials that
	 * pakageQueryParams and getSign put into every request.
	 */
	@Autowired
	ZcmConfig zcmConfig;

	@Autowired
	ZcmPayService zcmPayService;

	@Autowired
	POrderPrePaymentService pOrderPrePaymentService;

	@Autowired
	POrderPaymentService pOrderPaymentService;

	@Autowired
	POrderPrePaymentDao pOrderPrePaymentDao;

	@Override
	public PaymentChannelEnum getPayType() {
		return PaymentChannelEnum.ZHAOCAIMAO_PAY;
	}

	/**
	 * Withholding, balance, repayment and bank-card queries are not served here: each of these
	 * overrides returns null, so a caller gets no response object for them.
	 */
	@Override
	protected BaseResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
		return null;
	}

	@Override
	protected BaseResponse getBalance(BalanceRequest balanceRequest) {
		return null;
	}

	/**
	 * The prepayment record must exist before the channel is asked. A missing record answers
	 * BIZ_ERROR without any remote call.
	 */
	@Override
	protected PaymentQueryResponse getPaymentStatus(PaymentQueryRequest paymentQueryRequest) {
		POrderPrePayment pOrderPrePayment = pOrderPrePaymentService.selectPOrderPrePayment(paymentQueryRequest);
		PaymentQueryResponse paymentQueryResponse = new PaymentQueryResponse();
        if (null == pOrderPrePayment) {
            paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            paymentQueryResponse.setMessage("订单不存在");
            return paymentQueryResponse;
		}
		String queryParam = pakageQueryParams(paymentQueryRequest.getAcceptNo());
		JSONObject queryRes = zcmPayService.doQuery(paymentQueryRequest.getAcceptNo(), queryParam);
        logger.info("..................................招财猫查询结果：" + queryRes);
		// A null reply means the channel gave no answer. It maps to BIZ_ERROR and leaves the order
		// untouched.
		if (queryRes == null) {
            logger.info(".....................调用招财猫查询接口无响应, acceptNo:" + paymentQueryRequest.getAcceptNo());
            paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            paymentQueryResponse.setMessage("招财猫查询借款无响应");
            return paymentQueryResponse;
		}
        String resCode = queryRes.getString("ret_code");
        // Only ret_code "0000" leads into the State checks. A "0000" reply whose State is none of
        // SUCCESS, FAIL or CONFIRM falls through to the ret_msg handling below and ends as
        // BIZ_ERROR.
        if ("0000".equals(resCode)) { //返回正确
			JSONObject result = queryRes.getJSONObject("result");
			String state = result.getString("State");
            result.getString("Ope_time");
			String fail_msg = result.getString("Fail_msg");
			if ("SUCCESS".equals(state)) {//借款成功
                logger.info("..............................招财猫查询放款成功，acceptNo:" + paymentQueryRequest.getAcceptNo());
				//借款成功处理
				pOrderPaymentService.paidOrderSuccess(paymentQueryRequest.getAcceptNo(), new PaymentCallBack());
                paymentQueryResponse.setCode(CodeResponse.SUCCESS.getCode());
                paymentQueryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                return paymentQueryResponse;
			}
			if ("FAIL".equals(state)) {//借款失败
                logger.info("..............................招财猫查询放款失败，acceptNo:" + paymentQueryRequest.getAcceptNo());
				//借款失败处理
				pOrderPaymentService.paidOrderFail(paymentQueryRequest.getAcceptNo(), fail_msg);
                paymentQueryResponse.setCode(CodeResponse.FAIL.getCode());
                paymentQueryResponse.setMessage(CodeResponse.FAIL.getMsg());
                return paymentQueryResponse;

			}
			// CONFIRM leaves the order unchanged and answers HANDING, so the same acceptNo can be
			// queried again later.
			if ("CONFIRM".equals(state)) {//处理中
                paymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
                paymentQueryResponse.setMessage(CodeResponse.HANDING.getMsg());
                return paymentQueryResponse;
			}
		}
		// From here on, the channel's own ret_msg is passed to the caller as the message for every
		// error case.
		String ret_msg = queryRes.getString("ret_msg");
		if ("504003".equals(resCode)) {//订单号不存在
            logger.info("..............................招财猫查询订单不存在，acceptNo:" + paymentQueryRequest.getAcceptNo());
            paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            paymentQueryResponse.setMessage(ret_msg);
            return paymentQueryResponse;
		}
		//异常
        paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        paymentQueryResponse.setMessage(ret_msg);
        logger.info(".....................招财猫查询借款信息出现错误，acceptNo:" + paymentQueryRequest.getAcceptNo() + ",错误信息："
                + ret_msg);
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

	/**
	 * Sends the same remote query as getPaymentStatus but changes no order, only reporting the
	 * outcome for a fund-side target. The record is looked up by acceptNo directly through the DAO
	 * rather than through the service.
	 */
	@Override
    protected FundTargetQueryResponse queryFundTarget(
			FundTargetQueryRequest fundTargetQueryRequest) {
		String acceptNo = fundTargetQueryRequest.getAcceptNo();
		FundTargetQueryResponse queryResponse = new FundTargetQueryResponse();
		String reqParams = pakageQueryParams(acceptNo);
		POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
		if (null == pOrderPrePaymentEntity) {
			logger.info("pOrderPrePaymentEntity is null, acceptNo={} ", acceptNo);
			queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			queryResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
		    return queryResponse;
		}
        JSONObject queryRes = zcmPayService.doQuery(acceptNo, reqParams);
		if (queryRes == null) {
			queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			queryResponse.setMessage("招财猫查询借款无返回结果");
            logger.info("..........标的调用招财猫查询接口无返回结果, acceptNo:" + fundTargetQueryRequest.getAcceptNo());
            return queryResponse;
		}
        // billDTO is filled only for SUCCESS or FAIL, and it is attached to the response only in
        // those two cases.
        SysTargetBillDTO billDTO = new SysTargetBillDTO();
        String resCode = queryRes.getString("ret_code");
        //返回成功
        if ("0000".equals(resCode)) {
			JSONObject result = queryRes.getJSONObject("result");
			String state = result.getString("State");
			String ope_time = result.getString("Ope_time");
			if ("SUCCESS".equals(state)) {
                logger.info("..............................招财猫标的放款成功，acceptNo:" + fundTargetQueryRequest.getAcceptNo());
                billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());
				// The channel's Ope_time is read with the pattern yyyy-MM-dd and stored as the
				// user's start date.
				billDTO.setUserStartAt(DateUtil.getDate(ope_time, "yyyy-MM-dd"));
			}
			if ("FAIL".equals(state)) {
				logger.info("..贝米同步信息，放款失败, accsptNo={}", acceptNo);
				billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
			}
			// Both final states answer SUCCESS because the query itself worked. The real outcome
			// is carried in the DTO status: payment success or cancel.
			if ("SUCCESS".equals(state) || "FAIL".equals(state)) {
				queryResponse.setCode(CodeResponse.SUCCESS.getCode());
				queryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
				queryResponse.setTargetBillDTO(billDTO);
				return queryResponse;
			}
			// CONFIRM also answers SUCCESS but attaches no DTO, so an in-progress target is
			// recognised by the missing targetBillDTO.
			if ("CONFIRM".equals(state)) {
				queryResponse.setCode(CodeResponse.SUCCESS.getCode());
				queryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
				return queryResponse;
			}
		}
		// Non-"0000" codes and unmatched states end here with a fixed message, unlike
		// getPaymentStatus, which passes on the channel's ret_msg.
		queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        queryResponse.setMessage("招财猫标的查询出现错误");
        logger.info("..........招财猫标的查询出现错误, acceptNo:" + fundTargetQueryRequest.getAcceptNo());
        return queryResponse;
	}

	/**
	 * Builds the query body as a JSON string with Version, Oid_plat, Order_no set to acceptNo, a
	 * millisecond Timestamp, the Sign and Order_time. The Sign is computed from the same time
	 * string that goes into Timestamp, so the two always match, and every call yields a new
	 * signature.
	 */
	public String pakageQueryParams(String acceptNo) {
		JSONObject queryParams = new JSONObject();
		queryParams.put("Version", zcmConfig.VERSION);
		queryParams.put("Oid_plat", zcmConfig.getOidPlat());
		queryParams.put("Order_no", acceptNo);
		String time = String.valueOf(System.currentTimeMillis());
		queryParams.put("Timestamp", time);
		String md5Sign = getSign(time);
		queryParams.put("Sign", md5Sign);
		queryParams.put("Order_time", com.zenvilix.pay.helpers.DateUtil.getCurrentTime());
		return JSONObject.toJSONString(queryParams);
	}

	/**
	 * Hashes the business password, code and license each with MD5, then hashes the concatenation
	 * oidPlat + password hash + code hash + license hash + timestamp. No separators are inserted,
	 * so for Timestamp "123" the signed string simply ends in "123", and the order of the parts
	 * decides the result.
	 */
	public String getSign(String timestamp) {
		String business_password = zcmConfig.getBusinessPassword();
		String business_code = zcmConfig.getBusinessCode();
		String business_license = zcmConfig.getBusinessLicense();
		String password = Md5Algorithm.getInstance().md5Digest(business_password);
		String code = Md5Algorithm.getInstance().md5Digest(business_code);
		String license = Md5Algorithm.getInstance().md5Digest(business_license);
		String sign = zcmConfig.getOidPlat() + password + code + license + timestamp;
		String md5Sign = Md5Algorithm.getInstance().md5Digest(sign);
		return md5Sign;
	}

}
