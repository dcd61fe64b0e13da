/*
 * Reads and deletes rows that link fund codes with product codes. Lookups work from either side
 * through single-key parameter maps, and deletion goes by fund code.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PRouterRuleFundProductMapDao;
import com.zenvilix.pay.entity.PRouterRuleFundProductMapEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PRouterRuleFundProductMapDaoImpl extends AbstractBaseMapper<PRouterRuleFundProductMapEntity> implements PRouterRuleFundProductMapDao {

	@Override
	public List<PRouterRuleFundProductMapEntity> selectPRouterRuleFundCodesByProductCode(String productCode) {
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("productCode", productCode);
		return this.getSqlSession().selectList(this.getStatement("selectPRouterRuleFundCodesByProductCode"), paramMap);
	}

	@Override
	public List<PRouterRuleFundProductMapEntity> selectPRouterRuleFundCodesByFundCodeCode(String fundCode) {
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("fundCode", fundCode);
		return this.getSqlSession().selectList(this.getStatement("selectPRouterRuleFundCodesByFundCodeCode"), paramMap);
	}

    @Override
    public Integer deleteProductCodeByFundCode(Integer fundCode) {
        return this.getSqlSession().delete(this.getStatement("deleteProductCodeByFundCode"), fundCode);
    }

}
