/*
 * Spring-scheduled job, not an elastic-job, that syncs target bills through
 * PFundSideTargetTaskService in pages of 1000. It runs only when this instance is chosen or is a
 * test server.
 */
package com.zenvilix.pay.task;

import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.handler.IpChooseHandler;
import com.zenvilix.pay.service.task.PFundSideTargetTaskService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class SyncFundSideTargetTask {

	private static Log logger = LogFactory.getLog(SyncFundSideTargetTask.class);
	
	private static final int pageSize = 1000;
	
	@Autowired
	PFundSideTargetTaskService pFundSideTargetTaskService;
	
	@Autowired
	IpChooseHandler ipChooseHandler;
	
	@Autowired
	ConfigUtil configUtil;
	
	/**
	 * This cron fires at second 0 of minutes 0 and 40 of every hour, on every instance that loads
	 * this bean.
	 */
	@Scheduled(cron = "0 0/40 * * * ?")
	public void syncTargetBill() throws Exception{
		// Because the check short-circuits, isServerTest is consulted only when job4Choose returns
		// false. If both are false, the run is skipped without logging.
		if (ipChooseHandler.job4Choose() || configUtil.isServerTest()) {
			logger.info("=================同步标的定时任务开始==============");
			pFundSideTargetTaskService.syncTargetBillList(pageSize);
			logger.info("=================同步标的定时任务结束==============");
		}
	}

}
