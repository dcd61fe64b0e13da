/*
 * Keeps the prepayment (payout order) row and its detail row, both keyed by accept number, in step
 * with the accept record held by PAcceptService. acceptPOrderPrePayment creates both rows from a
 * PayRequest. paidOrder records a payout attempt through updatePaidOrderStatus and, for PAYING or
 * PAY_FAILED, moves the accept to handling or closes it. pOrderPrePaymentPayWait fails and
 * soft-deletes the row, and resertPOrderPrePaymentInit returns it to waiting or, with rerouting,
 * to the initial state with routing cleared. The update methods that look up the prepayment row
 * return silently when none exists; updateConfirmCode instead inserts a detail row.
 */
package com.zenvilix.pay.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.payment.request.ExtraData;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.dao.PFundSideDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.dao.POrderPrePaymentDetailDao;
import com.zenvilix.pay.domain.order.POrderPrePayment;
import com.zenvilix.pay.domain.order.POrderPrePaymentDetail;
import com.zenvilix.pay.entity.PFundSideEntity;
import com.zenvilix.pay.entity.POrderPrePaymentDetailEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTypeEnum;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class POrderPrePaymentService {

	@Autowired
	PAcceptService pAcceptService;
	@Autowired
	POrderPrePaymentDao pOrderPrePaymentDao;
	@Autowired
	PFundSideDao pFundSideDao;
	@Autowired
	POrderPrePaymentDetailDao pOrderPrePaymentDetailDao;

	/**
	 * 根据受理单号或打款单ID查询打款单信息
	 */
	public POrderPrePayment selectPOrderPrePayment(PaymentQueryRequest paymentQueryRequest) {
		// A non-blank acceptNo takes precedence, and paymentId is used as primary key only when
		// acceptNo is blank. Returns null when nothing is found.
		POrderPrePaymentEntity pOrderPrePaymentEntity;
		if (StringUtils.isNotBlank(paymentQueryRequest.getAcceptNo())) {
			pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(paymentQueryRequest.getAcceptNo());
		} else {
			pOrderPrePaymentEntity = pOrderPrePaymentDao.selectByPrimaryKey(paymentQueryRequest.getPaymentId());
		}

		if (null == pOrderPrePaymentEntity) {
			return null;
		}

		POrderPrePayment pOrderPrePayment = new POrderPrePayment();
		BeanUtils.copyProperties(pOrderPrePaymentEntity, pOrderPrePayment);
		return pOrderPrePayment;

	}

	/**
	 * 支付系统受理打款款单
	 *
	 * @param acceptNo
	 */
	public void acceptPOrderPrePayment(String acceptNo, PaidStatusEnum paidStatusEnum, PayRequest payRequest) {
		// A direct-type fund side forces the status to PAY_WAIT, overriding the caller's value;
		// other fund types keep the status passed in.
		if (null != payRequest.getFundSiteEnum()) {
			PFundSideEntity pFundSideEntity = pFundSideDao
					.selectPFundSideEntityByFundCode(payRequest.getFundSiteEnum().getCode());
			if (pFundSideEntity.getFundType() == FundSideTypeEnum.FUND_SIDE_TYPE_DIRECT.getCode()) {
				paidStatusEnum = PaidStatusEnum.PAY_WAIT;
			}
		}
		// Amounts go through new BigDecimal, so a non-numeric amount fails before any insert.
		// Stages falls back to duration when absent, nextPaidDate starts at now, and extraJson
		// holds the whole ExtraData serialized.
		POrderPrePaymentEntity pOrderPrePaymentEntity = new POrderPrePaymentEntity()
				.setPaymentSysCode(payRequest.getPaymentSysEnum().getType()).setAcceptNo(acceptNo)
				.setBizNo(payRequest.getBizNo()).setUserCode(payRequest.getUserCode())
				.setAcctName(payRequest.getAcctName()).setIdNo(payRequest.getIdNo())
				.setBankName(payRequest.getBankName()).setCardNo(payRequest.getCardNo()).setMobile(payRequest.getMobile())
				.setContractAmount(new BigDecimal(payRequest.getContractAmount()))
				.setArrivalAmount(new BigDecimal(payRequest.getArrivalAmount()))
				.setOrderId(payRequest.getOrderId()).setNextPaidDate(new Date())
				.setProductCode(payRequest.getProductCode())
				.setStages(null == payRequest.getStages() ? payRequest.getDuration() : payRequest.getStages())
				.setExtraJson(JSONObject.toJSONString(payRequest.getExtraData()))
				.setDuration(payRequest.getDuration()).setVerifiedTime(payRequest.getVerifiedTime())
				.setChannelFrom(payRequest.getChannelFrom()).setStatus(paidStatusEnum.getType())
				.setLoanDays(payRequest.getLoanDays()).setApplyTime(payRequest.getApplyTime())
				.setNotifyUrl(payRequest.getNotifyUrl());
		// Fund code and channel code are set only when the request carries them and stay unset
		// otherwise.
		if (null != payRequest.getFundSiteEnum()) {
			pOrderPrePaymentEntity.setFundCode(payRequest.getFundSiteEnum().getCode());
		}
		if (null != payRequest.getPaymentChannelEnum()) {
			pOrderPrePaymentEntity.setPaymentChannelCode(payRequest.getPaymentChannelEnum().getCode());
		}
		pOrderPrePaymentDao.insert(pOrderPrePaymentEntity);

		// A missing ExtraData is replaced by an empty one, so the getters below return their
		// defaults instead of throwing.
		ExtraData extraData = null == payRequest.getExtraData() ? new ExtraData() : payRequest.getExtraData();
		POrderPrePaymentDetailEntity pOrderPrePaymentDetailEntity = new POrderPrePaymentDetailEntity()
				.setAcceptNo(acceptNo).setBankCardPhoneNum(extraData.getBankCardPhoneNum())
				.setIdentityCardUrl(extraData.getIdentityCard()).setIdentityReverseUrl(extraData.getReverseCard())
				.setLifeUrl(extraData.getLife()).setUserAddress(extraData.getBorrowerAddress())
				.setUserCity(extraData.getBorrowerCity()).setUserCompany(extraData.getCompanyName())
				.setUserProvince(extraData.getBorrowerProvince()).setZmScore(extraData.getZmScore());
		// Contacts, marriage status and the stock-user flag are put first, so a same-named key in
		// DetailExtraData merged below overwrites them.
		JSONObject detailExtraDataJson = new JSONObject();
		detailExtraDataJson.put("contactList", extraData.getContactList());
		detailExtraDataJson.put("marriageStatus", extraData.getMarriageStatus());
		detailExtraDataJson.put("stockUser", extraData.isStockUser());
		// 把额外信息合并存储到extra_data里面
		ExtraData.DetailExtraData detailExtraData = extraData.getDetailExtraData();
		if (null != detailExtraData) {
			JSONObject extraDataJson = (JSONObject) JSONObject.toJSON(detailExtraData);
			detailExtraDataJson.putAll(extraDataJson);
		}
		pOrderPrePaymentDetailEntity.setExtraData(JSON.toJSONString(detailExtraDataJson));
		pOrderPrePaymentDetailDao.insert(pOrderPrePaymentDetailEntity);
	}

	/**
	 * 修改打款单状态
	 *
	 * @param acceptNo
	 */
	public void paidOrder(PaidStatusEnum paidStatusEnum, String acceptNo, PayRequest payRequest, String message) {
		// updatePaidOrderStatus gets the bare message as retMsg before the status description and
		// fund site name are appended for the accept remark.
		POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
		if (null == pOrderPrePaymentEntity) {
			return;
		}
		updatePaidOrderStatus(pOrderPrePaymentEntity, paidStatusEnum, payRequest, message);

		message = message + paidStatusEnum.getDesc()
				+ (null != payRequest.getFundSiteEnum() ? payRequest.getFundSiteEnum().getName() : "");

		// PAYING moves the accept to handling with the request's channel, PAY_FAILED closes it
		// with the flag false, and other statuses change only the prepayment row.
		if (paidStatusEnum.getType() == PaidStatusEnum.PAYING.getType()) {
			pAcceptService.updateAccessHanding(pOrderPrePaymentEntity.getAcceptNo(), payRequest.getPaymentChannelEnum());
		}
		if (paidStatusEnum.getType() == PaidStatusEnum.PAY_FAILED.getType()) {
			pAcceptService.updateTradeClosed(pOrderPrePaymentEntity.getAcceptNo(), message, new Date(), false);
		}
	}

	/**
	 * 打款单置为失败并关闭受理单
	 *
	 * @param acceptNo
	 */
	public void pOrderPrePaymentPayWait(String acceptNo, String message) {
		// Marks the row failed and soft-deleted, then closes the accept with the flag true, unlike
		// the false passed by paidOrder.
		POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
		if (null == pOrderPrePaymentEntity) {
			return;
		}
		pOrderPrePaymentEntity.setStatus(PaidStatusEnum.PAY_FAILED.getType());
		pOrderPrePaymentEntity.setDeleted(true);
		pOrderPrePaymentDao.updateByPrimaryKey(pOrderPrePaymentEntity);
		pAcceptService.updateTradeClosed(pOrderPrePaymentEntity.getAcceptNo(), message, new Date(), true);
	}

	/**
	 * 修改打款单状态
	 *
	 * @param pOrderPrePaymentEntity
	 * @param paidStatusEnum
	 * @param payRequest
	 */
	private void updatePaidOrderStatus(POrderPrePaymentEntity pOrderPrePaymentEntity, PaidStatusEnum paidStatusEnum,
									   PayRequest payRequest, String message) {
		// The channel code comes from the request, and paidBy defaults to "system" when blank.
		pOrderPrePaymentEntity.setPaymentChannelCode(payRequest.getPaymentChannelEnum().getCode());
		pOrderPrePaymentEntity.setPaidBy(
				StringUtils.isNotBlank(payRequest.getPaidBy()) ? payRequest.getPaidBy() : "system");
		pOrderPrePaymentEntity.setPaidTime(new Date());
		pOrderPrePaymentEntity.setStatus(paidStatusEnum.getType());
		pOrderPrePaymentEntity.setRetMsg(message);
		// The fund code is overwritten on every call, so a request without a fund site clears any
		// stored fund code.
		pOrderPrePaymentEntity.setFundCode(
				null != payRequest.getFundSiteEnum() ? payRequest.getFundSiteEnum().getCode() : null);
		if (PaidStatusEnum.PAY_FAILED.getType() == paidStatusEnum.getType()) {
			pOrderPrePaymentEntity.setDeleted(true);
		}
		pOrderPrePaymentDao.updateByPrimaryKey(pOrderPrePaymentEntity);
	}

	/**
	 * 打款单设置为待支付
	 *
	 * @param acceptNo
	 * @param rerouting 是否需要重路由
	 */
	public void resertPOrderPrePaymentInit(String acceptNo, boolean rerouting, Date nextPayDate, String msg) {
		POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
		if (null == pOrderPrePaymentEntity) {
			return;
		}
		// The fund site name is read before rerouting clears the fund code, so it names the fund
		// code the row had on entry.
		msg = msg + FundSiteEnum.getFundSiteEnum(pOrderPrePaymentEntity.getFundCode()).getName();

		// Without rerouting the row waits for nextPayDate with channel and fund kept. With
		// rerouting it returns to PAY_INIT with channel, fund, paid time and paid-by cleared, and
		// the same flag is passed to updateAcceptInit.
		pOrderPrePaymentEntity.setStatus(PaidStatusEnum.PAY_WAIT.getType());
		pOrderPrePaymentEntity.setNextPaidDate(nextPayDate);
		if (rerouting) {
			pOrderPrePaymentEntity.setPaymentChannelCode(null);
			pOrderPrePaymentEntity.setStatus(PaidStatusEnum.PAY_INIT.getType());
			pOrderPrePaymentEntity.setFundCode(null);
			pOrderPrePaymentEntity.setPaidTime(null);
			pOrderPrePaymentEntity.setPaidBy(null);
		}
		pOrderPrePaymentDao.updateOrderPrePayment(pOrderPrePaymentEntity);
		pAcceptService.updateAcceptInit(pOrderPrePaymentEntity.getAcceptNo(), rerouting, msg);
	}

	/**
	 * 修改托收确认码
	 *
	 * @param acceptNo
	 * @param confirmCode
	 */
	public void updateConfirmCode(String acceptNo, String confirmCode) {
		// Updates the confirm code on an existing detail row, or inserts a detail row holding only
		// acceptNo and the code.
		POrderPrePaymentDetailEntity pOrderPrePaymentDetailEntity = pOrderPrePaymentDetailDao
				.selectPOrderPrePaymentDetailByAcceptNo(acceptNo);
		if (null != pOrderPrePaymentDetailEntity) {
			pOrderPrePaymentDetailEntity.setConfirmCode(confirmCode);
			pOrderPrePaymentDetailDao.updateByPrimaryKey(pOrderPrePaymentDetailEntity);
		} else {
			pOrderPrePaymentDetailEntity = new POrderPrePaymentDetailEntity();
			pOrderPrePaymentDetailEntity.setAcceptNo(acceptNo);
			pOrderPrePaymentDetailEntity.setConfirmCode(confirmCode);
			pOrderPrePaymentDetailDao.insert(pOrderPrePaymentDetailEntity);
		}
	}

	/**
	 * 根据acceptNo获取POrderPrePaymentDetail
	 *
	 * @param acceptNo
	 * @return
	 */
	public POrderPrePaymentDetail getPOrderPrePaymentDetailByAcceptNo(String acceptNo) {
		// Returns null when no detail row exists; otherwise same-named properties are copied into
		// a new POrderPrePaymentDetail.
		POrderPrePaymentDetailEntity pOrderPrePaymentDetailEntity = pOrderPrePaymentDetailDao
				.selectPOrderPrePaymentDetailByAcceptNo(acceptNo);
		POrderPrePaymentDetail pOrderPrePaymentDetail = null;
		if (null != pOrderPrePaymentDetailEntity) {
			pOrderPrePaymentDetail = new POrderPrePaymentDetail();
			BeanUtils.copyProperties(pOrderPrePaymentDetailEntity, pOrderPrePaymentDetail);
		}
		return pOrderPrePaymentDetail;
	}
}
