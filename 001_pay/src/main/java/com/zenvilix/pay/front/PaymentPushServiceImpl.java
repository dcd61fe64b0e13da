/*
 * Accepts pushed payment orders, records whether they were paid or failed, and reads stored
 * prepayment records, exposed both as a Spring bean and as a Motan service. pushOrder copies the
 * incoming request into a PayRequest and runs a gateway check on it. If a record with the same
 * bizNo already exists, it returns that record's accept number; otherwise it generates a new
 * accept number and stores the order in PAY_INIT status. The success and failure methods hand an
 * accept number to POrderPaymentService. The query methods read POrderPrePaymentEntity rows
 * through the DAO and copy their fields into PaymentOrder objects, with amounts turned into
 * strings.
 */
package com.zenvilix.pay.front;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.PaymentPushRequest;
import com.zenvilix.pay.client.domain.payment.response.PaymentPushResponse;
import com.zenvilix.pay.client.domain.query.request.PaymentOrderRequest;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.domain.query.response.PayOrderCountResponse;
import com.zenvilix.pay.client.domain.query.response.PayOrderResponse;
import com.zenvilix.pay.client.domain.query.response.PaymentOrder;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.service.PaymentPushService;
import com.zenvilix.pay.client.service.QueryService;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.query.PaymentCountStat;
import com.zenvilix.pay.domain.query.PaymentOrderOuery;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.handler.AcceptNoGenerator;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderPaymentService;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.gateway.GateWayService;
import com.fqgj.common.api.Page;
import com.fqgj.common.api.Response;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("paymentPushService")
@MotanService(basicService = "basicServiceConfig")
public class PaymentPushServiceImpl implements PaymentPushService {
    private static Log logger = LogFactory.getLog(PaymentPushServiceImpl.class);
    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;
    @Autowired
    POrderPrePaymentService pOrderPrePaymentService;
    @Autowired
    POrderPaymentService pOrderPaymentService;
    @Autowired
    AcceptNoGenerator acceptNoGenerator;
    @Autowired
    PAcceptService pAcceptService;
    @Autowired
    QueryService queryService;
    @Autowired
    GateWayService gateWayService;

    /**
     * Runs in one Spring transaction, so the bizNo lookup and the insert share it, and a runtime
     * exception from the insert rolls the transaction back.
     */
    @Override
    @Transactional
    public Response<PaymentPushResponse> pushOrder(PaymentPushRequest paymentPushRequest) {
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>paymentPushRequest,userCode:" + paymentPushRequest.getUserCode()+",paymentPushRequest:" + JSON.toJSONString(paymentPushRequest));
        PayRequest payRequest = new PayRequest();
        // Copies properties whose names match on both classes; PayRequest properties with no
        // counterpart in the push request keep their defaults.
        BeanUtils.copyProperties(paymentPushRequest, payRequest);

        //网关校验
        String gateWayMessage = gateWayService.gateWayPushOrder(payRequest);
        // The gateway returns null or blank when the request passes, and StringUtils.isBlank
        // accepts both. Any other text is the rejection reason, which goes back as BIZ_ERROR
        // before anything is stored.
        if (!StringUtils.isBlank(gateWayMessage)) {
            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + payRequest.getUserCode() + ",支付拦截:"+gateWayMessage);
            return Response.error(CodeResponse.BIZ_ERROR,gateWayMessage);
        }

        //判断记录是否存在(幂等校验)
        POrderPrePaymentEntity pOrderPrePayment = pOrderPrePaymentDao.selectPOrderPrePaymentByBizNo(paymentPushRequest.getBizNo());
        // A repeated push is answered with success rather than an error, so a caller that retries
        // gets the same accept number. For example, pushing bizNo B once stores accept number A1,
        // and pushing B again returns A1 without inserting a second row.
        if (null != pOrderPrePayment) {
            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + payRequest.getUserCode() + ",支付拦截:已有推单记录！！");
            return Response.ok().putData(new PaymentPushResponse().setAcceptNo(pOrderPrePayment.getAcceptNo()));
        }

        //生成受理号
        String acceptNo = acceptNoGenerator.createPayTrade(payRequest);
        // The row is stored under the same accept number that is returned below, in PAY_INIT
        // status.
        pOrderPrePaymentService.acceptPOrderPrePayment(acceptNo, PaidStatusEnum.PAY_INIT, payRequest);
        return Response.ok().putData(new PaymentPushResponse().setAcceptNo(acceptNo));
    }

    /**
     * Passes a new, empty PaymentCallBack along with the accept number. The method answers true
     * whenever paidOrderSuccess returns without throwing.
     */
    @Override
    public Response<Boolean> paymentOrderSuccess(String acceptNo) {
        logger.info("........................acceptNo paymentOrderSuccess:" + acceptNo);
        PaymentCallBack paymentCallBack = new PaymentCallBack();
        pOrderPaymentService.paidOrderSuccess(acceptNo, paymentCallBack);
        return Response.ok().putData(true);
    }

    /**
     * The failure message is passed through unchanged. As with success, the method answers true
     * once the service call returns.
     */
    @Override
    public Response<Boolean> paymentOrderFail(String acceptNo, String message) {
        logger.info("........................acceptNo paymentOrderFail:" + acceptNo);
        pOrderPaymentService.paidOrderFail(acceptNo, message);
        return Response.ok().putData(true);
    }

    /**
     * The system code is checked first. The paid status enum is read with getType() and no null
     * check, so callers must supply it as well.
     */
    @Override
	public Response<PayOrderResponse> selectPayOrder(PaymentOrderRequest paymentOrderRequest) {
		if (null == paymentOrderRequest.getPaymentSysEnum()) {
			return Response.error(CodeResponse.BIZ_ERROR, "系统Code不能为空");
		}
		// The same Page instance is handed to the DAO query and then placed in the response.
		Page page = paymentOrderRequest.getPage();
		List<String> userCodeList = paymentOrderRequest.getUserCodeList();
		// An empty user code list is turned into null, so the DAO query receives an empty list and
		// a missing list in the same way.
		if (null == paymentOrderRequest.getUserCodeList() || paymentOrderRequest.getUserCodeList().size() == 0) {
			userCodeList = null;
		}
		List<POrderPrePaymentEntity> pOrderPrePaymentEntityList = pOrderPrePaymentDao
				.selectPayOrder(new PaymentOrderOuery().setUserCodeList(userCodeList)
						.setApplyEndDate(paymentOrderRequest.getApplyEndDate())
						.setApplyStartDate(paymentOrderRequest.getApplyStartDate())
						.setPaidStatus(paymentOrderRequest.getPaidStatusEnum().getType())
						.setSysCode(paymentOrderRequest.getPaymentSysEnum().getType()), page);
		List<PaymentOrder> paymentOrderList = new ArrayList<>();
		for (POrderPrePaymentEntity pOrderPrePaymentEntity : pOrderPrePaymentEntityList) {
			// The two amounts are converted with toString(), so each row must carry both values.
			// This mapping sets verifiedTime, paidBy, and paidTime (as paidDate), but not loanDays
			// or the channel and system codes.
			paymentOrderList.add(new PaymentOrder().setAcctName(pOrderPrePaymentEntity.getAcctName())
					.setApplyTime(pOrderPrePaymentEntity.getApplyTime())
					.setArrivalAmount(pOrderPrePaymentEntity.getArrivalAmount().toString())
					.setBankName(pOrderPrePaymentEntity.getBankName()).setBizNo(pOrderPrePaymentEntity.getBizNo())
					.setAcceptNo(pOrderPrePaymentEntity.getAcceptNo()).setCardNo(pOrderPrePaymentEntity.getCardNo())
					.setContractAmount(pOrderPrePaymentEntity.getContractAmount().toString())
					.setDuration(pOrderPrePaymentEntity.getDuration())
					.setStages(pOrderPrePaymentEntity.getStages())
					.setId(pOrderPrePaymentEntity.getId())
					.setIdNo(pOrderPrePaymentEntity.getIdNo())
					.setInfoOrder(pOrderPrePaymentEntity.getInfoOrder())
					.setVerifiedTime(pOrderPrePaymentEntity.getVerifiedTime())
					.setMobile(pOrderPrePaymentEntity.getMobile())
					.setUserCode(pOrderPrePaymentEntity.getUserCode())
					.setFundCode(pOrderPrePaymentEntity.getFundCode()).setPaidDate(pOrderPrePaymentEntity.getPaidTime())
					.setPaidBy(pOrderPrePaymentEntity.getPaidBy()));
		}
		// The response carries the mapped list and the Page object that was passed to the query.
		return Response.ok().putData(new PayOrderResponse().setPaymentOrderList(paymentOrderList).setPage(page));
	}

    /**
     * Applies the same validation and filter rules as selectPayOrder but without paging, and
     * returns only the borrowed and paid capital totals.
     */
    @Override
	public Response<PayOrderCountResponse> countPayOrder(PaymentOrderRequest paymentOrderRequest) {
		if (null == paymentOrderRequest.getPaymentSysEnum()) {
			return Response.error(CodeResponse.BIZ_ERROR, "系统Code不能为空");
		}
		List<String> userCodeList = paymentOrderRequest.getUserCodeList();
		if (null == paymentOrderRequest.getUserCodeList() || paymentOrderRequest.getUserCodeList().size() == 0) {
			userCodeList = null;
		}
		PaymentCountStat paymentCountStat = pOrderPrePaymentDao.countPayOrder(new PaymentOrderOuery()
				.setUserCodeList(userCodeList).setApplyEndDate(paymentOrderRequest.getApplyEndDate())
				.setApplyStartDate(paymentOrderRequest.getApplyStartDate())
				.setPaidStatus(paymentOrderRequest.getPaidStatusEnum().getType())
				.setSysCode(paymentOrderRequest.getPaymentSysEnum().getType()));
		// If either the stat object or a single total is null, "0.00" is sent in its place. For
		// example, a stat whose paidCapital is null gives paidCapital "0.00", while borrowCapital
		// is its own toString() value.
		return Response.ok()
				.putData(new PayOrderCountResponse()
				.setBorrowCapital(
						null != paymentCountStat && null != paymentCountStat.getBorrowCapital()
								? paymentCountStat.getBorrowCapital().toString() : "0.00")
				.setPaidCapital(null != paymentCountStat && null != paymentCountStat.getPaidCapital()
						? paymentCountStat.getPaidCapital().toString() : "0.00"));
	}

    /**
     * The DAO result is cast to the entity type. When no row matches, the response is still ok,
     * with null data. Unlike selectPayOrder, this mapping sets loanDays, the channel and system
     * codes, notifyUrl and status, but not verifiedTime, paidDate or paidBy.
     */
    @Override
    public Response<PaymentOrder> selectPaymentOrderByPaymentId(Long paymentId) {
        POrderPrePaymentEntity pOrderPrePaymentEntity = (POrderPrePaymentEntity) pOrderPrePaymentDao.selectByPrimaryKey(paymentId);
        if(null == pOrderPrePaymentEntity){
            return Response.ok().putData(null);
        }
        return Response.ok()
                .putData(new PaymentOrder().setAcctName(pOrderPrePaymentEntity.getAcctName())
                        .setApplyTime(pOrderPrePaymentEntity.getApplyTime())
                        .setArrivalAmount(pOrderPrePaymentEntity.getArrivalAmount().toString())
                        .setBankName(pOrderPrePaymentEntity.getBankName()).setBizNo(pOrderPrePaymentEntity.getBizNo())
                        .setAcceptNo(pOrderPrePaymentEntity.getAcceptNo()).setCardNo(pOrderPrePaymentEntity.getCardNo())
                        .setContractAmount(pOrderPrePaymentEntity.getContractAmount().toString())
                        .setDuration(pOrderPrePaymentEntity.getDuration())
                        .setStages(pOrderPrePaymentEntity.getStages())
                        .setLoanDays(pOrderPrePaymentEntity.getLoanDays())
                        .setId(pOrderPrePaymentEntity.getId())
                        .setIdNo(pOrderPrePaymentEntity.getIdNo())
                        .setInfoOrder(pOrderPrePaymentEntity.getInfoOrder())
                        .setMobile(pOrderPrePaymentEntity.getMobile())
                        .setUserCode(pOrderPrePaymentEntity.getUserCode())
                        .setPaymentChannelCode(pOrderPrePaymentEntity.getPaymentChannelCode())
                        .setPaymentSysCode(pOrderPrePaymentEntity.getPaymentSysCode())
                        .setFundCode(pOrderPrePaymentEntity.getFundCode())
                        .setNotifyUrl(pOrderPrePaymentEntity.getNotifyUrl())
                        .setStatus(pOrderPrePaymentEntity.getStatus()));
    }

    /**
     * Uses the same lookup-and-copy pattern as selectPaymentOrderByPaymentId, keyed by user code
     * and order id. A missing row also gives an ok response with null data.
     */
    @Override
    public Response<PaymentOrder> selectPaymentOrderByUserCodeAndOrderId(String userCode, String orderId) {
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPaymentOrderByUserCodeAndOrderId(userCode,orderId);
        if(null == pOrderPrePaymentEntity){
            return Response.ok().putData(null);
        }
        return Response.ok()
                .putData(new PaymentOrder().setAcctName(pOrderPrePaymentEntity.getAcctName())
                        .setApplyTime(pOrderPrePaymentEntity.getApplyTime())
                        .setArrivalAmount(pOrderPrePaymentEntity.getArrivalAmount().toString())
                        .setBankName(pOrderPrePaymentEntity.getBankName()).setBizNo(pOrderPrePaymentEntity.getBizNo())
                        .setAcceptNo(pOrderPrePaymentEntity.getAcceptNo()).setCardNo(pOrderPrePaymentEntity.getCardNo())
                        .setContractAmount(pOrderPrePaymentEntity.getContractAmount().toString())
                        .setDuration(pOrderPrePaymentEntity.getDuration())
                        .setStages(pOrderPrePaymentEntity.getStages())
                        .setLoanDays(pOrderPrePaymentEntity.getLoanDays())
                        .setId(pOrderPrePaymentEntity.getId())
                        .setIdNo(pOrderPrePaymentEntity.getIdNo())
                        .setInfoOrder(pOrderPrePaymentEntity.getInfoOrder())
                        .setMobile(pOrderPrePaymentEntity.getMobile())
                        .setUserCode(pOrderPrePaymentEntity.getUserCode())
                        .setPaymentChannelCode(pOrderPrePaymentEntity.getPaymentChannelCode())
                        .setPaymentSysCode(pOrderPrePaymentEntity.getPaymentSysCode())
                        .setNotifyUrl(pOrderPrePaymentEntity.getNotifyUrl())
                        .setFundCode(pOrderPrePaymentEntity.getFundCode())
                        .setStatus(pOrderPrePaymentEntity.getStatus()));
    }

    /**
     * Wraps the accept service result without checking it, so a null result comes back as ok with
     * null data.
     */
    @Override
    public Response<AcceptInfo> selectAcceptInfoByAcceptNo(String acceptNo) {
        return Response.ok().putData(pAcceptService.selectAcceptInfoByAcceptNo(acceptNo));
    }
}
