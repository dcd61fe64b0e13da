/*
 * Mapper for POrderRepaymentEntity that declares no methods beyond those inherited from
 * BaseMapper.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.POrderRepaymentEntity;
import com.fqgj.common.base.BaseMapper;

public interface POrderRepaymentDao extends BaseMapper<POrderRepaymentEntity> {


}
