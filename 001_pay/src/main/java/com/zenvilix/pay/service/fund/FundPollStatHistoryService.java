/*
 * Fetches quota-occupation history records for one business number and status, and returns them as
 * a map from fund code to a copied domain object.
 */
package com.zenvilix.pay.service.fund;

import com.zenvilix.pay.dao.PFundPoolStatHistoryDao;
import com.zenvilix.pay.domain.fund.quota.PFundPoolStatHistory;
import com.zenvilix.pay.entity.PFundPoolStatHistoryEntity;
import com.zenvilix.pay.enums.FundPollStatStatusEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 额度占用记录 服务
 */
@Service
public class FundPollStatHistoryService {

	@Autowired
	PFundPoolStatHistoryDao pFundPoolStatHistoryDao;

	/**
	 * 根据状态和支付单号查询已经占用的额度记录
	 * 
	 * @param bizNo
	 * @param fundPollStatStatusEnum
	 * @return
	 */
	public Map<Integer, PFundPoolStatHistory> selectFundPoolStatHistoryByBizNoAndStatus(String bizNo,
			FundPollStatStatusEnum fundPollStatStatusEnum) {
		List<PFundPoolStatHistoryEntity> pFundPoolStatHistoryEntityList = pFundPoolStatHistoryDao
				.selectFundPoolStatHistoryByBizNoAndStatus(bizNo, fundPollStatStatusEnum);
		Map<Integer, PFundPoolStatHistory> pFundPoolStatHistoryMap = new HashMap<>();
		// A null or empty query result yields an empty map, never null.
		if (null != pFundPoolStatHistoryEntityList && pFundPoolStatHistoryEntityList.size() > 0) {
			for (PFundPoolStatHistoryEntity pFundPoolStatHistoryEntity : pFundPoolStatHistoryEntityList) {
				PFundPoolStatHistory pFundPoolStatHistory = new PFundPoolStatHistory();
				// Spring copies properties whose names and types match, so fields named
				// differently in the two classes stay unset.
				BeanUtils.copyProperties(pFundPoolStatHistoryEntity, pFundPoolStatHistory);
				// The map is keyed by fund code, so when several records share a fund code, the
				// later record in the list replaces the earlier one.
				pFundPoolStatHistoryMap.put(pFundPoolStatHistory.getFundCode(), pFundPoolStatHistory);
			}
		}
		return pFundPoolStatHistoryMap;
	}
}
