/*
 * Reads PFundSideEntity configuration by fund type or by a single fund code, plus a current-date
 * pool view mapped to FundPoolSideVo.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PFundSideDao;
import com.zenvilix.pay.domain.offLinefundManager.FundPoolSideVo;
import com.zenvilix.pay.entity.PFundSideEntity;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PFundSideDaoImpl extends AbstractBaseMapper<PFundSideEntity> implements PFundSideDao {

    @Override
    public List<PFundSideEntity> selectPFundSideByFundType(FundSideTypeEnum fundSideTypeEnum) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // A null fundSideTypeEnum does not throw; it places a null fundType in the map and leaves
        // the statement to handle it.
        paramMap.put("fundType", null != fundSideTypeEnum ? fundSideTypeEnum.getCode() : null);
        return getSqlSession().selectList(getStatement("selectPFundSideByFundType"), paramMap);
    }

	@Override
	public PFundSideEntity selectPFundSideEntityByFundCode(Integer fundCode) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("fundCode", fundCode);
        return (PFundSideEntity)getSqlSession().selectOne(getStatement("selectPFundSideEntityByFundCode"), paramMap);
	}

	@Override
	public List<FundPoolSideVo> selectCurrentDateFundPoolSide() {
		// No parameter object is passed, so the statement receives no date or filter from this
		// code.
		return getSqlSession().selectList(getStatement("selectCurrentDateFundPoolSide"),null);
	}

}
