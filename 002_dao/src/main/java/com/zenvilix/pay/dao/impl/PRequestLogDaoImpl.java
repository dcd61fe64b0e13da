/*
 * Declares the request-log repository bean with no methods of its own; every operation comes from
 * the inherited base mapper.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PRequestLogDao;
import com.zenvilix.pay.entity.PRequestLogEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import org.springframework.stereotype.Repository;

@Repository
public class PRequestLogDaoImpl extends AbstractBaseMapper<PRequestLogEntity> implements PRequestLogDao {

}
