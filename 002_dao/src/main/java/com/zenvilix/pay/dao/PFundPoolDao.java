/*
 * Fetches one fund-pool entity from a String fund code and an Integer type.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.PFundPoolEntity;
import com.fqgj.common.base.BaseMapper;

public interface PFundPoolDao extends BaseMapper<PFundPoolEntity> {

    PFundPoolEntity selectPFundPoolQuotaByDateAndFundCode(String fundCode, Integer type);

}
