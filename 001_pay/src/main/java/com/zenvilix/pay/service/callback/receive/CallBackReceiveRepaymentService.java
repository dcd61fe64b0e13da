/*
 * Receives repayment result notices from three payment channels and turns each confirmed payment
 * into a repayment update followed by an outbound notice. Each mapped handler first logs the raw
 * payload and stores it through pCallbackService, and then checks the signature. Only when the
 * notice reports success does it build a PaymentCallBack, pass it to
 * pOrderRepaymentService.repaymentSuccess keyed by the accept number, and then ask
 * callBackSendService to notify for ACCEPT_TYPE_REPAYMENT. The first two handlers look up the
 * accept record to pick the payment system whose keys verify the signature, while the third
 * verifies against the single public key from aliPayOriConfig.
 */
package com.zenvilix.pay.service.callback.receive;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.internal.util.AlipaySignature;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.common.CallBackResponse;
import com.zenvilix.pay.common.MethodMapping;
import com.zenvilix.pay.config.AliPayOriConfig;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderRepaymentService;
import com.zenvilix.pay.service.callback.PCallbackService;
import com.zenvilix.pay.service.callback.send.CallBackSendService;
import com.zenvilix.pay.service.channel.AlipayPaymentService;
import com.zenvilix.pay.service.channel.LLPaymentService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CallBackReceiveRepaymentService extends AbstractCallBackReceiveService {

    private static Log logger = LogFactory.getLog(CallBackReceiveRepaymentService.class);

    @Autowired
    POrderRepaymentService pOrderRepaymentService;
    @Autowired
    LLPaymentService llPaymentService;
    @Autowired
    CallBackSendService callBackSendService;
    @Autowired
    PCallbackService pCallbackService;
    @Autowired
    PAcceptService pAcceptService;

    @Autowired
    AlipayPaymentService alipayPaymentService;

    @Autowired
    AliPayOriConfig aliPayOriConfig;

    /**
     * Handles the LianLian repayment notice, where no_order is the accept number that links the
     * notice to the stored accept record and its payment system.
     */
    @MethodMapping("api.pay.lianlian.repayment")
    public CallBackResponse lianlianRepayment(JSONObject jsonObject) {

        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>api.pay.lianlian.repayment:" + jsonObject.toJSONString());

        // The raw payload is stored before any check, so notices that are later rejected are still
        // kept in the history.
        pCallbackService.addPCallbackTripleHistory(PaymentChannelEnum.LIANLIAN_PAY, "lianlianRepayment", jsonObject.toJSONString());

        String acceptNo = jsonObject.getString("no_order");
        String moneyOrder = jsonObject.getString("money_order");
        String settleDate = jsonObject.getString("settle_date");
        String tripleNo = jsonObject.getString("oid_paybill");
        String resultPay = jsonObject.getString("result_pay");
        String receiveAccount = jsonObject.getString("oid_partner");

        // The accept record supplies the payment system code, which decides which credentials
        // checkSign uses for this notice.
        AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(acceptNo);

        //签名校验
        if(!llPaymentService.checkSign(PaymentSysEnum.getEnumByType(acceptInfo.getPaymentSysCode()), jsonObject.toJSONString())) {
            return CallBackResponse.lianlianFail();
        }

        //验签成功后，无论还款结果如何都返回success
        if("SUCCESS".equals(resultPay)){

            PaymentCallBack paymentCallBack = new PaymentCallBack();
            paymentCallBack.setSettleDate(settleDate);
            // A blank amount becomes null, and any other amount is rounded half-up to two places:
            // "100.005" gives 100.01 and "100" gives 100.00.
            paymentCallBack.setAmount(StringUtils.isBlank(moneyOrder) ? null : new BigDecimal(moneyOrder).setScale(2, BigDecimal.ROUND_HALF_UP));
            paymentCallBack.setAccount(receiveAccount);
            paymentCallBack.setTripleNo(tripleNo);

            pOrderRepaymentService.repaymentSuccess(acceptNo, paymentCallBack);

            // The outbound notice is requested only after repaymentSuccess has processed the
            // order, and only for notices that reported SUCCESS.
            callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT, acceptNo);
        }

        return CallBackResponse.lianlianSuccess();
    }

    /**
     * Handles the Alipay repayment notice, in which the trade details arrive as a nested JSON
     * string in msg and merchantOutOrderNo is the accept number.
     */
    @MethodMapping("api.pay.alipay.repayment")
    public CallBackResponse aliayRepayment(JSONObject jsonObject) {

        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>api.pay.alipay.repayment:" + jsonObject.toJSONString());

        pCallbackService.addPCallbackTripleHistory(PaymentChannelEnum.ALI_PAY, "alipayRepayment", jsonObject.toJSONString());

        String merid = jsonObject.getString("merid");
        String acceptNo = jsonObject.getString("merchantOutOrderNo");
        String orderNo = jsonObject.getString("orderNo");
        Boolean payResult = jsonObject.getBoolean("payResult");
        String msg = jsonObject.getString("msg");
        String sign = jsonObject.getString("sign");
        String nonceStr = jsonObject.getString("nonceStr");

        // msg must hold a JSON object, because the trade date, paid amount and third-party number
        // are read from it and not from the top level.
        JSONObject msgObject = JSONObject.parseObject(msg);
        String tradeDate = msgObject.getString("tradeDate");
        String payMoney = msgObject.getString("payMoney");
        String thirdNo = msgObject.getString("thirdNo");

        //签名校验
        AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(acceptNo);
        // The signature is verified only when an accept record exists for the accept number, and
        // that record's payment system selects the keys.
        if(acceptInfo != null && !alipayPaymentService.checkSign(PaymentSysEnum.getEnumByType(acceptInfo.getPaymentSysCode()), jsonObject.toJSONString())) {
            return CallBackResponse.lianlianFail();
        }

        // A false or missing payResult leaves the order untouched but still gets the success
        // reply.
        if(payResult == Boolean.TRUE){

            PaymentCallBack paymentCallBack = new PaymentCallBack();
            paymentCallBack.setTripleNo(orderNo);
            paymentCallBack.setSettleDate(tradeDate);
            paymentCallBack.setAmount(StringUtils.isBlank(payMoney) ? null : new BigDecimal(payMoney).setScale(2, BigDecimal.ROUND_HALF_UP));
            paymentCallBack.setAccount(thirdNo);

            pOrderRepaymentService.repaymentSuccess(acceptNo, paymentCallBack);

            callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT, acceptNo);
        }

        return CallBackResponse.lianlianSuccess();
    }

    /**
     * 支付宝异步返回
     */
    @MethodMapping("api.pay.alipayori.repayment")
    public String aliPayOriRePayMent(JSONObject jsonObject) {
        //对原始请求进行变形，因为aliPayOri的rsaCheckV1()验签，所传map的result必须是String,所以必须进行变形
        Map<String, JSONArray> requestParams = jsonObject.toJavaObject(Map.class);
        logger.info("===================【requestParams】={}", requestParams);
        // params becomes the only source of the business fields read below, so its keys keep the
        // names sent in the request.
        Map<String, String> params = new HashMap<String, String>();
        try {

            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>api.pay.alipayori.repayment:" + jsonObject.toJSONString());

            pCallbackService.addPCallbackTripleHistory(PaymentChannelEnum.ALI_PAY, "alipayRepayment", jsonObject.toJSONString());

            //1.RequestParams转成params
            for (String name : requestParams.keySet()) {
                // Each value is read as a list and its elements are joined with commas: ["a","b"]
                // becomes "a,b", ["x"] becomes "x", and an empty list becomes an empty string.
                List<Object> values = (List<Object>) requestParams.get(name);
                String valueStr = "";
                for (int i = 0; i < values.size(); i++) {
                    valueStr = (i == values.size() - 1) ? valueStr + values.get(i)
                            : valueStr + values.get(i) + ",";
                }
                params.put(name, valueStr);
            }
            logger.info("===================【params111】={}", params);


            //2.验签
            boolean signVerified = AlipaySignature.rsaCheckV1(params, aliPayOriConfig.getAlipayPublickKey(), "UTF-8", "RSA2");

            //3.处理业务
            if(signVerified) {
                // This branch is reached only when rsaCheckV1 accepted params against the
                // configured Alipay public key with RSA2 over UTF-8, and out_trade_no carries the
                // accept number.
                String acceptNo = params.get("out_trade_no");
                String trade_no = params.get("trade_no");
                String tradeStatus = params.get("trade_status");
                String payMoney = params.get("total_amount");
                String gmtPayment = params.get("gmt_payment");
                String buyerLogonId = params.get("buyer_logon_id");

                // Both TRADE_SUCCESS and TRADE_FINISHED count as paid, and a null trade_status
                // throws here and ends in the failure reply from the catch block.
                if (tradeStatus.equals("TRADE_SUCCESS")||tradeStatus.equals("TRADE_FINISHED")){
                    PaymentCallBack paymentCallBack = new PaymentCallBack();
                    paymentCallBack.setTripleNo(trade_no);
                    paymentCallBack.setSettleDate(gmtPayment);
                    paymentCallBack.setAmount(StringUtils.isBlank(payMoney) ? null : new BigDecimal(payMoney).setScale(2, BigDecimal.ROUND_HALF_UP));
                    paymentCallBack.setAccount(buyerLogonId);

                    pOrderRepaymentService.repaymentSuccess(acceptNo, paymentCallBack);

                    callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT, acceptNo);
                }
                logger.info("===================【支付宝异步通知验签成功】===================");
                // "success" is returned for every verified notice, whatever its trade status.
                return "success";
            }else {
                logger.error("===================【支付宝异步通知验签失败】===================");

                return "failure";
            }
        } catch (Exception e) {
            // Any exception, whether from parsing, signature checking or the repayment update,
            // yields "failure".
            logger.error("===================【支付宝异步通知异常】==================={}",e);

            return "failure";
        }
    }
}
