package com.zenvilix.pay.config;

import com.zenvilix.pay.client.enums.PaymentSysEnum;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 新生支付配置. publicKey is the channel's Base64 X.509 RSA public key, traderPriKey our Base64
 * PKCS#8 RSA private key. Values set under "<key>.<PaymentSysEnum name>" override the defaults
 * for that system.
 */
@Component
public class NewPayConfig {

    @Autowired
    private Environment environment;

    @Value("${newpay.withhold-url}")
    private String withHoldUrl;

    @Value("${newpay.mer-id}")
    private String merId;

    @Value("${newpay.public-key}")
    private String publicKey;

    @Value("${newpay.trader-pri-key}")
    private String traderPriKey;

    @Value("${newpay.sign-type}")
    private String signType;

    public String getWithHoldUrl() {
        return withHoldUrl;
    }

    public String getMerId(PaymentSysEnum paymentSysEnum) {
        return environment.getProperty("newpay.mer-id." + paymentSysEnum.name(), merId);
    }

    public String getPublicKey(PaymentSysEnum paymentSysEnum) {
        return environment.getProperty("newpay.public-key." + paymentSysEnum.name(), publicKey);
    }

    public PrivateKey getTraderPriKey(PaymentSysEnum paymentSysEnum) {
        String key = environment.getProperty("newpay.trader-pri-key." + paymentSysEnum.name(), traderPriKey);
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key)));
        } catch (Exception e) {
            throw new IllegalStateException("newpay trader private key of " + paymentSysEnum.name() + " is not a valid RSA key", e);
        }
    }

    /**
     * A fresh serial number for each query: the time to the millisecond and three random digits.
     */
    public String getSerialID() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                + String.format("%03d", ThreadLocalRandom.current().nextInt(1000));
    }

    /**
     * Translates the caller's sign type name (e.g. "RSA") into the channel's code, set under
     * "newpay.sign-type.<name>". A blank or unknown name gives the default code.
     */
    public String getSignType(String requestSignType) {
        if (StringUtils.isBlank(requestSignType)) {
            return signType;
        }
        return environment.getProperty("newpay.sign-type." + requestSignType.trim(), signType);
    }
}
