/*
 * Holds the order push URL, the status query URL and the signing key, injected from the "tuandai"
 * properties when the bean is created. The key is returned as undecoded Base64 text, and there is
 * no per-system override.
 */
package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 团贷配置. traderPriKey is our Base64 PKCS#8 RSA private key.
 */
@Component
public class TuanDaiConfig {

    @Value("${tuandai.push-order-url}")
    private String pushOrderUrl;

    @Value("${tuandai.query-order-status-url}")
    private String queryOrderStatusUrl;

    @Value("${tuandai.trader-pri-key}")
    private String traderPriKey;

    public String getPushOrderUrl() {
        return pushOrderUrl;
    }

    public String getQueryOrderStatusUrl() {
        return queryOrderStatusUrl;
    }

    public String getTraderPriKey() {
        return traderPriKey;
    }
}
