/*
 * Answers withhold status queries for the NEWPAY_PAY channel by overriding the withhold hook of
 * BaseQueryProcesserImpl. The client request is first copied into a WithHoldQueryParam. The param
 * is then sent through NPayPayService together with the request's payment system. The channel
 * result is turned into a WithholdQueryResponse whose only field set is the code, never a message.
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
import com.zenvilix.pay.client.domain.query.response.WithholdQueryResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.NewPayConfig;
import com.zenvilix.pay.core.process.query.NewPayQueryProcesser;
import com.zenvilix.pay.domain.channel.newpay.WithHoldQueryParam;
import com.zenvilix.pay.domain.channel.newpay.WithHoldQueryResult;
import com.zenvilix.pay.service.channel.NPayPayService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NewPayQueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements NewPayQueryProcesser {
	@Autowired
	private NPayPayService nPayPayService;
	@Autowired
	private NewPayConfig newPayConfig;

	@Override
	protected WithholdQueryResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
		WithHoldQueryParam queryParam = new WithHoldQueryParam();
		// The param is filled in place and must be complete before the service call receives the
		// same object.
		generateWithHoldQueryParam(withholdQueryRequest, queryParam);
		WithHoldQueryResult result = nPayPayService.withHoldQuery(withholdQueryRequest.getPaymentSysEnum(), queryParam);
		return convertWithholdQueryResponse(result);
	}

	/**
	 * A null result maps to BIZ_ERROR, as does any result code other than 0000 or a result without
	 * query details. With 0000 and details, the state code decides: 2 gives SUCCESS, 1 gives
	 * HANDING, 3 gives FAIL, and any other state falls through to BIZ_ERROR. For example, result
	 * code 0000 with state code 1 returns HANDING.
	 */
	private WithholdQueryResponse convertWithholdQueryResponse(WithHoldQueryResult withHoldQueryResult) {
		WithholdQueryResponse withholdQueryResponse = new WithholdQueryResponse();
		if (null == withHoldQueryResult) {
			withholdQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
			return withholdQueryResponse;
		}
		if (withHoldQueryResult.getResultCode().equals("0000") && null != withHoldQueryResult.getQueryDetails()) {
			if (withHoldQueryResult.getQueryDetails().getStateCode().equals("2")) {		// 交易成功
				withholdQueryResponse.setCode(CodeResponse.SUCCESS.getCode());
				return withholdQueryResponse;
			} else if (withHoldQueryResult.getQueryDetails().getStateCode().equals("1")) {			// 处理中
				withholdQueryResponse.setCode(CodeResponse.HANDING.getCode());
				return withholdQueryResponse;
			} else if (withHoldQueryResult.getQueryDetails().getStateCode().equals("3")) {			// 交易失败
				withholdQueryResponse.setCode(CodeResponse.FAIL.getCode());
				return withholdQueryResponse;
			}
		}
		withholdQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
		return withholdQueryResponse;
	}

	/**
	 * The caller's param is written through chained setters. The biz number becomes the order ID,
	 * mode and type pass through unchanged, and NewPayConfig resolves the sign type from the one
	 * on the request.
	 */
	private void generateWithHoldQueryParam(WithholdQueryRequest withholdQueryRequest,
			WithHoldQueryParam withHoldQueryParam) {
		withHoldQueryParam.setOrderID(withholdQueryRequest.getBizNo())
			.setMode(withholdQueryRequest.getMode())
			.setType(withholdQueryRequest.getType())
			.setSignType(newPayConfig.getSignType(withholdQueryRequest.getSignType()));
	}

	@Override
	protected BaseResponse getBalance(BalanceRequest balanceRequest) {
		return null;
	}

	@Override
	protected BaseResponse getPaymentStatus(PaymentQueryRequest paymentQueryRequest) {
		return null;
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
	protected BaseResponse queryFundTarget(FundTargetQueryRequest fundTargetQueryRequest) {
		return null;
	}

	@Override
	public PaymentChannelEnum getPayType() {
		return PaymentChannelEnum.NEWPAY_PAY;
	}

}
