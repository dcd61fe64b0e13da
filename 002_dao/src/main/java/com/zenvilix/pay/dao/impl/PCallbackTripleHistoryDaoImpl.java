/*
 * Binds PCallbackTripleHistoryEntity to the shared base mapper without declaring any queries of
 * its own.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PCallbackTripleHistoryDao;
import com.zenvilix.pay.entity.PCallbackTripleHistoryEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import org.springframework.stereotype.Repository;

@Repository
public class PCallbackTripleHistoryDaoImpl extends AbstractBaseMapper<PCallbackTripleHistoryEntity> implements PCallbackTripleHistoryDao {
}
