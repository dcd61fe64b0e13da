/*
 * Reads PFundSideTargetBillEntity rows, either one at a time by accept number and fund code, or in
 * batches. The two batch readers take a starting target id and a page size rather than an offset,
 * and they put them under the same two keys.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PFundSideTargetBillDao;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PFundSideTargetBillDaoImpl extends AbstractBaseMapper<PFundSideTargetBillEntity> implements PFundSideTargetBillDao {

    @Override
    public PFundSideTargetBillEntity selectPTargetBillByAcceptNoAndFundCode(String acceptNo, Integer fundCode) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("acceptNo", acceptNo);
        paramMap.put("fundCode", fundCode);
        return (PFundSideTargetBillEntity) getSqlSession().selectOne(getStatement("selectPTargetBillByAcceptNoAndFundCode"), paramMap);
    }
    
    @Override
    public List<PFundSideTargetBillEntity> selectInitPTargetBillList(long startTargetId, int pageSize) {
        // startTargetId is a long, so ids beyond the int range can be passed. Both values reach
        // the statement unchanged, with no bound check on pageSize in this class.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("startTargetId", startTargetId);
        paramMap.put("pageSize", pageSize);
        return getSqlSession().selectList(getStatement("selectInitPTargetBillList"), paramMap);
    }

    @Override
    public List<PFundSideTargetBillEntity> selectUnRepaymentPTargetBillList(long startTargetId, int pageSize) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("startTargetId", startTargetId);
        paramMap.put("pageSize", pageSize);
        return getSqlSession().selectList(getStatement("selectUnRepaymentPTargetBillList"), paramMap);
    }
}
