/*
 * Reads and adjusts the daily fund-pool quota figures kept per fund code. Most methods tag their
 * query with today's date from DateUtil.getDate(new Date()), so they address only today's row.
 * selectCheckAmount is the exception and sends the fund code alone. The quota updates send the
 * fund code, the date and the amount, and they return nothing, so callers get no row count telling
 * them whether a matching row existed. The two quota readers replace null quota fields with zero
 * before returning.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.PFundPoolStatDao;
import com.zenvilix.pay.domain.fund.quota.PFundPoolQuota;
import com.zenvilix.pay.domain.fund.quota.PFundQuotaInfo;
import com.zenvilix.pay.entity.PFundPoolStatEntity;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.fqgj.common.base.AbstractBaseMapper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PFundPoolStatDaoImpl extends AbstractBaseMapper<PFundPoolStatEntity> implements PFundPoolStatDao {

	@Override
	public PFundPoolStatEntity selectPFundPoolStatByFundCodeNowDay(Integer fundCode) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("fundCode", fundCode);
		// The date is read from the clock on each call, so two calls made either side of midnight
		// can address different days' rows.
		paramMap.put("nowDate", DateUtil.getDate(new Date()));
		return (PFundPoolStatEntity) getSqlSession().selectOne(getStatement("selectPFundPoolStatByFundCodeNowDay"), paramMap);
	}
	
	@Override
	public PFundQuotaInfo selectCheckAmount(Integer fundCode) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("fundCode", fundCode);
		return (PFundQuotaInfo) getSqlSession().selectOne(getStatement("selectCheckAmount"), paramMap);
	}
	
	/**
	 * Lock, consume and release each send the same three keys and differ only in the statement
	 * they name. The quota is passed through as a BigDecimal with no sign or scale check in this
	 * class.
	 */
	@Override
	public void lockFundPollQuota(Integer fundCode, BigDecimal quota) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("fundCode", fundCode);
		paramMap.put("nowDate", DateUtil.getDate(new Date()));
		paramMap.put("quota", quota);
		getSqlSession().update(getStatement("lockFundPollQuota"),paramMap);
	}

	@Override
	public void consumeFundPollQuota(Integer fundCode, BigDecimal quota) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("fundCode", fundCode);
		paramMap.put("nowDate", DateUtil.getDate(new Date()));
		paramMap.put("quota", quota);
		getSqlSession().update(getStatement("consumeFundPollQuota"),paramMap);
	}
	
	@Override
	public void releaseFundPollQuota(Integer fundCode, BigDecimal quota) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("fundCode", fundCode);
		paramMap.put("nowDate", DateUtil.getDate(new Date()));
		paramMap.put("quota", quota);
		getSqlSession().update(getStatement("releaseFundPollQuota"),paramMap);
	}
	
	/**
	 * The stock-quota lock and release mirror the plain quota pair, using the same keys but their
	 * own statements.
	 */
	@Override
	public void lockFundPollStockQuota(Integer fundCode, BigDecimal quota) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("fundCode", fundCode);
		paramMap.put("nowDate", DateUtil.getDate(new Date()));
		paramMap.put("quota", quota);
		getSqlSession().update(getStatement("lockFundPollStockQuota"),paramMap);
	}

	@Override
	public void releaseFundPollStockQuota(Integer fundCode, BigDecimal quota) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("fundCode", fundCode);
		paramMap.put("nowDate", DateUtil.getDate(new Date()));
		paramMap.put("quota", quota);
		getSqlSession().update(getStatement("releaseFundPollStockQuota"),paramMap);
	}

	/**
	 * The date comes from the clock, as in the other methods. A null fundSideTypeEnum sends a null
	 * fundType instead of throwing.
	 */
	@Override
	public List<PFundPoolQuota> selectPFundPoolQuotaNowDay(String nowDay,FundSideTypeEnum fundSideTypeEnum) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		paramMap.put("nowDate", DateUtil.getDate(new Date()));
		paramMap.put("fundType", null != fundSideTypeEnum ? fundSideTypeEnum.getCode() : null);
		List<PFundPoolQuota> pFundPoolQuotaList = getSqlSession().selectList(getStatement("selectPFundPoolQuotaNowDay"), paramMap);
		// Each of the six quota fields that the query leaves null is set to BigDecimal.ZERO, so
		// callers can add and subtract without null checks. For example, a row returned with
		// limitQuota null and usedQuota 500 leaves here with limitQuota 0 and usedQuota 500.
		for (PFundPoolQuota pFundPoolQuota : pFundPoolQuotaList) {
		    if(null == pFundPoolQuota.getStockQuota()) {
                pFundPoolQuota.setStockQuota(BigDecimal.ZERO);
            }
            if(null == pFundPoolQuota.getLimitQuota()) {
                pFundPoolQuota.setLimitQuota(BigDecimal.ZERO);
            }
            
            if(null == pFundPoolQuota.getUsedStockQuota()) {
                pFundPoolQuota.setUsedStockQuota(BigDecimal.ZERO);
            }
            if(null == pFundPoolQuota.getUsedQuota()) {
                pFundPoolQuota.setUsedQuota(BigDecimal.ZERO);
            }
            
            if(null == pFundPoolQuota.getOccupyQuota()) {
                pFundPoolQuota.setOccupyQuota(BigDecimal.ZERO);
            }
            if(null == pFundPoolQuota.getTotalQuota()) {
                pFundPoolQuota.setTotalQuota(BigDecimal.ZERO);
            }
        }
		return pFundPoolQuotaList;
	}

	@Override
	public PFundPoolQuota selectPFundPoolQuotaByFundCode(Integer fundCode) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("nowDate", DateUtil.getDate(new Date()));
		paramMap.put("fundCode", fundCode);
		PFundPoolQuota pFundPoolQuota = (PFundPoolQuota) getSqlSession().selectOne(getStatement("selectPFundPoolQuotaByFundCode"), paramMap);
		// When no row matches, a new PFundPoolQuota is created instead of returning null. The
		// checks below then set all six quota fields to zero, so a fund with no row for today
		// reads as having every quota at 0.
		if(null==pFundPoolQuota){
			pFundPoolQuota = new PFundPoolQuota();
		}
		
		if(null == pFundPoolQuota.getStockQuota()) {
            pFundPoolQuota.setStockQuota(BigDecimal.ZERO);
        }
        if(null == pFundPoolQuota.getLimitQuota()) {
            pFundPoolQuota.setLimitQuota(BigDecimal.ZERO);
        }
        
        if(null == pFundPoolQuota.getUsedStockQuota()) {
            pFundPoolQuota.setUsedStockQuota(BigDecimal.ZERO);
        }
        if(null == pFundPoolQuota.getUsedQuota()) {
            pFundPoolQuota.setUsedQuota(BigDecimal.ZERO);
        }
        
        if(null == pFundPoolQuota.getOccupyQuota()) {
            pFundPoolQuota.setOccupyQuota(BigDecimal.ZERO);
        }
        if(null == pFundPoolQuota.getTotalQuota()) {
            pFundPoolQuota.setTotalQuota(BigDecimal.ZERO);
        }
		
		return pFundPoolQuota;
	}


}
