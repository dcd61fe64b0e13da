/*
 * Turns a repayment request into a mobile-web Alipay payment form through AliPayOriPayService and
 * reports it under the ALI_PAY_ORI channel. repayment copies the accept number, order info, amount
 * and return URL into an AliWapPayInfo. It then asks wapPay for the form using the request's
 * partner type, and maps a non-empty form to success and anything else to a business error.
 * Payment through this channel returns null.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.process.payment.AliOripayProcesser;
import com.zenvilix.pay.domain.alipay.AliWapPayInfo;
import com.zenvilix.pay.service.channel.AliPayOriPayService;
import com.fqgj.common.utils.StringUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AliOripayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements AliOripayProcesser {

    @Autowired
    AliPayOriPayService aliPayOriPayService;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.ALI_PAY_ORI;
    }

    @Override
    protected RepaymentResponse repayment(String accpetNo,RepaymentRequest repaymentRequest) {
        // The accept number is sent as the out trade number, so the channel-side order carries the
        // same key this service issued; the amount string is passed on unchanged.
        AliWapPayInfo aliWapPayInfo=new AliWapPayInfo()
                .setOutTradeNo(accpetNo)
                .setSubject(repaymentRequest.getInfoOrder())
                .setTotalAmount(repaymentRequest.getRepayAmount())
                .setReturnUrl(repaymentRequest.getUrlReturn());
        String form=aliPayOriPayService.wapPay(aliWapPayInfo,repaymentRequest.getPartnerTypeEnum());
        RepaymentResponse repaymentResponse=new RepaymentResponse();
        // A null or empty form counts as failure; exceptions from wapPay are not caught here and
        // reach the caller.
        if(StringUtils.isNotEmpty(form)){
            repaymentResponse.setCode(CodeResponse.SUCCESS.getCode());
            repaymentResponse.setMessage(CodeResponse.SUCCESS.getMsg());
            repaymentResponse.setRepaymentData(form);
            return repaymentResponse;
        }
        repaymentResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        repaymentResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
        return repaymentResponse;
    }

    @Override
    protected BaseResponse pay(String acceptNo, PayRequest payRequest) {
        return null;
    }
}
