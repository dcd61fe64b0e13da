/*
 * Pushes a loan order to the Fc51 channel and records the result on the pre-payment order. pay
 * first requires a CARD_51 bind record for the user. It then builds a PushOrderRequest from the
 * pay request, picks the risk level from the order's stored extra data, marks the order PAYING and
 * calls the channel. The channel's reply code decides among four outcomes: the order is reset,
 * marked failed, left paying, or recorded as a fund target bill and reported as success. repayment
 * is not supported and always answers BIZ_ERROR.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.process.payment.Fc51PayProcesser;
import com.zenvilix.pay.domain.fc.PushOrderRequest;
import com.zenvilix.pay.domain.fc.PushOrderResponse;
import com.zenvilix.pay.domain.fund.targetbill.TargetBillRequest;
import com.zenvilix.pay.domain.order.POrderPrePaymentDetail;
import com.zenvilix.pay.domain.user.UserAuthPayment;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.enums.fc.FcCodeEnum;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.PUserAuthService;
import com.zenvilix.pay.service.channel.Fc51PaymentService;
import com.zenvilix.pay.service.fund.PFundTargetService;

import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Fc51PayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements Fc51PayProcesser {

    @Autowired
    Fc51PaymentService fc51PaymentService;
    @Autowired
    PFundTargetService pFundTargetService;
    @Autowired
    POrderPrePaymentService pOrderPrePaymentService;
    @Autowired
    PUserAuthService pUserAuthService;

    //新老客区分，存量用户（stockUser）：AAA，否则AA
    private static final String NEW_USER = "AA";
    private static final String OLD_USER = "AAA";

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.FC_PAY;
    }

    /**
     * Only the missing-bind-record exit returns before the order status changes. Every other exit
     * happens after the order is set to PAYING, so the final status depends on which branch the
     * push code takes.
     */
    @Override
    protected PayResponse pay(String acceptNo, PayRequest payRequest) {
        PayResponse payResponse = new PayResponse();

        PaymentQueryRequest paymentQueryRequest = new PaymentQueryRequest();
        paymentQueryRequest.setAcceptNo(acceptNo);

        // The bind record is looked up by payment system and user code. Its user key is later
        // stored as the third-party account code on the fund bill, so the flow stops here when no
        // record exists.
        UserAuthPayment userAuthPayment = pUserAuthService.selectUserAuthedKeyByUserCode(payRequest.getPaymentSysEnum(), payRequest.getUserCode(), UserBindCardTypeEnum.CARD_51);
        if (null == userAuthPayment) {
            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            payResponse.setMessage("绑卡关系不存在");
            return payResponse;
        }

        //构造推单请求参数request
        PushOrderRequest pushOrderReq = new PushOrderRequest();
        pushOrderReq.setOuterUserId(payRequest.getUserCode());
        pushOrderReq.setOuterOrderId(acceptNo);
        // Amounts and loan days are turned into strings by concatenation with an empty string, so
        // a null value would be sent as the text "null".
        pushOrderReq.setContractAmount(payRequest.getContractAmount() + "");
        pushOrderReq.setArrivalAmount(payRequest.getArrivalAmount() + "");
        pushOrderReq.setPeriod(payRequest.getLoanDays() + "");
        // Fee rate, fee calculation type and repayment method are the same for every push and are
        // not taken from the request.
        pushOrderReq.setFeeMonth("0.0003888888");
        pushOrderReq.setCalFeeType(1);
        pushOrderReq.setRepaymentMethod(1);
        pushOrderReq.setRealName(payRequest.getAcctName());
        pushOrderReq.setIdCard(payRequest.getIdNo());
        pushOrderReq.setBankAccount(payRequest.getCardNo());
        pushOrderReq.setMobile(payRequest.getMobile());

        // A missing pre-payment detail is replaced by an empty one, so the extra-data lookup below
        // needs no separate null check. With no extra data the parsed object is null and the user
        // gets NEW_USER.
        POrderPrePaymentDetail pOrderPrePaymentDetail = pOrderPrePaymentService.getPOrderPrePaymentDetailByAcceptNo(acceptNo);
        if (pOrderPrePaymentDetail == null) {
            pOrderPrePaymentDetail = new POrderPrePaymentDetail();
        }
        String extraData = pOrderPrePaymentDetail.getExtraData();
        JSONObject jsonObject = JSON.parseObject(extraData);
        // OLD_USER is sent only when stockUser is present and true. A false or missing flag yields
        // NEW_USER.
        pushOrderReq.setRiskLevel(null != jsonObject && Boolean.TRUE.equals(jsonObject.getBoolean("stockUser")) ? OLD_USER : NEW_USER);
        //修改订单状态为支付中
        pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAYING, acceptNo, payRequest, "");

        //向51发起推单请求
        PushOrderResponse pushOrderResponse = fc51PaymentService.pushOrder(payRequest.getPaymentSysEnum(), pushOrderReq);
        // Codes 0 and 125 both continue to the bill-recording path. Any other code ends the call
        // here in one of three ways.
        if (!"0".equals(pushOrderResponse.getCode()) && !"125".equals(pushOrderResponse.getCode())) {
            //51返回码171：订单重置为初始状态
            if ("171".equals(pushOrderResponse.getCode())) {
                pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo, true, new Date(), pushOrderResponse.getMsg());
                payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
                payResponse.setMessage(pushOrderResponse.getMsg());
                return payResponse;
            } else if (FcCodeEnum.isError(pushOrderResponse.getCode())) {
                //修改订单为失败
                pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAY_FAILED, acceptNo, payRequest, pushOrderResponse.getMsg());
                payResponse.setCode(CodeResponse.FAIL.getCode());
                payResponse.setMessage(pushOrderResponse.getMsg());
                return payResponse;
            } else {
                // A code that is not accepted, not 171 and not an error per FcCodeEnum leaves the
                // order PAYING and reports HANDING, so the outcome stays open.
                payResponse.setCode(CodeResponse.HANDING.getCode());
                payResponse.setMessage(pushOrderResponse.getMsg());
                return payResponse;
            }
        }

        //添加资方流水
        pFundTargetService.addPtargetBill(FundSiteEnum.FUND_SITE_FC,
                new TargetBillRequest()
                        .setOrderOriginalId(pushOrderResponse.getOrderOriginalId())
                        .setBizNo(payRequest.getBizNo())
                        .setAcceptNo(acceptNo)
                        .setUserCode(payRequest.getUserCode())
                        .setCapital(new BigDecimal(payRequest.getContractAmount()))
                        .setDuration(payRequest.getDuration())
                        .setThirdAccountCode(userAuthPayment.getUserKey()));
        // The bill is written before SUCCESS is returned. Capital is parsed from the contract
        // amount string, so a non-numeric amount throws here after the channel has already
        // accepted the order.
        payResponse.setCode(CodeResponse.SUCCESS.getCode());
        payResponse.setAcceptNo(acceptNo);
        return payResponse;
    }

    /**
     * Fc51 repayments are refused with BIZ_ERROR and the unsupported-payment description, and no
     * service is called.
     */
    @Override
    protected RepaymentResponse repayment(String acceptNo, RepaymentRequest repaymentRequest) {
        RepaymentResponse repaymentResponse = new RepaymentResponse();
        repaymentResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        repaymentResponse.setMessage(ErrorCode.BIZ_PAY_UNSUPPORT_ERROR.getDesc());
        return repaymentResponse;
    }
}
