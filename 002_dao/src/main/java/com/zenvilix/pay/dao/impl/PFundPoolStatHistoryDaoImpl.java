/*
 * Reads PFundPoolStatHistoryEntity rows for a business number, filtered by a status code. Both
 * methods send the same two keys and take the status from the enum's getCode(), so a null status
 * enum throws a NullPointerException before the query runs.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PFundPoolStatHistoryDao;
import com.zenvilix.pay.entity.PFundPoolStatHistoryEntity;
import com.zenvilix.pay.enums.FundPollStatStatusEnum;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PFundPoolStatHistoryDaoImpl extends AbstractBaseMapper<PFundPoolStatHistoryEntity> implements PFundPoolStatHistoryDao {

	@Override
	public PFundPoolStatHistoryEntity selectFundPoolStatHistoryByBizNo(String bizNo, FundPollStatStatusEnum fundPollStatStatusEnum) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("bizNo", bizNo);
		paramMap.put("status", fundPollStatStatusEnum.getCode());
		return (PFundPoolStatHistoryEntity) getSqlSession().selectOne(getStatement("selectFundPoolStatHistoryByBizNo"), paramMap);
	}

	/**
	 * Uses the same keys as the single-row lookup above, but runs its own statement and returns
	 * every matching row as a list.
	 */
	@Override
	public List<PFundPoolStatHistoryEntity> selectFundPoolStatHistoryByBizNoAndStatus(String bizNo, FundPollStatStatusEnum fundPollStatStatusEnum) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("bizNo", bizNo);
		paramMap.put("status", fundPollStatStatusEnum.getCode());
		return getSqlSession().selectList(getStatement("selectFundPoolStatHistoryByBizNoAndStatus"), paramMap);
	}

}
