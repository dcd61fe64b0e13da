/*
 * Provides the public query entry points for payment channels. Each one hands its request to a
 * protected abstract hook and returns that hook's result unchanged. Subclasses supply the
 * channel-specific hooks: balance, payment, repayment, withholding, bank-card and fund-target
 * lookups. The type parameter R lets a subclass narrow its hook results, while callers always see
 * BaseResponse.
 */
package com.zenvilix.pay.core.process.query.impl;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.domain.query.request.BalanceRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.FundTargetQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.core.process.query.BaseQueryProcesser;

/**
 * R is bounded by BaseResponse, so every hook result can be returned from the public methods
 * without a cast. The class holds no state, and each entry point is a single delegation with no
 * pre- or post-processing.
 */
public abstract  class BaseQueryProcesserImpl<R extends BaseResponse> implements BaseQueryProcesser{

    @Override
    public BaseResponse balance(BalanceRequest balanceRequest) {
        R response = getBalance(balanceRequest);
        return response;
    }

    @Override
    public BaseResponse paymentQuery(PaymentQueryRequest paymentQueryRequest) {
        R response = getPaymentStatus(paymentQueryRequest);
        return response;
    }

    @Override
    public BaseResponse repaymentQuery(RepaymentQueryRequest repaymentQueryRequest) {
        R response = getRepaymentStatus(repaymentQueryRequest);
        return response;
    }

    @Override
    public BaseResponse withholdQuery(WithholdQueryRequest withholdQueryRequest) {
        R response = getWthholdQuery(withholdQueryRequest);
        return response;
    }

    @Override
    public BaseResponse bankCardQuery(BankCardQueryRequest bankCardQueryRequest) {
        R response = queryBankCard(bankCardQueryRequest);
        return response;
    }

    @Override
    public BaseResponse fundTargetQuery(FundTargetQueryRequest fundTargetQueryRequest) {
        R response = queryFundTarget(fundTargetQueryRequest);
        return response;
    }

    /**
     * These hooks are the only extension points. Whatever a subclass returns, including null,
     * passes straight through to the caller of the matching public method.
     */
    protected abstract R getWthholdQuery(WithholdQueryRequest  withholdQueryRequest);

    protected abstract R getBalance(BalanceRequest balanceRequest);

    protected abstract R getPaymentStatus(PaymentQueryRequest paymentQueryRequest);

    protected abstract R getRepaymentStatus(RepaymentQueryRequest repaymentQueryRequest);

    protected abstract R queryBankCard(BankCardQueryRequest bankCardQueryRequest);

    protected abstract R queryFundTarget(FundTargetQueryRequest fundTargetQueryRequest);
}
