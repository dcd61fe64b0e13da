/*
 * Keeps per-fund pool statistics and a per-bizNo history for two budgets, a money quota and a
 * stock quota. The two getAvailable methods read the current day's stat rows and drop pools whose
 * limit is zero or already exceeded, while hasPFundPool answers the same question for one fund
 * code. Writes follow a fixed order: lockFundPollQuota adds a LOCK history row and records the
 * amount on the day's stat row. Then consumeFundPollQuota or releaseFundPollQuota finds that LOCK
 * row, applies its stored amount to the stat row and retires it with a CONSUME or RELEASE row.
 * Stock has only lock and release.
 */
package com.zenvilix.pay.service.fund;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.dao.PFundPoolStatDao;
import com.zenvilix.pay.dao.PFundPoolStatHistoryDao;
import com.zenvilix.pay.dao.PFundSideDao;
import com.zenvilix.pay.domain.fund.quota.PFundPoolQuota;
import com.zenvilix.pay.entity.PFundPoolStatEntity;
import com.zenvilix.pay.entity.PFundPoolStatHistoryEntity;
import com.zenvilix.pay.entity.PFundSideEntity;
import com.zenvilix.pay.enums.FundPollStatStatusEnum;
import com.zenvilix.pay.enums.FundPollStatTypeEnum;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.exception.PayBizException;
import com.zenvilix.pay.helpers.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FundPollStatService {
	
	private static Log logger = LogFactory.getLog(FundPollStatService.class);

	@Autowired
	PFundPoolStatDao pFundPoolStatDao;

	@Autowired
	PFundSideDao pFundSideDao;

	@Autowired
	PFundPoolStatHistoryDao pFundPoolStatHistoryDao;

	/**
	 * Returns the current day's pools of the given side type that still have quota headroom, or
	 * null when the DAO finds none; a list whose entries are all filtered out comes back empty,
	 * not null.
	 */
	public List<PFundPoolQuota> getAvailablePFundPool(FundSideTypeEnum fundSideTypeEnum) {
		List<PFundPoolQuota> pFundPoolQuotaList = pFundPoolStatDao
				.selectPFundPoolQuotaNowDay(DateUtil.getDate(new Date()), fundSideTypeEnum);

		if (null == pFundPoolQuotaList || pFundPoolQuotaList.size() == 0) {
			logger.info("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d>getAvailablePFundPool 额度未设置!～");
			return null;
		}
		
		// 剔除额度为0或已用额度超过限额的资金池
		Iterator<PFundPoolQuota> it =  pFundPoolQuotaList.iterator();
		while(it.hasNext()) {
			PFundPoolQuota pFundPoolQuota = it.next();
			// Comparison uses compareTo, so scale is ignored: limit 500.00 with total 600 is
			// dropped, limit 600 with total 600.00 stays, and a zero limit is dropped whatever the
			// total.
			if (null == pFundPoolQuota) {
				it.remove();
			} else if (pFundPoolQuota.getLimitQuota().compareTo(BigDecimal.ZERO) == 0 || (pFundPoolQuota.getLimitQuota().compareTo(pFundPoolQuota.getTotalQuota()) ==-1)) {
				 it.remove();
			}
		}

		// The DAO's list is pruned in place through its iterator, so it must support remove.
		return pFundPoolQuotaList;

	}
	
	/**
	 * Returns true for a direct-type fund without checking quota; otherwise applies the same
	 * zero-limit and limit-below-total test as getAvailablePFundPool to the fund's quota row.
	 */
	public boolean hasPFundPool(FundSiteEnum fundSiteEnum) {
		
		PFundSideEntity pFundSideEntity = pFundSideDao.selectPFundSideEntityByFundCode(fundSiteEnum.getCode());
		
		
		if(pFundSideEntity.getFundType() == FundSideTypeEnum.FUND_SIDE_TYPE_DIRECT.getCode()) {
			return true;
		}
		// Both lookups are dereferenced directly, so the fund code needs a side row and, unless
		// the fund is direct, a quota row.
		PFundPoolQuota pFundPoolQuota = pFundPoolStatDao.selectPFundPoolQuotaByFundCode(fundSiteEnum.getCode());
		if (pFundPoolQuota.getLimitQuota().compareTo(BigDecimal.ZERO) == 0 || (pFundPoolQuota.getLimitQuota().compareTo(pFundPoolQuota.getTotalQuota()) ==-1)) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Stock counterpart of getAvailablePFundPool, with the same null return when there are no
	 * rows, judging stockQuota against usedStockQuota instead of limit against total.
	 */
	public List<PFundPoolQuota> getAvailableStockPFundPool(FundSideTypeEnum fundSideTypeEnum) {
		List<PFundPoolQuota> pFundPoolQuotaList = pFundPoolStatDao
				.selectPFundPoolQuotaNowDay(DateUtil.getDate(new Date()), fundSideTypeEnum);

		if (null == pFundPoolQuotaList || pFundPoolQuotaList.size() == 0) {
			logger.info("\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d>getAvailableStockPFundPool 库存未设置!～");
			return null;
		}
		
		// 剔除库存为0或已用库存超过库存上限的资金池
		Iterator<PFundPoolQuota> it =  pFundPoolQuotaList.iterator();
		while(it.hasNext()) {
			PFundPoolQuota pFundPoolQuota = it.next();
			// For example stock 100 with used 120 is dropped, stock 100 with used 100 stays, and
			// stock 0 is always dropped.
			if (null == pFundPoolQuota) {
				it.remove();
			} else if (pFundPoolQuota.getStockQuota().compareTo(BigDecimal.ZERO) == 0 || (pFundPoolQuota.getStockQuota().compareTo(pFundPoolQuota.getUsedStockQuota()) ==-1)) {
				 it.remove();
			}
		}

		return pFundPoolQuotaList;
	}

	/**
	 * Reserves the request's contract amount against the fund for payRequest's bizNo,
	 * idempotently: a bizNo that already holds a LOCK row under the same fund code changes
	 * nothing.
	 */
	public void lockFundPollQuota(FundSiteEnum fundSiteEnum, PayRequest payRequest) {
		// Parsed before the history check, so a non-numeric contract amount throws
		// NumberFormatException even on a repeat call.
		BigDecimal quota = new BigDecimal(payRequest.getContractAmount());
		// 校验 bizNo下订单状态
		PFundPoolStatHistoryEntity pFundPoolStatHistoryEntity = pFundPoolStatHistoryDao
				.selectFundPoolStatHistoryByBizNo(payRequest.getBizNo(), FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_LOCK);
		
		// A LOCK row for this bizNo under a different fund code is rejected, so one bizNo locks
		// quota at only one fund.
		if (null != pFundPoolStatHistoryEntity && pFundPoolStatHistoryEntity.getFundCode() != fundSiteEnum.getCode()) {
			throw new PayBizException(ErrorCode.BIZ_DISTINCT_ERROR);
		}
		if (null == pFundPoolStatHistoryEntity) {
			pFundPoolStatHistoryEntity = new PFundPoolStatHistoryEntity();
			pFundPoolStatHistoryEntity.setBizNo(payRequest.getBizNo());
			pFundPoolStatHistoryEntity.setFundCode(fundSiteEnum.getCode());
			pFundPoolStatHistoryEntity.setQuota(quota);
			// Type is BACK when the request names no fund site and FRONT when it does; consume and
			// release copy it onward.
			pFundPoolStatHistoryEntity.setType(null == payRequest.getFundSiteEnum() ? FundPollStatTypeEnum.FUNDPOLL_STAT_BACK_TYPE.getCode()
					: FundPollStatTypeEnum.FUNDPOLL_STAT_FRONT_TYPE.getCode());
			pFundPoolStatHistoryEntity.setStatus(FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_LOCK.getCode());
			
			// 锁定额度历史记录
			pFundPoolStatHistoryDao.insert(pFundPoolStatHistoryEntity);

			// The history row is inserted before the stat row changes; on the day's first lock for
			// this fund a stat row is created with occupy and total both equal to the amount and
			// used zero, e.g. 3000, 3000 and 0.
			PFundPoolStatEntity pFundPoolStatEntity = pFundPoolStatDao.selectPFundPoolStatByFundCodeNowDay(fundSiteEnum.getCode());
			if (null == pFundPoolStatEntity) {
				pFundPoolStatEntity = new PFundPoolStatEntity();
				pFundPoolStatEntity.setDt(new Date());
				pFundPoolStatEntity.setFundCode(fundSiteEnum.getCode());
				pFundPoolStatEntity.setOccupyQuota(quota);
				pFundPoolStatEntity.setUsedQuota(BigDecimal.ZERO);
				pFundPoolStatEntity.setTotalQuota(quota);
				pFundPoolStatDao.insert(pFundPoolStatEntity);
			} else {
				pFundPoolStatDao.lockFundPollQuota(fundSiteEnum.getCode(), quota);
			}
		}
		

	}
	
	
	/**
	 * Turns the bizNo's locked quota into used quota, taking the amount from the LOCK row rather
	 * than from the caller.
	 */
	public void consumeFundPollQuota(FundSiteEnum fundSiteEnum, String bizNo) {

		// 校验 bizNo下订单额度状态
		PFundPoolStatHistoryEntity pFundPoolStatHistoryEntity = pFundPoolStatHistoryDao
				.selectFundPoolStatHistoryByBizNo(bizNo, FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_LOCK);
		
		// With no LOCK row, such as when lock was never called for this bizNo, nothing is changed.
		if (null == pFundPoolStatHistoryEntity) {
			return;
		}

		// 消费资金池总额度
		pFundPoolStatDao.consumeFundPollQuota(fundSiteEnum.getCode(), pFundPoolStatHistoryEntity.getQuota());
		
		// The LOCK row is flagged deleted and saved, then a CONSUME row copying its bizNo, quota
		// and type is appended.
		pFundPoolStatHistoryEntity.setDeleted(true);
		pFundPoolStatHistoryDao.updateByPrimaryKey(pFundPoolStatHistoryEntity);

		PFundPoolStatHistoryEntity fundPoolStatHistoryEntity = new PFundPoolStatHistoryEntity();
		fundPoolStatHistoryEntity.setBizNo(bizNo);
		// The fund code here comes from the argument and is not compared with the one on the LOCK
		// row.
		fundPoolStatHistoryEntity.setFundCode(fundSiteEnum.getCode());
		fundPoolStatHistoryEntity.setQuota(pFundPoolStatHistoryEntity.getQuota());
		fundPoolStatHistoryEntity.setType(pFundPoolStatHistoryEntity.getType());
		fundPoolStatHistoryEntity.setStatus(FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_CONSUME.getCode());

		pFundPoolStatHistoryDao.insert(fundPoolStatHistoryEntity);
	}
	
	
	/**
	 * Mirror of consumeFundPollQuota that hands the locked amount back to the pool and appends a
	 * RELEASE row instead; it does nothing when no LOCK row exists.
	 */
	public void releaseFundPollQuota(FundSiteEnum fundSiteEnum, String bizNo) {

		// 校验 bizNo下订单额度状态
		PFundPoolStatHistoryEntity pFundPoolStatHistoryEntity = pFundPoolStatHistoryDao
				.selectFundPoolStatHistoryByBizNo(bizNo, FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_LOCK);
		
		if (null == pFundPoolStatHistoryEntity) {
			return;
		}

		// 解锁资金池总额度
		pFundPoolStatDao.releaseFundPollQuota(fundSiteEnum.getCode(), pFundPoolStatHistoryEntity.getQuota());
		
		pFundPoolStatHistoryEntity.setDeleted(true);
		pFundPoolStatHistoryDao.updateByPrimaryKey(pFundPoolStatHistoryEntity);

		PFundPoolStatHistoryEntity fundPoolStatHistoryEntity = new PFundPoolStatHistoryEntity();
		fundPoolStatHistoryEntity.setBizNo(bizNo);
		fundPoolStatHistoryEntity.setFundCode(fundSiteEnum.getCode());
		fundPoolStatHistoryEntity.setQuota(pFundPoolStatHistoryEntity.getQuota());
		fundPoolStatHistoryEntity.setType(pFundPoolStatHistoryEntity.getType());
		fundPoolStatHistoryEntity.setStatus(FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_RELEASE.getCode());

		pFundPoolStatHistoryDao.insert(fundPoolStatHistoryEntity);
	}
	
	
	/**
	 * Counts amount against the fund's stock for bizNo; unlike quota locking, the stat row is
	 * changed before the history row is written, and no fund-code mismatch is checked.
	 */
	public void lockFundPollStockQuota(FundSiteEnum fundSiteEnum, String bizNo, String amount) {
		BigDecimal quota = new BigDecimal(amount);

		// A bizNo that already holds a stock lock is not counted again.
		if (null != pFundPoolStatHistoryDao.selectFundPoolStatHistoryByBizNo(bizNo, FundPollStatStatusEnum.FUNDPOLL_STATUS_SOTCK_LOCK)) {
			return;
		}

		// A new stat row for the day sets only usedStockQuota, to the amount.
		PFundPoolStatEntity pFundPoolStatEntity = pFundPoolStatDao.selectPFundPoolStatByFundCodeNowDay(fundSiteEnum.getCode());
		if (null == pFundPoolStatEntity) {
			pFundPoolStatEntity = new PFundPoolStatEntity();
			pFundPoolStatEntity.setDt(new Date());
			pFundPoolStatEntity.setFundCode(fundSiteEnum.getCode());
			pFundPoolStatEntity.setUsedStockQuota(quota);
			pFundPoolStatDao.insert(pFundPoolStatEntity);
		} else {
			pFundPoolStatDao.lockFundPollStockQuota(fundSiteEnum.getCode(), quota);
		}
		

		// Looked up again after the stat update, and the insert is skipped if a SOTCK_LOCK row for
		// bizNo now exists.
		PFundPoolStatHistoryEntity pFundPoolStatHistoryEntity = pFundPoolStatHistoryDao
				.selectFundPoolStatHistoryByBizNo(bizNo, FundPollStatStatusEnum.FUNDPOLL_STATUS_SOTCK_LOCK);
		
		if (null == pFundPoolStatHistoryEntity) {
			pFundPoolStatHistoryEntity = new PFundPoolStatHistoryEntity();
			pFundPoolStatHistoryEntity.setBizNo(bizNo);
			pFundPoolStatHistoryEntity.setFundCode(fundSiteEnum.getCode());
			pFundPoolStatHistoryEntity.setQuota(quota);
			// Stock lock rows are always FRONT type, and releaseFundPollStockQuota copies that
			// type onward.
			pFundPoolStatHistoryEntity.setType(FundPollStatTypeEnum.FUNDPOLL_STAT_FRONT_TYPE.getCode());
			pFundPoolStatHistoryEntity.setStatus(FundPollStatStatusEnum.FUNDPOLL_STATUS_SOTCK_LOCK.getCode());
			
			// 锁定库存历史记录
			pFundPoolStatHistoryDao.insert(pFundPoolStatHistoryEntity);
		}
	}
	
	
	/**
	 * Hands the amount stored on the bizNo's SOTCK_LOCK row back to the fund's stock, retires that
	 * row and appends a SOTCK_RELEASE row; with no lock row it returns without change.
	 */
	public void releaseFundPollStockQuota(FundSiteEnum fundSiteEnum, String bizNo) {

		// 校验 bizNo下订单库存状态
		PFundPoolStatHistoryEntity pFundPoolStatHistoryEntity = pFundPoolStatHistoryDao
				.selectFundPoolStatHistoryByBizNo(bizNo, FundPollStatStatusEnum.FUNDPOLL_STATUS_SOTCK_LOCK);
		
		if (null == pFundPoolStatHistoryEntity) {
			return;
		}

		// 解锁资金池库存
		pFundPoolStatDao.releaseFundPollStockQuota(fundSiteEnum.getCode(), pFundPoolStatHistoryEntity.getQuota());
		
		pFundPoolStatHistoryEntity.setDeleted(true);
		pFundPoolStatHistoryDao.updateByPrimaryKey(pFundPoolStatHistoryEntity);

		PFundPoolStatHistoryEntity fundPoolStatHistoryEntity = new PFundPoolStatHistoryEntity();
		fundPoolStatHistoryEntity.setBizNo(bizNo);
		fundPoolStatHistoryEntity.setFundCode(fundSiteEnum.getCode());
		fundPoolStatHistoryEntity.setQuota(pFundPoolStatHistoryEntity.getQuota());
		fundPoolStatHistoryEntity.setType(pFundPoolStatHistoryEntity.getType());
		fundPoolStatHistoryEntity.setStatus(FundPollStatStatusEnum.FUNDPOLL_STATUS_SOTCK_RELEASE.getCode());

		pFundPoolStatHistoryDao.insert(fundPoolStatHistoryEntity);
	}

}
