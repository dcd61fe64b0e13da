/*
 * Declares pushing payment orders, setting their outcome and looking them up. An order can be
 * marked successful or failed by its accept number, with a message when it fails. Orders can be
 * selected or counted by PaymentOrderRequest, or fetched by payment id, by user code with order
 * id, or by accept number.
 */
package com.zenvilix.pay.client.service;

import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.domain.payment.request.PaymentPushRequest;
import com.zenvilix.pay.client.domain.payment.response.PaymentPushResponse;
import com.zenvilix.pay.client.domain.query.request.PaymentOrderRequest;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.domain.query.response.PayOrderCountResponse;
import com.zenvilix.pay.client.domain.query.response.PayOrderResponse;
import com.zenvilix.pay.client.domain.query.response.PaymentOrder;

public interface PaymentPushService {

    Response<PaymentPushResponse> pushOrder(PaymentPushRequest paymentPushRequest);

    Response<Boolean> paymentOrderSuccess(String acceptNo);

    Response<Boolean> paymentOrderFail(String acceptNo, String message);

    Response<PayOrderResponse> selectPayOrder(PaymentOrderRequest paymentOrderRequest);

    Response<PayOrderCountResponse> countPayOrder(PaymentOrderRequest paymentOrderRequest);

    Response<PaymentOrder> selectPaymentOrderByPaymentId(Long paymentId);

    Response<PaymentOrder> selectPaymentOrderByUserCodeAndOrderId(String userCode, String orderId);

    Response<AcceptInfo> selectAcceptInfoByAcceptNo(String acceptNo);
}
