/*
 * Supplies merchant ids and signing keys, each resolved per calling system with a fallback to one
 * injected default. Every getter has two overloads, one keyed by PaymentSysEnum and one by
 * PartnerTypeEnum. Both reduce their argument to a system name and go through bySystem, so the two
 * enums share one set of overriding properties. The Environment is read on each call rather than
 * cached, so the lookup happens again every time a getter runs.
 */
package com.zenvilix.pay.config;

import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 连连配置. The trader keys are our Base64 PKCS#8 RSA private keys; the loan ones belong to the
 * payout merchant. A value set under "<key>.<system>" overrides the default for that system,
 * where system is the PaymentSysEnum name, or the PartnerTypeEnum name without "PARTNER_".
 */
@Component
public class LianLianConfig {

    /**
     * Stripped from PartnerTypeEnum names, so a partner type and the payment system of the same
     * name read the same override keys.
     */
    private static final String PARTNER_PREFIX = "PARTNER_";

    @Autowired
    private Environment environment;

    @Value("${lianlian.oid-partner}")
    private String oidPartner;

    @Value("${lianlian.loan-oid-partner}")
    private String loanOidPartner;

    @Value("${lianlian.trader-pri-key}")
    private String traderPriKey;

    @Value("${lianlian.loan-trader-pri-key}")
    private String loanTraderPriKey;

    @Value("${lianlian.md5-key}")
    private String md5Key;

    @Value("${lianlian.platform}")
    private String platForm;

    public String getOidPartner(PaymentSysEnum paymentSysEnum) {
        return bySystem("lianlian.oid-partner", paymentSysEnum.name(), oidPartner);
    }

    /**
     * Uses the partner type's name with the prefix removed, so PARTNER_ABC reads the same override
     * as the payment system ABC.
     */
    public String getOidPartner(PartnerTypeEnum partnerTypeEnum) {
        return bySystem("lianlian.oid-partner", system(partnerTypeEnum), oidPartner);
    }

    public String getLoanOidPartner(PaymentSysEnum paymentSysEnum) {
        return bySystem("lianlian.loan-oid-partner", paymentSysEnum.name(), loanOidPartner);
    }

    public String getLoanOidPartner(PartnerTypeEnum partnerTypeEnum) {
        return bySystem("lianlian.loan-oid-partner", system(partnerTypeEnum), loanOidPartner);
    }

    public String getTraderPriKey(PaymentSysEnum paymentSysEnum) {
        return bySystem("lianlian.trader-pri-key", paymentSysEnum.name(), traderPriKey);
    }

    public String getTraderPriKey(PartnerTypeEnum partnerTypeEnum) {
        return bySystem("lianlian.trader-pri-key", system(partnerTypeEnum), traderPriKey);
    }

    public String getLoanTraderPriKey(PaymentSysEnum paymentSysEnum) {
        return bySystem("lianlian.loan-trader-pri-key", paymentSysEnum.name(), loanTraderPriKey);
    }

    public String getLoanTraderPriKey(PartnerTypeEnum partnerTypeEnum) {
        return bySystem("lianlian.loan-trader-pri-key", system(partnerTypeEnum), loanTraderPriKey);
    }

    public String getMD5Key(PaymentSysEnum paymentSysEnum) {
        return bySystem("lianlian.md5-key", paymentSysEnum.name(), md5Key);
    }

    public String getMD5Key(PartnerTypeEnum partnerTypeEnum) {
        return bySystem("lianlian.md5-key", system(partnerTypeEnum), md5Key);
    }

    public String getPlatForm() {
        return platForm;
    }

    /**
     * Maps a partner type to its system name. PARTNER_ABC gives ABC, and a name without the prefix
     * is returned unchanged. Only a leading prefix is removed.
     */
    private String system(PartnerTypeEnum partnerTypeEnum) {
        String name = partnerTypeEnum.name();
        return name.startsWith(PARTNER_PREFIX) ? name.substring(PARTNER_PREFIX.length()) : name;
    }

    /**
     * Builds "<key>.<system>", for example "lianlian.md5-key" with system ABC becomes
     * "lianlian.md5-key.ABC". It returns the default when that property is not set.
     */
    private String bySystem(String key, String system, String defaultValue) {
        return environment.getProperty(key + "." + system, defaultValue);
    }
}
