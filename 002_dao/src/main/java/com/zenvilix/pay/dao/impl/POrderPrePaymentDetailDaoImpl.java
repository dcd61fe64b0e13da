/*
 * Looks up one pre-payment detail record by accept number, wrapping the number in a map under the
 * key acceptNo and returning the single entity its statement yields.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.POrderPrePaymentDetailDao;
import com.zenvilix.pay.entity.POrderPrePaymentDetailEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class POrderPrePaymentDetailDaoImpl extends AbstractBaseMapper<POrderPrePaymentDetailEntity> implements POrderPrePaymentDetailDao {

	@Override
	public POrderPrePaymentDetailEntity selectPOrderPrePaymentDetailByAcceptNo(String acceptNo) {
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("acceptNo", acceptNo);
		return (POrderPrePaymentDetailEntity)this.getSqlSession().selectOne(this.getStatement("selectPOrderPrePaymentDetailByAcceptNo"), paramMap);
	}
	
}
