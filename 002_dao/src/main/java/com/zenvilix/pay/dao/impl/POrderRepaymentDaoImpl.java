/*
 * Declares a repayment-order repository bean that adds no methods; all its data access comes from
 * the inherited base mapper.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.POrderRepaymentDao;
import com.zenvilix.pay.entity.POrderRepaymentEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import org.springframework.stereotype.Repository;

@Repository
public class POrderRepaymentDaoImpl extends AbstractBaseMapper<POrderRepaymentEntity> implements POrderRepaymentDao {

}
