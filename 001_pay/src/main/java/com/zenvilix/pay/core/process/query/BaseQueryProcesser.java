/*
 * Declares six lookups a query processor must answer: balance, payout, repayment, withhold, bank
 * card and fund target. Each takes its own request class and returns the shared BaseResponse, so a
 * caller can treat results of every kind alike. Implementations decide how each lookup reaches its
 * channel.
 */
package com.zenvilix.pay.core.process.query;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.domain.query.request.BalanceRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.FundTargetQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.core.process.BaseProcesser;

/**
 * Extending BaseProcesser lets query processors be handled through that base type. Because every
 * method returns the general BaseResponse, what a result carries depends on the implementation.
 */
public interface BaseQueryProcesser extends BaseProcesser {

    /**
     * 余额查询
     * 
     * @param balanceRequest
     * @return
     */
    public BaseResponse balance(BalanceRequest balanceRequest);

    /**
     * 打款查询
     * @param paymentQueryRequest
     * @return
     */
    public BaseResponse paymentQuery(PaymentQueryRequest paymentQueryRequest);


    /**
     * 还款查询
     * @param repaymentQueryRequest
     * @return
     */
    public BaseResponse repaymentQuery(RepaymentQueryRequest repaymentQueryRequest);

    /**
     * 代扣查询
     * @param withholdQueryRequest
     * @return
     */
    public BaseResponse withholdQuery(WithholdQueryRequest withholdQueryRequest);

    /**
     * 银行卡查询
     * @param bankCardQueryRequest
     * @return
     */
    public BaseResponse bankCardQuery(BankCardQueryRequest bankCardQueryRequest);

    /**
     * 真实支付口查询
     * @param fundTargetQueryRequest
     * @return
     */
    public BaseResponse fundTargetQuery(FundTargetQueryRequest fundTargetQueryRequest);
}
