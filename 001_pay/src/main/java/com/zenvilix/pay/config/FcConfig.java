package com.zenvilix.pay.config;

import com.zenvilix.pay.client.enums.PaymentSysEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 51 open API configuration. rpPubkey is the channel's public key, sdzzPrikey our private key.
 * A value set under "fc.product-id.<PaymentSysEnum name>" overrides the default product id.
 */
@Component
public class FcConfig {

    @Autowired
    private Environment environment;

    @Value("${fc.req-url}")
    private String reqUrl;

    @Value("${fc.product-id}")
    private String productId;

    @Value("${fc.rp-pubkey}")
    private String rpPubkey;

    @Value("${fc.sdzz-prikey}")
    private String sdzzPrikey;

    public String getReqUrl() {
        return reqUrl;
    }

    public String getProductId(PaymentSysEnum paymentSysEnum) {
        return environment.getProperty("fc.product-id." + paymentSysEnum.name(), productId);
    }

    public String getRpPubkey() {
        return rpPubkey;
    }

    public String getSdzzPrikey() {
        return sdzzPrikey;
    }
}
