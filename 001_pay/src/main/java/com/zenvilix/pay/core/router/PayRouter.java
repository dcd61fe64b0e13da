/*
 * Entry point for payment routing that writes its decisions back onto the PayRequest it is given
 * and returns that same object. The fund-side steps (routerFundSite, routerCheckFundSite,
 * splitOffline) go through FundSideRouter and set the fund site; routerPay goes through
 * ChannelRouter and sets the payment channel. When the request carries no channel, routerPay
 * passes the fund site already on the request to the channel lookup, so a fund-side step has to
 * run before it. Each step logs the user code together with the routing result as JSON.
 */
package com.zenvilix.pay.core.router;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.domain.router.ChannelRouterResult;
import com.zenvilix.pay.domain.router.FundRouterResult;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PayRouter {

    private static Log logger = LogFactory.getLog(PayRouter.class);

    @Autowired
    ChannelRouter channelRouter;

    @Autowired
    FundSideRouter fundSideRouter;

    /**
     * 资方路由
     * @param payRequest
     * @return
     */
    public PayRequest routerFundSite(PayRequest payRequest) {
        // Whether a fund site is newly chosen or the existing one only checked depends on whether
        // the request already has one, as decided in FundSideRouter.getFundSideRouter.
        FundRouterResult fundRouterResult = fundSideRouter.getFundSideRouter(payRequest);
        logger.info("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d>userCode\uff1a"+payRequest.getUserCode()+",fundRouterResult:"+JSON.toJSONString(fundRouterResult));

        // A null routing result clears the fund site on the request rather than keeping the
        // previous value.
        FundSiteEnum fundSiteEnum = null != fundRouterResult ? FundSiteEnum.getFundSiteEnum(fundRouterResult.getFundSiteCode()) : null;
        payRequest.setFundSiteEnum(fundSiteEnum);
        return payRequest;
    }

    /**
     * 资方校验
     * @param payRequest
     * @return
     */
    public PayRequest routerCheckFundSite(PayRequest payRequest) {

        FundRouterResult fundRouterResult = fundSideRouter.checkFundSideRouter(payRequest);
        logger.info("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d>userCode\uff1a"+payRequest.getUserCode()+",fundRouterResult:"+JSON.toJSONString(fundRouterResult));

        FundSiteEnum fundSiteEnum = null != fundRouterResult ? FundSiteEnum.getFundSiteEnum(fundRouterResult.getFundSiteCode()) : null;
        payRequest.setFundSiteEnum(fundSiteEnum);

        return payRequest;
    }

    /**
     * 支付路由
     * @param payRequest
     * @return
     */
    public PayRequest routerPay(PayRequest payRequest) {
        // The fund site on the request is used by the channel lookup only when no channel is
        // preset.
        ChannelRouterResult channelRouterResult = channelRouter.getPaymentRouter(payRequest.getFundSiteEnum(),payRequest);
        logger.info("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d>userCode\uff1a"+payRequest.getUserCode()+",channelRouterResult:"+JSON.toJSONString(channelRouterResult));

        // As with the fund site, a null routing result sets the channel on the request to null.
        PaymentChannelEnum paymentChannelEnum = null != channelRouterResult ? PaymentChannelEnum.getEnumByCode(channelRouterResult.getPaymentChannelCode()) : null ;
        payRequest.setPaymentChannelEnum(paymentChannelEnum);
        return payRequest;
    }

    /**
     * 线下支付拆分
     * @param payRequest
     * @return
     */
    public PayRequest splitOffline(PayRequest payRequest) {
        FundRouterResult fundRouterResult =fundSideRouter.getFundOfflineRouter(payRequest);
        logger.info("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d>\u7ebf\u4e0buserCode\uff1a"+payRequest.getUserCode() +",fundRouterResult:"+JSON.toJSONString(fundRouterResult));
        FundSiteEnum fundSiteEnum = FundSiteEnum.getFundSiteEnum(fundRouterResult.getFundSiteCode());
        payRequest.setFundSiteEnum(fundSiteEnum);
        return payRequest;
    }
}
