/*
 * Records a repayment once an accept record is confirmed as paid. repaymentSuccess loads the
 * accept record by its number and stops if it is missing or already successful. It then works out
 * the settle date from the callback and calls createRepaymentOrder to insert a repayment row.
 * Last, it marks the accept record as a successful trade. The settle date must be set on
 * acceptInfo before createRepaymentOrder runs, because that method copies it into the row.
 */
package com.zenvilix.pay.service;

import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.dao.POrderRepaymentDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.entity.POrderPaymentEntity;
import com.zenvilix.pay.entity.POrderRepaymentEntity;
import com.zenvilix.pay.enums.AcceptStatusEnum;
import com.zenvilix.pay.enums.PaymentFromTypeEnum;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 返款.
 */
@Service
public class POrderRepaymentService {
    
    private static Log logger = LogFactory.getLog(POrderRepaymentService.class);
    
    @Autowired
    PAcceptService pAcceptService;
    
    @Autowired
    POrderRepaymentDao pOrderRepaymentDao;
    
    @Autowired
    POrderPaymentService pOrderPaymentService;

	public void createRepaymentOrder(AcceptInfo acceptInfo, PaymentCallBack paymentCallBack) {

		String nameGoods = acceptInfo.getNameGoods();
		// Orders that came through WAP get "(WAP)" appended to the goods name stored on the
		// repayment row.
		if (acceptInfo.getFromType() == PaymentFromTypeEnum.WAP.getType()) {
			nameGoods += "(WAP)";
		}

		// The lookup uses the biz number cut at its first underscore, so "A1_2" finds the payment
		// row for "A1".
		String bizNo = getBizNo(acceptInfo.getBizNo());
		POrderPaymentEntity paymentEntity = pOrderPaymentService.getEntityByBizNo(bizNo);
		// Stays null when no payment row matches the trimmed biz number.
		Integer fundCode = null;
		if (paymentEntity != null) {
			fundCode = paymentEntity.getFundCode();
		}

		// The callback amount wins when present. Otherwise the accept amount is rounded half-up to
		// two decimals, e.g. 2.125 becomes 2.13. A blank createdBy is stored as "system".
		pOrderRepaymentDao.insert(
				new POrderRepaymentEntity()
					.setUserCode(acceptInfo.getUserCode())
					.setPaymentSysCode(acceptInfo.getPaymentSysCode())
					.setPaymentChannelCode(acceptInfo.getPaymentChannelCode())
					.setCardNo(acceptInfo.getPaymentAccount())
					.setAmount(
							(null == paymentCallBack.getAmount()
							? new BigDecimal(acceptInfo.getAcceptAmount()).setScale(2, BigDecimal.ROUND_HALF_UP)
							: paymentCallBack.getAmount()))
					.setServiceFee(paymentCallBack.getServiceFee())
					.setCreatedBy(StringUtils.isNotBlank(paymentCallBack.getCreatedBy())?paymentCallBack.getCreatedBy():"system")
					.setTripleNo(paymentCallBack.getTripleNo())
					.setDeductAmount(paymentCallBack.getDeductAmount())
					.setReceiveAccount(paymentCallBack.getAccount())
					.setNameGoods(nameGoods)
					.setSettleDate(acceptInfo.getTripleAcceptDate())
					.setAcceptNo(acceptInfo.getAcceptNo())
					.setBizNo(bizNo)
                    .setFundCode(fundCode));
	}

	/**
	 * Returns the text before the first underscore, e.g. "A1_B_C" gives "A1". A null or empty
	 * value, or one with no underscore, comes back unchanged.
	 */
	private String getBizNo(String bizNo) {
		if (StringUtils.isNotEmpty(bizNo)) {
			int index = bizNo.indexOf("_");
			if (index != -1) {
				bizNo = bizNo.substring(0, index);
			}
		}
		return bizNo;
	}

	public void repaymentSuccess(String acceptNo, PaymentCallBack paymentCallBack) {
		AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(acceptNo);
		if (null == acceptInfo) {
			return;
		}
		// A repeated callback for an accept record that is already successful does nothing, so no
		// second repayment row is inserted.
		if (acceptInfo.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_SUCCESS.getType()) {
			logger.info(".............acceptNo:" + acceptInfo.getAcceptNo() + ",already setted!!");
			return;
		}
		
		// Falls back to the current time when the callback has no settle date. A value with a
		// hyphen is read as yyyy-MM-dd, and any other value as yyyyMMdd.
		Date tripleAcceptDate = new Date();
		if(!StringUtils.isBlank(paymentCallBack.getSettleDate())){
			if(paymentCallBack.getSettleDate().contains("-")){
				tripleAcceptDate = DateUtil.getDate(paymentCallBack.getSettleDate(), "yyyy-MM-dd");
			}else{
				tripleAcceptDate = DateUtil.getDate(paymentCallBack.getSettleDate(), "yyyyMMdd");
			}
		}
		acceptInfo.setTripleAcceptDate(tripleAcceptDate);
		
		// 生成返款记录
		createRepaymentOrder(acceptInfo, paymentCallBack);

		// The success status is written after the repayment row is inserted; the check above
		// relies on this status to skip later callbacks.
		pAcceptService.updateTradeSuccess(acceptNo, tripleAcceptDate, "还款成功");

		logger.info(".............acceptNo:" + acceptInfo.getAcceptNo() + ",入账完成!!");
	}

	
}
