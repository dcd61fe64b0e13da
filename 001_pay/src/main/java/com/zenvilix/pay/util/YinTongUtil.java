package com.zenvilix.pay.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Sign source and signature check of LianLian-style JSON messages.
 */
public class YinTongUtil {

    private static Log logger = LogFactory.getLog(YinTongUtil.class);

    /**
     * Checks the "sign" of a JSON message: with the RSA public key when its "sign_type" is RSA,
     * otherwise as an MD5 signature with the MD5 key.
     */
    public static boolean checkSign(String reqStr, String rsaPubKey, String md5Key) {
        JSONObject reqObj;
        try {
            reqObj = JSON.parseObject(reqStr);
        } catch (Exception e) {
            logger.error("sign check: not a JSON message: {}", reqStr);
            return false;
        }
        if (reqObj == null) {
            return false;
        }
        String sign = reqObj.getString("sign");
        if (StringUtils.isEmpty(sign)) {
            return false;
        }
        String signSrc = genSignData(reqObj);
        try {
            if ("RSA".equalsIgnoreCase(reqObj.getString("sign_type"))) {
                return TraderRSAUtil.checksign(rsaPubKey, signSrc, sign);
            }
            return sign.equalsIgnoreCase(Md5Algorithm.getInstance().sign(signSrc, md5Key));
        } catch (Exception e) {
            logger.error("sign check failed for {}", reqStr, e);
            return false;
        }
    }

    /**
     * "k1=v1&k2=v2..." over the keys in ascending order, leaving out "sign" and empty values.
     */
    public static String genSignData(JSONObject jsonObject) {
        List<String> keys = new ArrayList<String>(jsonObject.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if ("sign".equals(key)) {
                continue;
            }
            String value = jsonObject.getString(key);
            if (StringUtils.isEmpty(value)) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(key).append('=').append(value);
        }
        return content.toString();
    }
}
