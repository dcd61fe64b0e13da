/*
 * Elastic-job SimpleJob whose shard item picks the accept type to sync: item 0 handles repayment,
 * item 1 payment and item 2 withhold. Each branch builds start and end date strings through
 * DateUtil and passes them, with the type, to PAcceptTaskService.syncAcceptList.
 */
package com.zenvilix.pay.task;

import com.alibaba.fastjson.JSON;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.task.PAcceptTaskService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SyncAcceptTask implements SimpleJob{

	private static Log logger = LogFactory.getLog(SyncAcceptTask.class);
	
	@Autowired
	PAcceptTaskService pAcceptTaskService;

	@Override
	public void execute(ShardingContext shardingContext) {
		logger.info("=================【SyncAcceptTask-分片信息】{}", JSON.toJSONString(shardingContext));
		int shardingItem = shardingContext.getShardingItem(); 
		// The switch has no default branch, so a shard item above 2 only logs the sharding info
		// and does nothing else. All three syncs run only when items 0, 1 and 2 are all assigned.
		switch (shardingItem) {
			case 0 : 
				logger.info("=================同步还款受理单定时任务开始==============");
				// 查询七天前的数据
				String startDate = DateUtil.getDayBeforeDate(-7);
				String endDate = DateUtil.getHourBeforeDate(-3);
				pAcceptTaskService.syncAcceptList(AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT, startDate, endDate);
				logger.info("=================同步受理单定时任务结束==============");
				break;
			case 1:
				logger.info("=================同步打款受理单定时任务开始==============");
				// startDate and endDate were declared in case 0 and are reused here, because all
				// cases share the scope of the switch block.
				startDate = DateUtil.getDayBeforeDate(-7);
				endDate = DateUtil.getNowDate(DateUtil.getDateMinutesLater(-10));
				pAcceptTaskService.syncAcceptList(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT, startDate,  endDate);
				logger.info("=================同步打款受理单定时任务结束==============");
				break;
			case 2:
				logger.info("=================查询代扣结果定时任务开始==============");
				// The withhold window starts from a day offset of -31 rather than -7 and ends at
				// getNowDate().
				startDate = DateUtil.getDayBeforeDate(-31);
				endDate = DateUtil.getNowDate();
				pAcceptTaskService.syncAcceptList(AcceptTypeEnum.ACCEPT_TYPE_WITHHOLD, startDate,  endDate);
				logger.info("=================查询代扣扣结果定时任务结束==============");
				break;
		}
	}

}
