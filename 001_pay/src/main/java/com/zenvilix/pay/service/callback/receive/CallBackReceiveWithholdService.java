/*
 * Receives NewPay withhold result notices, verifies them, and on success records the repayment and
 * triggers the withhold notice. The payload is flattened from single-element arrays into plain
 * values and stored in the callback history. It is then checked against the keys of the accept
 * record's payment system, and finally passed to pOrderRepaymentService and callBackSendService in
 * that order.
 */
package com.zenvilix.pay.service.callback.receive;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.common.MethodMapping;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderRepaymentService;
import com.zenvilix.pay.service.callback.PCallbackService;
import com.zenvilix.pay.service.callback.send.CallBackSendService;
import com.zenvilix.pay.service.channel.NPayPayService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CallBackReceiveWithholdService extends AbstractCallBackReceiveService {

    private static Log logger = LogFactory.getLog(CallBackReceiveWithholdService.class);

    @Autowired
    POrderRepaymentService pOrderRepaymentService;
    @Autowired
    CallBackSendService callBackSendService;
    @Autowired
    PCallbackService pCallbackService;
    @Autowired
    PAcceptService pAcceptService;
    @Autowired
    NPayPayService nPayPayService;

    @MethodMapping("api.pay.newpay.withhold")
    public Object newPayWithhold(JSONObject jsonObject) {

        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>api.pay.newpay.withhold:" + jsonObject.toJSONString());

        //参数值以数组形式传入，去掉方括号后按单值解析
        String req = jsonObject.toJSONString();
        // Removing every bracket turns {"merOrderId":["A1"]} into {"merOrderId":"A1"}, and this
        // flattened string is also the text that checkSign verifies.
        req = req.replace("[", "").replace("]", "");
        JSONObject reqJsonObject = JSON.parseObject(req);

        // The history keeps the original, unflattened payload.
        pCallbackService.addPCallbackTripleHistory(PaymentChannelEnum.NEWPAY_PAY, "api.pay.newpay.withhold", jsonObject.toJSONString());

        String acceptNo = reqJsonObject.getString("merOrderId");
        String resultCode = reqJsonObject.getString("resultCode");
        String tripleNo = reqJsonObject.getString("hnapayOrderId");
        String receiveAccount = reqJsonObject.getString("merId");

        //签名校验
        AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(acceptNo);
        // Verification runs only when an accept record is found, and a failed check returns the
        // same "200" reply as a success but skips the update.
        if(acceptInfo != null && !nPayPayService.checkSign(req, PaymentSysEnum.getEnumByType(acceptInfo.getPaymentSysCode()))){
            return "200";
        }

        // Only resultCode "0000" records the repayment, and for this channel no amount or settle
        // date is set, only the triple number and the merchant id.
        if("0000".equals(resultCode)){

            PaymentCallBack paymentCallBack = new PaymentCallBack();
            paymentCallBack.setTripleNo(tripleNo);
            paymentCallBack.setAccount(receiveAccount);

            pOrderRepaymentService.repaymentSuccess(acceptNo, paymentCallBack);

            // The notice is keyed as ACCEPT_TYPE_WITHHOLD, not as a repayment.
            callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_WITHHOLD, acceptNo);
        }

        return "200";
    }
}
