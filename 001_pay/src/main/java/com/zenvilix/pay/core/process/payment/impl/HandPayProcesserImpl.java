/*
 * Handles manual repayments. pay is refused, while repayment turns the request into a
 * PaymentCallBack, marks the repayment successful through POrderRepaymentService, then sends the
 * repayment callback for the same acceptNo. Once both calls return, the response reports SUCCESS
 * with the acceptNo as its repayment data.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.process.payment.HandPayProcesser;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.service.POrderRepaymentService;
import com.zenvilix.pay.service.callback.send.CallBackSendService;
import com.fqgj.common.utils.DateUtil;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HandPayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements HandPayProcesser {

    @Autowired
    POrderRepaymentService pOrderRepaymentService;
    @Autowired
    CallBackSendService callBackSendService;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.HAND_PAY;
    }

    /**
     * Manual pay is refused with BIZ_ERROR and the unsupported-payment description, and nothing is
     * written.
     */
    @Override
    protected PayResponse pay(String acceptNo, PayRequest payRequest) {
        PayResponse payResponse = new PayResponse();
        payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        payResponse.setMessage(ErrorCode.BIZ_PAY_UNSUPPORT_ERROR.getDesc());
        return payResponse;
    }

    @Override
    protected RepaymentResponse repayment(String acceptNo, RepaymentRequest repaymentRequest) {
        PaymentCallBack paymentCallBack = new PaymentCallBack();
        // A blank settle date falls back to the current time formatted by DateUtil.getDateTime. A
        // non-blank value is passed on as given, without parsing.
        paymentCallBack.setSettleDate(StringUtils.isBlank(repaymentRequest.getSettleDate())? DateUtil.getDateTime(new Date()): repaymentRequest.getSettleDate());
        paymentCallBack.setTripleNo(repaymentRequest.getBizNo());
        // Blank amounts become null, and others are rounded to two decimals half-up: "100.005"
        // becomes 100.01 and "100.004" becomes 100.00. A non-numeric value throws
        // NumberFormatException here, before anything is written.
        paymentCallBack.setAmount(StringUtils.isBlank(repaymentRequest.getRepayAmount())? null: new BigDecimal(repaymentRequest.getRepayAmount()).setScale(2, BigDecimal.ROUND_HALF_UP));
        // The account is a fixed label for manual entry and is not taken from the request.
        paymentCallBack.setAccount("人工");
        paymentCallBack.setCreatedBy(repaymentRequest.getCreatedBy());
        paymentCallBack.setDeductAmount(StringUtils.isBlank(repaymentRequest.getDeductAmount())? null: new BigDecimal(repaymentRequest.getDeductAmount()).setScale(2, BigDecimal.ROUND_HALF_UP));
        // The repayment is recorded before the callback is sent. If recording throws, no callback
        // goes out.
        pOrderRepaymentService.repaymentSuccess(acceptNo, paymentCallBack);
        callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT, acceptNo);

        RepaymentResponse repaymentResponse = new RepaymentResponse();
        repaymentResponse.setRepaymentData(acceptNo);
        repaymentResponse.setCode(CodeResponse.SUCCESS.getCode());
        repaymentResponse.setMessage(CodeResponse.SUCCESS.getMsg());
        return repaymentResponse;
    }

}
