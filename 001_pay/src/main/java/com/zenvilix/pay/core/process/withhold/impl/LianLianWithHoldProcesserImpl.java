/*
 * Registers a withhold processor under LIANLIAN_PAY whose withHold contacts no channel and returns
 * a new WithHoldResponse without setting a code or message.
 */
package com.zenvilix.pay.core.process.withhold.impl;

import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.domain.withhold.response.WithHoldResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.process.withhold.LianLianWithHoldProcesser;

import org.springframework.stereotype.Service;

@Service
public class LianLianWithHoldProcesserImpl extends BaseWithHoldProcesserImpl<WithHoldResponse> implements LianLianWithHoldProcesser {
    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.LIANLIAN_PAY;
    }

    /**
     * Both the accept number and the request are ignored.
     */
    @Override
    public WithHoldResponse withHold(String acceptNo, WithHoldRequest withHoldRequest) {
        return new WithHoldResponse();
    }
}
