/*
 * Holds the order push and query URLs plus the platform and business credentials, injected from
 * the "zcm" properties, alongside the fixed interface version constant. Values are read once at
 * bean creation and returned as they are.
 */
package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 招财猫配置.
 */
@Component
public class ZcmConfig {

    /** Interface version sent as "Version". */
    public static final String VERSION = "1.0";

    @Value("${zcm.push-order-url}")
    private String pushOrderUrl;

    @Value("${zcm.query-url}")
    private String queryUrl;

    @Value("${zcm.oid-plat}")
    private String oidPlat;

    @Value("${zcm.business-password}")
    private String businessPassword;

    @Value("${zcm.business-code}")
    private String businessCode;

    @Value("${zcm.business-license}")
    private String businessLicense;

    public String getPushOrderUrl() {
        return pushOrderUrl;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    public String getOidPlat() {
        return oidPlat;
    }

    public String getBusinessPassword() {
        return businessPassword;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }
}
