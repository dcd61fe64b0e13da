package com.zenvilix.pay.helpers;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.util.YinTongUtil;

/**
 * Sign source of LianLian requests, the same one YinTongUtil checks.
 */
public class YTSignUtil {

    public static String genSignData(JSONObject jsonObject) {
        return YinTongUtil.genSignData(jsonObject);
    }
}
