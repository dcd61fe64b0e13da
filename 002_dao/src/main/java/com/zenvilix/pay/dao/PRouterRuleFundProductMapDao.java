/*
 * Reads routing-rule fund/product mappings by a String product code or a String fund code. It
 * deletes by an Integer id and returns the Integer result.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.PRouterRuleFundProductMapEntity;
import com.fqgj.common.base.BaseMapper;

import java.util.List;

public interface PRouterRuleFundProductMapDao extends BaseMapper<PRouterRuleFundProductMapEntity> {
    List<PRouterRuleFundProductMapEntity> selectPRouterRuleFundCodesByProductCode(String productCode);

    List<PRouterRuleFundProductMapEntity> selectPRouterRuleFundCodesByFundCodeCode(String fundCode);

    Integer deleteProductCodeByFundCode(Integer id);

}
