/*
 * Sends a withhold to the NewPay channel through NPayPayService and maps the result code onto a
 * WithHoldResponse. generateWithHoldParam fills two channel objects: a MsgCiphertext with amount,
 * card, holder, identity, phone and notify URL, and a WithHoldParam with the order id and sign
 * type. withHold passes both to the service together with the payment system enum and hands the
 * result to convertWithHoldResponse. Unlike the HeLiBao and ZhongJin processors, it neither
 * updates the accept record nor writes a repayment.
 */
package com.zenvilix.pay.core.process.withhold.impl;

import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.domain.withhold.response.WithHoldResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.config.NewPayConfig;
import com.zenvilix.pay.core.process.withhold.NewPayWithHoldProcesser;
import com.zenvilix.pay.domain.channel.newpay.MsgCiphertext;
import com.zenvilix.pay.domain.channel.newpay.WithHoldParam;
import com.zenvilix.pay.domain.channel.newpay.WithHoldResult;
import com.zenvilix.pay.service.channel.NPayPayService;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NewPayWithHoldProcesserImpl extends BaseWithHoldProcesserImpl<WithHoldResponse> implements NewPayWithHoldProcesser {

    @Autowired
    NPayPayService nPayPayService;
    @Autowired
    NewPayConfig newPayConfig;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.NEWPAY_PAY;
    }

    @Override
    public WithHoldResponse withHold(String acceptNo, WithHoldRequest withHoldRequest) {
        MsgCiphertext msgCiphertext = new MsgCiphertext();
        WithHoldParam withHoldParam = new WithHoldParam();
        generateWithHoldParam(withHoldRequest, msgCiphertext, withHoldParam, acceptNo);
        // The request's payment system enum is resolved again from its type code through
        // PaymentSysEnum.getEnumByType before it goes to the service.
        WithHoldResult withHoldResult = this.nPayPayService.doWithHold(PaymentSysEnum.getEnumByType(withHoldRequest.getPaymentSysEnum().getType()), withHoldParam, msgCiphertext);
        return convertWithHoldResponse(withHoldResult);
    }

    /**
     * Fills both passed objects in place with chained setters. The accept number becomes the
     * merchant order id, and NewPayConfig picks the sign type from the request's sign type.
     * Identity type is fixed at "01", and the risk, goods and IP fields are set to empty strings
     * rather than left null.
     */
    private void generateWithHoldParam(WithHoldRequest withHoldRequest, MsgCiphertext msgCiphertext, WithHoldParam withHoldParam, String acceptNo) {
        msgCiphertext
                .setTranAmt(withHoldRequest.getMoneyOrder())
                .setCardNo(withHoldRequest.getCardNo())
                .setHolderName(withHoldRequest.getAcctName())
                .setIdentityType("01")
                .setIdentityCode(withHoldRequest.getIdNo())
                .setMobileNo(withHoldRequest.getUserInfoBindPhone())
                .setNotifyUrl(withHoldRequest.getNotifyUrl())
                .setRiskExpand("").setGoodsInfo("").setMerUserIp("");
        withHoldParam.setMerOrderId(acceptNo).setSignType(newPayConfig.getSignType(withHoldRequest.getSignType()));
    }

    /**
     * Code "0000" maps to SUCCESS and "9999" to HANDING; any other code, including null, becomes
     * BIZ_ERROR, and each of these copies the channel's error message. Objects.equals keeps a null
     * code from throwing. A null result also yields BIZ_ERROR, but with no message set.
     */
    private WithHoldResponse convertWithHoldResponse(WithHoldResult withHoldResult) {
        WithHoldResponse withHoldResponse = new WithHoldResponse();
        if (null == withHoldResult) {
            withHoldResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            return withHoldResponse;
        }

        if (Objects.equals("0000", withHoldResult.getResultCode())) {
            withHoldResponse.setCode(CodeResponse.SUCCESS.getCode()).setMessage(withHoldResult.getErrorMsg());
            return withHoldResponse;
        } else if (Objects.equals("9999", withHoldResult.getResultCode())) {
            withHoldResponse.setCode(CodeResponse.HANDING.getCode()).setMessage(withHoldResult.getErrorMsg());
            return withHoldResponse;
        } else {
            withHoldResponse.setCode(CodeResponse.BIZ_ERROR.getCode()).setMessage(withHoldResult.getErrorMsg());
            return withHoldResponse;
        }
    }
}
