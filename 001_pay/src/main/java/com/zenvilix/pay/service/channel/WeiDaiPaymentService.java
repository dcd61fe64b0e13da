/*
 * Calls a remote lending channel to open a user account, look up an account, push a loan order and
 * query its payout status, and it also computes a confirm time from a plan date. Each remote
 * method first returns an error-coded response for a null or empty input, without calling
 * anything. It then builds a string map with fixed proNo and merchantNo values plus its own fields
 * and signs it through WeiDaiRSAUtils.signBeforeSubmit with the private key from configUtil. It
 * posts the returned map to a URL from weiDaiConfig. The reply's "jsonData" field holds a JSON
 * string that is parsed again into the typed response.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.config.WeiDaiConfig;
import com.zenvilix.pay.domain.channel.weidai.WDAssetPushRequest;
import com.zenvilix.pay.domain.channel.weidai.WDAssetPushResponse;
import com.zenvilix.pay.domain.channel.weidai.WDOpenAccountRequest;
import com.zenvilix.pay.domain.channel.weidai.WDOpenAccountResponse;
import com.zenvilix.pay.domain.channel.weidai.WDQueryAccountResponse;
import com.zenvilix.pay.domain.channel.weidai.WDQueryAssetResponse;
import com.zenvilix.pay.util.channel.weidai.WeiDaiRSAUtils;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.common.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeiDaiPaymentService {
    
    private static final Logger logger = LoggerFactory.getLogger(WeiDaiPaymentService.class);
    
    /**
     * Supplies the four endpoint URLs, one per remote call.
     */
    @Autowired
    private WeiDaiConfig weiDaiConfig;
    
    /**
     * Supplies the private key passed to signBeforeSubmit on every remote call.
     */
    @Autowired
    private ConfigUtil configUtil;
    
    /**
     * 开户接口
     * @param wdOpenAccountRequest 开户接口请求VO
     * @return  WDOpenAccountResponse
     */
    public WDOpenAccountResponse openAccount(WDOpenAccountRequest wdOpenAccountRequest) {
        WDOpenAccountResponse wdOpenAccountResponse = new WDOpenAccountResponse();
        // A null request returns BIZ_ERROR with no remote call. queryAccount and assetPush use
        // FAIL for their empty-input case, and queryAssetStatus uses BIZ_ERROR.
        if (wdOpenAccountRequest == null) {
            wdOpenAccountResponse.setCode(String.valueOf(CodeResponse.BIZ_ERROR.getCode()));
            wdOpenAccountResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
            return wdOpenAccountResponse;
        }
        Map<String, String> params = new HashMap<String, String>(10);
        // proNo and merchantNo are the same fixed values in all four calls. idCardType and
        // civilSubjectType are always sent as "1" and are not taken from the request.
        params.put("proNo", "WD-ASSET-PLAT-FORM");
        params.put("merchantNo", "YOUR_MERCHANT_NO");
        params.put("idCardType", "1");
        params.put("civilSubjectType", "1");
        params.put("userName", wdOpenAccountRequest.getUserName());
        params.put("idNumber", wdOpenAccountRequest.getIdNumber());
        params.put("mobile", wdOpenAccountRequest.getMobile());
        params.put("cardNo", wdOpenAccountRequest.getCardNo());
        // The map is replaced by what signBeforeSubmit returns, so the posted and logged params
        // are that returned map, not the one built above.
        params = WeiDaiRSAUtils.signBeforeSubmit(params, configUtil.getWeiDaiPrivateKey());
        String openAccountUrl = weiDaiConfig.getOpenAccountUrl();
        String result = WeiDaiRSAUtils.doPost(openAccountUrl, params);
        logger.info("openAccount params=:{}, result =:{} ",  JSON.toJSONString(params), result);
        // An empty reply returns a fresh response with code and message unset, not the error
        // response built for a null request.
        if (StringUtils.isEmpty(result)) {
            logger.error("openAccount result is empty, wdOpenAccountRequest= : {} ", JSON.toJSONString(wdOpenAccountRequest));
            return new WDOpenAccountResponse();
        }
        // The outer reply is parsed only to pull out the "jsonData" string, which is then parsed a
        // second time into the response class. An exception from either parse propagates to the
        // caller.
        String resultDetail = JSONObject.parseObject(result).getString("jsonData");
        wdOpenAccountResponse = JSONObject.parseObject(resultDetail, WDOpenAccountResponse.class);
        return wdOpenAccountResponse;
    }
    
    /**
     * 查询账户接口
     * @param uid 微贷网用户ID
     * @return WDQueryAccountResponse
     */
    public WDQueryAccountResponse queryAccount(String uid) {
        WDQueryAccountResponse queryAccountResponse = new WDQueryAccountResponse();
        // A uid that StringUtils.isEmpty rejects returns FAIL with a message, and nothing is sent.
        if (StringUtils.isEmpty(uid)) {
            queryAccountResponse.setCode(String.valueOf(CodeResponse.FAIL.getCode()));
            queryAccountResponse.setMessage("微贷网id为空");
            return queryAccountResponse;
        }
        Map<String, String> params = new HashMap<String, String>(5);
        //公共
        params.put("proNo", "WD-ASSET-PLAT-FORM");
        params.put("merchantNo", "YOUR_MERCHANT_NO");
        //请求参数
        params.put("uid", uid);
        params = WeiDaiRSAUtils.signBeforeSubmit(params, configUtil.getWeiDaiPrivateKey());
        String queryAccountUrl = weiDaiConfig.getQueryAccountUrl();
        String result =  WeiDaiRSAUtils.doPost(queryAccountUrl, params);
        logger.info("queryAccount params=:{},  result =:{} ", params, result);
        if (StringUtils.isEmpty(result)) {
            logger.error("queryAccount result is empty, uid=:{} ", uid);
            return new WDQueryAccountResponse();
        }
        String resultDetail = JSONObject.parseObject(result).getString("jsonData");
        queryAccountResponse = JSONObject.parseObject(resultDetail, WDQueryAccountResponse.class);
        return queryAccountResponse;
    }
    
    
    /**
     * 进件接口
     * @param request 请求
     * @return
     */
    public WDAssetPushResponse assetPush(WDAssetPushRequest request) {
        WDAssetPushResponse response = new WDAssetPushResponse();
        if (request == null) {
            response.setCode(String.valueOf(CodeResponse.FAIL.getCode()));
            response.setMessage("推单请求为空");
            return response;
        }
        Map<String, String> params = new HashMap<String, String>(10);
        //公共
        params.put("proNo", "WD-ASSET-PLAT-FORM");
        params.put("merchantNo", "YOUR_MERCHANT_NO");
        params.put("loanOrder", request.getLoanOrder());
        params.put("uid", request.getUid());
        params.put("loanAmount", request.getLoanAmount());
        params.put("payAmount", request.getPayAmount());
        params.put("dueTime", request.getDueTime());
        //贷款手续费
        params.put("fee", "0.1120");
        //放款时间
        Date nowDate = new Date();
        // borrowPeriod is sent as the current date in yyyy-MM-dd form. returnTime is the date
        // DateUtil.addDate gives for 13 from the same nowDate, so both come from one clock
        // reading.
        params.put("borrowPeriod", DateUtil.getDate(nowDate, "yyyy-MM-dd"));
        Date returnTime = DateUtil.addDate(nowDate, 13);
        params.put("returnTime", DateUtil.getDate(returnTime, "yyyy-MM-dd"));
        params = WeiDaiRSAUtils.signBeforeSubmit(params, configUtil.getWeiDaiPrivateKey());
        String assetPushUrl = weiDaiConfig.getAssetPushUrl();
        String result = WeiDaiRSAUtils.doPost(assetPushUrl, params);
        logger.info("assetPush params={},  result =:{} ", params, result);
        // Here an empty reply returns null rather than an empty response, so callers of assetPush
        // must check for null.
        if (StringUtils.isEmpty(result)) {
            logger.error("assetPush result is empty, request=:{}", JSON.toJSONString(request));
            return null;
        }
        String resultDetail = JSONObject.parseObject(result).getString("jsonData");
        response = JSONObject.parseObject(resultDetail, WDAssetPushResponse.class);
        return response;

    }
    
    
    /**
     * 查询放款状态
     * @param loanOrder 商户订单号
     * @return
     */
    public WDQueryAssetResponse queryAssetStatus(String loanOrder) {
        WDQueryAssetResponse response = new WDQueryAssetResponse();
        // An empty loanOrder returns BIZ_ERROR before anything is signed or sent.
        if (StringUtils.isEmpty(loanOrder)) {
            response.setCode(String.valueOf(CodeResponse.BIZ_ERROR.getCode()));
            response.setMessage("商户订单号请求为空");
            return response;
        }
        Map<String, String> params = new HashMap<String, String>(10);
        //公共
        params.put("proNo", "WD-ASSET-PLAT-FORM");
        params.put("merchantNo", "YOUR_MERCHANT_NO");
        //请求参数
        params.put("loanOrder", loanOrder);
        params = WeiDaiRSAUtils.signBeforeSubmit(params, configUtil.getWeiDaiPrivateKey());
        String queryAssetStatusUrl = weiDaiConfig.getQueryAssetStatusUrl();
        String result =  WeiDaiRSAUtils.doPost(queryAssetStatusUrl, params);
        logger.info("acceptNo =:{}, result =: {}", loanOrder, result);
        if (StringUtils.isEmpty(result)) {
            logger.error("queryAssetStatus result is empty, loanOrder=: {}", loanOrder);
            return new WDQueryAssetResponse();
        }
        String resultDetail = JSONObject.parseObject(result).getString("jsonData");
        response = JSONObject.parseObject(resultDetail, WDQueryAssetResponse.class);
        return response;

    }

    /**
     * get confirm date for wei dai net
     *
     * @param date
     *            plan date
     * @return
     */
    public Date getConfirmDate(Date date) {
        // Returns null for null input. Otherwise it sets the hour to 14, keeps minutes, seconds
        // and milliseconds, then adds one day, using the default time zone. For example, 09:45:30
        // becomes 14:45:30 on the next day, and a plan time of 18:10:00 also becomes 14:10:00 on
        // the next day.
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 14);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }
   
}
