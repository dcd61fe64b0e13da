/*
 * Exposes the fund-front operations as a Spring bean and a Motan RPC service. They cover choosing
 * an available fund site for a request, and locking or releasing that site's pooled stock quota.
 * Each of the three methods first passes its request to the gateway service, and any non-blank
 * message it returns ends the call with a business error carrying that text. Only requests that
 * pass the gateway reach the router or the pool statistics service. The class keeps no state
 * beyond the injected services and the static logger.
 */
package com.zenvilix.pay.front;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.fundpre.request.FundPreRequest;
import com.zenvilix.pay.client.domain.fundpre.request.FundStockLockRequest;
import com.zenvilix.pay.client.domain.fundpre.request.FundStockReleaseRequest;
import com.zenvilix.pay.client.domain.fundpre.response.FundPreResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.service.FundPreService;
import com.zenvilix.pay.core.router.FundSideRouter;
import com.zenvilix.pay.domain.router.FundRouterResult;
import com.zenvilix.pay.service.fund.FundPollStatService;
import com.zenvilix.pay.service.gateway.GateWayService;
import com.fqgj.common.api.Response;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 资金前置实现类
 */
@Service("fundPreService")
@MotanService(basicService = "basicServiceConfig")
public class FundPreServiceImpl implements FundPreService {

    /**
     * Gateway rejections and successful routes are logged at info level, each tagged with the
     * request's user code.
     */
    private static Log logger = LogFactory.getLog(FundPreServiceImpl.class);

    @Autowired
    GateWayService gateWayService;
    @Autowired
    FundSideRouter fundSideRouter;
    @Autowired
    FundPollStatService fundPollStatService;

    /**
     * 资金前置(根据请求路由出可用的资金端)
     *
     * @param fundPreRequest 资金前置请求
     */
    @Override
    public Response<FundPreResponse> fundPre(FundPreRequest fundPreRequest) {

        //网关拦截
        String gateWayMessage = gateWayService.gateWayFundPre(fundPreRequest);
        // isBlank treats null, empty and whitespace-only messages alike as a pass. Any other text
        // goes back to the caller unchanged as the error message.
        if (!StringUtils.isBlank(gateWayMessage)) {
            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode：" + fundPreRequest.getUserCode() + "存管前置网关拦截:【" + gateWayMessage + "】");
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }

        //路由
        FundRouterResult fundRouterResult = fundSideRouter.getFundPreRouter(fundPreRequest);
        // A null router result and a site code that getFundSiteEnum cannot map both leave
        // fundSiteEnum null. Both cases therefore end in the same "no eligible fund site" error
        // below.
        FundSiteEnum fundSiteEnum = null != fundRouterResult ? FundSiteEnum.getFundSiteEnum(fundRouterResult.getFundSiteCode()) : null;
        if (null == fundSiteEnum) {
            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode：" + fundPreRequest.getUserCode() + "无符合条件资金端!!");
            return Response.error(CodeResponse.BIZ_ERROR, "无符合条件资金端!");
        }

        // The whole router result is serialised with fastjson for the log, not only its site code.
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode：" + fundPreRequest.getUserCode() + ",fundRouterResult:" + JSON.toJSONString(fundRouterResult));
        FundPreResponse fundPreResponse = new FundPreResponse();
        fundPreResponse.setFundSiteEnum(fundSiteEnum);
        fundPreResponse.setCode(CodeResponse.SUCCESS.getCode());
        // On success the message field carries the chosen site's display name rather than a status
        // text, while the code is SUCCESS.
        fundPreResponse.setMessage(fundSiteEnum.getName());
        return Response.ok().putData(fundPreResponse);
    }

    /**
     * 锁定资金综合配额
     *
     * @param fundStockLockRequest 锁定资金配额请求
     */
    @Override
    public Response<Boolean> lockFundStockQuota(FundStockLockRequest fundStockLockRequest) {
        //网关拦截
        String gateWayMessage = gateWayService.gateWayLockFundStockQuota(fundStockLockRequest);
        if (!StringUtils.isBlank(gateWayMessage)) {
            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode：" + fundStockLockRequest.getUserCode() + "锁定库存网关拦截:【" + gateWayMessage + "】");
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }

        //锁定综合库存
        fundPollStatService.lockFundPollStockQuota(fundStockLockRequest.getFundSiteEnum(), fundStockLockRequest.getBizNo(), fundStockLockRequest.getAmount());

        // True is returned whenever the gateway passes, because no result of the lock call is
        // inspected here.
        return Response.ok().putData(true);
    }

    /**
     * 释放资金综合配额
     *
     * @param fundStockReleaseRequest 释放资金配额请求
     */
    @Override
    public Response<Boolean> releaseFundStockQuota(FundStockReleaseRequest fundStockReleaseRequest) {
        //网关拦截
        String gateWayMessage = gateWayService.gateWayReleaseFundStockQuota(fundStockReleaseRequest);
        if (!StringUtils.isBlank(gateWayMessage)) {
            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode：" + fundStockReleaseRequest.getUserCode() + "释放库存网关拦截:【" + gateWayMessage + "】");
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }

        // Only the fund site and business number are passed, so the amount given when locking is
        // not sent again on release.
        fundPollStatService.releaseFundPollStockQuota(fundStockReleaseRequest.getFundSiteEnum(), fundStockReleaseRequest.getBizNo());

        return Response.ok().putData(true);
    }
}
