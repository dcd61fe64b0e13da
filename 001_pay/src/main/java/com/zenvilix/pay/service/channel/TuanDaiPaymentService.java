/*
 * Sends signed, form-encoded requests to a remote lending channel to push a loan order and to
 * query that order's status. It turns the JSON replies into response objects. Both public methods
 * copy request fields into a string map, sign it with the trader private key from tuanDaiConfig,
 * add the result under "sign", and pass the map and a configured URL to doRequest. doRequest posts
 * the map and parses the reply, and it turns any send or parse failure into a PayBizException. A
 * reply counts as success only when its retCode is exactly "0", and only then are the detail
 * fields copied.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;
import com.zenvilix.pay.config.TuanDaiConfig;
import com.zenvilix.pay.domain.channel.tuandai.TuanDaiPushOrderRequest;
import com.zenvilix.pay.domain.channel.tuandai.TuanDaiPushOrderResponse;
import com.zenvilix.pay.domain.channel.tuandai.TuanDaiQueryOrderStatusRequest;
import com.zenvilix.pay.domain.channel.tuandai.TuanDaiQueryOrderStatusResponse;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.exception.PayBizException;
import com.zenvilix.pay.handler.CacheHandler;
import com.zenvilix.pay.helpers.ApiSignUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 团贷网请求类
 */
@Service
public class TuanDaiPaymentService {

    private static Log logger = LogFactory.getLog(TuanDaiPaymentService.class);
    
    /**
     * Supplies the private key passed to ApiSignUtil.createSign and the push and status-query
     * URLs.
     */
    @Autowired
    TuanDaiConfig tuanDaiConfig;
    /**
     * Receives the borrower's bank card number after a successful push; this class never reads
     * from it.
     */
    @Autowired
    CacheHandler cacheHandler;

    /**
     * 推单请求
     * 
     * @param paymentSysEnum
     * @param pushOrderRequest
     * @return
     */
    public TuanDaiPushOrderResponse pushOrder(PaymentSysEnum paymentSysEnum, TuanDaiPushOrderRequest pushOrderRequest) {
        // Every value is stored as a String, so numeric getters are turned into text by
        // concatenating with an empty string. The key names are the form field names sent to the
        // remote side.
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("orgId", pushOrderRequest.getOrgId());
        requestMap.put("orgOrderNo", pushOrderRequest.getOrgOrderNo());
        requestMap.put("contractNo", pushOrderRequest.getContractNo());
        requestMap.put("borrowerIdCard", pushOrderRequest.getBorrowerIdCard());
        requestMap.put("borrowerMobile", pushOrderRequest.getBorrowerMobile());
        requestMap.put("borrowerAddress", pushOrderRequest.getBorrowerAddress());
        requestMap.put("borrowerBankCard", pushOrderRequest.getBorrowerBankCard());
        requestMap.put("borrowerBankCode", pushOrderRequest.getBorrowerBankCode());
        requestMap.put("borrowerCity", pushOrderRequest.getBorrowerCity());
        requestMap.put("borrowerName", pushOrderRequest.getBorrowerName());
        requestMap.put("borrowerProvince", pushOrderRequest.getBorrowerProvince());
        requestMap.put("contactList", pushOrderRequest.getContactList());
        requestMap.put("periodUnit", pushOrderRequest.getPeriodUnit() + "");
        // repaymentType is not taken from the request: it is always the type code of
        // RepaymentTypeEnum.COMMON.
        requestMap.put("repaymentType", String.valueOf(RepaymentTypeEnum.COMMON.getType()));
        requestMap.put("totalPeriod", pushOrderRequest.getTotalPeriod() + "");
        requestMap.put("withdrawAmount", pushOrderRequest.getWithdrawAmount() + "");
        requestMap.put("amount", pushOrderRequest.getAmount() + "");

        // The signature is computed before "sign" is put in the map, so the signed input holds
        // exactly the fields above and not the signature itself.
        String sign = ApiSignUtil.createSign(requestMap, tuanDaiConfig.getTraderPriKey());
        requestMap.put("sign", sign);
        TuanDaiPushOrderResponse pushOrderResponse = new TuanDaiPushOrderResponse();
        logger.info("..........tuanDaipushOrder acceptNo:" + pushOrderRequest.getOrgOrderNo());
        // doRequest already throws PayBizException on any send or parse failure. A null here means
        // the reply parsed to no object, which is reported with the same BIZ_TUANDAI_ERROR code.
        JSONObject result = doRequest(requestMap, tuanDaiConfig.getPushOrderUrl());
        if (result == null) {
            throw new PayBizException(ErrorCode.BIZ_TUANDAI_ERROR);
        }
        logger.info("..........tuanDaipushOrder acceptNo:" + pushOrderRequest.getOrgOrderNo() + ",result:" + result.toJSONString());
        // retCode and retMsg are copied for every reply, so callers see the remote failure code
        // even when the order was not accepted.
        pushOrderResponse.setRetCode(result.getString("retCode"));
        pushOrderResponse.setRetMsg(result.getString("retMsg"));
        // Comparing from the literal keeps a missing retCode from throwing. Any value but "0",
        // including null, leaves niiwooOrderNo unset and skips the cacheHandler call.
        if ("0".equals(result.getString("retCode"))) {
            // 推单成功缓存银行卡号
            cacheHandler.setCardNo(pushOrderRequest.getBorrowerBankCard());

            pushOrderResponse.setNiiwooOrderNo(result.getString("niiwooOrderNo"));
        }
        return pushOrderResponse;
    }

    /**
     * 订单状态查询
     * 
     * @param paymentSysEnum
     * @param queryOrderStatusRequest
     * @return
     */
    public TuanDaiQueryOrderStatusResponse queryOrderStatus(PaymentSysEnum paymentSysEnum, TuanDaiQueryOrderStatusRequest queryOrderStatusRequest) {
        // Only orgId and orgOrderNo are sent, signed in the same order as pushOrder, with "sign"
        // added after createSign.
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("orgId", queryOrderStatusRequest.getOrgId());
        requestMap.put("orgOrderNo", queryOrderStatusRequest.getOrgOrderNo());

        String sign = ApiSignUtil.createSign(requestMap, tuanDaiConfig.getTraderPriKey());
        requestMap.put("sign", sign);
        TuanDaiQueryOrderStatusResponse queryOrderStatusResponse = new TuanDaiQueryOrderStatusResponse();

        // Unlike pushOrder, a null parse result does not throw: the method returns an empty
        // response with every field unset. Send failures still surface as PayBizException from
        // doRequest.
        JSONObject result = doRequest(requestMap, tuanDaiConfig.getQueryOrderStatusUrl());
        if (result != null) {
            logger.info("..........tuanDaiQueryOrderStatus acceptNo:" + queryOrderStatusRequest.getOrgOrderNo() + ",result:" + result.toJSONString());
            queryOrderStatusResponse.setRetCode(result.getString("retCode"));
            queryOrderStatusResponse.setRetMsg(result.getString("retMsg"));
            if ("0".equals(result.getString("retCode"))) {
                queryOrderStatusResponse.setNiiwooOrderNo(result.getString("niiwooOrderNo"));
                // getIntValue yields 0 when orderStatus or withdrawStatus is missing, while the
                // optional text fields below are set to null when their key is absent.
                // repaymentList is kept as a string and is not parsed into objects.
                queryOrderStatusResponse.setOrderStatus(result.getIntValue("orderStatus"));
                queryOrderStatusResponse.setOrderMsg(result.containsKey("orderMsg") ? result.getString("orderMsg") : null);
                queryOrderStatusResponse.setFullBidDate(result.containsKey("fullBidDate") ? result.getString("fullBidDate") : null);
                queryOrderStatusResponse.setWithdrawStatus(result.getIntValue("withdrawStatus"));
                queryOrderStatusResponse.setWithdrawSuccessDate(result.containsKey("withdrawSuccessDate") ? result.getString("withdrawSuccessDate") : null);
                queryOrderStatusResponse.setWithdrawDesc(result.containsKey("withdrawDesc") ? result.getString("withdrawDesc") : null);
                queryOrderStatusResponse.setRepaymentList(result.containsKey("repaymentList") ? result.getString("repaymentList") : null);
            }
        } else {
            logger.info("..........tuanDaiQueryOrderStatus acceptNo:" + queryOrderStatusRequest.getOrgOrderNo() + ",result:" + result);
        }
        return queryOrderStatusResponse;
    }

    /**
     * Each map entry becomes one form field, encoded in UTF-8 in an url-encoded body, and the
     * UTF-8 reply text is parsed as a JSON object. A new default client is made per call and
     * closed quietly in finally whether or not the call succeeds. Any exception is logged and
     * rethrown as PayBizException, including one from an unparseable reply.
     */
    private JSONObject doRequest(Map<String, String> requestMap, String url) {
        JSONObject jsonObject = null;
        HttpPost httpPost = new HttpPost(url);
        CloseableHttpClient httpClient = HttpClients.createDefault();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // 设置请求的数据
        for (Map.Entry<String, String> entry : requestMap.entrySet()) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            httpPost.setEntity(entity);
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity responseEntity = response.getEntity();
            // 处理响应的内容
            String respContent = EntityUtils.toString(responseEntity, "UTF-8");
            jsonObject = JSON.parseObject(respContent);
        } catch (Exception e) {
            logger.error("团贷网交易请求异常，信息为:", e);
            throw new PayBizException(ErrorCode.BIZ_TUANDAI_ERROR);
        } finally {
            IOUtils.closeQuietly(httpClient);
        }
        return jsonObject;
    }

    
   
}
