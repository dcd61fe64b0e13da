/*
 * Template for channel processors: doPay and doRepayment each forward the accept number and
 * request to the subclass's pay or repayment and return its result unchanged, null included, so a
 * subclass only supplies these two hooks and chooses the response type R.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.core.process.payment.BasePayProcesser;

public abstract class BasePayProcesserImpl<R extends BaseResponse> implements BasePayProcesser {

    @Override
    public BaseResponse doPay(String acceptNo,PayRequest payRequest) {
        R r=pay(acceptNo,payRequest);
        return r;
    }

    @Override
    public BaseResponse doRepayment(String acceptNo, RepaymentRequest repaymentRequest) {
        R r=repayment(acceptNo,repaymentRequest);
        return r;
    }

    protected abstract R pay(String acceptNo,PayRequest payRequest);

    protected abstract R repayment(String acceptNo,RepaymentRequest repaymentRequest);
}
