/*
 * Holds the request URL, the institution id, the classpath locations of the key store and the
 * channel certificate, and the key store password, all injected from the "zhongjin" properties.
 * Only paths are stored. Nothing here opens the files, so a wrong path or password shows up only
 * when a caller loads them.
 */
package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 中金配置. The key paths are classpath resources: our PKCS12 key (.pfx) and the channel
 * certificate (.cer).
 */
@Component
public class ZhongJinConfig {

    @Value("${zhongjin.request-url}")
    private String requestUrl;

    @Value("${zhongjin.institution-id}")
    private String institutionId;

    @Value("${zhongjin.private-key-path}")
    private String privateKeyPath;

    @Value("${zhongjin.public-key-path}")
    private String publicKeyPath;

    @Value("${zhongjin.key-password}")
    private String keyPassword;

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public String getPrivateKeyPath() {
        return privateKeyPath;
    }

    public String getPublicKeyPath() {
        return publicKeyPath;
    }

    public String getKeyPassword() {
        return keyPassword;
    }
}
