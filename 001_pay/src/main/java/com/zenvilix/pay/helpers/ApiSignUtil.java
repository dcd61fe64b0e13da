package com.zenvilix.pay.helpers;

import com.zenvilix.pay.util.TraderRSAUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Signature of API parameter maps: SHA1withRSA (Base64) over Tools.createLinkString of the
 * parameters without "sign".
 */
public class ApiSignUtil {

    public static String createSign(Map<String, String> params, String priKey) {
        Map<String, String> signParams = new HashMap<String, String>(params);
        signParams.remove("sign");
        return TraderRSAUtil.sign(priKey, Tools.createLinkString(signParams, false));
    }
}
