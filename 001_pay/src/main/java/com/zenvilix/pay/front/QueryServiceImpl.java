/*
 * Answers balance, payment, repayment, withhold, bank card, fund target and accept-info queries as
 * a Spring bean and Motan service. Each query is handed to PayProcesser, whose general result is
 * cast to the expected response class and wrapped in a Response. The payment, withhold and bank
 * card queries first pass a gateway check, and a non-blank gateway message stops them with
 * BIZ_ERROR. The payment, repayment, bank card and fund target queries also turn a processor
 * result carrying the BIZ_ERROR code into an error response with the processor's message.
 */
package com.zenvilix.pay.front;

import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.query.request.BalanceRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.FundTargetQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.domain.query.response.BalanceResponse;
import com.zenvilix.pay.client.domain.query.response.BankCardResponse;
import com.zenvilix.pay.client.domain.query.response.FundTargetQueryResponse;
import com.zenvilix.pay.client.domain.query.response.PaymentQueryResponse;
import com.zenvilix.pay.client.domain.query.response.RepaymentQueryResponse;
import com.zenvilix.pay.client.domain.query.response.WithholdQueryResponse;
import com.zenvilix.pay.client.service.QueryService;
import com.zenvilix.pay.core.process.PayProcesser;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.gateway.GateWayService;
import com.fqgj.common.api.Response;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("queryService")
@MotanService(basicService = "basicServiceConfig")
public class QueryServiceImpl implements QueryService {

	@Autowired
	PayProcesser payProcesser;
	@Autowired
	PAcceptService pAcceptService;
	@Autowired
	GateWayService gateWayService;

	@Override
	public Response<BalanceResponse> balance(BalanceRequest balanceRequest) {
		// Has no gateway check and no code check; whatever the processor returns is sent back as
		// ok data.
		BalanceResponse response = (BalanceResponse)payProcesser.processBalanceQuery(balanceRequest);
		return Response.ok().putData(response);
	}

	@Override
	public Response<PaymentQueryResponse> paymentQuery(PaymentQueryRequest paymentQueryRequest) {
		//网关校验
        String gateWayMessage = gateWayService.gatePaymentQuery(paymentQueryRequest);
        // A non-blank gateway message is the rejection reason, and the processor is never called.
        if (!StringUtils.isBlank(gateWayMessage)) {
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }

		PaymentQueryResponse baseResponse = (PaymentQueryResponse)payProcesser.processPaymentQuery(paymentQueryRequest);
		// Only the BIZ_ERROR code is turned into an error; a result with any other code is
		// returned as ok data, including its code and message.
		if(baseResponse.getCode()==CodeResponse.BIZ_ERROR.getCode()){
			return Response.error(CodeResponse.BIZ_ERROR,baseResponse.getMessage());
		}
		return Response.ok().putData(baseResponse);
	}

	@Override
	public Response<RepaymentQueryResponse> repaymentQuery(RepaymentQueryRequest repaymentQueryRequest)  {

		// Has no gateway check, but maps a BIZ_ERROR result to an error in the same way as
		// paymentQuery.
		RepaymentQueryResponse baseResponse = (RepaymentQueryResponse)payProcesser.processRepaymentQuery(repaymentQueryRequest);
		if(baseResponse.getCode()==CodeResponse.BIZ_ERROR.getCode()){
			return Response.error(CodeResponse.BIZ_ERROR,baseResponse.getMessage());
		}
		return Response.ok().putData(baseResponse);
	}

	@Override
	public Response<WithholdQueryResponse> withHoldQuery(WithholdQueryRequest withholdQueryRequest)  {
		//网关校验
        String gateWayMessage = gateWayService.gateWithHoldQuery(withholdQueryRequest);
        if (!StringUtils.isBlank(gateWayMessage)) {
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }

		// Unlike the other gated queries, the withhold result is returned as ok data whatever code
		// it carries.
		WithholdQueryResponse baseResponse = (WithholdQueryResponse)payProcesser.processWithholdQuery(withholdQueryRequest);
        return Response.ok().putData(baseResponse);
	}

	@Override
	public Response<BankCardResponse> bankCardQuery(BankCardQueryRequest bankCardQueryRequest) {
		//网关校验
        String gateWayMessage = gateWayService.gateWayBankCardQuery(bankCardQueryRequest);
        if (!StringUtils.isBlank(gateWayMessage)) {
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }

		// The processor runs only after the gateway check passes. A BIZ_ERROR result becomes an
		// error response with its message.
		BankCardResponse baseResponse = (BankCardResponse)payProcesser.processBankCardQuery(bankCardQueryRequest);
		if(baseResponse.getCode()==CodeResponse.BIZ_ERROR.getCode()){
			return Response.error(CodeResponse.BIZ_ERROR,baseResponse.getMessage());
		}
		return Response.ok().putData(baseResponse);
	}

	@Override
	public Response<FundTargetQueryResponse> fundTargetQuery(FundTargetQueryRequest fundTargetQueryRequest) {
		// Has no gateway check; only a BIZ_ERROR code from the processor becomes an error.
		FundTargetQueryResponse baseResponse = (FundTargetQueryResponse)payProcesser.processFundTargetQuery(fundTargetQueryRequest);
		if(baseResponse.getCode()==CodeResponse.BIZ_ERROR.getCode()){
			return Response.error(CodeResponse.BIZ_ERROR,baseResponse.getMessage());
		}
		return Response.ok().putData(baseResponse);
	}

    @Override
    public Response<AcceptInfo> selectAcceptInfoByAcceptNo(String acceptNo) {
        return Response.ok().putData(pAcceptService.selectAcceptInfoByAcceptNo(acceptNo));
    }
}
