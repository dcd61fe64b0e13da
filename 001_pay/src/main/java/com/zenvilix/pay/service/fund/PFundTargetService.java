/*
 * Splits an accepted loan's capital into per-stage target bills for one fund, and reads a bill
 * back by acceptNo and fund code. addPtargetBill writes one INIT row per stage and writes a given
 * acceptNo and fund code pair only once.
 */
package com.zenvilix.pay.service.fund;

import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.dao.PFundSideTargetBillDao;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;
import com.zenvilix.pay.domain.fund.targetbill.TargetBillRequest;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.util.CalculateUtil;

import java.math.BigDecimal;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PFundTargetService {
	
	@Autowired
	PFundSideTargetBillDao pFundSideTargetBillDao;
	
	/**
	 * Any existing bill for this acceptNo and fund stops the call, so a retry adds no duplicate
	 * stages.
	 */
	public void addPtargetBill(FundSiteEnum fundSiteEnum ,TargetBillRequest targetBillRequest) {
		
		PFundSideTargetBillEntity pFundSideTargetBillEntity = pFundSideTargetBillDao.selectPTargetBillByAcceptNoAndFundCode(targetBillRequest.getAcceptNo(), fundSiteEnum.getCode());
		if (null != pFundSideTargetBillEntity) {
			return;
		} 
		
		BigDecimal averageCapital = CalculateUtil.getDurationAmount(targetBillRequest.getCapital(), targetBillRequest.getDuration());
		
		// Stages are numbered from 1 to duration; a duration of 0 writes no rows.
		for (int i = 1; i <= targetBillRequest.getDuration().intValue(); i++) {
			pFundSideTargetBillEntity = new PFundSideTargetBillEntity();
			pFundSideTargetBillEntity.setOrderOriginalId(targetBillRequest.getOrderOriginalId());
			pFundSideTargetBillEntity.setUserCode(targetBillRequest.getUserCode());
			pFundSideTargetBillEntity.setBizNo(targetBillRequest.getBizNo());
			pFundSideTargetBillEntity.setAcceptNo(targetBillRequest.getAcceptNo());
			pFundSideTargetBillEntity.setFundCode(fundSiteEnum.getCode());
			pFundSideTargetBillEntity.setThirdAccountCode(targetBillRequest.getThirdAccountCode());
			pFundSideTargetBillEntity.setStage(i);
			pFundSideTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_INIT.getCode());

			// 最后一期取剩余本金，其余按平均本金
			if (i > 1 && i == targetBillRequest.getDuration().intValue()) {
				// The i > 1 guard gives a one-stage bill averageCapital; for duration 3, stages 1
				// and 2 take averageCapital while stage 3 takes the last-stage amount.
				pFundSideTargetBillEntity.setCapital(
						CalculateUtil.getLastDurationAmount(targetBillRequest.getCapital(), averageCapital, targetBillRequest.getDuration()));
			} else {
				pFundSideTargetBillEntity.setCapital(averageCapital);
			}

			// One insert per stage, so duration 12 issues 12 inserts.
			pFundSideTargetBillDao.insert(pFundSideTargetBillEntity);
		}
		
	}
	
	/**
	 * Returns null when the DAO finds no bill, otherwise a PFundSideTargetBill holding a copy of
	 * the entity's same-named properties.
	 */
	public PFundSideTargetBill selectPTargetBillByAcceptNoAndFundCode(String acceptNo ,Integer fundCode) {
		PFundSideTargetBillEntity pFundSideTargetBillEntity = pFundSideTargetBillDao.selectPTargetBillByAcceptNoAndFundCode(acceptNo, fundCode);
		
		if (null == pFundSideTargetBillEntity) {
			return null;
		}
		
		PFundSideTargetBill pFundSideTargetBill = new PFundSideTargetBill();
		BeanUtils.copyProperties(pFundSideTargetBillEntity, pFundSideTargetBill);
		
		return pFundSideTargetBill;
	}
	
}
