/*
 * Returns loan agreement records matching a parameter map built by the caller. The map goes
 * unchanged to the selectByParams statement, so its keys must match the names that statement
 * reads.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PUserLoanAgreementDao;
import com.zenvilix.pay.entity.PUserLoanAgreementEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PUserLoanAgreementDaoImpl extends AbstractBaseMapper<PUserLoanAgreementEntity> implements PUserLoanAgreementDao {

	public List<PUserLoanAgreementEntity> selectByParams(Map<String, Object> params) {
		return this.getSqlSession().selectList(this.getStatement(".selectByParams"), params);
	}
}
