/*
 * Checks the status of a withholding order with the ZhongJin channel and settles the local
 * repayment to match. getWthholdQuery looks up the accept record and sends a status query keyed by
 * acceptNo through zhongJinPayService. Depending on the returned status, it then marks the
 * repayment successful, keeps it pending, or closes the trade. Every other query kind returns null
 * for this channel.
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
import com.zenvilix.pay.config.ZhongJinConfig;
import com.zenvilix.pay.core.process.query.ZhongJinQueryProcesser;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.zhongjin.ZJQueryRequest;
import com.zenvilix.pay.domain.channel.zhongjin.ZJQueryResponse;
import com.zenvilix.pay.enums.zhongjin.ZJOrderStatusEnum;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderRepaymentService;
import com.zenvilix.pay.service.channel.ZhongJinPayService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZhongJinQueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements ZhongJinQueryProcesser {

    /**
     * Supplies the institution ID that is used both in the query head and as the account on a
     * successful callback.
     */
    @Autowired
    ZhongJinConfig zhongJinConfig;

    @Autowired
    ZhongJinPayService zhongJinPayService;

    @Autowired
    PAcceptService pAcceptService;

    @Autowired
    POrderRepaymentService pOrderRepaymentService;

    private static Log logger = LogFactory.getLog(ZhongJinQueryProcesserImpl.class);

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.ZHONGJIN_PAY;
    }

    @Override
    protected BaseResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
        WithholdQueryResponse response = new WithholdQueryResponse();
        String acceptNo = withholdQueryRequest.getAcceptNo();
        // An unknown acceptNo answers BIZ_ERROR before any remote call. setCode returns the
        // response, which lets setMessage be chained onto it.
        AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(withholdQueryRequest.getAcceptNo());
        if (null == acceptInfo) {
            response.setCode(CodeResponse.BIZ_ERROR.getCode()).setMessage("订单不存在");
            return response;
        }
        ZJQueryRequest zjQueryRequest = new ZJQueryRequest();
        zjQueryRequest.setVersion("3.3");
        // The transaction serial TxSN is the local acceptNo, so the query targets the order
        // submitted under that number.
        ZJQueryRequest.Head head = new ZJQueryRequest.Head().setInstitutionID(zhongJinConfig.getInstitutionId())
                .setTxCode("2020").setTxSN(withholdQueryRequest.getAcceptNo());
        zjQueryRequest.setHead(head);
        ZJQueryResponse zjQueryResponse = zhongJinPayService.queryOrderStatus(zjQueryRequest);
        // No reply is treated as still in progress (HANDING) rather than as a failure, so the
        // trade stays open and can be queried again.
        if (zjQueryResponse == null) {
            response.setMessage(CodeResponse.HANDING.getMsg());
            response.setCode(CodeResponse.HANDING.getCode());
            return response;
        }
        if (zjQueryResponse.getBody().getStatus().equals(ZJOrderStatusEnum.SUCCESS.getStatus())) {
            // The callback records acceptNo as the triple number and the institution ID as the
            // account before repaymentSuccess updates the repayment.
            PaymentCallBack paymentCallBack = new PaymentCallBack();
            paymentCallBack.setTripleNo(acceptNo);
            paymentCallBack.setAccount(zhongJinConfig.getInstitutionId());
            pOrderRepaymentService.repaymentSuccess(acceptNo, paymentCallBack);
            response.setCode(CodeResponse.SUCCESS.getCode());
            response.setMessage("中金代扣成功");
            return response;
        } else if (zjQueryResponse.getBody().getStatus().equals(ZJOrderStatusEnum.DOING.getStatus())) {
            response.setCode(CodeResponse.HANDING.getCode());
            response.setMessage("处理中");
        } else {
            logger.info("===================【中金代扣失败】===================");
            pAcceptService.updateTradeClosed(acceptNo, zjQueryResponse.getBody().getResponseMessage(), new Date(), false);
            response.setCode(CodeResponse.FAIL.getCode());
            response.setMessage(zjQueryResponse.getBody().getResponseMessage());
        }

        return response;
    }

    /**
     * Balance, payment, repayment, bank-card and fund-target queries all return null for this
     * channel.
     */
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
