/*
 * Holds fixed payee card details: account name, bank name and code, card number and a card flag.
 * They are injected from the "qianli" properties when the bean is created and are the same for
 * every caller.
 */
package com.zenvilix.pay.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Payee card of compensatory payouts.
 */
@Component
public class QianLiInfoConfig {

    @Value("${qianli.acctname}")
    private String acctname;

    @Value("${qianli.bank-name}")
    private String bankName;

    @Value("${qianli.card-no}")
    private String cardNo;

    @Value("${qianli.bank-code}")
    private String bankCode;

    /**
     * Kept as the raw property string; nothing here parses or checks it.
     */
    @Value("${qianli.flag-card}")
    private String flagCard;

    public String getAcctname() {
        return acctname;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getFlagCard() {
        return flagCard;
    }
}
