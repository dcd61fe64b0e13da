/*
 * Elastic-job SimpleJob that, on each trigger, hands payment-order distribution to
 * DistributePaymentOrderTaskService, using a size taken from ConfigUtil, and logs before and after
 * the call.
 */
package com.zenvilix.pay.task;

import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.service.task.DistributePaymentOrderTaskService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DistributePaymentOrderTask implements SimpleJob {

	private static Log logger = LogFactory.getLog(DistributePaymentOrderTask.class);

	@Autowired
	ConfigUtil configUtil;
	
	@Autowired
	DistributePaymentOrderTaskService distributePaymentOrderTaskService;
	
	@Override
	public void execute(ShardingContext shardingContext) {
		logger.info("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d>distributePaymentOrder start!");
		// The size is fetched from ConfigUtil on every run. The sharding context is never read, so
		// every shard item assigned to this job makes this same call with the same size.
		distributePaymentOrderTaskService.distributePaymentOrderList(configUtil.getDistributeSize());
		logger.info("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d>distributePaymentOrder end!");
	}

}
