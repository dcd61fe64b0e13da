/*
 * Decides a payment channel when the request has none preset. Payments start from the channels
 * mapped to the fund site, withholds from the channels of the withhold payment type; both turn the
 * rows into a PaymentChannelEnum list, run the parameter rules from ChannelRouterSplitExecutor and
 * then one strategy rule (priority for payments, weight for withholds), and collect the rule
 * results in one RouterResult. The code returned is whatever sits at index 0 of that same list
 * after every rule has been handed it.
 */
package com.zenvilix.pay.core.router.channel;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentTypeEnum;
import com.zenvilix.pay.core.router.channel.rule.policy.ChannelPriorityRule;
import com.zenvilix.pay.core.router.channel.rule.policy.ChannelWeightRule;
import com.zenvilix.pay.dao.PFundSideChannelMapDao;
import com.zenvilix.pay.dao.PPaymentChannelDao;
import com.zenvilix.pay.domain.router.ChannelRouterResult;
import com.zenvilix.pay.domain.router.RouterResult;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.entity.PFundSideChannelMapEntity;
import com.zenvilix.pay.entity.PPaymentChannelEntity;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.exception.PayBizException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChannelRouterPolicyExecutor {

    @Autowired
    ChannelRouterSplitExecutor channelRouterSplitExecutor;

    @Autowired
    ChannelPriorityRule channelPriorityRule;

    @Autowired
    ChannelWeightRule channelWeightRule;

    @Autowired
    PFundSideChannelMapDao pFundSideChannelMapDao;

    @Autowired
    PPaymentChannelDao pPaymentChannelDao;

    /**
     * 支付路由：
     * 1、根据fundCode 获取资方可用的渠道信息，无可用渠道则抛出路由异常
     * 2、按参数规则过滤渠道
     * 3、按渠道优先级规则排序渠道，取第一个渠道
     *
     * @param fundSiteEnum
     * @param payRequest
     * @return
     */
    public ChannelRouterResult policyDecisionRouter(FundSiteEnum fundSiteEnum, PayRequest payRequest) {
        // When reached from ChannelRouter this is always null, because that class delegates here
        // only when the request has no channel.
        Integer channelCode = null != payRequest.getPaymentChannelEnum() ? payRequest.getPaymentChannelEnum().getCode() : null;
        List<PFundSideChannelMapEntity> pFundSideChannelMapEntityList = pFundSideChannelMapDao.selectPFundSideChannelMapByFundCode(fundSiteEnum.getCode(),channelCode);
        // An empty mapping aborts routing with ROUTER_ERROR instead of returning a result without
        // a channel code.
        if(pFundSideChannelMapEntityList.size()==0){
            throw new PayBizException(ErrorCode.ROUTER_ERROR);
        }
        List<PaymentChannelEnum> paymentChannelEnumList = new ArrayList<>();
        for(PFundSideChannelMapEntity pFundSideChannelMapEntity : pFundSideChannelMapEntityList){
            paymentChannelEnumList.add(PaymentChannelEnum.getEnumByCode(pFundSideChannelMapEntity.getPaymentChannelCode()));
        }
        //参数规则
        RouterResult routerResult = channelRouterSplitExecutor.splitRouter(paymentChannelEnumList,payRequest);

        //策略规则
        RuleResult ruleResult = channelPriorityRule.checkChannelRouterRule(paymentChannelEnumList,payRequest);
        // The strategy rule's result is added unconditionally, unlike split rules, which are kept
        // only when they report results.
        routerResult.addRuleResult(ruleResult);

        ChannelRouterResult channelRouterResult = new ChannelRouterResult();
        channelRouterResult.setRouterResult(routerResult);
        // The list was non-empty when built, so a null code here can only come from a rule
        // emptying the shared list.
        channelRouterResult.setPaymentChannelCode(paymentChannelEnumList.size() == 0 ? null :paymentChannelEnumList.get(0).getCode());
        return channelRouterResult;
    }

    /**
     * 代扣路由：查询代扣渠道，按参数规则和渠道权重规则筛选，取第一个渠道
     *
     * @param withHoldRequest
     * @return
     */
    public ChannelRouterResult withHoldDecisionRoute(WithHoldRequest withHoldRequest) {
        //查询代扣的渠道
        List<PPaymentChannelEntity> paymentChannelEntityList = pPaymentChannelDao.selectPaymentChannelList(PaymentTypeEnum.WITH_HOLD.getType());
        // No emptiness check is made on this path; with no channel rows the list stays empty, and
        // if the rules leave it so, the channel code ends up null.
        List<PaymentChannelEnum> paymentChannelEnumList = new ArrayList<>();
        for(PPaymentChannelEntity pPaymentChannelEntity : paymentChannelEntityList){
            paymentChannelEnumList.add(PaymentChannelEnum.getEnumByCode(pPaymentChannelEntity.getPaymentChannelCode()));
        }
        // The withhold request is copied into a PayRequest so the rule classes, which take a
        // PayRequest, can run on it; BeanUtils copies only properties whose names match.
        PayRequest payRequest = new PayRequest();
        BeanUtils.copyProperties(withHoldRequest,payRequest);
        // Because copyProperties matches by name, the bind phone has to be moved into mobile by
        // hand.
        payRequest.setMobile(withHoldRequest.getUserInfoBindPhone());

        //参数规则
        RouterResult routerResult = channelRouterSplitExecutor.withHoldSplitRouter(paymentChannelEnumList,payRequest);

        //策略规则
        RuleResult ruleResult = channelWeightRule.checkChannelRouterRule(paymentChannelEnumList,payRequest);
        routerResult.addRuleResult(ruleResult);

        ChannelRouterResult channelRouterResult = new ChannelRouterResult();
        channelRouterResult.setRouterResult(routerResult);
        channelRouterResult.setPaymentChannelCode(paymentChannelEnumList.size() == 0 ? null :paymentChannelEnumList.get(0).getCode());
        return channelRouterResult;
    }
}
