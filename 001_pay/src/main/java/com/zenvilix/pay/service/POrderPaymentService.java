/*
 * Records the outcome of a payout against its accept number. paidOrderSuccess registers a guard on
 * the transaction, loads the accept, and has createPaymentOrder build one payment row from the
 * stored prepayment row plus callback data. It then parses the settle date and, if the accept is
 * still in handling status, marks the accept and the prepayment as successful. paidOrderFail
 * closes the accept and marks the prepayment failed and deleted. The remaining methods read
 * payment rows by accept number and fund code, or by business number.
 */
package com.zenvilix.pay.service;

import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.dao.PAcceptDao;
import com.zenvilix.pay.dao.POrderPaymentDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.query.OrderPayment;
import com.zenvilix.pay.entity.PAcceptEntity;
import com.zenvilix.pay.entity.POrderPaymentEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.AcceptStatusEnum;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.handler.CacheHandler;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Calls through the Spring proxy run each public method in a transaction, which
 * registerSynchronization in paidOrderSuccess needs active.
 */
@Transactional
@Service
public class POrderPaymentService {

	private static Log logger = LogFactory.getLog(POrderPaymentService.class);
	
	@Autowired
	CacheHandler cacheHandler;
	@Autowired
	PAcceptService pAcceptService;
	@Autowired
	POrderPaymentDao pOrderPaymentDao;
	@Autowired
	POrderPrePaymentDao pOrderPrePaymentDao;
	@Autowired
	PAcceptDao pAcceptDao;
	
	/**
	 * 创建打款单
	 * @param paymentInfo
	 * @param paymentCallBack
	 */	
	public void createPaymentOrder(AcceptInfo paymentInfo, PaymentCallBack paymentCallBack){
		
		// Looks for a payment row under the prepayment row's fund code, so a second call for the
		// same acceptNo and fund code logs and inserts nothing.
		POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(paymentInfo.getAcceptNo());
		OrderPayment orderPayment = selectOrderPaymentByAcceptNo(paymentInfo.getAcceptNo(), pOrderPrePaymentEntity.getFundCode());
		if(null != orderPayment){
			logger.info(".............acceptNo:"+paymentInfo.getAcceptNo()+",already added!!");
			return;
		}
		
		// Most fields come from the prepayment row, while goods name and acceptNo come from
		// paymentInfo. A null service fee is stored as zero, and a blank callback account such as
		// "" falls back to paymentInfo's payment account.
		pOrderPaymentDao.insert(new POrderPaymentEntity()
				.setUserCode(pOrderPrePaymentEntity.getUserCode())
				.setPaymentSysCode(pOrderPrePaymentEntity.getPaymentSysCode())
				.setPaymentChannelCode(pOrderPrePaymentEntity.getPaymentChannelCode())
				.setFundCode(pOrderPrePaymentEntity.getFundCode())
				.setBizNo(pOrderPrePaymentEntity.getBizNo())
				.setAcctName(pOrderPrePaymentEntity.getAcctName())
				.setArrivalAmount(pOrderPrePaymentEntity.getArrivalAmount())
				.setBankName(pOrderPrePaymentEntity.getBankName())
				.setServiceFee(null == paymentCallBack.getServiceFee() ? BigDecimal.ZERO : paymentCallBack.getServiceFee())
				.setNameGoods(paymentInfo.getNameGoods())
				.setInfoOrder(paymentCallBack.getInfoOrder())
				.setPaymentAccount(StringUtils.isBlank(paymentCallBack.getAccount()) ? paymentInfo.getPaymentAccount() : paymentCallBack.getAccount())
				.setCardNo(pOrderPrePaymentEntity.getCardNo())
				.setIdNo(pOrderPrePaymentEntity.getIdNo())
				.setContractAmount(pOrderPrePaymentEntity.getContractAmount())
				.setMobile(pOrderPrePaymentEntity.getMobile())
				.setAcceptNo(paymentInfo.getAcceptNo())
				);
	}
	
	/**
	 * 确认打款或者打款成功之后执行的方法
	 */
	public void paidOrderSuccess(String acceptNo, PaymentCallBack paymentCallBack){
		// A non-null cache hit for this acceptNo returns at once, so a repeated success callback
		// does nothing. The key is stored before any lookup or write, so any later call for the
		// same acceptNo also returns here, unless the transaction does not commit: then the key
		// is taken back and a retried callback runs again.
		if(null != cacheHandler.getAcceptNo(acceptNo)){
			return;
		}
		cacheHandler.setAcceptNo(acceptNo);
		// afterCompletion gets the final status, and anything other than committed (rolled back or
		// unknown) removes the guard key.
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
			@Override
			public void afterCompletion(int status) {
				if (status != STATUS_COMMITTED) {
					cacheHandler.delAcceptNo(acceptNo);
				}
			}
		});
		
		// createPaymentOrder runs before the status check below, so the payment row is inserted
		// whatever status the accept has.
		AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(acceptNo);
		createPaymentOrder(acceptInfo, paymentCallBack);
		
		// The settle date defaults to now when blank. The pattern is picked by content: dashes
		// plus a colon use date-time, dashes alone use date only, and anything else is read as
		// eight compact digits.
		Date tripleAcceptDate = new Date();
		if(!StringUtils.isBlank(paymentCallBack.getSettleDate())) {
			if(paymentCallBack.getSettleDate().contains("-")) {
				if(paymentCallBack.getSettleDate().contains(":")) {
					tripleAcceptDate = DateUtil.getDate(paymentCallBack.getSettleDate(), "yyyy-MM-dd HH:mm:ss");
				}else {
					tripleAcceptDate = DateUtil.getDate(paymentCallBack.getSettleDate(), "yyyy-MM-dd");
				}
			}else {
				tripleAcceptDate = DateUtil.getDate(paymentCallBack.getSettleDate(), "yyyyMMdd");
			}
		}
		// Only an accept still in handling status is moved to success; any other status leaves the
		// accept and prepayment rows as they were.
		if(acceptInfo.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_HANDING.getType()){
			POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
			String fundSiteName = FundSiteEnum.getFundSiteEnum(pOrderPrePaymentEntity.getFundCode()).getName();
			// The accept remark is the fixed success prefix followed by the fund site name looked
			// up from the prepayment's fund code.
			pAcceptService.updateTradeSuccess(acceptNo, tripleAcceptDate, "到账成功-"+fundSiteName);
			if(null != pOrderPrePaymentEntity){
				pOrderPrePaymentEntity.setStatus(PaidStatusEnum.PAY_SUCCESS.getType());
				pOrderPrePaymentDao.updateByPrimaryKey(pOrderPrePaymentEntity);
			}else{
				return;
			}
		}
	}
	
	/**
	 * 确认打款或者打款失败后执行的方法
	 * @param acceptNo
	 */
	public void paidOrderFail(String acceptNo, String message){
		// The fund site name is appended to the accept's close message and is empty when no
		// prepayment row exists; the accept is closed in either case.
		POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
		String fundSiteName = null == pOrderPrePaymentEntity ? "" : FundSiteEnum.getFundSiteEnum(pOrderPrePaymentEntity.getFundCode()).getName();
		pAcceptService.updateTradeClosed(acceptNo, message+fundSiteName,new Date(), false);
		if(null != pOrderPrePaymentEntity){
			// The prepayment keeps the bare message as retMsg, without the fund site name, and is
			// soft-deleted.
			pOrderPrePaymentEntity.setStatus(PaidStatusEnum.PAY_FAILED.getType());
			pOrderPrePaymentEntity.setRetMsg(message);
			pOrderPrePaymentEntity.setDeleted(true);
			pOrderPrePaymentDao.updateByPrimaryKey(pOrderPrePaymentEntity);
		}else{
			return;
		}
	}
	
	/**
	 * 根据受理单号查询打款单信息
	 */
	public OrderPayment selectOrderPaymentByAcceptNo(String acceptNo, Integer fundCode){
		// Returns null when no row matches; otherwise same-named properties are copied into a new
		// OrderPayment.
		POrderPaymentEntity pOrderPaymentEntity = pOrderPaymentDao.selectOrderPaymentByAcceptNoAndFundCode(acceptNo, fundCode);
		if(null == pOrderPaymentEntity){
			return null;
		}
		OrderPayment orderPayment = new OrderPayment();
		BeanUtils.copyProperties(pOrderPaymentEntity, orderPayment);
		return orderPayment;
	}

	/**
	 * 通过bizNo获取信息
	 *
	 * @param bizNo
	 * @return
	 */
	public POrderPaymentEntity getEntityByBizNo(String bizNo) {
		// Finds the payment-type accept for bizNo, then the payment row by its acceptNo alone,
		// with no fund code filter. Returns null when no accept matches.
		PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByBizNo(bizNo, AcceptTypeEnum.ACCEPT_TYPE_PAYMENT);
		if (pAcceptEntity != null) {
			return pOrderPaymentDao.selectOrderPaymentByAcceptNo(pAcceptEntity.getAcceptNo());
		}
		return null;
	}
}
