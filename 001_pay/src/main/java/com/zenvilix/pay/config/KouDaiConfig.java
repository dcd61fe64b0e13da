/*
 * Holds the endpoint URLs, the signing key and a default login, injected by Spring from the
 * "koudai" properties when the bean is created, and resolves the account and password per payment
 * system at call time. The per-system getters read the Environment on every call. A system with
 * its own property gets that value, and any other system falls back to the injected default.
 */
package com.zenvilix.pay.config;

import com.zenvilix.pay.client.enums.PaymentSysEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 口袋配置. Values set under "koudai.account.<PaymentSysEnum name>" and
 * "koudai.passwd.<PaymentSysEnum name>" override the default account for that system.
 */
@Component
public class KouDaiConfig {

    @Autowired
    private Environment environment;

    @Value("${koudai.request-url}")
    private String requestUrl;

    @Value("${koudai.account}")
    private String account;

    @Value("${koudai.passwd}")
    private String passWd;

    @Value("${koudai.key}")
    private String key;

    @Value("${koudai.pay-request-url}")
    private String payRequestUrl;

    @Value("${koudai.query-status-request-url}")
    private String queryStatusRequestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * For a PaymentSysEnum constant named X, "koudai.account.X" wins when it is set; otherwise the
     * default account is returned.
     */
    public String getAccount(PaymentSysEnum paymentSysEnum) {
        return environment.getProperty("koudai.account." + paymentSysEnum.name(), account);
    }

    public String getPassWd(PaymentSysEnum paymentSysEnum) {
        return environment.getProperty("koudai.passwd." + paymentSysEnum.name(), passWd);
    }

    public String getKey() {
        return key;
    }

    public String getPayRequestUrl() {
        return payRequestUrl;
    }

    public String queryStatusRequestUrl() {
        return queryStatusRequestUrl;
    }
}
