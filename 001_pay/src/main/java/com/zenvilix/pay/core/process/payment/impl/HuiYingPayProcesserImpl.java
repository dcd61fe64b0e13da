/*
 * Pushes a loan asset to the HuiYing channel and records the outcome on the pre-payment order. pay
 * reads the order's status and pushes only from PAY_WAIT; for any other status it maps the
 * existing status to a response. When it does push, it first sets the order to PAYING, builds one
 * HYAssetDetail through getHYAssetDetail and sends it via assetPush. checkHYAssetPushResponse then
 * decides whether the order goes back to waiting. Accepted detail codes lead to a fund target bill
 * and SUCCESS, and other detail codes report HANDING.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.process.payment.HuiYingPayProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.channel.huiying.HYAssetDetail;
import com.zenvilix.pay.domain.channel.huiying.HYAssetPushRequest;
import com.zenvilix.pay.domain.channel.huiying.HYAssetPushResopnseDetail;
import com.zenvilix.pay.domain.channel.huiying.HYAssetPushResponse;
import com.zenvilix.pay.domain.fund.targetbill.TargetBillRequest;
import com.zenvilix.pay.domain.order.POrderPrePaymentDetail;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.HYCodeEnum;
import com.zenvilix.pay.enums.PaymentErrorCodeEnum;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.HuiYingPaymentService;
import com.zenvilix.pay.service.fund.PFundTargetService;
import com.fqgj.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 汇盈的推单流程
 */
@Service
public class HuiYingPayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements HuiYingPayProcesser {
    private static Logger logger = LoggerFactory.getLogger("huiying");

    /**
     * Maximum number of characters kept in the domicile text; longer values are cut in
     * getHYAssetDetail.
     */
    private static final int HUIYING_MAX_LENTH = 15;


    @Autowired
    private POrderPrePaymentDao pOrderPrePaymentDao;

    @Autowired
    private POrderPrePaymentService pOrderPrePaymentService;

    @Autowired
    private HuiYingPaymentService huiYingPaymentService;

    @Autowired
    private PFundTargetService pFundTargetService;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.HUIYING_PAY;
    }

    /**
     * Checks run in a fixed order: status gate, detail build, top-level response check, then
     * detail code check. A later step is reached only when every earlier one passes.
     */
    @Override
    protected BaseResponse pay(String acceptNo, PayRequest payRequest) {
        PayResponse payResponse = new PayResponse();

        //订单不是待支付状态时，不再推单
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        // A missing order makes this line throw NullPointerException before any status change.
        Integer pOrderStatus = pOrderPrePaymentEntity.getStatus();
        // An order outside PAY_WAIT is not pushed again. FAILED, SUCCESS and PAYING map to FAIL,
        // SUCCESS and HANDING. Any other status leaves the code unset, and only the duplicate-push
        // message is returned.
        if (!PaidStatusEnum.PAY_WAIT.getType().equals(pOrderStatus)) {
            if (PaidStatusEnum.PAY_FAILED.getType().equals(pOrderStatus)) {
                payResponse.setCode(CodeResponse.FAIL.getCode());
            }
            if (PaidStatusEnum.PAY_SUCCESS.getType().equals(pOrderStatus)) {
                payResponse.setCode(CodeResponse.SUCCESS.getCode());
            }
            if(PaidStatusEnum.PAYING.getType().equals(pOrderStatus)){
                payResponse.setCode(CodeResponse.HANDING.getCode());
            }
            payResponse.setMessage(PaymentErrorCodeEnum.PUSH_ORDER_DISTINCT.getMsg());
            return payResponse;
        }
        // From here the order is PAYING. The early returns below keep that status, except a failed
        // push, which puts the order back to PAY_WAIT.
        pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAYING, acceptNo, payRequest, "");

        //构造推送汇盈的参数
        HYAssetPushRequest hyAssetPushRequest = new HYAssetPushRequest();
        // The channel request carries a list, but exactly one detail is placed in it.
        List<HYAssetDetail> reqData = new LinkedList<HYAssetDetail>();
        HYAssetDetail hyAssetDetail = getHYAssetDetail(pOrderPrePaymentEntity, payRequest);
        if (hyAssetDetail == null) {
            logger.error("hyAssetDetail is null, acceptNo=: {}, payRequest =:{}", acceptNo, payRequest);
            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            payResponse.setMessage(PaymentErrorCodeEnum.PAYMENT_PARAM_ERROR.getMsg());
            return payResponse;
        }
        reqData.add(hyAssetDetail);
        hyAssetPushRequest.setReqData(reqData);

        //向汇盈发起推单请求
        HYAssetPushResponse hyAssetPushResponse = huiYingPaymentService.assetPush(hyAssetPushRequest);
        logger.info("hyAssetPushRequest=:{} , hyAssetPushResponse =: {} ", hyAssetPushRequest, hyAssetPushResponse);

        // True covers a null response, a top-level code other than 000, or an empty detail list.
        // Each is reported as BIZ_ERROR with no fund bill, and the order waits to be pushed again.
        boolean needRetry = checkHYAssetPushResponse(hyAssetPushResponse);
        if (needRetry) {
            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            // With a null response the message is null, and that null is also passed as the reason
            // for the reset below.
            payResponse.setMessage(hyAssetPushResponse == null ? null : hyAssetPushResponse.getMessage());
            pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo, false, new Date(), payResponse.getMessage());
            logger.info("needRetry payResponse =: {}", payResponse);
            return payResponse;
        }
        List<HYAssetPushResopnseDetail> hyAssetPushResopnseDetailList = hyAssetPushResponse.getDetailList();
        // A list with more than one entry is only logged; the first entry alone decides the
        // outcome.
        if (hyAssetPushResopnseDetailList.size() != 1) {
            logger.error("hyAssetPushResopnseDetailList.size() != 1, hyAssetPushResopnseDetailList =:{} ", hyAssetPushResopnseDetailList);
        }
        HYAssetPushResopnseDetail hyAssetPushResopnseDetail = hyAssetPushResopnseDetailList.get(0);
        String hyDetailReturnCode = hyAssetPushResopnseDetail.getCode();
        // A detail code other than CODE_000 or CODE_ZT000008 leaves the order PAYING with no fund
        // bill. It reports HANDING with the channel's detail message.
        if (!HYCodeEnum.CODE_ZT000008.getStatus().equals(hyDetailReturnCode) && !HYCodeEnum.CODE_000.getStatus().equals(hyDetailReturnCode)) {
            payResponse.setCode(CodeResponse.HANDING.getCode());
            payResponse.setMessage(hyAssetPushResopnseDetail.getMessage());
            return payResponse;
        }
        // CODE_ZT000008 follows the same bill-and-SUCCESS path as CODE_000 and only adds this log
        // line.
        if (HYCodeEnum.CODE_ZT000008.getStatus().equals(hyDetailReturnCode)) {
            logger.info("汇盈重复推单， payRequest =：{},   hyAssetPushRequest ={} ", payRequest, hyAssetPushRequest);
        }
        //添加资方流水
        String assetId = hyAssetPushResopnseDetail.getAssetId();

        // The bill's original order id is the asset id returned in the detail. Capital is parsed
        // from the contract amount, so a non-numeric value throws here after the channel accepted
        // the push.
        pFundTargetService.addPtargetBill(FundSiteEnum.FUND_SITE_HUIYING,
                new TargetBillRequest()
                        .setOrderOriginalId(assetId)
                        .setBizNo(payRequest.getBizNo())
                        .setAcceptNo(acceptNo)
                        .setUserCode(payRequest.getUserCode())
                        .setCapital(new BigDecimal(payRequest.getContractAmount()))
                        .setDuration(payRequest.getDuration()));
        payResponse.setCode(CodeResponse.SUCCESS.getCode());
        payResponse.setAcceptNo(acceptNo);
        return payResponse;
    }

    /**
     * Returns true when the order should go back to waiting. The null check comes first so getCode
     * is never called on a null response. The detail list is checked only after the top-level code
     * equals CODE_000.
     */
    @Override
    public boolean checkHYAssetPushResponse(HYAssetPushResponse hyAssetPushResponse) {
        if (hyAssetPushResponse == null) {
            return true;
        }
        String hyReturnCode = hyAssetPushResponse.getCode();
        if (!HYCodeEnum.CODE_000.getStatus().equals(hyReturnCode)) {
            logger.error("hyReturnCode is not 000, hyAssetPushResponse =: {} ", hyAssetPushResponse);
            return true;
        }
        List<HYAssetPushResopnseDetail> hyAssetPushResopnseDetailList = hyAssetPushResponse.getDetailList();

        if (hyAssetPushResopnseDetailList == null || hyAssetPushResopnseDetailList.isEmpty()) {
            logger.error("hyAssetPushResopnseDetailList is null ,or hyAssetPushResopnseDetailList is empty, hyAssetPushResponse =:{} ", hyAssetPushResponse);
            return true;
        }
        return false;
    }

    @Override
    protected BaseResponse repayment(String acceptNo, RepaymentRequest repaymentRequest) {
        return null;
    }


    /**
     * Returns null only when either argument is null. Otherwise it fills a detail from the request
     * and the stored pre-payment detail, and uses the order's acceptNo as the asset id.
     */
    @Override
    public HYAssetDetail getHYAssetDetail(POrderPrePaymentEntity pOrderPrePaymentEntity, PayRequest payRequest) {
        if (pOrderPrePaymentEntity == null || payRequest == null) {
            return null;
        }
        String acceptNo = pOrderPrePaymentEntity.getAcceptNo();
        HYAssetDetail hyAssetDetail = new HYAssetDetail();
        hyAssetDetail.setAssetId(acceptNo);
        hyAssetDetail.setTruename(payRequest.getAcctName());
        hyAssetDetail.setIdcard(payRequest.getIdNo());
        String accountStr = payRequest.getContractAmount();
        // The contract amount is rounded to a whole number with ties going down: "1500.5" gives
        // 1500 and "1500.51" gives 1501. A non-numeric amount, or a rounded value above
        // Integer.MAX_VALUE, throws NumberFormatException.
        BigDecimal accountBigDecimal = new BigDecimal(accountStr).setScale(0, BigDecimal.ROUND_HALF_DOWN);
        int accountInt = Integer.parseInt(accountBigDecimal + "");
        logger.info( "accountStr =: " + accountStr + ", accountInt = : " + accountInt);
        hyAssetDetail.setAccount(accountInt);
        hyAssetDetail.setBorrowPeriod(payRequest.getLoanDays());

        POrderPrePaymentDetail pOrderPrePaymentDetail = pOrderPrePaymentService.getPOrderPrePaymentDetailByAcceptNo(acceptNo);
        // Marriage, work city and monthly income are sent as fixed values and are not taken from
        // the order.
        hyAssetDetail.setMarriage(0);
        //工作单位所在城市
        hyAssetDetail.setWorkCity("");
        String domicile = "";
        // Domicile is the province followed by the city. Each part is added only when present and
        // non-empty, and a missing detail record leaves it empty.
        if (null != pOrderPrePaymentDetail && StringUtils.isNotEmpty(pOrderPrePaymentDetail.getUserProvince())) {
            domicile = domicile + pOrderPrePaymentDetail.getUserProvince();
        }
        if (null != pOrderPrePaymentDetail && StringUtils.isNotEmpty(pOrderPrePaymentDetail.getUserCity())) {
            domicile = domicile + pOrderPrePaymentDetail.getUserCity();
        }
        // When neither part is available, a fixed default place is sent instead of an empty field.
        if (StringUtils.isEmpty(domicile)) {
            logger.info("domicile is empty, pOrderPrePaymentEntity =: {} ", JSON.toJSONString(pOrderPrePaymentEntity));
            domicile = "浙江省杭州市";
        }
        //户籍所在城市最多15个汉字
        if (domicile.length() > HUIYING_MAX_LENTH) {
            // A 17-character province and city string keeps only its first 15 characters. The cut
            // uses the literal 15 rather than HUIYING_MAX_LENTH, so both must change together.
            domicile = domicile.substring(0, 15);
        }
        hyAssetDetail.setDomicile(domicile);
        hyAssetDetail.setMonthlyIncome("10000");
        return hyAssetDetail;
    }
}
