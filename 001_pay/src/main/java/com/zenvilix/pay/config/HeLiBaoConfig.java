package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 合利宝配置. desKey is the 24-character 3DES key for card and ID numbers, signkeyMd5 the MD5
 * signing key.
 */
@Component
public class HeLiBaoConfig {

    @Value("${helibao.request-url}")
    private String requestUrl;

    @Value("${helibao.merchant-no}")
    private String merchantNo;

    @Value("${helibao.des-key}")
    private String desKey;

    @Value("${helibao.signkey-md5}")
    private String signkeyMd5;

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getDesKey() {
        return desKey;
    }

    public String getSignkeyMd5() {
        return signkeyMd5;
    }
}
