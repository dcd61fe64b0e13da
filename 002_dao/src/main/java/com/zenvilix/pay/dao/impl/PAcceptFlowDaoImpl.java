/*
 * Binds PAcceptFlowEntity to the shared base mapper and adds no queries of its own.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PAcceptFlowDao;
import com.zenvilix.pay.entity.PAcceptFlowEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import org.springframework.stereotype.Repository;

@Repository
public class PAcceptFlowDaoImpl extends AbstractBaseMapper<PAcceptFlowEntity> implements PAcceptFlowDao {

}
