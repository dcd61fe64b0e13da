/*
 * Keeps a BeiMi-funded target bill in step with BeiMi's loan status. On startup the bean registers
 * itself in FundTargetService.handlers under the BeiMi direct site. A sync first finds the
 * pre-payment order by the bill's accept number. It then fetches BeiMi's service time to stamp the
 * status request and queries the loan through the order's payment system. Finally it reloads the
 * bill by id and writes it back as paid, with fees and dates, or as cancelled when the loan failed
 * or was rejected.
 */
package com.zenvilix.pay.service.fund.targets;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.config.BeiMiConfig;
import com.zenvilix.pay.core.process.payment.impl.BeiMiPayProcesserImpl;
import com.zenvilix.pay.dao.PFundSideTargetBillDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.channel.beimi.BeiMiQueryLoanStatusRequest;
import com.zenvilix.pay.domain.channel.beimi.BeiMiQueryLoanStatusResponse;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.service.channel.BeiMiPaymentService;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FundBeiMiTargetService extends AbstractFundTargetService{

	private static Log logger = LogFactory.getLog(FundBeiMiTargetService.class);
	
    @Autowired
    BeiMiPaymentService beiMiPaymentService;
    
    @Autowired
    PFundSideTargetBillDao pFundSideTargetBillDao;
    
    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;
    
    @Autowired
	BeiMiConfig beiMiConfig;
    /**
     * Runs once after dependency injection, adding this bean to the shared handler registry under
     * the BeiMi direct site.
     */
    @PostConstruct
	public void init() {
		FundTargetService.handlers.put(FundSiteEnum.FUND_SITE_BEIMIDIRECT , this);
	}
	@Override
	public void doSyncTarget(PFundSideTargetBill pFundSideTargetBill) {
		//贝米资产方放款信息同步
		POrderPrePaymentEntity pOrderPrePaymentEntity =pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(pFundSideTargetBill.getAcceptNo());
		// With no pre-payment order there is nothing to query, so the bill is left as it is.
		if(null==pOrderPrePaymentEntity) {
			return;
		}
		BeiMiQueryLoanStatusRequest beiMiQueryLoanStatusRequest =new BeiMiQueryLoanStatusRequest();
		beiMiQueryLoanStatusRequest.setLoanNo(pOrderPrePaymentEntity.getAcceptNo());
		// BeiMi's own clock supplies the request timestamp; if the service-time call returns null,
		// the sync stops before any status query or bill change.
		JSONObject jsonRes = 	BeiMiPayProcesserImpl.queryServiceTime(beiMiConfig.getBmQueryServicetimeUrl());
		if (jsonRes == null) {
			return;
		}
		String timestamp =jsonRes.getJSONObject("result").getString("timestamp");
		beiMiQueryLoanStatusRequest.setTimestamp(timestamp);
		
		//根据通道查询订单的状态
		BeiMiQueryLoanStatusResponse beiMiQueryLoanStatusResponse  =beiMiPaymentService.BmQueryLoanStatus(PaymentSysEnum.getEnumByType(pOrderPrePaymentEntity.getPaymentSysCode()),beiMiQueryLoanStatusRequest);
		// Only code "0" is acted on; any other code, or a status other than paid, failed or
		// rejected, leaves the bill unchanged.
		String code =beiMiQueryLoanStatusResponse.getCode();
		String status=beiMiQueryLoanStatusResponse.getStatus();
		// The bill is reloaded by primary key, so each update below writes the stored row rather
		// than the caller's object.
		PFundSideTargetBillEntity  pTargetBillEntity = pFundSideTargetBillDao.selectByPrimaryKey(pFundSideTargetBill.getId());
		//放款成功
		if("0".equals(code) && "paid".equals(status)) {
			logger.info(".........................................贝米同步信息，放款成功.....................................................");
			String paidDate=beiMiQueryLoanStatusResponse.getStartDate();
			String acceptNo = beiMiQueryLoanStatusResponse.getMerchantLoanNo();
			String beiBorrowDays=beiMiQueryLoanStatusResponse.getTermAsDay();
			// Loan days for the fee maths come from the order found by the response's merchant
			// loan number, while duration and the due-date loan days below come from the first
			// order.
			POrderPrePaymentEntity prePaymentEntity=pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
			pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());
			//计算利息 = 本金*[0.1]*【借款天数】/365  管理费 = 本金*[0.2]*【借款天数】/365  应还款金额 = 本金 + 利息  + 管理费 
			pTargetBillEntity.setInterest(pTargetBillEntity.getCapital().multiply(new BigDecimal(0.1)).multiply(new BigDecimal(prePaymentEntity.getLoanDays().intValue())).divide(new BigDecimal(365), 2, BigDecimal.ROUND_HALF_UP));
			// Amount uses the combined 0.3 rate (interest 0.1 plus fee 0.2) on capital. For
			// capital 1000 over 30 days, interest 3000/365 rounds to 8.22 and fee 6000/365 rounds
			// to 16.44, while amount 9000/365 rounds to 24.66 plus 1000, giving 1024.66.
			pTargetBillEntity.setAmount(pTargetBillEntity.getCapital().multiply(new BigDecimal(0.3)).multiply(new BigDecimal(prePaymentEntity.getLoanDays().intValue())).divide(new BigDecimal(365), 2, BigDecimal.ROUND_HALF_UP).add(pTargetBillEntity.getCapital()));
			pTargetBillEntity.setManagerFee(pTargetBillEntity.getCapital().multiply(new BigDecimal(0.2)).multiply(new BigDecimal(prePaymentEntity.getLoanDays().intValue())).divide(new BigDecimal(365), 2, BigDecimal.ROUND_HALF_UP));
			// A duration above 1 falls due the bill's stage in months after the paid date; a single
			// period runs the loan days from the paid date.
			if(pOrderPrePaymentEntity.getDuration().intValue()>1) {
				pTargetBillEntity.setUserDueAt(com.zenvilix.pay.helpers.DateUtil.getMonthNowDate(pTargetBillEntity.getStage(), DateUtil.getDate(paidDate, "yyyy-MM-dd")));
			}else {
				pTargetBillEntity.setUserDueAt(DateUtil.addDate(DateUtil.getDate(paidDate, "yyyy-MM-dd"),pOrderPrePaymentEntity.getLoanDays()));
			}
			// All three dates parse the response's start date as yyyy-MM-dd; dueAt is always the
			// paid date plus the order's loan days, whatever the duration.
			pTargetBillEntity.setUserStartAt( DateUtil.getDate( paidDate, "yyyy-MM-dd"));
			pTargetBillEntity.setDueAt(DateUtil.addDate(DateUtil.getDate(paidDate, "yyyy-MM-dd"),pOrderPrePaymentEntity.getLoanDays()));
			pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
		//放款失败
		}else if("0".equals(code) && "failed".equals(status)) {
			logger.info("...................................................贝米同步信息，放款失败...................................................");
			pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
			pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
		//放款拒绝
		}else if("0".equals(code) && "rejected".equals(status)) {
			logger.info("...................................................贝米同步信息，放款拒绝...................................................");
			pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
			pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
		}
	}
}
