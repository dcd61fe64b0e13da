/*
 * Reads pre-payment order data for fund-management screens: a filtered list with optional paging,
 * the matching row count, the summed amount, and the move details for one accept number. The list,
 * count and total methods all wrap the filter under the same key, "prePaymentParam". Because of
 * that, the count, the total and the rows are computed against the same filter fields.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.FundManagerDao;
import com.zenvilix.pay.domain.offLinefundManager.OrderMoveDetailVo;
import com.zenvilix.pay.domain.query.PrePaymentParam;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.fqgj.common.api.Page;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class FundManagerDaoImpl extends AbstractBaseMapper<POrderPrePaymentEntity> implements FundManagerDao{

	@Override
	public List<POrderPrePaymentEntity> selectPrePaymentOrder(PrePaymentParam prePaymentParam,Page page) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("prePaymentParam", prePaymentParam);
        // With a page, the count query runs first and its result is stored on the page before the
        // page joins the parameters, so the caller gets the total together with the rows. With a
        // null page, the list statement gets no page entry at all.
        if(page != null){
            page.setTotalCount(selectPrePaymentOrderCount(prePaymentParam));
            paramMap.put("page", page);
        }
		return this.getSqlSession().selectList(getStatement("selectPrePaymentOrder"), paramMap);
	}
	
	@Override
	public Integer selectPrePaymentOrderCount(PrePaymentParam prePaymentParam) {
		 Map<String, Object> paramMap = new HashMap<String, Object>();
	        paramMap.put("prePaymentParam", prePaymentParam);
		return (Integer)this.getSqlSession().selectOne(getStatement("selectPrePaymentOrderCount"), paramMap);
	}
	
	@Override
	public Double selectPrePaymentOrderTotalAmount(PrePaymentParam prePaymentParam) {
		 Map<String, Object> paramMap = new HashMap<String, Object>();
	        paramMap.put("prePaymentParam", prePaymentParam);
		return (Double)this.getSqlSession().selectOne(getStatement("selectPrePaymentOrderTotalAmount"), paramMap);
	}

	@Override
	public List<OrderMoveDetailVo> selectOrderMoveDetail(String acceptNo) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("acceptNo", acceptNo);
        return this.getSqlSession().selectList(getStatement("selectOrderMoveDetail"), paramMap);
	}
}
