/*
 * Declares queries that each take a typed request and answer their matching response inside
 * Response: balance, payment, repayment and withhold status, bank card details and fund target.
 */
package com.zenvilix.pay.client.service;

import com.fqgj.common.api.Response;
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

public interface QueryService {

    /**
     * This BalanceResponse is the client query type, not the
     * com.zenvilix.pay.domain.BalanceResponse that LianLianPaymentService returns.
     */
    Response<BalanceResponse> balance(BalanceRequest balanceRequest);

    Response<PaymentQueryResponse> paymentQuery(PaymentQueryRequest paymentQueryRequest);

    Response<RepaymentQueryResponse> repaymentQuery(RepaymentQueryRequest repaymentQueryRequest);

    Response<WithholdQueryResponse> withHoldQuery(WithholdQueryRequest withholdQueryRequest);

    Response<BankCardResponse> bankCardQuery(BankCardQueryRequest bankCardQueryRequest);

    Response<FundTargetQueryResponse> fundTargetQuery(FundTargetQueryRequest fundTargetQueryRequest);

    /**
     * The signature matches the one in PaymentPushService, so an AcceptInfo can be fetched by
     * accept number through either interface.
     */
    Response<AcceptInfo> selectAcceptInfoByAcceptNo(String acceptNo);
}
