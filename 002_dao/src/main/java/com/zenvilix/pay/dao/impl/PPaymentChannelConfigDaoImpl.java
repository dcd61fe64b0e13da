/*
 * Fetches the payment channel configuration for a partner type. The partner type is passed as the
 * bare statement parameter rather than in a map, and the single matched entity is returned.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PPaymentChannelConfigDao;
import com.zenvilix.pay.entity.PPaymentChannelConfigEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import org.springframework.stereotype.Repository;

@Repository
public class PPaymentChannelConfigDaoImpl extends AbstractBaseMapper<PPaymentChannelConfigEntity> implements PPaymentChannelConfigDao {

	@Override
	public PPaymentChannelConfigEntity selectConfigEntityByPartnerType(Integer partnerType) {
		return (PPaymentChannelConfigEntity)this.getSqlSession().selectOne(this.getStatement("selectConfigEntityByPartnerType"), partnerType);
		
	}

}
