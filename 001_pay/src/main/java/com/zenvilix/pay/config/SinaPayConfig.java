/*
 * Holds two gateway paths, a partner id, a payer IP, a pay-to type and three RSA keys, injected
 * from the "sina" properties, plus a test-server flag. Unlike the per-system configs, every value
 * here is fixed for the whole application, since no getter takes a system argument. The keys are
 * handed out as undecoded Base64 strings.
 */
package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 新浪支付配置. privateSignKey is our Base64 PKCS#8 RSA key; publicSignKey (response signatures)
 * and publicKey (encryption of sensitive fields) are the channel's Base64 RSA public keys.
 */
@Component
public class SinaPayConfig {

    @Value("${sina.mgs-path}")
    private String mgsPath;

    @Value("${sina.mas-path}")
    private String masPath;

    @Value("${sina.partner-id}")
    private String partnerId;

    @Value("${sina.payer-ip}")
    private String payerIp;

    @Value("${sina.payto-type}")
    private String paytoType;

    @Value("${sina.private-sign-key}")
    private String privateSignKey;

    @Value("${sina.public-sign-key}")
    private String publicSignKey;

    @Value("${sina.public-key}")
    private String publicKey;

    /**
     * Read from "pay.server-test", which is outside the "sina" prefix. Spring converts the text to
     * a boolean at startup, and bean creation fails if it cannot.
     */
    @Value("${pay.server-test}")
    private boolean serverTest;

    public String getMgsPath() {
        return mgsPath;
    }

    public String getMasPath() {
        return masPath;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPayerIp() {
        return payerIp;
    }

    public String getPaytoType() {
        return paytoType;
    }

    public String getPrivateSignKey() {
        return privateSignKey;
    }

    public String getPublicSignKey() {
        return publicSignKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public boolean isServerTest() {
        return serverTest;
    }
}
