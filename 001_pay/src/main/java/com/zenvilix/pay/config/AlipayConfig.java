package com.zenvilix.pay.config;

import com.zenvilix.pay.client.enums.PaymentSysEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 益倍嘉支付宝配置. A value set under "alipay.md5-key.<PaymentSysEnum name>" overrides the
 * default key for that system.
 */
@Component
public class AlipayConfig {

    @Autowired
    private Environment environment;

    @Value("${alipay.md5-key}")
    private String md5Key;

    public String getMD5Key(PaymentSysEnum paymentSysEnum) {
        return environment.getProperty("alipay.md5-key." + paymentSysEnum.name(), md5Key);
    }
}
