/*
 * Submits a loan disbursement order to the KouDai channel and maps the channel's reply onto this
 * system's pay result. `pay` rejects unsupported banks first. It then builds the user, order and
 * receiving-card parts of a `CreateOrderRequest` and marks the order PAYING before calling
 * `KDPaymentService`. A code 0 reply records a fund target bill and reports success. A -1 or
 * missing reply reports HANDING and leaves the order PAYING. Any other reply marks the order
 * PAY_FAILED. Repayment is not offered on this channel.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.process.payment.KouDaiPayProcesser;
import com.zenvilix.pay.domain.channel.koudai.CreateOrderRequest;
import com.zenvilix.pay.domain.channel.koudai.CreateOrderResponse;
import com.zenvilix.pay.domain.channel.koudai.OrderBase;
import com.zenvilix.pay.domain.channel.koudai.ReceiveCard;
import com.zenvilix.pay.domain.channel.koudai.UserBase;
import com.zenvilix.pay.domain.fund.targetbill.TargetBillRequest;
import com.zenvilix.pay.enums.PaymentErrorCodeEnum;
import com.zenvilix.pay.enums.bankcode.KouDaiBankCodeEnum;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.handler.PayAssembleHandler;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.KDPaymentService;
import com.zenvilix.pay.service.fund.PFundTargetService;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KouDaiPayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements KouDaiPayProcesser {

    private static final Logger logger = LoggerFactory.getLogger(KouDaiPayProcesserImpl.class);

    @Autowired
    KDPaymentService kDPaymentService;

    @Autowired
    PFundTargetService pFundTargetService;

    @Autowired
    POrderPrePaymentService pOrderPrePaymentService;

    @Autowired
    PayAssembleHandler payAssembleHandler;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.KOUDAI_PAY;
    }

    @Override
    protected PayResponse pay(String acceptNo, PayRequest payRequest) {

        PayResponse payResponse = new PayResponse();

        CreateOrderRequest createOrderRequest = new CreateOrderRequest();
        // The sex field is derived from the ID number by `PayAssembleHandler` rather than taken
        // from the request.
        UserBase userBase = new UserBase(payRequest.getIdNo(), payRequest.getAcctName(), payRequest.getMobile(), payAssembleHandler.getSexWithIdentityNo(payRequest.getIdNo()));
        //银行卡对应的银行id
        Integer bankId = KouDaiBankCodeEnum.getBankCode(payRequest.getBankName());
        // An unsupported bank returns BIZ_ERROR before any status is recorded or any remote call
        // is made, so the prepayment order is left as it was.
        if (null == bankId) {
            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            payResponse.setMessage(PaymentErrorCodeEnum.BANK_NOT_SUPPORT.getMsg());
            return payResponse;
        }

        OrderBase orderBase = new OrderBase();
        orderBase.setApr(0.0f);//年费率
        // Counter fee is contract minus arrival amount, in cents, truncated by `intValue`; e.g.
        // contract "1000.00" and arrival "900.00" give 100.00 × 100 = 10000.
        orderBase.setCounterFee(new BigDecimal(payRequest.getContractAmount()).subtract(new BigDecimal(payRequest.getArrivalAmount())).multiply(BigDecimal.valueOf(100)).intValue());//代收费用
        orderBase.setLoanInterests(0);//代收利息,由于没有利息，此处填写0
        // More than one stage means an instalment loan (method 1) whose term is the stage count;
        // e.g. stages 3 gives method 1 and term 3, while stages 1 gives method 0 and the term
        // falls back to `loanDays`.
        orderBase.setLoanMethod(payRequest.getStages() > 1 ? 1 : 0);//这里取stages为多期
        orderBase.setLoanTerm(payRequest.getStages() > 1 ? payRequest.getStages() : payRequest.getLoanDays());
        // Principal is the full contract amount in cents, e.g. "1000.00" gives 100000, not the
        // smaller arrival amount.
        orderBase.setMoneyAmount(new BigDecimal(payRequest.getContractAmount()).multiply(BigDecimal.valueOf(100)).intValue());//贷款本金
        // Order time is epoch seconds, narrowed to int.
        orderBase.setOrderTime((int) (System.currentTimeMillis() / 1000));
        orderBase.setOutTradeNo(acceptNo);

        ReceiveCard receiveCard = new ReceiveCard(bankId, payRequest.getCardNo(), payRequest.getAcctName());

        createOrderRequest.setIdNumber(payRequest.getIdNo());
        createOrderRequest.setUserBase(userBase);
        createOrderRequest.setOrderBase(orderBase);
        createOrderRequest.setReceiveCard(receiveCard);

        //记录订单为支付中
        pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAYING, acceptNo, payRequest, "");

        // PAYING is written before this call so that a timeout or missing reply still leaves the
        // order marked in flight rather than waiting.
        CreateOrderResponse createOrderResponse = kDPaymentService.createOrder(payRequest.getPaymentSysEnum(), createOrderRequest);

        logger.info("................koudaipay:" + JSON.toJSONString(createOrderResponse));
        // Only code 0 counts as accepted; the channel's numeric order id is stored as a string to
        // link the fund target bill back to `acceptNo`.
        if (null != createOrderResponse && createOrderResponse.getCode() == 0) {
            //记录资金方标的
            pFundTargetService.addPtargetBill(FundSiteEnum.FUND_SITE_KOUDAI, new TargetBillRequest().setOrderOriginalId(createOrderResponse.getOrderId() + "").setBizNo(payRequest.getBizNo()).setAcceptNo(acceptNo).setUserCode(payRequest.getUserCode()).setCapital(new BigDecimal(payRequest.getContractAmount())).setDuration(payRequest.getDuration()));

            payResponse.setCode(CodeResponse.SUCCESS.getCode());
            payResponse.setAcceptNo(acceptNo);
            return payResponse;
        } else if (null != createOrderResponse && createOrderResponse.getCode() == -1) {//返回-1时等待后续处理
            // -1 is treated as pending: the order stays PAYING and the caller gets HANDING so the
            // result can be settled later.
            payResponse.setCode(CodeResponse.HANDING.getCode());
            payResponse.setAcceptNo(acceptNo);
            return payResponse;
        } else if (null == createOrderResponse) {
            // A null reply is handled the same way as -1, since the outcome of the submission is
            // unknown.
            payResponse.setCode(CodeResponse.HANDING.getCode());
            payResponse.setAcceptNo(acceptNo);
            return payResponse;
        }

        // Reaching here means a non-null reply with a code other than 0 or -1, so its message is
        // stored as the failure reason and echoed back.
        pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAY_FAILED, acceptNo, payRequest, createOrderResponse.getMessage());

        payResponse.setCode(CodeResponse.FAIL.getCode());
        payResponse.setMessage(createOrderResponse.getMessage());
        payResponse.setAcceptNo(acceptNo);
        return payResponse;
    }

    /**
     * Repayment is not supported on this channel; every call returns BIZ_ERROR with the
     * unsupported-payment description.
     */
    @Override
    protected RepaymentResponse repayment(String acceptNo, RepaymentRequest repaymentRequest) {

        RepaymentResponse repaymentResponse = new RepaymentResponse();

        repaymentResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        repaymentResponse.setMessage(ErrorCode.BIZ_PAY_UNSUPPORT_ERROR.getDesc());

        return repaymentResponse;
    }
}
