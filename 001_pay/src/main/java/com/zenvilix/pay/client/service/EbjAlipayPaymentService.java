/*
 * Two PaymentSysEnum-keyed calls: checkSign yields a boxed Boolean for a raw request string, and
 * repaymentWap returns a String.
 */
package com.zenvilix.pay.client.service;

import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.domain.channel.alipay.RepaymentWapRequest;

public interface EbjAlipayPaymentService {

    Boolean checkSign(PaymentSysEnum paymentSysEnum, String reqStr);

    String repaymentWap(PaymentSysEnum paymentSysEnum, RepaymentWapRequest repaymentWapRequest);
}
