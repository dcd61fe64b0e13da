/*
 * Holds BeiMi settings injected from the beimi properties: the urls for pushing orders, querying
 * order status and querying the service time, and the location of the client certificate.
 */
package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 贝米配置. The certificate is a classpath PKCS12 client certificate.
 */
@Component
public class BeiMiConfig {

    @Value("${beimi.push-order-url}")
    private String bmPushOrderUrl;

    @Value("${beimi.query-order-status-url}")
    private String queryOrderStatusUrl;

    @Value("${beimi.query-servicetime-url}")
    private String bmQueryServicetimeUrl;

    /**
     * This holds the location of the client certificate described above, returned as the raw
     * string.
     */
    @Value("${beimi.certificate-url}")
    private String certificateUrl;

    public String getBmPushOrderUrl() {
        return bmPushOrderUrl;
    }

    public String getQueryOrderStatusUrl() {
        return queryOrderStatusUrl;
    }

    public String getBmQueryServicetimeUrl() {
        return bmQueryServicetimeUrl;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }
}
