/*
 * Routes a withhold request to a payment channel through ChannelRouter, logs the user code with
 * the result as JSON, and stores the chosen channel on the same request object it returns.
 */
package com.zenvilix.pay.core.router;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.domain.router.ChannelRouterResult;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RepaymentRouter {
    private static Log logger = LogFactory.getLog(RepaymentRouter.class);

    @Autowired
    ChannelRouter channelRouter;

    public WithHoldRequest routerWithHold(WithHoldRequest withHoldRequest) {
        ChannelRouterResult channelRouterResult = channelRouter.getWithHoldRouter(withHoldRequest);
        logger.info("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d>userCode\uff1a"+withHoldRequest.getUserCode()+",channelRouterResult:"+JSON.toJSONString(channelRouterResult));
        // A null routing result leaves the request with no channel; otherwise the chosen code is
        // turned back into the enum that is stored on the request.
        PaymentChannelEnum paymentChannelEnum = null != channelRouterResult ? PaymentChannelEnum.getEnumByCode(channelRouterResult.getPaymentChannelCode()) : null;
        withHoldRequest.setPaymentChannelEnum(paymentChannelEnum);
        return withHoldRequest;
    }
}
