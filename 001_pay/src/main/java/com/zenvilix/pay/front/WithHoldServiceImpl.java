/*
 * Handles withhold requests by running them through a fixed series of steps: a gateway check, a
 * risk check on the user code, channel routing, and finally PayProcesser. Each of the first three
 * steps can stop the request with a BIZ_ERROR response and a logged reason. Only a request that
 * passes all three, with a payment channel set, reaches processing.
 */
package com.zenvilix.pay.front;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.domain.withhold.response.WithHoldResponse;
import com.zenvilix.pay.client.service.WithHoldService;
import com.zenvilix.pay.core.process.PayProcesser;
import com.zenvilix.pay.core.router.RepaymentRouter;
import com.zenvilix.pay.service.gateway.GateWayService;
import com.zenvilix.pay.service.risk.RiskService;
import com.fqgj.common.api.Response;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 代扣
 */
@Service("withHoldService")
@MotanService(basicService = "basicServiceConfig")
public class WithHoldServiceImpl implements WithHoldService {
    private static Log logger = LogFactory.getLog(WithHoldServiceImpl.class);
    @Autowired
    PayProcesser payProcesser;
    @Autowired
    GateWayService gateWayService;

    @Autowired
    RepaymentRouter repaymentRouter;
    @Autowired
    RiskService riskService;

    @Override
    public Response<WithHoldResponse> withHold(WithHoldRequest withHoldRequest) {
        //网关校验
        String gateWayMessage = gateWayService.gateWayWithHold(withHoldRequest);
        if (!StringUtils.isBlank(gateWayMessage)) {
            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode：" + withHoldRequest.getUserCode() + "代扣网关校验不通过:【"+ gateWayMessage +"】");
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }

        //风控系统
        String result = riskService.riskRepayment(withHoldRequest.getUserCode());
        if (StringUtils.isNotBlank(result)) {
            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode：" + withHoldRequest.getUserCode() + "代扣风控拦截:【"+ result +"】");
            return Response.error(CodeResponse.BIZ_ERROR, result);
        }

        //路由
        withHoldRequest = repaymentRouter.routerWithHold(withHoldRequest);
        if(null == withHoldRequest.getPaymentChannelEnum()){
            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode：" + withHoldRequest.getUserCode() + "代扣道路由失败:【未成功路由通道,请检查通道规则！】");
            return Response.error(CodeResponse.BIZ_ERROR, "未成功路由通道,请检查通道规则！");
        }
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode：" + withHoldRequest.getUserCode() + "，代扣路由详细信息:"+ JSON.toJSONString(withHoldRequest));
        // The processor's result is cast to WithHoldResponse and returned as ok data without any
        // code check.
        return Response.ok().putData((WithHoldResponse)payProcesser.processWithHold(withHoldRequest));
    }
}
