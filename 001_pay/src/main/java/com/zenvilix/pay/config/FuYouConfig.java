/*
 * Holds FuYou settings injected from the fuyou properties: the check-sign url, the withhold url,
 * the tenant number and the key, each returned unchanged by its getter.
 */
package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 富友配置.
 */
@Component
public class FuYouConfig {

    @Value("${fuyou.checksign-url}")
    private String fyChecksignUrl;

    @Value("${fuyou.withhold-url}")
    private String fyWithholdUrl;

    @Value("${fuyou.tenant-number}")
    private String fyTenantNumber;

    @Value("${fuyou.key}")
    private String fyKey;

    public String getFyChecksignUrl() {
        return fyChecksignUrl;
    }

    public String getFyWithholdUrl() {
        return fyWithholdUrl;
    }

    public String getFyTenantNumber() {
        return fyTenantNumber;
    }

    public String getFyKey() {
        return fyKey;
    }
}
