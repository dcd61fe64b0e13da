/*
 * Syncs one fund-side target bill with the TuanDai channel's view of the order. It finds the
 * pre-payment order by accept number, queries the channel's order status, and parses the returned
 * repayment list into RepaymentSchedule objects. It then picks the entry for the bill's stage and
 * copies its amounts and dates onto the bill row reloaded by id, before a single update. The order
 * and withdraw status codes decide whether the bill becomes payment success, repayment success
 * (cleared), cancelled, or only gets its amounts refreshed. Nothing is written when the order is
 * missing or the query code is not "0".
 */
package com.zenvilix.pay.service.fund.targets;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.dao.PFundSideTargetBillDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.channel.tuandai.TuanDaiQueryOrderStatusRequest;
import com.zenvilix.pay.domain.channel.tuandai.TuanDaiQueryOrderStatusResponse;
import com.zenvilix.pay.domain.fc.RepaymentSchedule;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.service.channel.TuanDaiPaymentService;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FundTuanDaiTargetService extends AbstractFundTargetService {

	private static Log logger = LogFactory.getLog(FundTuanDaiTargetService.class);

	@Autowired
	TuanDaiPaymentService tuanDaiPaymentService;
	@Autowired
	POrderPrePaymentDao pOrderPrePaymentDao;
	@Autowired
	PFundSideTargetBillDao pFundSideTargetBillDao;

    @PostConstruct
    public void init() {
        // Registers this bean in FundTargetService.handlers under FUND_SITE_TUANDAI once injection
        // is done, so it can be looked up by fund site.
        FundTargetService.handlers.put(FundSiteEnum.FUND_SITE_TUANDAI, this);
    }

	/**
	 * The argument supplies the accept number, id and stage, but the row written back is the one
	 * reloaded by id. Fields this method does not set keep their stored values.
	 */
	@Override
	public void doSyncTarget(PFundSideTargetBill pFundSideTargetBill) {

		POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao
				.selectPOrderPrePaymentByAcceptNo(pFundSideTargetBill.getAcceptNo());
		// Without a pre-payment order there is nothing to query, so the bill stays as it is and
		// nothing is logged.
		if (null == pOrderPrePaymentEntity)
			return;

		TuanDaiQueryOrderStatusRequest queryOrderStatusRequest = new TuanDaiQueryOrderStatusRequest();
		// A fixed organisation id is sent on every query, and the order is identified to the
		// channel by the accept number.
		queryOrderStatusRequest.setOrgId("0005");
		queryOrderStatusRequest.setOrgOrderNo(pOrderPrePaymentEntity.getAcceptNo());

		// The payment system used for the query comes from the order's payment system code.
		TuanDaiQueryOrderStatusResponse queryOrderStatusResponse = this.tuanDaiPaymentService.queryOrderStatus(
				PaymentSysEnum.getEnumByType(pOrderPrePaymentEntity.getPaymentSysCode()), queryOrderStatusRequest);
		// Any return code other than "0" falls through to the end of the method, so the bill is
		// not updated and nothing is logged.
		if ("0".equals(queryOrderStatusResponse.getRetCode())) {
			
			// 业务单号对应标信息
			 PFundSideTargetBillEntity pTargetBillEntity=(PFundSideTargetBillEntity)pFundSideTargetBillDao.selectByPrimaryKey(pFundSideTargetBill.getId());
		
			// The repayment list arrives as JSON array text, and the null and size check below
			// skips parsing when no list comes back.
			JSONArray repaymentArrayList = JSONObject.parseArray(queryOrderStatusResponse.getRepaymentList());
			List<RepaymentSchedule> repaymentScheduleList = new ArrayList<RepaymentSchedule>();
			//还款计划
			if (null != repaymentArrayList && repaymentArrayList.size() > 0) {
				// The entries keep the array's order, not the order of their currentPeriods
				// values. The keys currentPeriods, principal, interest, refundDate and
				// platformManagerFee fill stage, capital, interest, userDueAt and
				// platformManagerFee, and any absent key leaves that field null.
				for (int i = 0; i < repaymentArrayList.size(); i++) {
					RepaymentSchedule repaymentSchedule= new RepaymentSchedule();
					@SuppressWarnings("rawtypes")
					Map repaymentMap = (Map) repaymentArrayList.get(i);
					if (null != repaymentMap.get("currentPeriods")) {
						repaymentSchedule.setStage(Integer.valueOf(repaymentMap.get("currentPeriods").toString()));
					}
					if (null != repaymentMap.get("principal")) {
						repaymentSchedule.setCapital(repaymentMap.get("principal").toString());
					}
					if (null != repaymentMap.get("interest")) {
						repaymentSchedule.setInterest(repaymentMap.get("interest").toString());;
					}
					if (null != repaymentMap.get("refundDate")) {				
						repaymentSchedule.setUserDueAt(repaymentMap.get("refundDate").toString());

					}
					if (null != repaymentMap.get("platformManagerFee")) {
						repaymentSchedule.setPlatformManagerFee(repaymentMap.get("platformManagerFee").toString());
					}
					
					repaymentScheduleList.add(repaymentSchedule);
				}
			}
			
			// Checked first: order status 3 together with withdraw status 2 marks the loan as paid
			// out.
			if (queryOrderStatusResponse.getOrderStatus() == 3
					&& queryOrderStatusResponse.getWithdrawStatus() == 2) {
				// 已放款--更新标状态,赋值
				logger.info("团贷网同步标信息==[已放款]");
				pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());
				// The stage is 1-based, so stage 2 needs at least two entries and reads index 1.
				// If the list is shorter, only the new status is saved.
				if (repaymentScheduleList
						.size() >= pFundSideTargetBill.getStage()) {

					RepaymentSchedule repaymentSchedule = repaymentScheduleList.get(pFundSideTargetBill.getStage() -1);

					if (!StringUtils.isBlank(repaymentSchedule.getInterest())) {
						// The 4 is BigDecimal.ROUND_HALF_UP, so "12.345" becomes 12.35.
						pTargetBillEntity.setInterest(new BigDecimal(repaymentSchedule.getInterest()).setScale(2, 4));

					}
					if (!StringUtils.isBlank(repaymentSchedule.getCapital())) {
						pTargetBillEntity.setCapital(new BigDecimal(repaymentSchedule.getCapital()).setScale(2, 4));

					}
					if (!StringUtils.isBlank(repaymentSchedule.getInterest()) && !StringUtils.isBlank(repaymentSchedule.getCapital())) {
						// The amount is capital plus interest only when both are present, for
						// example 1000.00 + 12.35 = 1012.35. The management fee is not added.
						pTargetBillEntity.setAmount(pTargetBillEntity.getCapital().add(pTargetBillEntity.getInterest()));
					}
					if (!StringUtils.isBlank(repaymentSchedule.getUserDueAt())) {
						pTargetBillEntity.setUserDueAt(DateUtil.getStrDate(repaymentSchedule.getUserDueAt(), "yyyy-MM-dd"));
					}
					if (!StringUtils.isBlank(repaymentSchedule.getPlatformManagerFee())) {
						pTargetBillEntity.setManagerFee(new BigDecimal(repaymentSchedule.getPlatformManagerFee()).setScale(2, 4));
					}

					// The start date is the full-bid date parsed as yyyy-MM-dd, or the current
					// time when the channel sends none.
					pTargetBillEntity.setUserStartAt(StringUtils.isBlank(queryOrderStatusResponse.getFullBidDate()) ? new Date()
							: DateUtil.getStrDate(queryOrderStatusResponse.getFullBidDate(), "yyyy-MM-dd"));

					// The institution due date copies the user due date, which is the stored value
					// if refundDate was absent.
					pTargetBillEntity.setDueAt(pTargetBillEntity.getUserDueAt());

				}

				// The whole reloaded entity is written back by primary key, including fields left
				// unchanged.
				pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
				return ;
			}
			// Order status 5 with withdraw status 2 marks the loan as repaid and cleared, and the
			// repayment time is stamped with the current time.
			if (queryOrderStatusResponse.getOrderStatus() == 5
					&& queryOrderStatusResponse.getWithdrawStatus() == 2) {
				// 已结清--更新标状态,赋值
				logger.info("团贷网同步标信息==[已结清]");
				pTargetBillEntity.setIsClear(1);
				pTargetBillEntity.setRepayAt(new Date());

				pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_REPAYMENT_SUCCESS.getCode());

				// 已还款赋值真实金额
				if (null == pTargetBillEntity.getAmount()
						&& repaymentScheduleList
								.size() >= pFundSideTargetBill.getStage()) {
					RepaymentSchedule repaymentSchedule = repaymentScheduleList.get(pFundSideTargetBill.getStage() -1);
					if (!StringUtils.isBlank(repaymentSchedule.getInterest())) {
						pTargetBillEntity.setInterest(new BigDecimal(repaymentSchedule.getInterest()).setScale(2, 4));
					}
					if (!StringUtils.isBlank(repaymentSchedule.getCapital())) {
						pTargetBillEntity.setCapital(new BigDecimal(repaymentSchedule.getCapital()).setScale(2, 4));
					}

					if (!StringUtils.isBlank(repaymentSchedule.getInterest()) && !StringUtils.isBlank(repaymentSchedule.getCapital())) {
						pTargetBillEntity.setAmount(pTargetBillEntity.getCapital().add(pTargetBillEntity.getInterest()));
					}
					if (!StringUtils.isBlank(repaymentSchedule.getUserDueAt())) {
						pTargetBillEntity.setUserDueAt(DateUtil.getStrDate(repaymentSchedule.getUserDueAt(), "yyyy-MM-dd"));
					}
					if (!StringUtils.isBlank(repaymentSchedule.getPlatformManagerFee())) {
						pTargetBillEntity.setManagerFee(new BigDecimal(repaymentSchedule.getPlatformManagerFee()).setScale(2, 4));
					}
					pTargetBillEntity.setUserStartAt(StringUtils.isBlank(queryOrderStatusResponse.getFullBidDate()) ? new Date()
							: DateUtil.getStrDate(queryOrderStatusResponse.getFullBidDate(), "yyyy-MM-dd"));
					pTargetBillEntity.setDueAt(pTargetBillEntity.getUserDueAt());

				}
				pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
				return ;
			}
			// This is reached only after the two cases above. Order status 1 or 4 cancels whatever
			// the withdraw status, and withdraw status 3 cancels whatever the order status.
			if (queryOrderStatusResponse.getOrderStatus() == 1
					|| queryOrderStatusResponse.getOrderStatus() == 4
					|| queryOrderStatusResponse.getWithdrawStatus() == 3) {
				// 被拒绝--更新标状态,赋值
				logger.info("团贷网同步标信息==[拒绝]");
				pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
				if (repaymentScheduleList
						.size() >= pFundSideTargetBill.getStage()) {
					RepaymentSchedule repaymentSchedule = repaymentScheduleList.get(pFundSideTargetBill.getStage() -1);
					if (!StringUtils.isBlank(repaymentSchedule.getInterest())) {
						pTargetBillEntity.setInterest(new BigDecimal(repaymentSchedule.getInterest()).setScale(2, 4));

					}
					if (!StringUtils.isBlank(repaymentSchedule.getCapital())) {
						pTargetBillEntity.setCapital(new BigDecimal(repaymentSchedule.getCapital()).setScale(2, 4));

					}
					if (!StringUtils.isBlank(repaymentSchedule.getInterest()) && !StringUtils.isBlank(repaymentSchedule.getCapital())) {
						pTargetBillEntity.setAmount(pTargetBillEntity.getCapital().add(pTargetBillEntity.getInterest()));
					}
					if (!StringUtils.isBlank(repaymentSchedule.getUserDueAt())) {
						pTargetBillEntity.setUserDueAt(DateUtil.getStrDate(repaymentSchedule.getUserDueAt(), "yyyy-MM-dd"));
					}
					// In this branch, order status 5 can appear only together with withdraw status
					// 3. That case marks the bill cleared as well as cancelled.
					if (queryOrderStatusResponse.getOrderStatus() == 5) {
						pTargetBillEntity.setIsClear(1);
					}

					if (!StringUtils.isBlank(repaymentSchedule.getPlatformManagerFee())) {
						pTargetBillEntity.setManagerFee(new BigDecimal(repaymentSchedule.getPlatformManagerFee()).setScale(2, 4));
					}
					pTargetBillEntity.setUserStartAt(StringUtils.isBlank(queryOrderStatusResponse.getFullBidDate()) ? new Date()
							: DateUtil.getStrDate(queryOrderStatusResponse.getFullBidDate(), "yyyy-MM-dd"));
					pTargetBillEntity.setDueAt(pTargetBillEntity.getUserDueAt());

				}
				pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
				return;
			}
			
			// For any other status combination, the status and dates stay untouched and only
			// interest, capital, amount and fee are refreshed. When the list is shorter than the
			// stage, nothing is written.
			if (repaymentScheduleList
					.size() >= pFundSideTargetBill.getStage()) {
				RepaymentSchedule repaymentSchedule = repaymentScheduleList.get(pFundSideTargetBill.getStage() -1);
				if (!StringUtils.isBlank(repaymentSchedule.getInterest())) {
					pTargetBillEntity.setInterest(new BigDecimal(repaymentSchedule.getInterest()).setScale(2, 4));

				}
				if (!StringUtils.isBlank(repaymentSchedule.getCapital())) {
					pTargetBillEntity.setCapital(new BigDecimal(repaymentSchedule.getCapital()).setScale(2, 4));

				}
				if (!StringUtils.isBlank(repaymentSchedule.getInterest()) && !StringUtils.isBlank(repaymentSchedule.getCapital())) {
					pTargetBillEntity.setAmount(pTargetBillEntity.getCapital().add(pTargetBillEntity.getInterest()));
				}
				if (!StringUtils.isBlank(repaymentSchedule.getPlatformManagerFee())) {
					pTargetBillEntity.setManagerFee(new BigDecimal(repaymentSchedule.getPlatformManagerFee()).setScale(2, 4));
				}
				pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
				return ;
			}
				
		}

	
		
	}

}
