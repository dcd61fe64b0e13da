/*
 * Declares payout, repayment and compensatory payment. pay and compensatory take the same
 * PayRequest and return a PayResponse, while repayment has its own request and response types.
 */
package com.zenvilix.pay.client.service;

import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;

public interface PayService {

    Response<PayResponse> pay(PayRequest payRequest);

    Response<RepaymentResponse> repayment(RepaymentRequest repaymentRequest);

    Response<PayResponse> compensatory(PayRequest payRequest);
}
