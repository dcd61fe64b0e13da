package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PUserAuthHistoryDao;
import com.zenvilix.pay.entity.PUserAuthHistoryEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import org.springframework.stereotype.Repository;

/**
 * <p>
 *  用户绑卡调用日志DAO实现类
 * </p>
 */
@Repository
public class PUserAuthHistoryDaoImpl extends AbstractBaseMapper<PUserAuthHistoryEntity> implements PUserAuthHistoryDao {


}
