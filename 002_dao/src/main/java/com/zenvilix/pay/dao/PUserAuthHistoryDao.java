/*
 * Mapper for PUserAuthHistoryEntity that declares no methods beyond those inherited from
 * BaseMapper.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.PUserAuthHistoryEntity;
import com.fqgj.common.base.BaseMapper;

public interface PUserAuthHistoryDao extends BaseMapper<PUserAuthHistoryEntity> {


}
