/*
 * Mapper for PAcceptFlowEntity that declares no methods beyond those it inherits from BaseMapper.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.PAcceptFlowEntity;
import com.fqgj.common.base.BaseMapper;

public interface PAcceptFlowDao extends BaseMapper<PAcceptFlowEntity> {


}
