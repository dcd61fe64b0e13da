/*
 * Reads one payment channel config entity from an Integer argument named id.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.PPaymentChannelConfigEntity;
import com.fqgj.common.base.BaseMapper;

public interface PPaymentChannelConfigDao extends BaseMapper<PPaymentChannelConfigEntity> {
    PPaymentChannelConfigEntity selectConfigEntityByPartnerType(Integer id);

}
