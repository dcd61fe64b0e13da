/*
 * Creates accept records for payment, repayment, authorization and withhold requests. Each record
 * gets a number from IdCenterUtil, built from a business code and number rule for that request
 * kind plus the caller's user code, and is stored through PAcceptService before the number is
 * returned. Only payment requests look for an existing record first. A payment accept for the same
 * business number that is still in the init or handling status is reused instead of creating
 * another.
 */
package com.zenvilix.pay.handler;

import com.zenvilix.pay.client.domain.auth.request.PayAuthRequest;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.enums.AcceptStatusEnum;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.enums.NumberRuleEnum;
import com.zenvilix.pay.enums.PaymentBizCodeEnum;
import com.zenvilix.pay.service.PAcceptService;
import com.fqgj.id.IdCenterUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AcceptNoGenerator {

    @Autowired
    PAcceptService pAcceptService;

    public String createPayTrade(PayRequest payRequest) {
        // The lookup is by business number and restricted to the payment accept type. If a record
        // is found in init or handling status, its number is returned and nothing is written, so a
        // repeated call while processing gets the same number. With no record, or a record in any
        // other status, a new number and a new record are produced.
        AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByBizNo(payRequest.getBizNo(),
                AcceptTypeEnum.ACCEPT_TYPE_PAYMENT);
        if (null != acceptInfo
                && (acceptInfo.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_INIT.getType() || acceptInfo.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_HANDING
                .getType())) {
            return acceptInfo.getAcceptNo();
        } else {
            String acceptNo = IdCenterUtil.getBizOrderNumberByUserCode(PaymentBizCodeEnum.P_ACCEPT_PAYMENT,
                    NumberRuleEnum.P_ORDER_PAYMENT, payRequest.getUserCode());
            pAcceptService.createPayTrade(acceptNo, payRequest);
            return acceptNo;
        }
    }

    public String createRepaymentTrade(RepaymentRequest repaymentRequest) {
        // Unlike createPayTrade, this never checks for an earlier record, so every call stores a
        // new repayment accept. The same holds for the authorization and withhold methods below.
        String acceptNo = IdCenterUtil.getBizOrderNumberByUserCode(PaymentBizCodeEnum.P_ACCEPT_REPAYMENT,
                NumberRuleEnum.P_ORDER_REPAYMENT, repaymentRequest.getUserCode());
        pAcceptService.createRepaymentTrade(acceptNo, repaymentRequest);
        return acceptNo;
    }

    public String createPayAuthAccept(PayAuthRequest payAuthRequest) {
        String acceptNo = IdCenterUtil.getBizOrderNumberByUserCode(PaymentBizCodeEnum.P_AUTH, NumberRuleEnum.P_AUTH,
                payAuthRequest.getUserCode());
        pAcceptService.createAuthAccept(acceptNo, payAuthRequest);
        return acceptNo;
    }

    public String createWithHoldTrade(WithHoldRequest withHoldRequest) {
        String acceptNo = IdCenterUtil.getBizOrderNumberByUserCode(PaymentBizCodeEnum.P_ACCEPT_HOLD,
                NumberRuleEnum.P_ORDER_WITHHOLD, withHoldRequest.getUserCode());
        pAcceptService.createWithHoldTrade(acceptNo, withHoldRequest);
        return acceptNo;
    }

}
