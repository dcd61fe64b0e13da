/*
 * Answers withhold-status queries for the HeLiBao payment channel by checking the local acceptance
 * record, asking the channel for the order's state and turning that state into a BaseResponse
 * code. A known acceptance number is sent to the channel as the order id. Success marks the
 * repayment done through POrderRepaymentService, failure closes the trade through PAcceptService,
 * and pending states or no channel reply report the order as still being handled. The balance,
 * payment, repayment, bank-card and fund-target queries return null here.
 */
package com.zenvilix.pay.core.process.query.impl;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.query.request.BalanceRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.FundTargetQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.domain.query.response.WithholdQueryResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.HeLiBaoConfig;
import com.zenvilix.pay.core.process.query.HeLiBaoQueryProcesser;
import com.zenvilix.pay.core.process.withhold.impl.HeLiBaoWithHoldProcesserImpl;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.helibao.HLBQueryOrderRequest;
import com.zenvilix.pay.domain.channel.helibao.HLBQueryOrderResponse;
import com.zenvilix.pay.enums.helibao.HLBOrderStatusEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderRepaymentService;
import com.zenvilix.pay.service.channel.HeLiBaoPayService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HeLiBaoQueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements HeLiBaoQueryProcesser {
    private static Log logger = LogFactory.getLog(HeLiBaoWithHoldProcesserImpl.class);
    @Autowired
    HeLiBaoPayService heLiBaoPayService;
    @Autowired
    HeLiBaoConfig heLiBaoConfig;
    /**
     * The merchant number from heLiBaoConfig is used both as the query's customer number and as
     * the account on the success callback.
     */
    @Autowired
    POrderRepaymentService pOrderRepaymentService;
    @Autowired
    PAcceptService pAcceptService;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.HELIBAO_PAY;
    }

    @Override
    protected BaseResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
        WithholdQueryResponse response = new WithholdQueryResponse();
        // The acceptance record is checked locally first, so an unknown acceptance number gets
        // BIZ_ERROR without any call to the channel.
        AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(withholdQueryRequest.getAcceptNo());
        if (null == acceptInfo) {
            response.setCode(CodeResponse.BIZ_ERROR.getCode()).setMessage("订单不存在");
            return response;
        }
        // The channel order id is the acceptance number itself, and the timestamp is the current
        // time as a 14-digit yyyyMMddHHmmss string.
        HLBQueryOrderRequest hlbQueryOrderRequest = new HLBQueryOrderRequest().setP1_bizType("WithholdQuery")
                .setP2_customerNumber(heLiBaoConfig.getMerchantNo()).setP3_orderId(withholdQueryRequest.getAcceptNo())
                .setP4_timestamp(DateUtil.getDate("yyyyMMddHHmmss"));
        HLBQueryOrderResponse hlbQueryOrderResponse = heLiBaoPayService.queryOrder(hlbQueryOrderRequest);
        // A missing channel reply counts as still processing, not as failure, so the trade stays
        // open and can be queried again.
        if (hlbQueryOrderResponse == null) {
            response.setMessage(CodeResponse.HANDING.getMsg());
            response.setCode(CodeResponse.HANDING.getCode());
            return response;
        }
        // Only SUCCESS, FAILED, INIT and DOING are matched explicitly; any other status string
        // falls to the last branch and is handled the same way as FAILED.
        if (hlbQueryOrderResponse.getRt13_orderStatus().equals(HLBOrderStatusEnum.SUCCESS.getStatus())) {
            //代扣成功
            PaymentCallBack paymentCallBack = new PaymentCallBack();
            // The callback carries the acceptance number as its triple number and is passed with
            // that same number to repaymentSuccess, which records the withhold as paid.
            paymentCallBack.setTripleNo(withholdQueryRequest.getAcceptNo());
            paymentCallBack.setAccount(heLiBaoConfig.getMerchantNo());
            pOrderRepaymentService.repaymentSuccess(withholdQueryRequest.getAcceptNo(), paymentCallBack);
            response.setCode(CodeResponse.SUCCESS.getCode());
            response.setMessage("合利宝代扣成功");
        } else if (hlbQueryOrderResponse.getRt13_orderStatus().equals(HLBOrderStatusEnum.FAILED.getStatus())) {
            //代扣失败
            logger.info("===================【合利宝代扣失败】===================");
            // The trade is closed with the channel's return message as the reason and the current
            // time as the close time.
            pAcceptService.updateTradeClosed(withholdQueryRequest.getAcceptNo(),
                    hlbQueryOrderResponse.getRt3_retMsg(), new Date(), false);
            response.setCode(CodeResponse.FAIL.getCode());
            response.setMessage(hlbQueryOrderResponse.getRt3_retMsg());
        } else if (hlbQueryOrderResponse.getRt13_orderStatus().equals(HLBOrderStatusEnum.INIT.getStatus())
                || hlbQueryOrderResponse.getRt13_orderStatus().equals(HLBOrderStatusEnum.DOING.getStatus())) {
            //代扣处理中
            response.setCode(CodeResponse.HANDING.getCode());
            response.setMessage(hlbQueryOrderResponse.getRt3_retMsg());
        } else {
            //代扣失败
            logger.info("===================【合利宝代扣失败】===================");
            // An unrecognised status closes the trade just as FAILED does, so a new status value
            // from the channel ends the order as failed.
            pAcceptService.updateTradeClosed(withholdQueryRequest.getAcceptNo(),
                    hlbQueryOrderResponse.getRt3_retMsg(), new Date(), false);
            response.setCode(CodeResponse.FAIL.getCode());
            response.setMessage(hlbQueryOrderResponse.getRt3_retMsg());
        }
        return response;
    }

    @Override
    protected BaseResponse getBalance(BalanceRequest balanceRequest) {
        // Returns null; this channel gives no balance result, and the same holds for the four
        // query methods below.
        return null;
    }

    @Override
    protected BaseResponse getPaymentStatus(PaymentQueryRequest paymentQueryRequest) {
        return null;
    }

    @Override
    protected BaseResponse getRepaymentStatus(RepaymentQueryRequest repaymentQueryRequest) {
        return null;
    }

    @Override
    protected BaseResponse queryBankCard(BankCardQueryRequest bankCardQueryRequest) {
        return null;
    }

    @Override
    protected BaseResponse queryFundTarget(FundTargetQueryRequest fundTargetQueryRequest) {
        return null;
    }
}
