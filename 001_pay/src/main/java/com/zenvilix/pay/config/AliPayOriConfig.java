/*
 * Exposes Alipay open-platform settings injected from the alipayori properties: the gateway server
 * url, the Alipay public key and the notify url. Each is read once through @Value when the bean is
 * built.
 */
package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 支付宝开放平台配置. The app id and app private key are kept in p_payment_channel_config.
 */
@Component
public class AliPayOriConfig {

    @Value("${alipayori.server-url}")
    private String serverUrl;

    @Value("${alipayori.alipay-public-key}")
    private String alipayPublickKey;

    @Value("${alipayori.notify-url}")
    private String notifyUrl;

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAlipayPublickKey() {
        return alipayPublickKey;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
