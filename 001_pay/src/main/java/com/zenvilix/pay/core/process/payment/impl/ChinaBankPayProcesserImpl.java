/*
 * Handles repayments for the CHINA_BANK channel by recording them as already settled. repayment
 * builds a PaymentCallBack from the request and passes it to
 * POrderRepaymentService.repaymentSuccess. It then sends the repayment callback for the accept
 * number and returns success with that accept number as repayment data. Payment returns BIZ_ERROR
 * with the unsupported description.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.process.payment.ChinaBankPayProcesser;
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
public class ChinaBankPayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements ChinaBankPayProcesser {

    @Autowired
    POrderRepaymentService pOrderRepaymentService;

    @Autowired
    CallBackSendService callBackSendService;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.CHINA_BANK;
    }

    @Override
    protected PayResponse pay(String acceptNo, PayRequest payRequest) {
        PayResponse payResponse = new PayResponse();
        payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        payResponse.setMessage(ErrorCode.BIZ_PAY_UNSUPPORT_ERROR.getDesc());
        return payResponse;
    }

    @Override
    protected RepaymentResponse repayment(String accpetNo, RepaymentRequest repaymentRequest) {
        PaymentCallBack paymentCallBack = new PaymentCallBack();
        // A blank settle date falls back to the current time as formatted by DateUtil.getDateTime.
        paymentCallBack.setSettleDate(StringUtils.isBlank(repaymentRequest.getSettleDate()) ? DateUtil.getDateTime(new Date()) : repaymentRequest.getSettleDate());
        paymentCallBack.setTripleNo(repaymentRequest.getBizNo());
        // Amounts are rounded half-up to two places, e.g. "100.005" becomes 100.01 and "100.004"
        // becomes 100.00; a blank amount stays null, and non-numeric text makes the BigDecimal
        // constructor throw NumberFormatException.
        paymentCallBack.setAmount(StringUtils.isBlank(repaymentRequest.getRepayAmount()) ? null : new BigDecimal(repaymentRequest.getRepayAmount()).setScale(2, BigDecimal.ROUND_HALF_UP));
        // The account is a fixed label, not taken from the request.
        paymentCallBack.setAccount("中行");
        paymentCallBack.setCreatedBy(repaymentRequest.getCreatedBy());
        paymentCallBack.setDeductAmount(StringUtils.isBlank(repaymentRequest.getDeductAmount()) ? null : new BigDecimal(repaymentRequest.getDeductAmount()).setScale(2, BigDecimal.ROUND_HALF_UP));
        pOrderRepaymentService.repaymentSuccess(accpetNo, paymentCallBack);
        // The callback is sent only after repaymentSuccess returns; an exception there skips both
        // the callback and the success response.
        callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT, accpetNo);
        RepaymentResponse repaymentResponse = new RepaymentResponse();
        repaymentResponse.setRepaymentData(accpetNo);
        repaymentResponse.setCode(CodeResponse.SUCCESS.getCode());
        repaymentResponse.setMessage(CodeResponse.SUCCESS.getMsg());
        return repaymentResponse;
    }
}
