/*
 * Pushes loan orders to the TUANDAI_PAY channel and declines repayments. pay loads the stored
 * pre-payment record by acceptNo and returns early if its status is no longer waiting. Otherwise
 * it builds a push request from the PayRequest plus stored borrower details and the contact list
 * in extraData. It marks the order PAYING before calling the channel. The channel's return code
 * then decides the outcome: success with a target bill, pending, reset to the initial state for a
 * retry, or failed. repayment always answers with a business error.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;
import com.zenvilix.pay.core.process.payment.TuanDaiPayProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.channel.tuandai.TuanDaiPushOrderRequest;
import com.zenvilix.pay.domain.channel.tuandai.TuanDaiPushOrderResponse;
import com.zenvilix.pay.domain.fund.targetbill.TargetBillRequest;
import com.zenvilix.pay.domain.order.POrderPrePaymentDetail;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.PaymentErrorCodeEnum;
import com.zenvilix.pay.enums.bankcode.TuanDaiBankCodeEnum;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.TuanDaiPaymentService;
import com.zenvilix.pay.service.fund.PFundTargetService;
import com.fqgj.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TuanDaiPayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements TuanDaiPayProcesser {
    /**
     * tuanDaiPaymentService sends the push; the other three injections read and update the
     * pre-payment record and register the target bill after a successful push.
     */
    @Autowired
    TuanDaiPaymentService tuanDaiPaymentService;
    @Autowired
    PFundTargetService pFundTargetService;
    @Autowired
    POrderPrePaymentService pOrderPrePaymentService;
    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.TUANDAI_PAY;
    }

    @Override
    protected PayResponse pay(String acceptNo, PayRequest payRequest) {
        PayResponse payResponse = new PayResponse();
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        // Any status other than PAY_WAIT means the order was already pushed, so its status is
        // mapped to FAIL, SUCCESS or HANDING. A status outside those three sets no code, though
        // the duplicate-push message is still returned.
        if (pOrderPrePaymentEntity.getStatus() != PaidStatusEnum.PAY_WAIT.getType()) {
            if (pOrderPrePaymentEntity.getStatus() == PaidStatusEnum.PAY_FAILED.getType()) {
                payResponse.setCode(CodeResponse.FAIL.getCode());
            }
            if (pOrderPrePaymentEntity.getStatus() == PaidStatusEnum.PAY_SUCCESS.getType()) {
                payResponse.setCode(CodeResponse.SUCCESS.getCode());
            }
            if (pOrderPrePaymentEntity.getStatus() == PaidStatusEnum.PAYING.getType()) {
                payResponse.setCode(CodeResponse.HANDING.getCode());
            }
            payResponse.setMessage(PaymentErrorCodeEnum.PUSH_ORDER_DISTINCT.getMsg());
            return payResponse;
        }
        POrderPrePaymentDetail pOrderPrePaymentDetail = pOrderPrePaymentService.getPOrderPrePaymentDetailByAcceptNo(acceptNo);
        // Missing detail or empty extraData returns BIZ_ERROR before any status change, so the
        // order stays PAY_WAIT and can be pushed again.
        if (null == pOrderPrePaymentDetail || StringUtils.isEmpty(pOrderPrePaymentDetail.getExtraData())) {
            payResponse.setMessage("推单信息不全");
            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            return payResponse;
        }
        TuanDaiPushOrderRequest pushOrderRequest = new TuanDaiPushOrderRequest();
        // The contract amount string is parsed as a double and intValue drops the fraction, e.g.
        // "1500.80" becomes "1500". The target bill below uses the untruncated value.
        pushOrderRequest.setAmount(Double.valueOf(payRequest.getContractAmount()).intValue() + "");//推单金额取整
        pushOrderRequest.setWithdrawAmount(payRequest.getArrivalAmount());
        // An empty address, city or province is replaced by the placeholder "未知" rather than sent
        // blank.
        pushOrderRequest.setBorrowerAddress(StringUtils.isEmpty(pOrderPrePaymentDetail.getUserAddress()) ? "未知" : pOrderPrePaymentDetail.getUserAddress());
        pushOrderRequest.setBorrowerBankCard(payRequest.getCardNo());
        pushOrderRequest.setBorrowerBankCode(TuanDaiBankCodeEnum.getBankCode(payRequest.getBankName()));
        pushOrderRequest.setBorrowerIdCard(payRequest.getIdNo());
        pushOrderRequest.setBorrowerCity(StringUtils.isEmpty(pOrderPrePaymentDetail.getUserCity()) ? "未知" : pOrderPrePaymentDetail.getUserCity());
        pushOrderRequest.setBorrowerProvince(StringUtils.isEmpty(pOrderPrePaymentDetail.getUserProvince()) ? "未知" :pOrderPrePaymentDetail.getUserProvince());
        pushOrderRequest.setBorrowerMobile(payRequest.getMobile());
        pushOrderRequest.setBorrowerName(payRequest.getAcctName());

        String extraData = pOrderPrePaymentDetail.getExtraData();
        String contactListStr = "";
        if(extraData != null) {
            JSONObject jsonObject = JSONObject.parseObject(extraData);
            // Only the contactList array from extraData is forwarded, re-serialized as a JSON
            // string; other keys in extraData are not sent.
            JSONArray contactList = jsonObject.getJSONArray("contactList");
            contactListStr = JSON.toJSONString(contactList);
        }

        pushOrderRequest.setContactList(contactListStr);
        pushOrderRequest.setContractNo(payRequest.getBizNo());
        pushOrderRequest.setOrgOrderNo(acceptNo);
        // The organisation id, period unit and COMMON repayment type are fixed for every push;
        // only the period count varies, taken from loanDays.
        pushOrderRequest.setOrgId("0005");
        pushOrderRequest.setPeriodUnit(1);
        pushOrderRequest.setRepaymentType(RepaymentTypeEnum.COMMON.getType());
        pushOrderRequest.setTotalPeriod(payRequest.getLoanDays());
        // Marking the order PAYING before the remote call means a repeated pay for the same
        // acceptNo takes the early return above instead of pushing twice.
        pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAYING, acceptNo, payRequest, "");
        TuanDaiPushOrderResponse pushOrderResponse = tuanDaiPaymentService.pushOrder(payRequest.getPaymentSysEnum(), pushOrderRequest);

        // The channel's message is copied into the response for every outcome below.
        payResponse.setMessage(pushOrderResponse.getRetMsg());

        // Code "0" is success. A target bill is recorded with the channel's own order number and
        // the full contract amount as capital, then SUCCESS is returned with acceptNo.
        if ("0".equals(pushOrderResponse.getRetCode())) {
            pFundTargetService.addPtargetBill(FundSiteEnum.FUND_SITE_TUANDAI, new TargetBillRequest().setOrderOriginalId(pushOrderResponse.getNiiwooOrderNo()).setBizNo(payRequest.getBizNo())
                    .setAcceptNo(acceptNo).setUserCode(payRequest.getUserCode()).setCapital(new BigDecimal(payRequest.getContractAmount())).setDuration(payRequest.getDuration()));
            payResponse.setCode(CodeResponse.SUCCESS.getCode());
            payResponse.setAcceptNo(acceptNo);
            return payResponse;
        }

        // Code "2" leaves the order PAYING and reports HANDING, so the final result must come from
        // a later status change.
        if ("2".equals(pushOrderResponse.getRetCode())) {
            payResponse.setCode(CodeResponse.HANDING.getCode());
            payResponse.setAcceptNo(acceptNo);
            return payResponse;
        }
        //以下返回码重置订单为初始状态
        if ("-1".equals(pushOrderResponse.getRetCode()) || "1".equals(pushOrderResponse.getRetCode()) || "8".equals(pushOrderResponse.getRetCode()) || "3".equals(pushOrderResponse.getRetCode())) {
            pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo, true, new Date(), pushOrderResponse.getRetMsg());
            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            return payResponse;
        }
        // Code "12" gets the same reset and BIZ_ERROR as the codes above.
        if ("12".equals(pushOrderResponse.getRetCode())) {
            pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo, true, new Date(),pushOrderResponse.getRetMsg());
            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            return payResponse;
        }
        //其他情况  订单失败
        pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAY_FAILED, acceptNo, payRequest, pushOrderResponse.getRetMsg());
        payResponse.setCode(CodeResponse.FAIL.getCode());
        payResponse.setMessage(pushOrderResponse.getRetMsg());
        return payResponse;
    }

    @Override
    protected RepaymentResponse repayment(String acceptNo, RepaymentRequest repaymentRequest) {
        // Repayment is not offered on this channel. The response is always BIZ_ERROR with the
        // unsupported description, and both arguments are ignored.
        RepaymentResponse repaymentResponse = new RepaymentResponse();
        repaymentResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        repaymentResponse.setMessage(ErrorCode.BIZ_PAY_UNSUPPORT_ERROR.getDesc());
        return repaymentResponse;
    }
}
