/*
 * Answers repayment-status queries for the ALI_PAY_ORI channel by asking the Alipay trade-query
 * service and translating its trade status into the platform's response codes. A call reaches
 * getRepaymentStatus through the base class's repaymentQuery. The request's partner type and
 * accept number go to the injected AliPayOriPayService. The reply is always a
 * RepaymentQueryResponse carrying a code and a message.
 */
package com.zenvilix.pay.core.process.query.impl;

import com.alipay.api.response.AlipayTradeQueryResponse;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.query.request.BalanceRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.FundTargetQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.query.response.RepaymentQueryResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.process.query.AliPayOriQueryProcesser;
import com.zenvilix.pay.service.channel.AliPayOriPayService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AliPayOriQueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements AliPayOriQueryProcesser{

    /**
     * Performs the remote trade lookup, keyed by the partner type and the accept number.
     */
    @Autowired
    AliPayOriPayService aliPayOriPayService;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.ALI_PAY_ORI;
    }

    @Override
    protected BaseResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
        return null;
    }

    @Override
    protected BaseResponse getBalance(BalanceRequest balanceRequest) {
        return null;
    }

    @Override
    protected BaseResponse getPaymentStatus(PaymentQueryRequest paymentQueryRequest) {
        return null;
    }

    @Override
    protected BaseResponse getRepaymentStatus(RepaymentQueryRequest repaymentQueryRequest) {
        RepaymentQueryResponse repaymentQueryResponse = new RepaymentQueryResponse();
        // A null partner type skips the remote call entirely and drops to the fallthrough error
        // below.
        if (repaymentQueryRequest.getPartnerTypeEnum() != null) {
            AlipayTradeQueryResponse alipayTradeQueryResponse = aliPayOriPayService.tradeQuery(repaymentQueryRequest.getPartnerTypeEnum(), repaymentQueryRequest.getAcceptNo());
            // This check has to come before the status comparisons, because they dereference the
            // response. A missing reply is reported as BIZ_ERROR with a fixed message.
            if (null == alipayTradeQueryResponse) {
                repaymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
                repaymentQueryResponse.setMessage("请求支付宝接口异常");
                return repaymentQueryResponse;
            }
            // The literal is the receiver of each equals call, so a null trade status matches
            // nothing and never throws. TRADE_CLOSED maps to CLOSED, and TRADE_SUCCESS and
            // TRADE_FINISHED below both map to SUCCESS.
            if ("TRADE_CLOSED".equals(alipayTradeQueryResponse.getTradeStatus())) {
                repaymentQueryResponse.setCode(CodeResponse.CLOSED.getCode());
                repaymentQueryResponse.setMessage(CodeResponse.CLOSED.getMsg());
                return repaymentQueryResponse;
            } else if ("TRADE_SUCCESS".equals(alipayTradeQueryResponse.getTradeStatus())) {
                repaymentQueryResponse.setCode(CodeResponse.SUCCESS.getCode());
                repaymentQueryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                return repaymentQueryResponse;
            } else if ("TRADE_FINISHED".equals(alipayTradeQueryResponse.getTradeStatus())) {
                repaymentQueryResponse.setCode(CodeResponse.SUCCESS.getCode());
                repaymentQueryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                return repaymentQueryResponse;
            }
        }
        //未查询到结果
        repaymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        repaymentQueryResponse.setMessage("商户号不存在");
        return repaymentQueryResponse;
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
