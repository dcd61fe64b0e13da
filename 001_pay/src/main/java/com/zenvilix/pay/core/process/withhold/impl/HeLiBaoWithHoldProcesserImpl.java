/*
 * Sends a withhold to the HeLiBao channel for one accept record and turns the channel's order
 * status into a WithHoldResponse code. withHold first builds the channel request with
 * createHlbWithHoldRequest and marks the accept record as handling through PAcceptService. Then,
 * unless the test-server amount guard stops it, it calls HeLiBaoPayService. A success status
 * records the repayment through POrderRepaymentService. A failed or unrecognised status closes the
 * trade on the accept record, while an init or doing status leaves the record as it is and reports
 * HANDING. The accept number is sent as the channel order id and reused as the callback's
 * tripleNo.
 */
package com.zenvilix.pay.core.process.withhold.impl;

import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.domain.withhold.response.WithHoldResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.config.HeLiBaoConfig;
import com.zenvilix.pay.core.process.withhold.HeLiBaoWithHoldProcesser;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.helibao.HLBWithHoldRequest;
import com.zenvilix.pay.domain.channel.helibao.HLBWithHoldResponse;
import com.zenvilix.pay.enums.helibao.HLBOrderStatusEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderRepaymentService;
import com.zenvilix.pay.service.channel.HeLiBaoPayService;
import com.zenvilix.pay.util.channel.helibao.IpUtils;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HeLiBaoWithHoldProcesserImpl extends BaseWithHoldProcesserImpl<WithHoldResponse> implements HeLiBaoWithHoldProcesser {
    private static Log logger = LogFactory.getLog(HeLiBaoWithHoldProcesserImpl.class);
    @Autowired
    HeLiBaoPayService heLiBaoPayService;
    /**
     * Supplies the merchant number, used both as the customer number in the channel request and as
     * the account on the success callback.
     */
    @Autowired
    HeLiBaoConfig heLiBaoConfig;
    @Autowired
    ConfigUtil configUtil;

    @Autowired
    POrderRepaymentService pOrderRepaymentService;
    @Autowired
    PAcceptService pAcceptService;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.HELIBAO_PAY;
    }

    @Override
    protected WithHoldResponse withHold(String acceptNo, WithHoldRequest withHoldRequest) {
        HLBWithHoldRequest hlbWithHoldRequest = createHlbWithHoldRequest(acceptNo, withHoldRequest);
        pAcceptService.updateAccessHanding(acceptNo, PaymentChannelEnum.HELIBAO_PAY);

        WithHoldResponse response = new WithHoldResponse();
        // On test servers an amount above 2, parsed from the money string as a BigDecimal, is
        // refused with BIZ_ERROR before any channel call. For example "2.01" is rejected and
        // "2.00" passes. The accept record has already been marked as handling by this point.
        if (configUtil.isServerTest() && new BigDecimal(withHoldRequest.getMoneyOrder()).doubleValue() > 2) {
            response.setCode(CodeResponse.BIZ_ERROR.getCode());
            response.setMessage("测试环境代扣金额不能超过2元！！");
            return response;
        }
        HLBWithHoldResponse hlbWithHoldResponse = heLiBaoPayService.doWithHold(hlbWithHoldRequest);
        // A null channel response is reported as HANDING rather than as a failure, so neither a
        // repayment nor a trade closure is written.
        if (hlbWithHoldResponse == null) {
            response.setMessage(CodeResponse.HANDING.getMsg());
            response.setCode(CodeResponse.HANDING.getCode());
            return response;
        }

        // Only a success status writes the repayment; the callback carries the accept number as
        // tripleNo and the merchant number as account.
        if (hlbWithHoldResponse.getRt13_orderStatus().equals(HLBOrderStatusEnum.SUCCESS.getStatus())) { //代扣成功
            PaymentCallBack paymentCallBack = new PaymentCallBack();
            paymentCallBack.setTripleNo(acceptNo);
            paymentCallBack.setAccount(heLiBaoConfig.getMerchantNo());
            pOrderRepaymentService.repaymentSuccess(acceptNo, paymentCallBack);
            response.setCode(CodeResponse.SUCCESS.getCode());
            response.setMessage("合利宝代扣成功");
        } else if (hlbWithHoldResponse.getRt13_orderStatus().equals(HLBOrderStatusEnum.FAILED.getStatus())) { //代扣失败
            logger.info("===================【合利宝代扣失败】===================");
            pAcceptService.updateTradeClosed(acceptNo, hlbWithHoldResponse.getRt3_retMsg(), new Date(), false);
            response.setCode(CodeResponse.FAIL.getCode());
            response.setMessage(hlbWithHoldResponse.getRt3_retMsg());
        } else if (hlbWithHoldResponse.getRt13_orderStatus().equals(HLBOrderStatusEnum.INIT.getStatus())
                || hlbWithHoldResponse.getRt13_orderStatus().equals(HLBOrderStatusEnum.DOING.getStatus())) { //处理中
            response.setCode(CodeResponse.HANDING.getCode());
            response.setMessage(hlbWithHoldResponse.getRt3_retMsg());
        } else {
            logger.info("===================【合利宝代扣失败】===================");
            pAcceptService.updateTradeClosed(acceptNo, hlbWithHoldResponse.getRt3_retMsg(), new Date(), false);
            response.setCode(CodeResponse.FAIL.getCode());
            response.setMessage(hlbWithHoldResponse.getRt3_retMsg());
        }
        return response;
    }

    /**
     * The accept number becomes the order id, and the timestamp is the current time as a 14-digit
     * yyyyMMddHHmmss string. The amount string is passed through unchanged. Terminal id and order
     * IP come from the local machine through IpUtils, and the server callback URL is left null.
     */
    private HLBWithHoldRequest createHlbWithHoldRequest(String acceptNo, WithHoldRequest withHoldRequest) {
        HLBWithHoldRequest hlbWithHoldRequest = new HLBWithHoldRequest();
        hlbWithHoldRequest.setP1_bizType("Withhold");
        hlbWithHoldRequest.setP2_customerNumber(heLiBaoConfig.getMerchantNo());
        hlbWithHoldRequest.setP3_orderId(acceptNo);
        hlbWithHoldRequest.setP4_timestamp(DateUtil.getDate("yyyyMMddHHmmss"));
        hlbWithHoldRequest.setP5_payerName(withHoldRequest.getAcctName());
        hlbWithHoldRequest.setP6_idCardType("IDCARD");
        hlbWithHoldRequest.setP7_idCardNo(withHoldRequest.getIdNo());
        hlbWithHoldRequest.setP8_cardNo(withHoldRequest.getCardNo());
        hlbWithHoldRequest.setP10_currency("CNY");
        hlbWithHoldRequest.setP11_orderAmount(withHoldRequest.getMoneyOrder());
        hlbWithHoldRequest.setP12_goodsCatalog("100001");
        hlbWithHoldRequest.setP13_goodsName("用户借款");
        hlbWithHoldRequest.setP15_terminalType("MAC");
        hlbWithHoldRequest.setP16_terminalId(IpUtils.getMacId());
        hlbWithHoldRequest.setP17_orderIp(IpUtils.getLocalIP());
        hlbWithHoldRequest.setP18_serverCallbackUrl(null);
        return hlbWithHoldRequest;
    }
}
