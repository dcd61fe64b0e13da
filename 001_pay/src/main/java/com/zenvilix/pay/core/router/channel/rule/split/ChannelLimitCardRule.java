/*
 * Removes FUYOU_PAY from the candidate channels when the request's bank name contains either of
 * the two checked substrings. It edits the caller's list in place and records one removal entry
 * for each channel dropped.
 */
package com.zenvilix.pay.core.router.channel.rule.split;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.router.channel.rule.ChannelRouterRule;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.enums.RuleResultLevelEnum;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * ChannelLimitCardRule.java
 * 支付通道银行卡限制（拆分规则）
 */
@Service
public class ChannelLimitCardRule implements ChannelRouterRule{

	public RuleResult checkChannelRouterRule(List<PaymentChannelEnum> paymentChannelEnumList, PayRequest payRequest) {
		RuleResult ruleResult=new RuleResult();
		// A null or empty list returns at once with no entries.
		if(null==paymentChannelEnumList||paymentChannelEnumList.size()==0){
			return ruleResult ;
		}
		// The iterator's remove lets the list shrink during the loop without a
		// ConcurrentModificationException. Other channels are never removed here, and a blank bank
		// name never triggers a removal.
		Iterator<PaymentChannelEnum> it = paymentChannelEnumList.iterator();
		while(it.hasNext()){
			PaymentChannelEnum paymentChannelEnum = it.next();
			//富友不支持无卡快捷支付：邮储银行卡，交通银行卡
			if(paymentChannelEnum.getCode() == PaymentChannelEnum.FUYOU_PAY.getCode() 
					&& StringUtils.isNotBlank(payRequest.getBankName()) 
					&&(payRequest.getBankName().contains("邮") || payRequest.getBankName().contains("交通"))){
				it.remove();
				
				ruleResult.addResult(RuleResultLevelEnum.removeRule, paymentChannelEnum.getName()+"过滤", paymentChannelEnum.getName()+"不支持银行卡【"+payRequest.getBankName()+"】") ;
			}
		}
		return ruleResult ;
	}
}
