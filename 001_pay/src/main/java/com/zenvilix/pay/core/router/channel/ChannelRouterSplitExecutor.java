/*
 * Runs a fixed list of parameter rules over candidate channels and gathers what they report into
 * one RouterResult. Both entry points build the same list, fee rule then limit-card rule, and pass
 * it to checkRouterRule, which asks each rule in turn and logs the combined result as JSON.
 */
package com.zenvilix.pay.core.router.channel;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.router.channel.rule.ChannelRouterRule;
import com.zenvilix.pay.core.router.channel.rule.policy.ChannelWeightRule;
import com.zenvilix.pay.core.router.channel.rule.split.ChannelFeeRule;
import com.zenvilix.pay.core.router.channel.rule.split.ChannelLimitCardRule;
import com.zenvilix.pay.domain.router.RouterResult;
import com.zenvilix.pay.domain.router.rule.Result;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ChannelRouterSplitExecutor {

    private static Log logger = LogFactory.getLog(ChannelRouterSplitExecutor.class);

    @Autowired
    ChannelFeeRule channelFeeRule;

    @Autowired
    ChannelWeightRule channelWeightRule;

    @Autowired
    ChannelLimitCardRule channelLimitCardRule;

    public RouterResult splitRouter(List<PaymentChannelEnum> paymentChannelEnumList, PayRequest payRequest) {
        // Every rule receives the same channel list, so a later rule sees whatever an earlier one
        // left in it.
        List<ChannelRouterRule> rulesList = new ArrayList<>();
        rulesList.add(channelFeeRule);
        rulesList.add(channelLimitCardRule);

        return checkRouterRule(rulesList,paymentChannelEnumList,payRequest);
    }

    public RouterResult withHoldSplitRouter(List<PaymentChannelEnum> paymentChannelEnumList, PayRequest payRequest) {
        List<ChannelRouterRule> rulesList = new ArrayList<>();
        rulesList.add(channelFeeRule);
        rulesList.add(channelLimitCardRule);

        return checkRouterRule(rulesList,paymentChannelEnumList,payRequest);
    }


    /**
     * Each rule gets the same channel list and request objects; a rule reporting no results
     * contributes nothing, so an empty RouterResult means no rule reported anything.
     */
    public RouterResult checkRouterRule(List<ChannelRouterRule> rulesList, List<PaymentChannelEnum> paymentChannelEnumList, PayRequest payRequest) {
        RouterResult routerResult = new RouterResult();
        for (ChannelRouterRule rule : rulesList) {
            RuleResult ruleResult = rule.checkChannelRouterRule(paymentChannelEnumList, payRequest);
            List<Result> results = ruleResult.getResults();
            // CollectionUtils.isEmpty is true for both a null and an empty result list, so either
            // case skips the rule instead of adding it.
            if (CollectionUtils.isEmpty(results)) {
                continue;
            }
            routerResult.addRuleResult(ruleResult);
        }
        logger.info("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d>checkRouterRule response:" + JSON.toJSONString(routerResult));
        return routerResult;
    }
}
