/*
 * Queries abnormal order records through two kinds of access: single lookups by accept number or
 * business number, and paged finance listings of repeated payments and repayments. Lookups go
 * through selectByParams with a one-key map and keep the first row. Listings build their filters
 * in getParams, then add a fixed order type and the REPEAT abnormal type before running a list
 * statement or its matching count statement. getParams maps only non-empty request fields, so a
 * blank input drops its filter instead of matching empty values.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.SAbnormalOrderDao;
import com.zenvilix.pay.domain.settle.FinaceQueryRequest;
import com.zenvilix.pay.domain.settle.FinaceQueryVO;
import com.zenvilix.pay.entity.SAbnormalOrderEntity;
import com.zenvilix.pay.enums.AbnormalOrderTypeEnum;
import com.zenvilix.pay.enums.OrderTypeEnum;
import com.zenvilix.pay.enums.QueryItemEnum;
import com.fqgj.common.api.Page;
import com.fqgj.common.base.AbstractBaseMapper;
import com.fqgj.common.utils.CollectionUtils;
import com.fqgj.common.utils.StringUtils;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.stereotype.Repository;

@Repository
public class SAbnormalOrderDaoImpl extends AbstractBaseMapper<SAbnormalOrderEntity> implements SAbnormalOrderDao {

	/**
	 * Shared logger, used only by getParams to record query items it does not map to a column.
	 */
	private static Log LOG = LogFactory.getLog(SAbnormalOrderDaoImpl.class);

	/**
	 * The caller's map goes to the statement unchanged. Every lookup below builds its own map and
	 * funnels through here.
	 */
	public List<SAbnormalOrderEntity> selectByParams(Map<String, Object> params) {
		return this.getSqlSession().selectList(this.getStatement(".selectByParams"), params);
	}

	@Override
	public boolean isSAbnormalOrderExist(String acceptNo) {
		Map<String, Object> params = new HashMap<>();
		params.put("acceptNo", acceptNo);
		List<SAbnormalOrderEntity> entityList = selectByParams(params);
		if (CollectionUtils.isNotEmpty(entityList)) {
			return true;
		}
		return false;
	}

	@Override
	public SAbnormalOrderEntity getByAcceptNo(String acceptNo) {
		if (StringUtils.isEmpty(acceptNo)) {
			return null;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("acceptNo", acceptNo);
		List<SAbnormalOrderEntity> entityList = selectByParams(params);
		if (CollectionUtils.isNotEmpty(entityList)) {
			return entityList.get(0);
		}
		return null;
	}

	@Override
	public SAbnormalOrderEntity getByBizNo(String bizNo) {
		if (StringUtils.isEmpty(bizNo)) {
			return null;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("bizNo", bizNo);
		List<SAbnormalOrderEntity> entityList = selectByParams(params);
		if (CollectionUtils.isNotEmpty(entityList)) {
			return entityList.get(0);
		}
		return null;
	}

	@Override
	public List<FinaceQueryVO> getRepeatPayment(FinaceQueryRequest request, Page page) {
		Map<String, Object> params = getParams(request);
		params.put("orderType", OrderTypeEnum.PAYMENT.getValue());
		params.put("abnormalOrderType", AbnormalOrderTypeEnum.REPEAT.getValue());
		params.put("page", page);
		List<FinaceQueryVO> queryVOList = this.getSqlSession().selectList(this.getStatement("getAbnormalPayment"), params);
		return queryVOList;
	}

	@Override
	public Integer getCountRepeatPayment(FinaceQueryRequest request) {
		Map<String, Object> params = getParams(request);
		params.put("orderType", OrderTypeEnum.PAYMENT.getValue());
		params.put("abnormalOrderType", AbnormalOrderTypeEnum.REPEAT.getValue());
		Integer count = (Integer)this.getSqlSession().selectOne(this.getStatement("getCountAbnormalPayment"), params);
		return count;
	}

	@Override
	public List<FinaceQueryVO> getRepeatRepayment(FinaceQueryRequest request, Page page) {
		Map<String, Object> params = getParams(request);
		params.put("orderType", OrderTypeEnum.REPAYMENT.getValue());
		params.put("abnormalOrderType", AbnormalOrderTypeEnum.REPEAT.getValue());
		params.put("page", page);
		List<FinaceQueryVO> queryVOList = this.getSqlSession().selectList(this.getStatement("getAbnormalRepayment"), params);
		return queryVOList;
	}

	@Override
	public Integer getCountRepeatRepayment(FinaceQueryRequest request) {
		Map<String, Object> params = getParams(request);
		params.put("orderType", OrderTypeEnum.REPAYMENT.getValue());
		params.put("abnormalOrderType", AbnormalOrderTypeEnum.REPEAT.getValue());
		Integer count = (Integer)this.getSqlSession().selectOne(this.getStatement("getCountAbnormalRepayment"), params);
		return count;
	}

	@Override
	public Map<String, Object> getParams(FinaceQueryRequest request) {
		Map<String, Object> params = new HashMap<>();

		String date = request.getDate();
		if (StringUtils.isNotEmpty(date)) {
			params.put("date", date);
		}
		String startDate = request.getStartDate();
		if (StringUtils.isNotEmpty(startDate)) {
			params.put("startDate", startDate);
		}
		String endDate = request.getEndDate();
		if (StringUtils.isNotEmpty(endDate)) {
			params.put("endDate", endDate);
		}

		String bizNo = request.getBizNo();
		if (StringUtils.isNotEmpty(bizNo)) {
			params.put("bizNo", bizNo);
		}
		String acceptNo = request.getAcceptNo();
		if (StringUtils.isNotEmpty(acceptNo)) {
			params.put("acceptNo", acceptNo);
		}

		// the query item type selects which column the free-text value filters on
		String queryItemType = request.getQueryItemType();
		String queryItemValue = request.getQueryItemValue();
		// Both the type and the value must be non-empty. For example, a type that resolves to
		// MOBILE with value v adds only mobile=v. A type that getByValue cannot resolve adds
		// nothing and logs nothing.
		if (StringUtils.isNotEmpty(queryItemType) && StringUtils.isNotEmpty(queryItemValue)) {
			QueryItemEnum queryItemEnum = QueryItemEnum.getByValue(queryItemType);
			if (queryItemEnum != null) {
				if (Objects.equals(queryItemEnum, QueryItemEnum.NAME)) {
					params.put("acctName", queryItemValue);
				} else if (Objects.equals(queryItemEnum, QueryItemEnum.MOBILE)) {
					params.put("mobile", queryItemValue);
				} else if (Objects.equals(queryItemEnum, QueryItemEnum.ID_NO)) {
					params.put("idNo", queryItemValue);
				} else {
					// Any other resolved item adds no filter; only a warning records it.
					LOG.warn("queryItemEnum is not NAME, MOBILE, ID_NO, queryItemType={}, queryItemValue={}", queryItemType, queryItemValue);
				}
			}
		}

		return params;
	}
}
