/*
 * Holds BaoFu settings injected from the baofu properties: the endpoint url, the terminal and
 * member ids, the paths of the private key and the public certificate, and the key password.
 */
package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 宝付配置. The key paths are classpath resources: our PKCS12 key (.pfx) and the channel
 * certificate (.cer).
 */
@Component
public class BaoFuConfig {

    @Value("${baofu.url}")
    private String baofuUrl;

    @Value("${baofu.terminal-id}")
    private String terminalId;

    @Value("${baofu.member-id}")
    private String memberId;

    @Value("${baofu.private-key-path}")
    private String privateKeyPath;

    @Value("${baofu.public-key-path}")
    private String publicKeyPath;

    /**
     * The password belongs to the PKCS12 key at privateKeyPath. It is only held here; this class
     * does not load the key itself.
     */
    @Value("${baofu.key-password}")
    private String keyPassword;

    public String getBaofuUrl() {
        return baofuUrl;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getMemberId() {
        return memberId;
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
