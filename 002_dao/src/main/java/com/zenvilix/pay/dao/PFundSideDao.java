/*
 * Reads fund sides by FundSideTypeEnum or by Integer fund code. It also lists FundPoolSideVo views
 * through a query that takes no arguments.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.domain.offLinefundManager.FundPoolSideVo;
import com.zenvilix.pay.entity.PFundSideEntity;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.fqgj.common.base.BaseMapper;

import java.util.List;

public interface PFundSideDao extends BaseMapper<PFundSideEntity> {

    List<PFundSideEntity> selectPFundSideByFundType(FundSideTypeEnum fundSideType);

    PFundSideEntity selectPFundSideEntityByFundCode(Integer fundCode);

    List<FundPoolSideVo> selectCurrentDateFundPoolSide();

}
