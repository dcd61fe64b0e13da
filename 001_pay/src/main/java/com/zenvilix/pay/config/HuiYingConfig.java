package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 汇盈配置. Both paths are classpath resources: our PKCS12 key (its password is
 * ConfigUtil.getHuiYingReqKey) and the channel certificate.
 */
@Component
public class HuiYingConfig {

    @Value("${huiying.private-key-path}")
    private String privateKeyPath;

    @Value("${huiying.public-key-path}")
    private String publicKeyPath;

    public String getPrivateKeyPath() {
        return privateKeyPath;
    }

    public String getPublicKeyPath() {
        return publicKeyPath;
    }
}
