/*
 * Performs a withhold through the BaoFu channel. It builds a channel request from the accept
 * number, the BaoFu config and the caller's card and holder data, marks the accept as handling,
 * and sends the request through BaoFuPayService. It then maps the reply. A null reply or a
 * handling code leaves the trade pending. A success code records repayment success. Any other code
 * closes the trade with the channel's message. The accept number serves as the transaction id and,
 * trimmed, as the serial number.
 */
package com.zenvilix.pay.core.process.withhold.impl;

import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.domain.withhold.response.WithHoldResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.BaoFuConfig;
import com.zenvilix.pay.core.process.withhold.BaoFuWithHoldProcesser;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.baofu.BfResponse;
import com.zenvilix.pay.domain.channel.baofu.BfWithHoldRequest;
import com.zenvilix.pay.enums.bankcode.BaoFuBankCodeEnum;
import com.zenvilix.pay.enums.baofu.BaoFuCodeEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderRepaymentService;
import com.zenvilix.pay.service.channel.BaoFuPayService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BaoFuWithHoldProcesserImpl extends BaseWithHoldProcesserImpl<WithHoldResponse> implements BaoFuWithHoldProcesser {
    private static Log logger = LogFactory.getLog(BaoFuWithHoldProcesserImpl.class);

    @Autowired
    BaoFuConfig baoFuConfig;
    @Autowired
    BaoFuPayService baoFuPayService;
    @Autowired
    POrderRepaymentService pOrderRepaymentService;
    @Autowired
    PAcceptService pAcceptService;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.BAOFU_PAY;
    }

    @Override
    protected WithHoldResponse withHold(String acceptNo, WithHoldRequest withHoldRequest) {

        // This is loaded before any other step, but only the failure branch reads it, to get the
        // accept number when closing the trade.
        AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(acceptNo);
        BfWithHoldRequest request = new BfWithHoldRequest();
        request.setTxnSubType("13");
        request.setBizType("0000");
        request.setTerminalId(baoFuConfig.getTerminalId());
        request.setMemberId(baoFuConfig.getMemberId());
        request.setPayCode(BaoFuBankCodeEnum.getBank(withHoldRequest.getBankName()));
        request.setAccNo(withHoldRequest.getCardNo());
        request.setIdCardType("01");
        request.setIdHolder(withHoldRequest.getAcctName());
        request.setIdCard(withHoldRequest.getIdNo());
        request.setTransId(acceptNo);
        // The serial number drops the first four characters of the accept number and stops before
        // position 24. A 30-character number yields characters 4 to 23 (20 characters). A
        // 20-character number yields characters 4 to 19. The accept number must have at least four
        // characters, or substring throws.
        request.setTransSerialNo(acceptNo.length() > 24 ? acceptNo.substring(4, 24) : acceptNo.substring(4));
        // The amount is sent as a whole number of hundredths: 12.34 becomes 1234. intValue drops
        // any remaining fraction, so 12.345 becomes 1234.
        BigDecimal multiply = new BigDecimal(withHoldRequest.getMoneyOrder()).multiply(new BigDecimal(100));
        request.setTxnAmt(multiply.intValue() + "");
        request.setTradeDate(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        request.setMobile(withHoldRequest.getUserInfoBindPhone());
        // The accept is marked handling for BAOFU_PAY before the remote call, so it stays in that
        // state when the reply is null or pending.
        pAcceptService.updateAccessHanding(acceptNo, PaymentChannelEnum.BAOFU_PAY);
        BfResponse bfResponse = baoFuPayService.doWithHold(request);
        WithHoldResponse response = new WithHoldResponse();
        // A missing reply is reported as HANDING, not as a failure, and the trade is not closed.
        if (bfResponse == null) {
            response.setMessage(CodeResponse.HANDING.getMsg());
            response.setCode(CodeResponse.HANDING.getCode());
            return response;
        }
        // BF00114 is treated the same as SUCCESS. Both record repayment success, with the accept
        // number as the triple number and the configured member id as the account.
        if (bfResponse.getRespCode().equals(BaoFuCodeEnum.SUCCESS.getStatus()) || bfResponse.getRespCode().equals(BaoFuCodeEnum.BF00114.getStatus())) {
            PaymentCallBack paymentCallBack = new PaymentCallBack();
            paymentCallBack.setTripleNo(acceptNo);
            paymentCallBack.setAccount(baoFuConfig.getMemberId());
            pOrderRepaymentService.repaymentSuccess(acceptNo,paymentCallBack);
            response.setCode(CodeResponse.SUCCESS.getCode());
            response.setMessage("宝付代扣成功");
        } else if (BaoFuCodeEnum.isHanding(bfResponse.getRespCode())) {
            response.setCode(CodeResponse.HANDING.getCode());
            response.setMessage(bfResponse.getRespMsg());
        } else {
            logger.info("===================【宝付代扣失败】===================");
            pAcceptService.updateTradeClosed(acceptInfo.getAcceptNo(),bfResponse.getRespMsg(),new Date(),false);
            response.setCode(CodeResponse.FAIL.getCode());
            response.setMessage(bfResponse.getRespMsg());
        }
        return response;
    }


}
