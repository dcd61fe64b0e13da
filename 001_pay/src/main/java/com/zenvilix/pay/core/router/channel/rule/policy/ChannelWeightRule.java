/*
 * Narrows a list of payment channels to one channel chosen at random by weight. It edits the
 * caller's list in place and records each removal in the returned RuleResult. Weights are read per
 * channel through the DAO and passed to WeightRandomHandler, which returns an index. Every channel
 * whose code differs from the channel at that index is dropped.
 */
package com.zenvilix.pay.core.router.channel.rule.policy;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.router.channel.rule.ChannelRouterRule;
import com.zenvilix.pay.dao.PPaymentChannelDao;
import com.zenvilix.pay.domain.router.rule.RuleResult;
import com.zenvilix.pay.entity.PPaymentChannelEntity;
import com.zenvilix.pay.enums.RuleResultLevelEnum;
import com.zenvilix.pay.handler.WeightRandomHandler;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ChannelWeightRule.java
 * 
 * 支付通道权重（策略规则）
 */
@Service
public class ChannelWeightRule implements ChannelRouterRule{

	@Autowired
	PPaymentChannelDao pPaymentChannelDao ;
	
	public RuleResult checkChannelRouterRule(List<PaymentChannelEnum> paymentChannelEnumList, PayRequest payRequest) {
		RuleResult ruleResult=new RuleResult();
		// With zero or one channel there is nothing to choose between, so the list is returned
		// untouched with no entries.
		if(paymentChannelEnumList.size()<=1){
			return ruleResult ;
		}
		// Each weight is stored at the same index as its channel, so the index returned by the
		// handler maps straight back into paymentChannelEnumList.
		Integer [] weightArrays = new Integer[paymentChannelEnumList.size()] ;
		//根据支付通道枚举，获取支付通道权重值数组
		for(int i=0;i<paymentChannelEnumList.size();i++){
			PaymentChannelEnum paymentChannelEnum = paymentChannelEnumList.get(i) ;
			PPaymentChannelEntity pPaymentChannelEntity = pPaymentChannelDao.selectPaymentChannel(paymentChannelEnum.getCode()) ;
			weightArrays[i] =  pPaymentChannelEntity.getWeight() ;
		}
		
		//随机权重值数组，返回权重较大的索引
		int weightValue = WeightRandomHandler.getWeightRandom(weightArrays) ;
		// A negative index is taken to mean no usable weight. The whole list is emptied in place
		// and a single removal entry covers all channels.
		if(weightValue < 0){
			paymentChannelEnumList.removeAll(paymentChannelEnumList) ;
			ruleResult.addResult(RuleResultLevelEnum.removeRule, "全部过滤", "权重未设置") ;
			return ruleResult ;
		}
		
		PaymentChannelEnum paymentChannelEnum = paymentChannelEnumList.get(weightValue) ;
		
		//遍历支付通道列表，将非当前选定的支付通道全部过滤掉
		Iterator<PaymentChannelEnum> it = paymentChannelEnumList.iterator();
		while(it.hasNext()){
			PaymentChannelEnum paymentChannel = it.next() ;
			if(paymentChannelEnum.getCode() != paymentChannel.getCode()){
				it.remove();
				ruleResult.addResult(RuleResultLevelEnum.removeRule, paymentChannel.getName()+"过滤", paymentChannel.getName()+"权重过低") ;
			}
		}
		return ruleResult;
	}

}
