/*
 * Receives asynchronous payout callbacks from several payment channels and turns them into order
 * outcomes; each handler is selected by the key in its @MethodMapping. Most handlers first record
 * the raw or decrypted payload through pCallbackService. They then pick out the accept number and
 * result fields and call pOrderPaymentService.paidOrderSuccess or paidOrderFail, followed by
 * callBackSendService.callBack with ACCEPT_TYPE_PAYMENT so the outcome is forwarded. sxsCallBack
 * and weiDaiPayment first flatten array-valued parameters into single strings, then decrypt or
 * verify them before acting. sxsCallBack dispatches on serviceName to helpers here and to
 * CallBackReceiveAuthService, and zcmPayment writes accept and pre-payment rows directly when a
 * result is CANCEL.
 */
package com.zenvilix.pay.service.callback.receive;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.common.CallBackResponse;
import com.zenvilix.pay.common.MethodMapping;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.config.ShaXiaoSengConfig;
import com.zenvilix.pay.core.process.query.Fc51QueryProcesser;
import com.zenvilix.pay.dao.PAcceptDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.order.POrderPrePayment;
import com.zenvilix.pay.entity.PAcceptEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.enums.SXSLoanStateEnum;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderPaymentService;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.callback.PCallbackService;
import com.zenvilix.pay.service.callback.send.CallBackSendService;
import com.zenvilix.pay.service.channel.Fc51PaymentService;
import com.zenvilix.pay.util.channel.shaxiaoseng.RSAUtils;
import com.zenvilix.pay.util.channel.weidai.WeiDaiRSAUtils;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CallBackReceivePaymentService extends AbstractCallBackReceiveService {

    private static Log logger = LogFactory.getLog(CallBackReceivePaymentService.class);

    @Autowired
    POrderPaymentService pOrderPaymentService;

    @Autowired
    Fc51PaymentService fc51PaymentService;

    @Autowired
    CallBackSendService callBackSendService;

    @Autowired
    PCallbackService pCallbackService;

    @Autowired
    ConfigUtil configUtil;

    @Autowired
    ShaXiaoSengConfig shaXiaoSengConfig;

    @Autowired
    PAcceptService pAcceptService;

    @Autowired
    POrderPrePaymentService pOrderPrePaymentService;
    
    @Autowired
    CallBackReceiveAuthService callBackReceiveAuthService;
    /**
     * Used only by fcPayment, to save the user agreement after a successful payout.
     */
    @Autowired
    Fc51QueryProcesser fc51QueryProcesser;
    /**
     * Read and written directly by zcmPayment and handleResult instead of going through
     * PAcceptService.
     */
    @Autowired
    PAcceptDao pAcceptDao;
    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    /**
     * Copies the flat fields into a PaymentCallBack. A result_pay of SUCCESS marks the order paid
     * and FAILURE marks it failed, and each is followed by a downstream callback; any other value
     * changes nothing. lianlianSuccess is returned in every case, even when the result was
     * ignored.
     */
    @MethodMapping("api.pay.lianlian.payment")
    public CallBackResponse lianlianPayment(JSONObject jsonObject) {
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>api.pay.lianlian.payment:" + jsonObject.toJSONString());
        // The raw JSON is stored before any field is read, so the history row exists even for
        // results that are later ignored.
        pCallbackService.addPCallbackTripleHistory(PaymentChannelEnum.LIANLIAN_PAY, "lianlianPayment", jsonObject.toJSONString());
        String acceptNo = jsonObject.getString("no_order");
        String moneyOrder = jsonObject.getString("money_order");
        String settleDate = jsonObject.getString("settle_date");
        String tripleNo = jsonObject.getString("oid_paybill");
        String resultPay = jsonObject.getString("result_pay");
        String paymentAccount = jsonObject.getString("oid_partner");
        String infoOrder = jsonObject.getString("info_order");

        if ("SUCCESS".equals(resultPay)) {
            PaymentCallBack paymentCallBack = new PaymentCallBack();
            paymentCallBack.setSettleDate(settleDate);
            paymentCallBack.setTripleNo(tripleNo);
            // A blank amount stays null; otherwise it is rounded half-up to two places, so
            // "100.005" becomes 100.01 and "100" becomes 100.00.
            paymentCallBack.setAmount(StringUtils.isBlank(moneyOrder) ? null : new BigDecimal(moneyOrder).setScale(2, BigDecimal.ROUND_HALF_UP));
            paymentCallBack.setAccount(paymentAccount);
            paymentCallBack.setInfoOrder(infoOrder);
            pOrderPaymentService.paidOrderSuccess(acceptNo, paymentCallBack);
            callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT, acceptNo);
        }
        if ("FAILURE".equals(resultPay)) {
            pOrderPaymentService.paidOrderFail(acceptNo, infoOrder);
            callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT, acceptNo);
        }
        return CallBackResponse.lianlianSuccess();
    }

    /**
     * Only requests whose data field decrypts to a non-blank string are processed; anything else
     * is answered with fcSuccess and the order is left alone. There is no failure branch: a
     * decoded payload is always treated as a successful payout.
     */
    @MethodMapping("api.pay.fc.payment")
    public CallBackResponse fcPayment(JSONObject params) {
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>api.pay.fc.payment:" + params.toJSONString());
        // 插入历史记录
        pCallbackService.addPCallbackTripleHistory(PaymentChannelEnum.FC_PAY, "fcPayment", params.toJSONString());

        if (params.containsKey("data")) {
            String data = fc51PaymentService.decryptByPrivateKey(params.getString("data"));
            if (StringUtils.isNotBlank(data)) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                String orderOriginalId = jsonObject.getString("orderOriginalId");
                // thirdPartyOrderId is the accept number passed to the order services, while
                // orderOriginalId becomes tripleNo.
                String acceptNo = jsonObject.getString("thirdPartyOrderId");
                String settleDate = jsonObject.getString("lendTime");

                PaymentCallBack paymentCallBack = new PaymentCallBack();
                paymentCallBack.setSettleDate(settleDate);
                paymentCallBack.setTripleNo(orderOriginalId);
                // A fixed infoOrder label is set, and amount and account stay unset for this
                // channel.
                paymentCallBack.setInfoOrder("51人品推单");
                pOrderPaymentService.paidOrderSuccess(acceptNo, paymentCallBack);


                // Any exception while saving the agreement is only logged, so it cannot stop the
                // downstream callback below. The step runs after paidOrderSuccess and looks up the
                // pre-payment by the same accept number.
                try {
                    PaymentQueryRequest paymentQueryRequest = new PaymentQueryRequest();
                    paymentQueryRequest.setAcceptNo(acceptNo);
                    POrderPrePayment pOrderPrePayment = pOrderPrePaymentService.selectPOrderPrePayment(paymentQueryRequest);
                    fc51QueryProcesser.saveUserAgreement(pOrderPrePayment);
                } catch (Exception e) {
                    logger.info("存储协议失败,{}",e);
                }

                callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT, acceptNo);
            }
        }
        return CallBackResponse.fcSuccess();
    }

    /**
     * Decrypts the payload and logs the two identifiers only; no order state changes, and the
     * reply is always fcSuccess.
     */
    @MethodMapping("api.pay.fc.deduct")
    public CallBackResponse fcDeduct(JSONObject params) {
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>api.pay.fc.deduct:" + params.toJSONString());
        // 插入历史记录
        pCallbackService.addPCallbackTripleHistory(PaymentChannelEnum.FC_PAY, "fcDeduct", params.toJSONString());

        if (params.containsKey("data")) {
            String data = fc51PaymentService.decryptByPrivateKey(params.getString("data"));
            if (StringUtils.isNotBlank(data)) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                String orderOriginalId = jsonObject.getString("orderOriginalId");
                String thirdPartyOrderId = jsonObject.getString("thirdPartyOrderId");
                logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>orderOriginalId:" + orderOriginalId + ",thirdPartyOrderId:" + thirdPartyOrderId);
            }
        }
        return CallBackResponse.fcSuccess();
    }

    /**
     * Returns the plain string the channel reads: "error" when decryption fails or serviceName
     * matches no case, otherwise the result of the matching handler.
     */
    @MethodMapping("api.pay.sxs.callback")
    public String sxsCallBack(JSONObject params) {
        logger.info("============>沙小僧 异步回调api.pay.sxs.callback：{}", params.toJSONString());

        // Each key arrives with an array value, and only the first element of a non-empty array is
        // kept, so {serviceName:["LOAN_REJECT"]} becomes {serviceName:"LOAN_REJECT"}. Keys with
        // null or empty arrays are dropped.
        JSONObject newParams = new JSONObject();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            JSONArray value = params.getJSONArray(key);
            if (value != null && value.size() > 0) {
                newParams.put(key, value.getString(0));
            }
        }


        // Stays "error" through the default switch branch, so an unknown service name is answered
        // with error.
        String response = "error";
        String serviceName = newParams.getString("serviceName");
        String reqData = newParams.getString("reqData");
        logger.info("=======未解密=======：{}", reqData);


        try {
            // reqData is decrypted with the configured private key. On any exception the callback
            // is rejected before anything is written to history.
            reqData = RSAUtils.decryptByPrivateKey(reqData, shaXiaoSengConfig.getYtPrivateKey());
        } catch (Exception e) {
            logger.info("=======解密失败========{}", e);
            return "error";
        }

        JSONObject data = JSONObject.parseObject(reqData);
        logger.info("=======解密后========：{}", data);

        // History is written only after decryption succeeds, and it stores the decrypted JSON
        // rather than the raw request.
        pCallbackService.addPCallbackTripleHistory(PaymentChannelEnum.SHAXIAOSENG_PAY, "api.pay.sxs.callback", "serviceName:" + serviceName + "data:" + data);

        // OPEN_STORAGE_USER is handed to the auth service; the two loan cases are handled below
        // and both always answer "success".
        switch (serviceName) {
            case "OPEN_STORAGE_USER":
                response = callBackReceiveAuthService.handleOpenAccountCallBack(data);
                break;
            case "LOAN_REJECT":
                response = handleLoanRejectCallBack(data);
                break;
            case "LOAN_STATE_CHANGE":
                response = handleLoanStateChange(data);
                break;
            default:
                logger.info("============未知回调============");
        }

        return response;
    }

    /**
     * 处理 驳回回调
     *
     * @param data
     */
    private String handleLoanRejectCallBack(JSONObject data) {
        // loanNo carries the accept number. A missing pre-payment record is only logged, and
        // "success" is returned either way.
        String acceptNo = data.getString("loanNo");
        String msg = data.getString("msg");

        PaymentQueryRequest paymentQueryRequest = new PaymentQueryRequest();
        paymentQueryRequest.setAcceptNo(acceptNo);
        POrderPrePayment pOrderPrePayment = pOrderPrePaymentService.selectPOrderPrePayment(paymentQueryRequest);

        if (pOrderPrePayment == null) {
            logger.info("==============不存在此标的 ");
        } else {
            logger.info("==========标的被驳回：{}", data);
            // An existing pre-payment is reset through resertPOrderPrePaymentInit with true, the
            // channel's msg, and a date computed by DateUtil.addDate from the current time and 1.
            pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo, true, DateUtil.addDate(new Date(), 1), msg);
        }

        return "success";
    }

    /**
     * 处理 提款结果回调
     *
     * @param data
     */
    private String handleLoanStateChange(JSONObject data) {

        String acceptNo = data.getString("loanNo");
        // The state key is read as "LoanState", with a capital L, whereas loanNo starts
        // lower-case.
        String loanState = data.getString("LoanState");

        PaymentQueryRequest paymentQueryRequest = new PaymentQueryRequest();
        paymentQueryRequest.setAcceptNo(acceptNo);
        POrderPrePayment pOrderPrePayment = pOrderPrePaymentService.selectPOrderPrePayment(paymentQueryRequest);

        if (pOrderPrePayment == null) {
            logger.info("==============不存在此标的 ");
        } else {
            // Only the withdraw-success state changes the order. It uses an empty PaymentCallBack
            // because this payload supplies no settle date or channel number. Withdraw failure is
            // only logged, and any other state is ignored.
            if (loanState.equals(SXSLoanStateEnum.LOAN_STATE_WITHDRAW_SUCCESS.getStatus())) {
                pOrderPaymentService.paidOrderSuccess(acceptNo, new PaymentCallBack());
                callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT, acceptNo);
            }
            if (loanState.equals(SXSLoanStateEnum.LOAN_STATE_WITHDRAW_FAIL.getStatus())) {
                logger.info("===================沙小僧，提现失败：{}", data);
            }
        }

        return "success";
    }


    /**
     * Returns nothing. The flattened parameters must pass signature verification before any order
     * update, and both a failed check and an empty jsonData end the method after logging.
     */
    @MethodMapping("api.pay.weidai.payment")
    public void weiDaiPayment(JSONObject params) {
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>api.pay.weidai.payment:" + params.toJSONString());
        // 插入历史记录
        pCallbackService.addPCallbackTripleHistory(PaymentChannelEnum.WEIDAI_PAY, "weiDaiPayment", params.toJSONString());
        JSONObject newParams = new JSONObject();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            JSONArray value = params.getJSONArray(key);
            if (value != null && value.size() > 0) {
                newParams.put(key, value.getString(0));
            }
        }
        // The flattened map is serialised again, and the signature is checked against that string,
        // so the flattening has to run first.
        String result = newParams.toJSONString();

        boolean verifyFlag = WeiDaiRSAUtils.verifyReturnStr(result, configUtil.getWeiDaiPublicKey());
        if (!verifyFlag) {
            logger.error("weiDaiPayment callback verifyFlag is false , result =: " + result);
            return;
        }

        String resultDetail = JSONObject.parseObject(result).getString("jsonData");
        if (StringUtils.isEmpty(resultDetail)) {
            logger.error("resultDetail is empty, result=: " + result);
            return;
        }
        JSONObject detailJSON = JSON.parseObject(resultDetail);

        String acceptNo = detailJSON.getString("loanOrder");
        String payTime = detailJSON.getString("payTime");

        PaymentCallBack paymentCallBack = new PaymentCallBack();
        paymentCallBack.setSettleDate(payTime);
        // tripleNo is set to the accept number itself, since the payload only supplies loanOrder
        // and payTime.
        paymentCallBack.setTripleNo(acceptNo);
        paymentCallBack.setInfoOrder("微贷网打款成功");

        pOrderPaymentService.paidOrderSuccess(acceptNo, paymentCallBack);
        callBackSendService.callBack(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT, acceptNo);
        logger.info("微贷网打款成功 paymentCallBack=: " + JSON.toJSONString(paymentCallBack));
    }


    /**
     * If the accept row already has status 2 or -1, the call is answered with ret_code 0000 and
     * handleResult is not called, so the result is not applied again.
     */
    @MethodMapping("zcm.callback.payment")
    public JSONObject zcmPayment(JSONObject params) {
        logger.info(".....................招财猫回调结果:" + params.toJSONString()+",acceptNo:"+params.getString("no_order"));
        // 插入历史记录
        pCallbackService.addPCallbackTripleHistory(PaymentChannelEnum.ZHAOCAIMAO_PAY, "zhaoCaiMaoPayment", params.toJSONString());
        String no_order = params.getString("no_order");
        String dt_order = params.getString("dt_order");
        String result_pay = params.getString("result_pay");
        String info_order = params.getString("info_order");
        PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByAcceptNo(no_order);
        if(pAcceptEntity.getStatus().equals(2) || pAcceptEntity.getStatus().equals(-1)){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ret_code","0000");
            return jsonObject;
        }
        JSONObject res = handleResult(no_order, result_pay, info_order,dt_order);
        return res;
    }

    /**
     * Matches "FAIL" rather than the "FAILURE" used by lianlianPayment, and adds a CANCEL case.
     * Any other value falls through to the same 0000 reply.
     */
    private JSONObject handleResult(String no_order, String result_pay, String info_order, String dt_order) {
        if ("SUCCESS".equals(result_pay)) {
            logger.info("...................................................................招财猫回调借款成功，acceptNo:"+no_order);
            PaymentCallBack paymentCallBack = new PaymentCallBack ();
            paymentCallBack.setSettleDate (dt_order);
            // No channel number is provided, so no_order is also used as tripleNo and dt_order as
            // the settle date.
            paymentCallBack.setTripleNo (no_order);
            pOrderPaymentService.paidOrderSuccess (no_order, paymentCallBack);
            callBackSendService.callBack (AcceptTypeEnum.ACCEPT_TYPE_PAYMENT, no_order);
        }
        if ("FAIL".equals(result_pay)) {
            logger.info("....................................................................招财猫回调借款失败，acceptNo:"+no_order);
            pOrderPaymentService.paidOrderFail (no_order, info_order);
            callBackSendService.callBack (AcceptTypeEnum.ACCEPT_TYPE_PAYMENT, no_order);
        }
        // CANCEL writes status 4 to both the accept row and the pre-payment row directly through
        // the DAOs. Unlike SUCCESS and FAIL, it sends no downstream callback.
        if ("CANCEL".equals(result_pay)) {
            logger.info("....................................................................招财猫回调借款取消，acceptNo:"+no_order);
            PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByAcceptNo(no_order);
            pAcceptEntity.setStatus(4);
            pAcceptDao.updateByPrimaryKey(pAcceptEntity);
            POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(no_order);
            pOrderPrePaymentEntity.setStatus(4);
            pOrderPrePaymentDao.updateByPrimaryKey(pOrderPrePaymentEntity);
        }
        // Every branch, including unrecognised results, returns ret_code 0000.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ret_code","0000");
        return jsonObject;
    }


}
