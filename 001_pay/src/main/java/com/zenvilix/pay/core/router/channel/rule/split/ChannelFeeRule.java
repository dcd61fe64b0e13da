/*
 * Fee split rule for payment channels that returns a new RuleResult with no entries and leaves the
 * channel list untouched.
 */
package com.zenvilix.pay.core.router.channel.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.router.channel.rule.ChannelRouterRule;
import com.zenvilix.pay.domain.router.rule.RuleResult;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * ChannelFeeRule.java
 * 支付通道手续费（拆分规则），当前不过滤任何支付通道
 */
@Service
public class ChannelFeeRule implements ChannelRouterRule{

	public RuleResult checkChannelRouterRule(List<PaymentChannelEnum> paymentChannelEnumList, PayRequest payRequest) {
		// The channel list and payRequest are not read, so this rule never removes a channel.
		RuleResult ruleResult=new RuleResult();
		return ruleResult ;
	}
}
