/*
 * Produces a mobile-web Alipay repayment URL for the ALI_PAY channel. repayment handles only
 * WAP-type requests: it fills a RepaymentWapRequest with the amount, the business number as order
 * number, a fixed merchant id, a random nonce and a timestamp. It passes that request to
 * AlipayPaymentService.repaymentWap with the request's payment system and returns the URL as
 * repayment data. Other repayment types get BIZ_ERROR; payment returns null.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;
import com.zenvilix.pay.config.AlipayConfig;
import com.zenvilix.pay.core.process.payment.EBJAlipayProcesser;
import com.zenvilix.pay.domain.channel.alipay.RepaymentWapRequest;
import com.zenvilix.pay.service.channel.AlipayPaymentService;
import com.zenvilix.pay.util.channel.alipay.PayUtil;

import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EBJAlipayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements EBJAlipayProcesser {

    @Autowired
    private AlipayConfig alipayConfig;
    @Autowired
    private AlipayPaymentService alipayPaymentService;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.ALI_PAY;
    }

    @Override
    protected BaseResponse pay(String acceptNo, PayRequest payRequest) {
        return null;
    }

    @Override
    protected BaseResponse repayment(String accpetNo, RepaymentRequest repaymentRequest) {
        RepaymentResponse repaymentResponse=new RepaymentResponse();
        // Non-WAP types skip the channel call entirely and fall to the BIZ_ERROR reply at the end.
        if(repaymentRequest.getRepaymentTypeEnum().getType()== RepaymentTypeEnum.WAP.getType()) {
            //内部请求参数
            RepaymentWapRequest repaymentWapRequest=new RepaymentWapRequest();
            repaymentWapRequest.setMoneyOrder(repaymentRequest.getRepayAmount());//EBJ_AMOUNT
            repaymentWapRequest.setNoOrder(repaymentRequest.getBizNo());//EBJ_BILL_NO
            //支付宝请求参数
            AlipayConfig alipayConfig = this.alipayConfig;
            repaymentWapRequest.setMerid("YOUR_MERCHANT_ID");
            // The nonce is a random UUID with its hyphens removed, giving 32 hex characters.
            repaymentWapRequest.setNonceStr(UUID.randomUUID().toString().trim().replaceAll("-", ""));
            repaymentWapRequest.setTimeOrder(PayUtil.getDefaultDateString());
            String wapURL=alipayPaymentService.repaymentWap(repaymentRequest.getPaymentSysEnum(), repaymentWapRequest);
            // Success is reported whatever repaymentWap returns; its URL, even if null or empty,
            // is passed back unchanged.
            repaymentResponse.setCode(CodeResponse.SUCCESS.getCode());
            repaymentResponse.setMessage(CodeResponse.SUCCESS.getMsg());
            repaymentResponse.setRepaymentData(wapURL);
            return repaymentResponse;
        }
        repaymentResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        repaymentResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
        return repaymentResponse;
    }
}
