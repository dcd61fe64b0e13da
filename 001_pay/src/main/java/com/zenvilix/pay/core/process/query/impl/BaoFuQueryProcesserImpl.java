/*
 * Checks the outcome of a BaoFu withholding (direct debit) for a locally recorded acceptance and,
 * based on the answer, updates local state. The local record is loaded first, then a BaoFu status
 * query is built from it plus configured terminal and member ids. A success code marks the
 * repayment successful through POrderRepaymentService. A pending code changes nothing. Any other
 * code closes the acceptance record through PAcceptService. The method is reached through the base
 * class's withholdQuery.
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
import com.zenvilix.pay.config.BaoFuConfig;
import com.zenvilix.pay.core.process.query.BaoFuQueryProcesser;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.baofu.BfQueryRequest;
import com.zenvilix.pay.domain.channel.baofu.BfResponse;
import com.zenvilix.pay.enums.baofu.BaoFuCodeEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderRepaymentService;
import com.zenvilix.pay.service.channel.BaoFuPayService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BaoFuQueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements BaoFuQueryProcesser{

    @Autowired
    BaoFuConfig baoFuConfig;
    @Autowired
    BaoFuPayService baoFuPayService;
    @Autowired
    PAcceptService pAcceptService;
    @Autowired
    POrderRepaymentService pOrderRepaymentService;
    private static Log logger = LogFactory.getLog(BaoFuQueryProcesserImpl.class);


    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.BAOFU_PAY;
    }

    @Override
    protected BaseResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
        // The local acceptance record must exist before BaoFu is contacted. When the record is
        // missing, the method returns BIZ_ERROR without making any remote call.
        WithholdQueryResponse response = new WithholdQueryResponse();
        AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(withholdQueryRequest.getAcceptNo());
        if (null == acceptInfo) {
            response.setCode(CodeResponse.BIZ_ERROR.getCode()).setMessage("订单不存在");
            return response;
        }
        BfQueryRequest request = new BfQueryRequest();
        // Sub-type and business type are fixed literals. Terminal and member ids come from
        // BaoFuConfig, so all queries from this instance share one merchant identity.
        request.setTxnSubType("31");
        request.setBizType("0000");
        request.setTerminalId(baoFuConfig.getTerminalId());
        request.setMemberId(baoFuConfig.getMemberId());
        // Each query gets its own serial number: the current epoch milliseconds written as a
        // decimal string.
        request.setTransSerialNo(System.currentTimeMillis() + "");
        // The original transaction is identified by its accept number and its apply date. The date
        // is formatted as a 14-digit yyyyMMddHHmmss string.
        request.setOrigTransId(acceptInfo.getAcceptNo());
        request.setOrigTradeDate(DateUtil.getDate(acceptInfo.getBizApplyDate(), "yyyyMMddHHmmss"));
        BfResponse bfResponse = baoFuPayService.queryStatus(request);
        // A null reply is reported as HANDING, not as a failure. Neither the repayment nor the
        // acceptance record is touched, so the outcome stays open.
        if (bfResponse == null) {
            response.setMessage(CodeResponse.HANDING.getMsg());
            response.setCode(CodeResponse.HANDING.getCode());
            return response;
        }
        // Both the SUCCESS code and BF00114 count as success. The repayment is marked successful
        // with a callback carrying the accept number as the triple number and the configured
        // member id as the account. Only after that does the method answer SUCCESS.
        if (bfResponse.getRespCode().equals(BaoFuCodeEnum.SUCCESS.getStatus())  ||
                bfResponse.getRespCode().equals(BaoFuCodeEnum.BF00114.getStatus())) {
            PaymentCallBack paymentCallBack = new PaymentCallBack();
            paymentCallBack.setTripleNo(acceptInfo.getAcceptNo());
            paymentCallBack.setAccount(baoFuConfig.getMemberId());
            pOrderRepaymentService.repaymentSuccess(acceptInfo.getAcceptNo(), paymentCallBack);
            response.setCode(CodeResponse.SUCCESS.getCode());
            response.setMessage("宝付代扣成功");
            return response;
        } else if (BaoFuCodeEnum.isHanding(bfResponse.getRespCode())) {//处理中
            response.setCode(CodeResponse.HANDING.getCode());
            response.setMessage(bfResponse.getRespMsg());
            return response;
        } else {
            // Every remaining code is a failure. The acceptance record is closed with BaoFu's
            // message, the current time and a false flag, and FAIL is returned with the same
            // message.
            logger.info("===================【宝付代扣失败】===================");
            pAcceptService.updateTradeClosed(acceptInfo.getAcceptNo(), bfResponse.getRespMsg(), new Date(), false);
            response.setCode(CodeResponse.FAIL.getCode());
            response.setMessage(bfResponse.getRespMsg());
            return response;
        }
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
