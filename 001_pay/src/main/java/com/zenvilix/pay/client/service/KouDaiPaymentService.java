/*
 * Declares calls to the KouDai channel. Order creation and the order and repayment status queries
 * take typed requests and a PaymentSysEnum, while withdraw and its status query take a raw string
 * map. verifySign checks a JSONObject of parameters against a given key.
 */
package com.zenvilix.pay.client.service;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.domain.channel.koudai.CreateOrderRequest;
import com.zenvilix.pay.domain.channel.koudai.CreateOrderResponse;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatusRequest;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatusResponse;
import com.zenvilix.pay.domain.channel.koudai.QueryRepaymentStatusRequest;
import com.zenvilix.pay.domain.channel.koudai.QueryRepaymentStatusResponse;
import com.zenvilix.pay.domain.channel.koudai.QueryWithdrawStatusResponse;
import com.zenvilix.pay.domain.channel.koudai.WithdrawResponse;

import java.util.Map;

public interface KouDaiPaymentService {

    CreateOrderResponse createOrder(PaymentSysEnum paymentSysEnum, CreateOrderRequest createOrderRequest);

    QueryOrderStatusResponse queryOrderStatus(PaymentSysEnum paymentSysEnum, QueryOrderStatusRequest queryOrderStatusRequest);

    QueryRepaymentStatusResponse queryRepaymentStatus(PaymentSysEnum paymentSysEnum, QueryRepaymentStatusRequest queryRepaymentStatusRequest);

    /**
     * Unlike the order calls, no PaymentSysEnum is passed here, so the map alone carries the whole
     * request.
     */
    WithdrawResponse withdraw(Map<String, String> reqMap);

    QueryWithdrawStatusResponse queryWithdrawStatus(Map<String, String> reqMap);

    boolean verifySign(JSONObject params, String securtyKey);
}
