/*
 * Maintains fund pools, where each fund code has a side record with a weight, links to product
 * codes, a daily quota row and a daily usage statistics row. updateFundPoolSide writes all of
 * these in one transaction and creates today's quota and statistics rows when they are absent.
 * getFundPollSideList reads today's pools back and fills in each pool's products, used amounts and
 * type description.
 */
package com.zenvilix.pay.service.fund;

import com.zenvilix.pay.dao.PFundPoolDao;
import com.zenvilix.pay.dao.PFundPoolStatDao;
import com.zenvilix.pay.dao.PFundSideDao;
import com.zenvilix.pay.dao.PRouterRuleFundProductMapDao;
import com.zenvilix.pay.domain.offLinefundManager.FundPoolSideVo;
import com.zenvilix.pay.domain.query.FundPoolParam;
import com.zenvilix.pay.entity.PFundPoolEntity;
import com.zenvilix.pay.entity.PFundPoolStatEntity;
import com.zenvilix.pay.entity.PFundSideEntity;
import com.zenvilix.pay.entity.PRouterRuleFundProductMapEntity;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 资金池服务
 * 
 */
@Service
public class FundPollService {

	@Autowired
	private PFundPoolDao pFundPoolDao;
	@Autowired
	private PFundSideDao pFundSideDao;
	@Autowired
	private PRouterRuleFundProductMapDao pRouterRuleFundProductMapDao;
	@Autowired
	private PFundPoolStatDao pFundPoolStatDao;

	/**
	 * 更新资金池
	 * 
	 * @param fundPoolParam
	 */
	@Transactional
	public void updateFundPoolSide(FundPoolParam fundPoolParam, Integer fundCode) {
		// The quota row is keyed by today's date string, so an edit made on a new day inserts a
		// fresh row instead of changing the previous day's row.
		String todayDate = DateUtil.convertDateToString(new Date());
		PFundPoolEntity pFundPoolEntity = getPFundPoolEntity(todayDate, fundCode);
		PFundSideEntity pFundSideEntity = getPFundSideEntity(fundCode);
		// The weight is saved only when a side record already exists; this method never creates
		// one.
		if (pFundSideEntity != null) {
			pFundSideEntity.setWeight(fundPoolParam.getWeight());
			pFundSideDao.updateByPrimaryKey(pFundSideEntity);
		}

		/*-------------------------更新产品支持的资金池-----------------------------*/
		/* 这里直接删除之前所有的 再重新添加一遍 */
		if (fundCode != null) {
			// Existing links are deleted and rebuilt from the submitted list, so a product left
			// out of the list loses its link, and an empty list leaves the fund with no products.
			// Because this runs inside the transaction, the delete and the reinserts commit or
			// roll back together.
			pRouterRuleFundProductMapDao.deleteProductCodeByFundCode(fundCode);
			fundPoolParam.getProductCode().stream().forEach(x -> updateProductCode(fundCode, x));
		}

		if (pFundPoolEntity != null) {
			// Blank quota strings become zero: quota "" with stock quota "2000" stores 0 and 2000.
			// A non-numeric string throws NumberFormatException, which rolls back the whole
			// update, including the rebuilt product links.
			pFundPoolEntity.setQuota(StringUtils.isEmpty(fundPoolParam.getQuota()) ? new BigDecimal(0.0) : new BigDecimal(fundPoolParam.getQuota()))
			  .setStockQuota(StringUtils.isEmpty(fundPoolParam.getStockQuota()) ? new BigDecimal(0.0) : new BigDecimal(fundPoolParam.getStockQuota()));
			pFundPoolDao.updateByPrimaryKey(pFundPoolEntity);
		} else {
			PFundPoolEntity poolEntity = new PFundPoolEntity().setQuota(StringUtils.isEmpty(fundPoolParam.getQuota()) ? 
	    			  new BigDecimal(0.0) : new BigDecimal(fundPoolParam.getQuota()))
	    			  .setStockQuota(StringUtils.isEmpty(fundPoolParam.getStockQuota()) ? 
	    	    			  new BigDecimal(0.0) : new BigDecimal(fundPoolParam.getStockQuota()))
	    			  .setDt(new Date())
	    			  .setFundCode(fundCode);
	    	//判断之前是否有了该额度的记录，如果没有，则重新插入   
			pFundPoolDao.insert(poolEntity);
		}
		
		// Makes sure today's statistics row exists, so the usage lookups in the list view find
		// one. A new row has only its date and fund code set.
		PFundPoolStatEntity pFundPoolStatEntity = pFundPoolStatDao.selectPFundPoolStatByFundCodeNowDay(fundCode);
		if(null == pFundPoolStatEntity){//表示当前额度池在编辑的时候生成
			pFundPoolStatEntity = new PFundPoolStatEntity();
			pFundPoolStatEntity.setDt(new Date());
			pFundPoolStatEntity.setFundCode(fundCode);
			pFundPoolStatDao.insert(pFundPoolStatEntity);
		}
	}

	/**
	 * 查询资金池列表
	 * 
	 * @return
	 */
	public List<FundPoolSideVo> getFundPollSideList() {
		// Each returned pool then triggers one link query and one statistics query, so the number
		// of queries grows with the number of pools.
		List<FundPoolSideVo> fundPoolSideVos = pFundSideDao.selectCurrentDateFundPoolSide();
		/* 设置 [每个资金池对应产品]信息 */
		for (FundPoolSideVo fundPoolSideVo : fundPoolSideVos) {
			// Links are looked up by the fund code converted to a string.
			List<PRouterRuleFundProductMapEntity> pRouterRuleFundProductMapEntities = pRouterRuleFundProductMapDao
					.selectPRouterRuleFundCodesByFundCodeCode(fundPoolSideVo.getFundCode().toString());
			fundPoolSideVo.setProductCodeList(
					pRouterRuleFundProductMapEntities.stream()
					.map(PRouterRuleFundProductMapEntity::getProductCode)
					.collect(Collectors.toList()));
		}

		/* 设置资金池当前的额度 */
		fundPoolSideVos.stream().forEach(x -> setFundPoolSideVo(x));

		/* 设置中文产品类型 */
		fundPoolSideVos.stream().forEach(x -> x.setFundTypeDesc(FundSideTypeEnum.getEnumByCode(x.getFundType()).getDesc()));
		return fundPoolSideVos;
	}

	/************* 以下为辅助方法 ***********************/
	public PFundPoolEntity getPFundPoolEntity(String todayDate, Integer fundCode) {
		// Returns the quota row for one fund on the given date string, or null when there is none,
		// which makes the update insert a new row.
		return pFundPoolDao.selectPFundPoolQuotaByDateAndFundCode(todayDate, fundCode);
	}

	public PFundSideEntity getPFundSideEntity(Integer fundCode) {
		return pFundSideDao.selectPFundSideEntityByFundCode(fundCode);
	}

	/**
	 * Adds one fund-to-product link. The update calls it once per submitted product code, after
	 * the old links have been deleted.
	 */
	private void updateProductCode(Integer fundCode, String productCode) {//插入资金方与产品的关联
		PRouterRuleFundProductMapEntity pRouterRuleFundProductMapEntity = new PRouterRuleFundProductMapEntity();
		pRouterRuleFundProductMapEntity.setFundCode(fundCode).setProductCode(productCode);
		pRouterRuleFundProductMapDao.insert(pRouterRuleFundProductMapEntity);
	}
	
	/**
	 * When today has no statistics row, both used amounts read as zero. Otherwise the used quota
	 * is taken from the row's total quota, and the used stock quota from its used stock quota.
	 */
	private void setFundPoolSideVo(FundPoolSideVo fundPoolSideVo) {
		PFundPoolStatEntity pFundPoolStatEntity = pFundPoolStatDao.selectPFundPoolStatByFundCodeNowDay(fundPoolSideVo.getFundCode());
		fundPoolSideVo.setUsedQuota(pFundPoolStatEntity == null ? new BigDecimal(0) : pFundPoolStatEntity.getTotalQuota()).setUsedStockQuota(pFundPoolStatEntity == null ? new BigDecimal(0)
				: pFundPoolStatEntity.getUsedStockQuota());
	}

	
}
