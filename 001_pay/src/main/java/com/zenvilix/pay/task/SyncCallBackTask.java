/*
 * Elastic-job SimpleJob that retries failed callbacks through
 * CallBackSendTaskService.syncCallBack, passing a fixed page size.
 */
package com.zenvilix.pay.task;

import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.zenvilix.pay.service.task.CallBackSendTaskService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SyncCallBackTask implements SimpleJob{

	private static Log logger = LogFactory.getLog(SyncCallBackTask.class);
	
	@Autowired
	CallBackSendTaskService callBackSendTaskService;
	
	private static final int pageSize = 1000;
	
	@Override
	public void execute(ShardingContext shardingContext) {
		logger.info("=================回调失败重试定时任务开始==============");
		// The sharding context is not read, so every shard item assigned to this job runs the same
		// retry with a page size of 1000.
		callBackSendTaskService.syncCallBack(pageSize);
		logger.info("=================回调失败重试定时任务结束==============");
	}

}
