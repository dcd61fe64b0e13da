/*
 * Reads PCallbackHistoryEntity records: the ones for one accept number, and a batch of failures.
 * Both methods pass their single argument directly rather than in a map, with the int page size
 * boxed to Integer.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PCallbackHistoryDao;
import com.zenvilix.pay.entity.PCallbackHistoryEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PCallbackHistoryDaoImpl  extends AbstractBaseMapper<PCallbackHistoryEntity> implements PCallbackHistoryDao  {

	@Override
	public List<PCallbackHistoryEntity> selectLastPCallbackHistory(String acceptNo) {
		
		return getSqlSession().selectList(getStatement("selectLastPCallbackHistory"), acceptNo) ;
	}
	@Override
	public List<PCallbackHistoryEntity> selectPCallbackFailHistory(int pageSize) {
		
		return getSqlSession().selectList(getStatement("selectPCallbackFailHistory"), pageSize) ;
	}	
	
}
