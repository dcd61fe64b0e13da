/*
 * Holds four endpoint URLs, for account opening and query and for asset push and asset status
 * query, injected from the "weidai" properties. It carries no keys or credentials, and the getters
 * return the URLs unchanged to every caller.
 */
package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 微贷配置. The keys are read through ConfigUtil.
 */
@Component
public class WeiDaiConfig {

    @Value("${weidai.open-account-url}")
    private String openAccountUrl;

    @Value("${weidai.query-account-url}")
    private String queryAccountUrl;

    @Value("${weidai.asset-push-url}")
    private String assetPushUrl;

    @Value("${weidai.query-asset-status-url}")
    private String queryAssetStatusUrl;

    public String getOpenAccountUrl() {
        return openAccountUrl;
    }

    public String getQueryAccountUrl() {
        return queryAccountUrl;
    }

    public String getAssetPushUrl() {
        return assetPushUrl;
    }

    public String getQueryAssetStatusUrl() {
        return queryAssetStatusUrl;
    }
}
