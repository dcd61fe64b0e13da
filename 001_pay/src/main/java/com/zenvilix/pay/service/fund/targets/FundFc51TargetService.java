/*
 * Syncs a 51-funded target bill from the repayment schedule the 51 channel returns for its order.
 * A sync finds the pre-payment order by accept number and asks for stage 1 of the schedule for
 * that order and user, then reloads the bill by id. When the schedule has entries, it recomputes
 * interest, fee and amount and copies dates, penalty, stage, clear flag and status from the first
 * entry. Any bill created more than 30 days ago is then cancelled, whatever the schedule said.
 */
package com.zenvilix.pay.service.fund.targets;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.dao.PFundSideTargetBillDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.fc.QueryByOuterOrderRequest;
import com.zenvilix.pay.domain.fc.RepaymentSchedule;
import com.zenvilix.pay.domain.fc.RepaymentScheduleResponse;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.channel.Fc51PaymentService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FundFc51TargetService extends  AbstractFundTargetService{
	
	private static Log logger = LogFactory.getLog(FundFc51TargetService.class);
	@Autowired
    Fc51PaymentService  fc51PaymentService;
	@Autowired
    PFundSideTargetBillDao pFundSideTargetBillDao;
	@Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;
   
    /**
     * Registers this bean in the shared handler registry under the 51 fund site once injection is
     * done.
     */
    @PostConstruct
	public void init() {
		FundTargetService.handlers.put(FundSiteEnum.FUND_SITE_FC , this);
	}
	@Override
	public void doSyncTarget(PFundSideTargetBill pFundSideTargetBill) {
		//51资产方的放款信息同步
		POrderPrePaymentEntity pOrderPrePaymentEntity =pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(pFundSideTargetBill.getAcceptNo());
		// Without a pre-payment order there is no outer order id to query, so the bill is left
		// alone.
		if(null==pOrderPrePaymentEntity) {
			return;
		}
		QueryByOuterOrderRequest queryByOuterOrderRequest=new QueryByOuterOrderRequest();
		queryByOuterOrderRequest.setOuterOrderId(pOrderPrePaymentEntity.getAcceptNo());
		queryByOuterOrderRequest.setOuterUserId(pOrderPrePaymentEntity.getUserCode());
		queryByOuterOrderRequest.setStage(1);
		PFundSideTargetBillEntity  pTargetBillEntity = pFundSideTargetBillDao.selectByPrimaryKey(pFundSideTargetBill.getId());
		//查询还款计划，同步放款信息
		RepaymentScheduleResponse repaymentScheduleResponse =fc51PaymentService.repaymentScheduleQuery(PaymentSysEnum.getEnumByType(pOrderPrePaymentEntity.getPaymentSysCode()),queryByOuterOrderRequest);
		logger.info("................................同步51,返回结果=={}==订单ID=={}==pTargetBillEntity=={}",JSON.toJSONString(repaymentScheduleResponse),pTargetBillEntity.getBizNo(),JSON.toJSONString(pTargetBillEntity));
		List<RepaymentSchedule> repaymentScheduleList=repaymentScheduleResponse.getRepaymentScheduleList();
		// An empty or missing schedule skips the recalculation but not the age check below.
		if(null!=repaymentScheduleList&&repaymentScheduleList.size()>0) {
			RepaymentSchedule repaymentSchedule =repaymentScheduleList.get(0);
			pTargetBillEntity.setInterest(pTargetBillEntity.getCapital().multiply(new BigDecimal(0.061)).multiply(new BigDecimal(pOrderPrePaymentEntity.getLoanDays().intValue())).divide(new BigDecimal(360), 2, BigDecimal.ROUND_HALF_UP));
			// Fee is 1% of capital rounded to cents minus the interest, so interest plus fee stays
			// at 1% of capital whatever the days. For example, capital 1000 over 7 days gives
			// interest 427/360 = 1.19, fee 10.00 - 1.19 = 8.81 and amount 1010.00.
			pTargetBillEntity.setManagerFee(pTargetBillEntity.getCapital().multiply(new BigDecimal("0.01")).setScale(2, BigDecimal.ROUND_HALF_UP).subtract(pTargetBillEntity.getInterest()));
			pTargetBillEntity.setAmount(pFundSideTargetBill.getCapital().add(pTargetBillEntity.getInterest()).add(pTargetBillEntity.getManagerFee()));
			// Each optional schedule field is copied only when non-blank, so a blank value keeps
			// what the bill already holds; the schedule's user due date fills both dueAt and
			// userDueAt.
			if(!StringUtils.isBlank(repaymentSchedule.getPenalty())) {
				pTargetBillEntity.setPenalty(new BigDecimal(repaymentSchedule.getPenalty()));
			}
			if(!StringUtils.isBlank(repaymentSchedule.getUserDueAt())) {
				pTargetBillEntity.setDueAt(DateUtil.getStrDate(repaymentSchedule.getUserDueAt(), "yyyy-MM-dd"));
			}
			if(!StringUtils.isBlank(repaymentSchedule.getRepayAt())) {
				pTargetBillEntity.setRepayAt(DateUtil.getStrDate(repaymentSchedule.getRepayAt(), "yyyy-MM-dd"));
			}
			if(!StringUtils.isBlank(repaymentSchedule.getUserDueAt())) {
				pTargetBillEntity.setUserDueAt(DateUtil.getStrDate(repaymentSchedule.getUserDueAt(), "yyyy-MM-dd"));
			}
			if(!StringUtils.isBlank(repaymentSchedule.getUserStartAt())) {
				pTargetBillEntity.setUserStartAt(DateUtil.getStrDate(repaymentSchedule.getUserStartAt(), "yyyy-MM-dd"));
			}
			pTargetBillEntity.setIsClear(repaymentSchedule.getIsClear());
			pTargetBillEntity.setStage(repaymentSchedule.getStage());
			// Status is taken as the schedule reports it, with no mapping to the local status
			// codes.
			pTargetBillEntity.setStatus(repaymentSchedule.getStatus());
			pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
		}
		//如果标信息创建超过30天，则将标信息的状态改成取消状态
		if(DateUtil.diffDate(new Date(), pTargetBillEntity.getGmtCreate())>30) {
			pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
			pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
		}
	}
	
}
