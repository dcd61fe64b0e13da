/*
 * Loads and updates PAcceptEntity rows, looking them up by accept number, business number or user
 * code, or listing them by date range and accept type. Each lookup builds a parameter map whose
 * keys must match the names used by the mapped statement. Every method that takes an
 * AcceptTypeEnum stores its getType() value under "acceptType", so a null enum fails with a
 * NullPointerException before any query runs.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PAcceptDao;
import com.zenvilix.pay.entity.PAcceptEntity;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PAcceptDaoImpl extends AbstractBaseMapper<PAcceptEntity> implements PAcceptDao {

    @Override
    public void updatePAccept(PAcceptEntity pAcceptEntity) {
        getSqlSession().update(getStatement("updatePAccept"), pAcceptEntity);
    }

    @Override
    public PAcceptEntity selectPAcceptEntityByAcceptNo(String acceptNo) {
        // The accept number is passed as the bare parameter rather than in a map, and whatever the
        // statement yields, including null, is cast and returned as is.
        return (PAcceptEntity) getSqlSession().selectOne(getStatement("selectPAcceptEntityByAcceptNo"), acceptNo);
    }
    
    @Override
    public PAcceptEntity selectPAcceptEntityByBizNo(String bizNo, AcceptTypeEnum acceptTypeEnum) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("bizNo", bizNo);
        paramMap.put("acceptType", acceptTypeEnum.getType());
        return (PAcceptEntity) getSqlSession().selectOne(getStatement("selectPAcceptEntityByBizNo"), paramMap);
    }

    @Override
    public List<PAcceptEntity> selectHandingPAcceptEntityByTime(AcceptTypeEnum acceptTypeEnum, String startDate, String endDate) {
        // The start and end dates are passed through as strings with no parsing, so they must
        // already be in the format the statement compares against.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        paramMap.put("acceptType", acceptTypeEnum.getType());
        return getSqlSession().selectList(getStatement("selectHandingPAcceptEntityByTime"), paramMap);
    }
    
    @Override
    public List<PAcceptEntity> selectHandingWithHoldPAcceptEntityByAcceptType(AcceptTypeEnum acceptTypeEnum, String startDate, String endDate) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        paramMap.put("acceptType", acceptTypeEnum.getType());
        return getSqlSession().selectList(getStatement("selectHandingWithHoldPAcceptEntityByAcceptType"), paramMap);
    }

	@Override
	public List<PAcceptEntity> selectFyWithHoldFailOver(String userCode,String FirstDate, String Date,
			Integer paymentChannelCode, String message) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("userCode", userCode);
        // The keys "Date" and "FirstDate" keep the capitalised parameter names, and the statement
        // must refer to them with that exact case.
        paramMap.put("Date", Date);
        paramMap.put("FirstDate", FirstDate);
        paramMap.put("paymentChannelCode", paymentChannelCode);
        paramMap.put("message", message);
        return getSqlSession().selectList(getStatement("selectFyWithHoldFailOver"), paramMap);
	}
    
    @Override
    public PAcceptEntity selectPAcceptEntityByUserCode(String userCode, AcceptTypeEnum acceptTypeEnum) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("userCode", userCode);
        paramMap.put("acceptType", acceptTypeEnum.getType());
        return (PAcceptEntity) getSqlSession().selectOne(getStatement("selectPAcceptEntityByUserCode"), paramMap);
    }
}
