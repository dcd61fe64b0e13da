package com.zenvilix.pay.util.channel.weidai;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.helpers.Tools;
import com.zenvilix.pay.util.TraderRSAUtil;
import com.zenvilix.pay.util.channel.shaxiaoseng.HttpParams;
import com.zenvilix.pay.util.channel.shaxiaoseng.HttpRequest;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Signed form messages of the channel. The signature ("sign") is SHA1withRSA in Base64 over
 * Tools.createLinkString of every other non-empty field, keys in ascending order.
 */
public class WeiDaiRSAUtils {

    private static Log logger = LogFactory.getLog(WeiDaiRSAUtils.class);

    /**
     * A copy of the parameters with "sign" added, signed with our Base64 PKCS#8 private key.
     */
    public static Map<String, String> signBeforeSubmit(Map<String, String> params, String privateKey) {
        Map<String, String> signed = new HashMap<String, String>(params);
        signed.remove("sign");
        signed.put("sign", TraderRSAUtil.sign(privateKey, Tools.createLinkString(signed, false)));
        return signed;
    }

    /**
     * Posts the parameters as a UTF-8 form; the reply body, or null when the call fails.
     */
    public static String doPost(String url, Map<String, String> params) {
        HttpParams httpParams = new HttpParams();
        httpParams.putAll(params);
        return HttpRequest.sendPost(url, httpParams);
    }

    /**
     * Checks the "sign" of a JSON message of flat fields with the channel's Base64 X.509 public
     * key. A message without sign, or one that cannot be read, fails.
     */
    public static boolean verifyReturnStr(String result, String publicKey) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String sign = jsonObject.getString("sign");
            if (sign == null || sign.isEmpty()) {
                return false;
            }
            Map<String, String> fields = new HashMap<String, String>();
            for (String key : jsonObject.keySet()) {
                if (!"sign".equals(key)) {
                    fields.put(key, jsonObject.getString(key));
                }
            }
            return TraderRSAUtil.checksign(publicKey, Tools.createLinkString(fields, false), sign);
        } catch (Exception e) {
            logger.error("sign check of {} failed", result, e);
            return false;
        }
    }
}
