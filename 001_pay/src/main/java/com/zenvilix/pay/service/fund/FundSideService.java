/*
 * Reads fund side rows through PFundSideDao and returns them as FundSide objects, copying
 * same-named bean properties with Spring's BeanUtils.
 */
package com.zenvilix.pay.service.fund;

import com.zenvilix.pay.dao.PFundSideDao;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.entity.PFundSideEntity;
import com.zenvilix.pay.enums.FundSideTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FundSideService {

	@Autowired
	PFundSideDao pFundSideDao;
	
	/**
	 * Builds a new list in DAO order; no matching rows give an empty list, and the DAO must not
	 * return null because the loop dereferences it.
	 */
	public List<FundSide> getFundSideList(FundSideTypeEnum fundSideTypeEnum) {
		List<PFundSideEntity> pFundSideEntityList = pFundSideDao.selectPFundSideByFundType(fundSideTypeEnum);
		List<FundSide> fundSideList = new ArrayList<FundSide>();
		for(PFundSideEntity fundSideEntity : pFundSideEntityList) {
			FundSide fundSide = new FundSide();
			BeanUtils.copyProperties(fundSideEntity, fundSide);
			
			fundSideList.add(fundSide);
		}
		
		return fundSideList;
	}

	/**
	 * Returns null when no side exists for fundCode.
	 */
	public FundSide getFundSideByFundCode(Integer fundCode) {
		PFundSideEntity pFundSideEntity = pFundSideDao.selectPFundSideEntityByFundCode(fundCode);
		
		FundSide fundSide = null;
		
		if(null != pFundSideEntity){
			fundSide = new FundSide();
			BeanUtils.copyProperties(pFundSideEntity, fundSide);
		}
		
		return fundSide;

	}
}
