/*
 * Sets the payment contract that the processor interfaces in this package build on: doPay and
 * doRepayment each take a request number and a request and return a BaseResponse.
 */
package com.zenvilix.pay.core.process.payment;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.core.process.BaseProcesser;

public abstract interface BasePayProcesser
  extends BaseProcesser
{
  public abstract BaseResponse doPay(String requestNo, PayRequest payRequest);
  
  public abstract BaseResponse doRepayment(String requestNo, RepaymentRequest repaymentRequest);
}
