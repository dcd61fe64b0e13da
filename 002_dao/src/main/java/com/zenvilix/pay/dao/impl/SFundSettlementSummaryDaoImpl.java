/*
 * Reads fund settlement data through the inherited SQL session: summary records by parameter map,
 * manually entered records with paging and a matching count, and per-fund daily loan and repayment
 * totals. The two daily lookups format the date as a year-month-day string and send it with the
 * fund code. They replace missing results with zero-valued strings, so callers get a filled-in
 * detail object; a null date returns null instead.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.SFundSettlementSummaryDao;
import com.zenvilix.pay.domain.settle.FundSettleLoanDetail;
import com.zenvilix.pay.domain.settle.FundSettleRepayDetail;
import com.zenvilix.pay.entity.SFundSettlementSummaryEntity;
import com.zenvilix.pay.enums.SettleRepayStatusEnum;
import com.fqgj.common.api.Page;
import com.fqgj.common.base.AbstractBaseMapper;
import com.fqgj.common.utils.DateUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.stereotype.Repository;

@Repository
public class SFundSettlementSummaryDaoImpl extends AbstractBaseMapper<SFundSettlementSummaryEntity> implements SFundSettlementSummaryDao {

	/**
	 * Day-level format used both for query parameters and for the repayDate placed on the returned
	 * detail.
	 */
	private static final String pattern = "yyyy-MM-dd";

	public List<SFundSettlementSummaryEntity> selectByParams(Map<String, Object> params) {
		return getSqlSession().selectList(getStatement(".selectByParams"), params);
	}

	public Integer queryTotal(Map<String, Object> params) {
		
		return (Integer)getSqlSession().selectOne(getStatement(".queryTotal"), params);
	}
	@Override
	public FundSettleLoanDetail getSettleLoan(int fundCode,Date loanDate) {
		// A null date gives null, not a zero-amount detail.
		if (loanDate==null) {
			return null;
		}

		Map<String,Object> params = new HashedMap();
		params.put("fundCode", fundCode);
		String loanDateStr = DateUtil.getDate(loanDate, pattern);

		params.put("loanDate",loanDateStr);

		// A sum over no rows comes back null and is replaced with zero below, so the amount reads
		// "0".
		BigDecimal amount = (BigDecimal)getSqlSession().selectOne(getStatement("getSettleLoan"), params);

		if (amount==null) {
			amount = BigDecimal.ZERO;
		}

		FundSettleLoanDetail loanDetail = new FundSettleLoanDetail();
		loanDetail.setFundCode(fundCode);
		// BigDecimal.toString keeps the scale, so a sum of 1200.50 becomes "1200.50".
		loanDetail.setAmount(amount+"");

		return loanDetail;
	}
	@Override
	public FundSettleRepayDetail getSettleRepay(int fundCode,Date repayDate) {

		if (repayDate==null) {
			return null;
		}

		Map<String,Object> params = new HashedMap();
		params.put("fundCode", fundCode);
		String repayDateStr = DateUtil.getDate(repayDate, pattern);
		
		params.put("repaymentDate",repayDateStr);
		FundSettleRepayDetail detail = (FundSettleRepayDetail) getSqlSession().selectOne(getStatement("getSettleRepay"),params);

		// When no row matches, an empty detail is created so the defaults below still apply.
		if (detail==null) {
			detail = new FundSettleRepayDetail();
		}

		if (detail.getTotalAmount()==null) {
			detail.setTotalAmount(BigDecimal.ZERO+"");
		}
		if (detail.getTotalCapital()==null) {
			detail.setTotalCapital(BigDecimal.ZERO+"");
		}
		if (detail.getTotalInterest()==null) {
			detail.setTotalInterest(BigDecimal.ZERO+"");
		}
		if (detail.getTotalManagerFee()==null) {
			detail.setTotalManagerFee(BigDecimal.ZERO+"");
		}
		// The description is set only when the status is present and matches a known value.
		if (detail.getRepaymentStatus()!=null) {
			SettleRepayStatusEnum repayStatusEnum = SettleRepayStatusEnum.getByValue(detail.getRepaymentStatus());
			if (repayStatusEnum!=null) {
				detail.setRepaymentStatusDesc(repayStatusEnum.getDesc());
			}

		}

		// The date and fund site are set from the arguments, whatever the query returned.
		detail.setRepayDate(DateUtil.getDate(repayDate, pattern));
		detail.setFundSite(fundCode);

		return detail;
	}
	@Override
	public List<SFundSettlementSummaryEntity> listManualRecord(Map<String, Object> params, Page page) {
		// The caller's own map gains the "page" entry.
		params.put("page", page);
		List<SFundSettlementSummaryEntity> entityList = getSqlSession().selectList(getStatement("listManualRecord"),params);
		return entityList;
	}
	@Override
	public int countManualRecord(Map<String, Object> params) {
		Integer num = (Integer) getSqlSession().selectOne(getStatement("countManualRecord"), params);
		// A null count is reported as 0.
		if (num == null) {
			return 0;
		}
		return num;
	}

}
