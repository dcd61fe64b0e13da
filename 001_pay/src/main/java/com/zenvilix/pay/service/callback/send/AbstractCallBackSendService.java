/*
 * Provides the shared sending step for outbound result notices. Each subclass builds a string map
 * for one accept type and hands it to sendResult. sendResult POSTs the map as JSON to the notify
 * URL and turns the reply into a CallBackResult.
 */
package com.zenvilix.pay.service.callback.send;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.enums.CallBackCodeEnum;
import com.zenvilix.pay.domain.callback.CallBackResult;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

public abstract class AbstractCallBackSendService {

    private static Log logger = LogFactory.getLog(AbstractCallBackSendService.class);

    /**
     * Every notice body is sent as UTF-8 JSON.
     */
    public static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    public abstract CallBackResult doCallBack(AcceptTypeEnum acceptTypeEnum, AcceptInfo acceptInfo) throws Exception;

    /**
     * Returns a failed result without any HTTP call when the map is null or empty, and network
     * errors propagate to the caller as exceptions.
     */
    public CallBackResult sendResult(String url, Map<String, String> bodyMap) throws Exception {

        if(CollectionUtils.isEmpty(bodyMap)) {
            logger.error("回调请求发生错误,请求的内容为空,url:{}", url);
            return new CallBackResult().setSuccess(false).setMsg("回调请求发生错误,请求的内容为空");
        }

        String json = JSON.toJSONString(bodyMap);
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = client.newCall(request).execute();

        // An empty reply body is treated as a failure and is logged together with the JSON that
        // was sent.
        String res = response.body().string();
        if(StringUtils.isEmpty(res)) {
            logger.error("回调请求发生错误,返回结果为空,url:{} , json:{}, 结果:{}", url, json, res);
            return new CallBackResult().setSuccess(false).setMsg("回调请求发生错误,返回结果为空");
        }

        JSONObject jsonObject = JSON.parseObject(res);

        // Success means code is "0" or ret_code equals the SUCCESS code, so {"code":0,"msg":"ok"}
        // gives success with message "ok", while a missing code becomes "null" and does not match.
        // The message falls back to ret_msg, and both the sent JSON and the raw reply are kept on
        // the result.
        return new CallBackResult().setSuccess("0".equals(jsonObject.getString("code") + "")
                || CallBackCodeEnum.SUCCESS.getCode().equals(jsonObject.getString("ret_code")))
                .setMsg(null != jsonObject.getString("msg") ? jsonObject.getString("msg") : jsonObject.getString("ret_msg"))
                .setNotifyMsg(json)
                .setCallBackMsg(res);
    }
}
