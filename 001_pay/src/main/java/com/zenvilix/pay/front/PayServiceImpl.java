/*
 * Handles requests that move money: pay, repayment and compensatory payment. Each request passes
 * ordered checks and stops at the first failure with a BIZ_ERROR response: a GateWayService check,
 * then a RiskService check, then routing where it applies, then processing by PayProcesser. pay
 * routes both a fund site and a payment channel through PayRouter. compensatory fixes the fund
 * site and routes only the channel, and repayment skips routing. Only a BIZ_ERROR code from the
 * processor becomes an error; anything else is returned as ok with the response as data.
 */
package com.zenvilix.pay.front;

import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.service.PayService;
import com.zenvilix.pay.core.process.PayProcesser;
import com.zenvilix.pay.core.router.PayRouter;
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
 * Exposed as the Spring bean payService and exported over Motan RPC with the basicServiceConfig
 * settings.
 */
@Service("payService")
@MotanService(basicService="basicServiceConfig")
public class PayServiceImpl implements PayService {

	private static Log logger  = LogFactory.getLog(PayServiceImpl.class);
	
    /**
     * PayRouter fills in the fund site and channel on a request, and RiskService returns a
     * non-blank message when it blocks one.
     */
    @Autowired
    PayRouter payRouter;
    @Autowired
    PayProcesser payProcesser;
    @Autowired
    GateWayService gateWayService;
    @Autowired
    RiskService riskService;

    @Override
    public Response<PayResponse> pay(PayRequest payRequest) {
        // The gateway check runs first, then risk. A request refused by either never reaches
        // routing, so no fund site or channel is chosen for it.
        String gateWayMessage = gateWayService.gateWayPay(payRequest);
        if (!StringUtils.isBlank(gateWayMessage)) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+payRequest.getUserCode()+"支付网关拦截:【"+gateWayMessage+"】");
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }
        String riskMessage = riskService.riskPayment(payRequest);
        if (!StringUtils.isBlank(riskMessage)) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+payRequest.getUserCode()+"支付风控拦截:【"+riskMessage+"】");
            return Response.error(CodeResponse.BIZ_ERROR, riskMessage);
        }
        // The router returns the request to use from here on, and the variable is reassigned so
        // later steps see what it set. A null fund site means no fund rule matched, and the call
        // fails with a fixed message.
        payRequest = payRouter.routerCheckFundSite(payRequest);
        if(null == payRequest.getFundSiteEnum()) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+payRequest.getUserCode()+"资金路由失败:【未成功路由资金端,请检查资金规则！】");
            return Response.error(CodeResponse.BIZ_ERROR, "未成功路由资金端,请检查资金规则！");
        }
        // Channel routing runs on a request that already has a fund site, as compensatory also
        // sets one before calling it. A null channel stops the call with a fixed message.
        payRequest = payRouter.routerPay(payRequest);
        if(null == payRequest.getPaymentChannelEnum()) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+payRequest.getUserCode()+"道路由失败:【未成功路由通道,请检查通道规则！】");
            return Response.error(CodeResponse.BIZ_ERROR, "未成功路由通道,请检查通道规则！");
        }
        // Only the fully routed request reaches the processor. A BIZ_ERROR result is logged with
        // the processor's message and returned as an error.
        PayResponse baseResponse = (PayResponse) payProcesser.processPay(payRequest);
        if (baseResponse.getCode() == CodeResponse.BIZ_ERROR.getCode()) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+payRequest.getUserCode()+"支付处理错误:【"+baseResponse.getMessage()+"】");
            return Response.error(CodeResponse.BIZ_ERROR, baseResponse.getMessage());
        }
        return Response.ok().putData(baseResponse);
    }

    @Override
    public Response<RepaymentResponse> repayment(RepaymentRequest repaymentRequest) {
        // Gateway refusals for repayment are logged by business number, not by user code.
        String gateWayMessage = gateWayService.gateWayRepayment(repaymentRequest);
        if (!StringUtils.isBlank(gateWayMessage)) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>bizNo："+repaymentRequest.getBizNo()+"还款网关校验不通过:【"+gateWayMessage+"】");
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }
        
        //调用风控
        String result = riskService.riskRepayment(repaymentRequest.getUserCode());
		// Risk is checked by user code alone, not the whole request. isNotBlank here is the same
		// test as the negated isBlank used in the other methods.
		if (StringUtils.isNotBlank(result)) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+repaymentRequest.getUserCode()+"还款风控拦截:【"+result+"】");
			return Response.error(CodeResponse.BIZ_ERROR, result);
		}
        
        // Repayment has no routing step, so the request goes to the processor as received.
        RepaymentResponse baseResponse = (RepaymentResponse) payProcesser.processRepayment(repaymentRequest);
        if (baseResponse.getCode() == CodeResponse.BIZ_ERROR.getCode()) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>bizNo："+repaymentRequest.getBizNo()+"还款处理错误:【"+baseResponse.getMessage()+"】");
            return Response.error(CodeResponse.BIZ_ERROR, baseResponse.getMessage());
        }
        return Response.ok().putData(baseResponse);
    }

    @Override
    public Response<PayResponse> compensatory(PayRequest payRequest) {
        // Uses its own gateway and risk checks but the same log text as pay, so the two flows
        // share log wording.
        String gateWayMessage = gateWayService.gateWayCompensatory(payRequest);
        if (!StringUtils.isBlank(gateWayMessage)) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+payRequest.getUserCode()+"支付网关拦截:【"+gateWayMessage+"】");
            return Response.error(CodeResponse.BIZ_ERROR, gateWayMessage);
        }
        String riskMessage = riskService.riskCompensatory(payRequest);
        if (!StringUtils.isBlank(riskMessage)) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+payRequest.getUserCode()+"支付风控拦截:【"+riskMessage+"】");
            return Response.error(CodeResponse.BIZ_ERROR, riskMessage);
        }
        // The fund site is set directly to FUND_SITE_HAINANXIAODAI, overwriting any value the
        // caller sent. Fund-site routing is skipped and only the channel is routed.
        payRequest.setFundSiteEnum(FundSiteEnum.FUND_SITE_HAINANXIAODAI);
        payRequest = payRouter.routerPay(payRequest);
        if(null == payRequest.getPaymentChannelEnum()) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+payRequest.getUserCode()+"道路由失败:【未成功路由通道,请检查通道规则！】");
            return Response.error(CodeResponse.BIZ_ERROR, "未成功路由通道,请检查通道规则！");
        }
        // Goes to processCompensatory rather than processPay, even though the request and response
        // types match pay.
        PayResponse baseResponse = (PayResponse) payProcesser.processCompensatory(payRequest);
        if (baseResponse.getCode() == CodeResponse.BIZ_ERROR.getCode()) {
        	logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode："+payRequest.getUserCode()+"支付处理错误:【"+baseResponse.getMessage()+"】");
            return Response.error(CodeResponse.BIZ_ERROR, baseResponse.getMessage());
        }
        return Response.ok().putData(baseResponse);
    }

}
