/*
 * Elastic-job SimpleJob that turns its shard item into a fund site and asks PaymentCashTaskService
 * to process payment cash for that site, logging the full sharding context as JSON at start.
 */
package com.zenvilix.pay.task;

import com.alibaba.fastjson.JSON;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.service.task.PaymentCashTaskService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaymentCashTask implements SimpleJob{

	private static Log logger = LogFactory.getLog(PaymentCashTask.class);
	
	@Autowired
	PaymentCashTaskService paymentCashTaskService;
	
	@Override
	public void execute(ShardingContext shardingContext) {
		logger.info("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d>paymentCashFundOffline start! {}", JSON.toJSONString(shardingContext));
		int shardingItem = shardingContext.getShardingItem(); 
		// Shard items start at zero but the fund-site lookup is shifted by one, so item 0 asks
		// getFundSiteEnum for 1 and item 1 asks for 2. The second argument is always a fixed 100.
		paymentCashTaskService.paymentCash(FundSiteEnum.getFundSiteEnum(shardingItem+1),100);
		logger.info("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d>paymentCashFundOffline end!");
	}

}
