/*
 * Sends withholding requests and status queries to a payment gateway, and verifies the signed
 * withholding replies. doWithHold fills the caller's WithHoldParam with fixed protocol values and
 * RSA-encrypts the card-holder details into one ciphertext. It signs a fixed list of fields with
 * the merchant private key, posts the JSON, and rebuilds a WithHoldResult whose signature is
 * checked with the gateway public key. A query instead signs a hash of an ampersand-joined string
 * and parses a key=value reply. Keys and merchant ids come from NewPayConfig for each
 * PaymentSysEnum. Every JSONObject here is created ordered, because the signature source follows
 * insertion order.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.config.NewPayConfig;
import com.zenvilix.pay.domain.channel.newpay.MsgCiphertext;
import com.zenvilix.pay.domain.channel.newpay.WithHoldParam;
import com.zenvilix.pay.domain.channel.newpay.WithHoldQueryDetails;
import com.zenvilix.pay.domain.channel.newpay.WithHoldQueryParam;
import com.zenvilix.pay.domain.channel.newpay.WithHoldQueryResult;
import com.zenvilix.pay.domain.channel.newpay.WithHoldResult;
import com.zenvilix.pay.helpers.GsonUtil;
import com.zenvilix.pay.helpers.HttpHandle;
import com.zenvilix.pay.helpers.RSA;
import com.zenvilix.pay.util.HashAlgorithms;
import com.zenvilix.pay.util.TraderRSAUtil;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NPayPayService {
    private static Log logger = LogFactory.getLog(NPayPayService.class);

    @Autowired
    private NewPayConfig newPayConfig;
    /**
     * Used only to supply the pay domain that prefixes the withhold notifyUrl.
     */
    @Autowired
    private ConfigUtil configUtil;

    /**
     * Returns null when the reply lacks resultCode or its signature does not verify. Callers must
     * handle null, which does not tell which of these happened.
     */
    public WithHoldResult doWithHold(PaymentSysEnum paymentSysEnum, WithHoldParam withHoldParam, MsgCiphertext msgCiphertext) {
        JSONObject requstObject = getJsonObject(paymentSysEnum,withHoldParam,msgCiphertext);
        logger.info("NewPayPayServiceImpl.doWithHold 【请求参数】requestJson ={}", requstObject.toJSONString());

        //发送请求
        String responseJson = HttpHandle.post(requstObject,newPayConfig.getWithHoldUrl());
        logger.info("NewPayPayServiceImpl.doWithHold 【请求结果】responseJson = {}",responseJson);
        return getWithHoldResult(paymentSysEnum, responseJson);
    }

    /**
     * Only a body containing the text resultCode is parsed; anything else, including a null body,
     * yields null.
     */
    private WithHoldResult getWithHoldResult(PaymentSysEnum paymentSysEnum, String responseJson) {
        if(responseJson != null && responseJson.contains("resultCode")){
            WithHoldResult withHoldResult = new WithHoldResult();
            Map<String,String> resJsonMap = (Map) GsonUtil.fronJson2Map(responseJson);
            withHoldResult.setVersion(resJsonMap.get("version"))
                    .setTranCode(resJsonMap.get("tranCode"))
                    .setMerOrderId(resJsonMap.get("merOrderId"))
                    .setMerId(resJsonMap.get("merId"))
                    .setCharset(resJsonMap.get("charset"))
                    .setSignType(resJsonMap.get("signType"))
                    .setResultCode(resJsonMap.get("resultCode"))
                    .setHnapayOrderId(resJsonMap.get("hnapayOrderId"));

            // The signature source is rebuilt from exactly these eight reply fields, in the order
            // fixed by getJsonObject(WithHoldResult).
            JSONObject resultignObject = getJsonObject(withHoldResult);

            if( !checkSign(resultignObject, resJsonMap.get("signValue"), newPayConfig.getPublicKey(paymentSysEnum)) ){
                logger.info("NewPayPayServiceImpl.doWithHold 【验签结果失败】{}",JSON.toJSONString(withHoldResult));
                return null;
            }
            // signValue and errorMsg are attached only after verification succeeds, so errorMsg is
            // not part of the checked data.
            return withHoldResult.setSignValue(resJsonMap.get("signValue"))
                    .setErrorMsg(resJsonMap.get("errorMsg"));
        }
        return null;
    }

    /**
     * 组装代扣请求参数
     */
    private JSONObject getJsonObject(PaymentSysEnum paymentSysEnum,WithHoldParam withHoldParam,MsgCiphertext msgCiphertext) {
        //组装请求参数
        withHoldParam.setVersion("2.0")
                .setTranCode("ADP01")
                .setMerId(newPayConfig.getMerId(paymentSysEnum))

                .setSubmitTime(DateUtil.getDate(new Date(),"yyyyMMddHHmmss"))
                .setCharset("1")
                .setMerAttach("");

        //组装密文
        String notifyUrl = configUtil.getPayDomainUrl()+"/gateway/api.pay.newpay.withhold";

        // By this point the caller's withHoldParam has been modified in place: version 2.0,
        // tranCode ADP01, merId from config, submitTime as a 14-digit timestamp of now, charset 1
        // and an empty merAttach. The card-holder fields and the notify URL are gathered here and
        // encrypted together as a single JSON string.
        JSONObject msgCipherObject = new JSONObject(16,true);
        msgCipherObject.put("tranAmt", msgCiphertext.getTranAmt());
        msgCipherObject.put("cardNo", msgCiphertext.getCardNo());
        msgCipherObject.put("holderName",msgCiphertext.getHolderName());
        msgCipherObject.put("identityType", msgCiphertext.getIdentityType());
        msgCipherObject.put("identityCode", msgCiphertext.getIdentityCode());
        msgCipherObject.put("mobileNo",  msgCiphertext.getMobileNo());
        msgCipherObject.put("notifyUrl", notifyUrl);
        msgCipherObject.put("riskExpand", msgCiphertext.getRiskExpand());
        msgCipherObject.put("goodsInfo", msgCiphertext.getGoodsInfo());
        msgCipherObject.put("merUserIp",msgCiphertext.getMerUserIp());

        logger.info("NewPayPayServiceImpl.doWithHold 【加密前密文】merOrderId {} tranAmt {}",withHoldParam.getMerOrderId(),msgCiphertext.getTranAmt());

        // The gateway public key is used both to encrypt this payload and later to verify replies.
        // msgCipher is placed in both signObject and the request, so the signature covers the
        // encrypted payload.
        String msgCipher = RSA.encryptByPublicKey(msgCipherObject.toJSONString(), newPayConfig.getPublicKey(paymentSysEnum));

        //验签字段
        JSONObject signObject = new JSONObject(16,true);
        // These puts define the signed source in order, because getSignData walks keys in
        // insertion order; reordering them changes the signature. signType is the caller's value
        // unchanged, and if it was never set it is signed as the text null.
        signObject.put("version",  withHoldParam.getVersion());
        signObject.put("tranCode",  withHoldParam.getTranCode());
        signObject.put("merId",  withHoldParam.getMerId());
        signObject.put("merOrderId",  withHoldParam.getMerOrderId());
        signObject.put("submitTime",  withHoldParam.getSubmitTime());
        signObject.put("msgCiphertext", msgCipher);
        signObject.put("signType",  withHoldParam.getSignType());

        //组装请求参数Json对象
        JSONObject requstObject = new JSONObject(16, true);
        requstObject.put("version", withHoldParam.getVersion());
        requstObject.put("tranCode", withHoldParam.getTranCode());
        requstObject.put("merId",  withHoldParam.getMerId());
        requstObject.put("merOrderId",  withHoldParam.getMerOrderId());
        requstObject.put("submitTime", withHoldParam.getSubmitTime());
        requstObject.put("msgCiphertext", msgCipher);
        requstObject.put("signType", withHoldParam.getSignType());
        // merAttach and charset are added after signValue and are sent but not signed.
        requstObject.put("signValue", getRSASign(signObject, newPayConfig.getTraderPriKey(paymentSysEnum)));
        requstObject.put("merAttach", withHoldParam.getMerAttach());
        requstObject.put("charset", withHoldParam.getCharset());

        return requstObject;
    }

    /**
     * Rebuilds the reply's signed field set; this order must match the gateway's, since
     * getSignData follows insertion order.
     */
    private JSONObject getJsonObject(WithHoldResult withHoldResult) {
        JSONObject resultignObject = new JSONObject(16, true);
        resultignObject.put("version",  withHoldResult.getVersion());
        resultignObject.put("tranCode",  withHoldResult.getTranCode());
        resultignObject.put("merOrderId",  withHoldResult.getMerOrderId());
        resultignObject.put("merId",  withHoldResult.getMerId());
        resultignObject.put("charset", withHoldResult.getCharset());
        resultignObject.put("signType",  withHoldResult.getSignType());
        resultignObject.put("resultCode", withHoldResult.getResultCode());
        resultignObject.put("hnapayOrderId", withHoldResult.getHnapayOrderId());

        return resultignObject;
    }

    /**
     * Any exception during verification, such as a malformed key or signature, is logged and
     * reported as false rather than thrown.
     */
    private boolean checkSign(JSONObject jsonObject, String sign, String traderPubKey) {
        String signSrc = getSignData(jsonObject);
        logger.info("验证签名 签名原串signSrc=={}，签名串sign=={}",signSrc,sign);
        try {
            return TraderRSAUtil.checksign(traderPubKey, signSrc, sign);
        } catch (Exception e) {
            logger.info("签名验证失败 ，异常信息{}",e.getStackTrace());
            return false;
        }
    }

    /**
     * Same as the String-key overload but takes a PublicKey; which overload runs depends on the
     * static type returned by getPublicKey.
     */
    private boolean checkSign(JSONObject jsonObject, String sign, PublicKey traderPubKey) {
        String signSrc = getSignData(jsonObject);
        logger.info("验证签名 签名原串signSrc=={}，签名串sign=={}",signSrc,sign);
        try {
            return TraderRSAUtil.checksign(traderPubKey, signSrc, sign);
        } catch (Exception e) {
            logger.info("签名验证失败 ，异常信息{}",e.getStackTrace());
            return false;
        }
    }

    /**
     * Signs the bracketed concatenation from getSignData with the merchant private key.
     */
    private String getRSASign(JSONObject reqObj, PrivateKey tradePriKey) {
        String sign_src = getSignData(reqObj);
        logger.info("...............商户["+reqObj.getString("merId") + "]待签名原串" + sign_src);
        return TraderRSAUtil.sign(tradePriKey, sign_src);
    }

    /**
     * Used for queries: the key=value&... string is reduced with PJWHash, and signA signs the
     * decimal text of that hash rather than the string itself.
     */
    private String getRSASignA(JSONObject reqObj, PrivateKey tradePriKey) {
        String sign_src = getSignDataA(reqObj);
        logger.info("...............商户["+reqObj.getString("partnerID") + "]待签名原串" + sign_src);
        return TraderRSAUtil.signA(tradePriKey, String.valueOf(HashAlgorithms.PJWHash(sign_src)));
    }

    /**
     * Joins entries as key=value, with & between them and none after the last, in insertion order;
     * for example, two keys give version=2.6&serialID=S1. An empty object gives an empty string.
     */
    private String getSignDataA(JSONObject reqObj) {
        StringBuffer content = new StringBuffer();
        List<String> keys = new ArrayList<String>(reqObj.keySet());
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = reqObj.getString(key);
            if (i == keys.size() - 1) {
                content.append(key + "=" + value);
            } else {
                content.append(key + "=" + value + "&");
            }
        }
        return content.toString();
    }
    /**
     * Concatenates key=[value] with no separator, for example version=[2.0]tranCode=[ADP01]; a
     * null value appears as [null].
     */
    private String getSignData(JSONObject reqObj) {
        StringBuffer content = new StringBuffer();
        List<String> keys = new ArrayList<String>(reqObj.keySet());
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = reqObj.getString(key);
            content.append(key + "=[" + value + "]");
        }
        return content.toString();
    }

    /**
     * Applies the same field selection and public key as getWithHoldResult to a raw reply string.
     * Blank input, or text without resultCode, returns false.
     */
    public Boolean checkSign(String reqStr, PaymentSysEnum paymentSysEnum) {
        logger.info("NewPayPayServiceImpl:checkSign 【新生验签开始】 reqStr{}",reqStr);
        if(StringUtils.isBlank(reqStr)){
            return false;
        }
        if(reqStr.contains("resultCode")){

            WithHoldResult withHoldResult = new WithHoldResult();
            Map<String,String> resJsonMap = (Map) GsonUtil.fronJson2Map(reqStr);
            withHoldResult.setVersion(resJsonMap.get("version"))
                    .setTranCode(resJsonMap.get("tranCode"))
                    .setMerOrderId(resJsonMap.get("merOrderId"))
                    .setMerId(resJsonMap.get("merId"))
                    .setCharset(resJsonMap.get("charset"))
                    .setSignType(resJsonMap.get("signType"))
                    .setResultCode(resJsonMap.get("resultCode"))
                    .setHnapayOrderId(resJsonMap.get("hnapayOrderId"));

            JSONObject resultignObject = getJsonObject(withHoldResult);

            return checkSign(resultignObject, resJsonMap.get("signValue"), newPayConfig.getPublicKey(paymentSysEnum));
        }
        return false;
    }

    /**
     * Unlike doWithHold, the endpoint is a literal rather than a config value, so it does not vary
     * by payment system.
     */
    public WithHoldQueryResult withHoldQuery(PaymentSysEnum paymentSysEnum, WithHoldQueryParam withHoldQueryParam) {
        JSONObject requstObject = getWithHoldQueryJsonObject(paymentSysEnum,withHoldQueryParam);
        logger.info("NewPayPayServiceImpl.withHoldQuery 【请求参宿】requstObject = {}", JSON.toJSONString(requstObject));
        //发送请求
        String responseJson = HttpHandle.post(requstObject, "https://gateway.hnapay.com/website/queryOrderResult.htm");
        logger.info("NewPayPayServiceImpl.withHoldQuery 【请求结果】responseJson = {}", JSON.toJSONString(responseJson));
        return getWithHoldQueryResult(paymentSysEnum,responseJson);
    }

    /**
     * The reply is read as ampersand-separated key=value pairs, not JSON, and no signature is
     * checked on it.
     */
    private WithHoldQueryResult getWithHoldQueryResult(PaymentSysEnum paymentSysEnum,String responseJson) {
        if(responseJson != null && responseJson.contains("resultCode")){
            Map<String, Object> maps = strWebToMap(responseJson);

            WithHoldQueryResult withHoldQueryResult = new WithHoldQueryResult();
            withHoldQueryResult.setResultCode(maps.get("resultCode").toString());

            if(null != maps.get("queryDetails") && StringUtils.isNotBlank(maps.get("queryDetails").toString())){
                // Only the last |-separated record is used, split on commas. For example,
                // A|O1,100,100,T1,T2,N1,S yields O1 as orderID and S as stateCode.
                String[] details = maps.get("queryDetails").toString().split("\\|");
                String queryDetailsArray[] = details[details.length-1].split(",");
                withHoldQueryResult.setQueryDetails(convertQueryDetails(queryDetailsArray));
            }
            return withHoldQueryResult;
        }
        return null;
    }

    /**
     * 转换订单详情
     * @param queryDetailsArray
     * @return
     */
    private WithHoldQueryDetails convertQueryDetails(String[] queryDetailsArray) {
        // Field positions are fixed: 0 orderID, 1 orderAmount, 2 payAmount, 3 acquiringTime, 4
        // completeTime, 5 orderNo, 6 stateCode. Fewer than seven fields throws
        // ArrayIndexOutOfBoundsException, and extra fields are ignored.
        WithHoldQueryDetails withHoldQueryDetails = new WithHoldQueryDetails();
        withHoldQueryDetails.setOrderID(queryDetailsArray[0])
                .setOrderAmount(queryDetailsArray[1])
                .setPayAmount(queryDetailsArray[2])
                .setAcquiringTime(queryDetailsArray[3])
                .setCompleteTime(queryDetailsArray[4])
                .setOrderNo(queryDetailsArray[5])
                .setStateCode(queryDetailsArray[6]);
        return withHoldQueryDetails;
    }

    private JSONObject getWithHoldQueryJsonObject(PaymentSysEnum paymentSysEnum,WithHoldQueryParam withHoldQueryParam) {
        //组装请求参数
        withHoldQueryParam.setVersion("2.6")
                .setSerialID(newPayConfig.getSerialID())
                .setBeginTime("")
                .setEndTime("")
                .setPartnerID(newPayConfig.getMerId(paymentSysEnum))
                .setCharset("1")
                .setRemark(paymentSysEnum.getName());

        // By this point the caller's query param has been modified: version 2.6, serialID from
        // config, an empty time range, partnerID set to the merchant id, charset 1 and remark set
        // to the payment system name. mode, type, orderID and signType keep the caller's values.
        JSONObject signObject = new JSONObject(16, true);
        signObject.put("version",  withHoldQueryParam.getVersion());
        signObject.put("serialID",  withHoldQueryParam.getSerialID());
        signObject.put("mode",  withHoldQueryParam.getMode());
        signObject.put("type",  withHoldQueryParam.getType());
        signObject.put("orderID",  withHoldQueryParam.getOrderID());
        signObject.put("beginTime",  withHoldQueryParam.getBeginTime());
        signObject.put("endTime",  withHoldQueryParam.getEndTime());
        signObject.put("partnerID",  withHoldQueryParam.getPartnerID());
        signObject.put("remark",  withHoldQueryParam.getRemark());
        signObject.put("charset", withHoldQueryParam.getCharset());
        signObject.put("signType", withHoldQueryParam.getSignType());
        //generate sign
        signObject.put("signMsg", getRSASignA(signObject, newPayConfig.getTraderPriKey(paymentSysEnum)));

        // signMsg is added only after signing the eleven preceding fields, so it is not in its own
        // source string. The same object is then sent as the request.
        return signObject;
    }

    /**
     * Splits on every & and then at the first = of each pair, so a value may contain = but not &;
     * for example, resultCode=0000&a=b=c maps a to b=c. A pair without = throws
     * StringIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    private Map<String, Object> strWebToMap(String strWeb) {
        Map<String, Object> maps = new HashMap<>();

        //按&进行分割提取出"param1=value1"形式的字符串
        String[] pairs = strWeb.split("&");
        String preStr = "";
        String postStr = "";

        for (int i=0; i<pairs.length; i++) {

                //在param1=value1中找到到等号的位置并将其前后解出来
                //等号前为key，等号后为value
                preStr = pairs[i].substring(0, pairs[i].indexOf("="));
                postStr = pairs[i].substring(pairs[i].indexOf("=") + 1);
                maps.put(preStr, postStr);

        }
        return maps;
    }

}
