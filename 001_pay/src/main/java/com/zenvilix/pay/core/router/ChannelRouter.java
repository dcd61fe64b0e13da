/*
 * Picks the payment channel for a payment or a withhold request. When the request already names a
 * channel, that channel's code is returned with a new, empty RouterResult; only when it names none
 * is the choice handed to ChannelRouterPolicyExecutor, which looks up candidate channels and
 * applies its rules.
 */
package com.zenvilix.pay.core.router;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.core.router.channel.ChannelRouterPolicyExecutor;
import com.zenvilix.pay.domain.router.ChannelRouterResult;
import com.zenvilix.pay.domain.router.RouterResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChannelRouter {

    @Autowired
    ChannelRouterPolicyExecutor channelRouterPolicyExecutor;

    /**
     * A channel preset on the request skips the policy lookup entirely, so fundSiteEnum is read
     * only on the policy path.
     */
    public ChannelRouterResult getPaymentRouter(FundSiteEnum fundSiteEnum, PayRequest payRequest) {

        if(null== payRequest.getPaymentChannelEnum()){
            return channelRouterPolicyExecutor.policyDecisionRouter(fundSiteEnum,payRequest);
        }

        ChannelRouterResult channelRouterResult = new ChannelRouterResult();
        channelRouterResult.setPaymentChannelCode(payRequest.getPaymentChannelEnum().getCode());
        channelRouterResult.setRouterResult(new RouterResult());
        return channelRouterResult;
    }

    /**
     * Same shortcut as for payments, but the policy path takes no fund site and chooses among the
     * withhold channels.
     */
    public ChannelRouterResult getWithHoldRouter(WithHoldRequest withHoldRequest) {

        if(null== withHoldRequest.getPaymentChannelEnum()){
            return channelRouterPolicyExecutor.withHoldDecisionRoute(withHoldRequest);
        }

        ChannelRouterResult channelRouterResult = new ChannelRouterResult();
        channelRouterResult.setPaymentChannelCode(withHoldRequest.getPaymentChannelEnum().getCode());
        channelRouterResult.setRouterResult(new RouterResult());
        return channelRouterResult;
    }
}
