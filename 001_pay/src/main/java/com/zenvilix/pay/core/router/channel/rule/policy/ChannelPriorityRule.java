/*
 * Channel routing rule whose check returns a new RuleResult with no entries added and never reads
 * or edits the channel list, so every channel passes through it unchanged.
 */
package com.zenvilix.pay.core.router.channel.rule.policy;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.router.channel.rule.ChannelRouterRule;
import com.zenvilix.pay.domain.router.rule.RuleResult;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * ChannelPriorityRule.java
 * 
 * 支付通道优先级（策略规则），当前不过滤任何支付通道
 */
@Service
public class ChannelPriorityRule implements ChannelRouterRule {

	public RuleResult checkChannelRouterRule(List<PaymentChannelEnum> paymentChannelEnumList, PayRequest payRequest) {
		// Neither parameter is read, and no addResult call is made.
		RuleResult ruleResult=new RuleResult();
		return ruleResult;
	}
}
