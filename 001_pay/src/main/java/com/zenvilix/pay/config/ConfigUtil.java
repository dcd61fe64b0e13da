/*
 * Injects platform-wide settings through @Value: the pay domain url, the HuiYing and WeiDai keys,
 * the OSS pay url, several boolean switches, a distribution size, holiday and weekend lists, and
 * four job IPs. Each value is read once when the bean is built and returned unchanged by its
 * getter. A property that is missing, or that cannot be converted to the field's type, stops the
 * bean from being created.
 */
package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Platform-wide settings and the settings of channels without a config class of their own.
 */
@Component
public class ConfigUtil {

    @Value("${pay.domain-url}")
    private String payDomainUrl;

    @Value("${huiying.base-url}")
    private String huiYingBaseUrl;

    @Value("${huiying.req-key}")
    private String huiYingReqKey;

    @Value("${weidai.private-key}")
    private String weiDaiPrivateKey;

    @Value("${weidai.public-key}")
    private String weiDaiPublicKey;

    @Value("${oss.pay-url}")
    private String ossPayUrl;

    @Value("${pay.database-turnover}")
    private boolean databaseTurnover;

    @Value("${pay.server-test}")
    private boolean serverTest;

    @Value("${fc.new-version}")
    private boolean fcNewVerison;

    @Value("${pay.cash-switch-open}")
    private boolean payCashSwitchOpen;

    @Value("${pay.time-rule-limit}")
    private boolean timeRuleLimit;

    /**
     * The value is parsed as an int with no range check here, so zero or negative values reach
     * callers unchanged.
     */
    @Value("${pay.distribute-size}")
    private int distributeSize;

    /**
     * The holiday and weekend lists are kept as single raw strings; splitting them and parsing
     * dates is left to whoever reads them.
     */
    @Value("${pay.holiday-list}")
    private String holidayList;

    @Value("${pay.weekend-list}")
    private String weekendList;

    /**
     * The four job IPs are separate properties, so adding a fifth needs a new field and getter.
     */
    @Value("${job.ip1}")
    private String jobIp1;

    @Value("${job.ip2}")
    private String jobIp2;

    @Value("${job.ip3}")
    private String jobIp3;

    @Value("${job.ip4}")
    private String jobIp4;

    public String getPayDomainUrl() {
        return payDomainUrl;
    }

    public String getHuiYingBaseUrl() {
        return huiYingBaseUrl;
    }

    public String getHuiYingReqKey() {
        return huiYingReqKey;
    }

    public String getWeiDaiPrivateKey() {
        return weiDaiPrivateKey;
    }

    public String getWeiDaiPublicKey() {
        return weiDaiPublicKey;
    }

    public String getOssPayUrl() {
        return ossPayUrl;
    }

    public boolean isDatabaseTurnover() {
        return databaseTurnover;
    }

    public boolean isServerTest() {
        return serverTest;
    }

    public boolean isFcNewVerison() {
        return fcNewVerison;
    }

    /**
     * These two switch accessors use plain names without an is prefix, unlike the other boolean
     * getters here.
     */
    public boolean payCashSwitchOpen() {
        return payCashSwitchOpen;
    }

    public boolean timeRuleLimit() {
        return timeRuleLimit;
    }

    public int getDistributeSize() {
        return distributeSize;
    }

    public String getHolidayList() {
        return holidayList;
    }

    public String getWeekendList() {
        return weekendList;
    }

    public String getJobIp1() {
        return jobIp1;
    }

    public String getJobIp2() {
        return jobIp2;
    }

    public String getJobIp3() {
        return jobIp3;
    }

    public String getJobIp4() {
        return jobIp4;
    }
}
