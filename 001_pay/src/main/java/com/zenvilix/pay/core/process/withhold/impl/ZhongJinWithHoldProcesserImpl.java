/*
 * Sends a withhold to the ZhongJin channel and updates the local accept and repayment records from
 * the channel's status. withHold builds a versioned request with a head and a body. The head holds
 * the institution id, the transaction code and the accept number as serial; the body holds the
 * amount in cents, the bank id and account data. It then marks the accept record as handling,
 * calls ZhongJinPayService and branches on the body status: success writes the repayment, doing
 * reports HANDING, and anything else closes the trade. A null response is reported as HANDING
 * without touching the records.
 */
package com.zenvilix.pay.core.process.withhold.impl;

import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.domain.withhold.response.WithHoldResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.ZhongJinConfig;
import com.zenvilix.pay.core.process.withhold.ZhongJinWithHoldProcesser;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.zhongjin.ZJWithHoldRequest;
import com.zenvilix.pay.domain.channel.zhongjin.ZJWithHoldResponse;
import com.zenvilix.pay.enums.bankcode.ZhongJinBankCodeEnum;
import com.zenvilix.pay.enums.zhongjin.ZJOrderStatusEnum;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderRepaymentService;
import com.zenvilix.pay.service.channel.ZhongJinPayService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZhongJinWithHoldProcesserImpl extends BaseWithHoldProcesserImpl<WithHoldResponse> implements ZhongJinWithHoldProcesser{
    @Autowired
    ZhongJinPayService zhongJinPayService;
    @Autowired
    ZhongJinConfig zhongJinConfig;
    @Autowired
    POrderRepaymentService pOrderRepaymentService;
    @Autowired
    PAcceptService pAcceptService;

    private static Log logger = LogFactory.getLog(ZhongJinWithHoldProcesserImpl.class);
    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.ZHONGJIN_PAY;
    }

    @Override
    protected WithHoldResponse withHold(String acceptNo, WithHoldRequest withHoldRequest) {
        ZJWithHoldRequest zjWithHoldRequest = new ZJWithHoldRequest();
        zjWithHoldRequest.setVersion("3.3");

        ZJWithHoldRequest.Head head = new ZJWithHoldRequest.Head()
                .setInstitutionID(zhongJinConfig.getInstitutionId())
                .setTxCode("2011").setTxSN(acceptNo);
        zjWithHoldRequest.setHead(head);

        // The amount string is scaled by 100 and then cut to an int, dropping any fraction. For
        // example "12.34" is sent as "1234" and "12.345" also as "1234"; the scaled value must fit
        // in an int.
        BigDecimal multiply = new BigDecimal(withHoldRequest.getMoneyOrder()).multiply(new BigDecimal(100));

        ZJWithHoldRequest.Body body = new ZJWithHoldRequest.Body()
                .setAmount(multiply.intValue() + "").setBankID(ZhongJinBankCodeEnum.getBank(withHoldRequest.getBankName()))
                .setAccountType("11")
                .setAccountName(withHoldRequest.getAcctName()).setAccountNumber(withHoldRequest.getCardNo())
                .setNote("20").setSettlementFlag("0001");
        zjWithHoldRequest.setBody(body);

        // The record is marked as handling only after the request is fully built, so an exception
        // while building, such as a non-numeric amount string, leaves it unchanged.
        pAcceptService.updateAccessHanding(acceptNo, PaymentChannelEnum.ZHONGJIN_PAY);
        ZJWithHoldResponse zjWithHoldResponse = zhongJinPayService.withHold(zjWithHoldRequest);
        WithHoldResponse response = new WithHoldResponse();
        if (zjWithHoldResponse == null) {
            response.setMessage(CodeResponse.HANDING.getMsg());
            response.setCode(CodeResponse.HANDING.getCode());
            return response;
        }

        // Success sends the institution id as the callback account and returns at once; the other
        // branches fall through to the shared return.
        if (zjWithHoldResponse.getBody().getStatus().equals(ZJOrderStatusEnum.SUCCESS.getStatus())) {
            PaymentCallBack paymentCallBack = new PaymentCallBack();
            paymentCallBack.setTripleNo(acceptNo);
            paymentCallBack.setAccount(zhongJinConfig.getInstitutionId());
            pOrderRepaymentService.repaymentSuccess(acceptNo, paymentCallBack);
            response.setCode(CodeResponse.SUCCESS.getCode());
            response.setMessage("中金代扣成功");
            return response;
        } else if (zjWithHoldResponse.getBody().getStatus().equals(ZJOrderStatusEnum.DOING.getStatus())) { //处理中
            response.setCode(CodeResponse.HANDING.getCode());
            response.setMessage("处理中");
        } else {
            logger.info("===================【中金代扣失败】===================");
            pAcceptService.updateTradeClosed(acceptNo, zjWithHoldResponse.getBody().getResponseMessage(), new Date(), false);
            response.setCode(CodeResponse.FAIL.getCode());
            response.setMessage(zjWithHoldResponse.getBody().getResponseMessage());
        }
        return response;
    }
}
