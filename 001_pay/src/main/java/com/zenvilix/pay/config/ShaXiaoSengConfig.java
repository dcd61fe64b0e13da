/*
 * Holds the base URL, platform number, product type, guarantee id and the two RSA keys, all as
 * plain strings injected from the "shaxiaoseng" properties. The getters return the keys as
 * undecoded Base64 text, so each caller must turn them into key objects itself.
 */
package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 沙小僧配置. sxsPubicKey is the channel's Base64 RSA public key, ytPrivateKey our Base64 PKCS#8
 * RSA private key.
 */
@Component
public class ShaXiaoSengConfig {

    @Value("${shaxiaoseng.base-url}")
    private String baseUrl;

    @Value("${shaxiaoseng.platform-no}")
    private String platformNo;

    /**
     * The field name keeps its own spelling, and getSxsPubicKey matches it.
     */
    @Value("${shaxiaoseng.sxs-public-key}")
    private String sxsPubicKey;

    @Value("${shaxiaoseng.yt-private-key}")
    private String ytPrivateKey;

    @Value("${shaxiaoseng.product-type}")
    private String productType;

    @Value("${shaxiaoseng.guarantee-id}")
    private String guaranteeId;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPlatformNo() {
        return platformNo;
    }

    public String getSxsPubicKey() {
        return sxsPubicKey;
    }

    public String getYtPrivateKey() {
        return ytPrivateKey;
    }

    public String getProductType() {
        return productType;
    }

    public String getGuaranteeId() {
        return guaranteeId;
    }
}
