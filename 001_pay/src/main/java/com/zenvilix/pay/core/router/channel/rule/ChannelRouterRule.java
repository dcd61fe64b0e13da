package com.zenvilix.pay.core.router.channel.rule;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.domain.router.rule.RuleResult;

import java.util.List;

/**
 * ChannelRouterRule.java
 * 
 * 支付通道规则接口
 */
public interface ChannelRouterRule {
	/**
	 * 获取校验后的支付通道
	 * 
	 * @param paymentChannelEnumList
	 * @param payRequest
	 * @return
	 */
	public RuleResult checkChannelRouterRule(List<PaymentChannelEnum> paymentChannelEnumList, PayRequest payRequest);
}
