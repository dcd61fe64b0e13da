/*
 * Binds PGateTransLogEntity to the shared base mapper and adds no queries of its own.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PGateTransLogDao;
import com.zenvilix.pay.entity.PGateTransLogEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import org.springframework.stereotype.Repository;

@Repository
public class PGateTransLogDaoImpl extends AbstractBaseMapper<PGateTransLogEntity> implements PGateTransLogDao {
}
