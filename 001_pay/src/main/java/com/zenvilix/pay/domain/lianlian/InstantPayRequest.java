/*
 * Maps fourteen string properties onto snake_case JSON keys through fastjson. sign is the only one
 * without an annotation and keeps its own name. It combines the sign fields and apiVersion with
 * user, order, money, card and bank fields and notifyUrl. The bean is serializable and does no
 * validation, formatting or signing of its own.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InstantPayRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    /**
     * Stored and returned as given. fastjson writes it under the key sign, and nothing in the bean
     * derives it from the other fields.
     */
    private String sign;
    @JSONField(name = "api_version")
    private String apiVersion;
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "no_order")
    private String noOrder;
    /**
     * Text only, with no date format or clock involved here.
     */
    @JSONField(name = "dt_order")
    private String dtOrder;
    /**
     * The amount is a String, so its text goes out unchanged: a value of 12.5 stays 12.5 and is
     * not padded to 12.50, and no numeric range is enforced.
     */
    @JSONField(name = "money_order")
    private String moneyOrder;
    @JSONField(name = "info_order")
    private String infoOrder;
    /**
     * Held as given, with no set of allowed values checked.
     */
    @JSONField(name = "flag_card")
    private String flagCard;
    @JSONField(name = "card_no")
    private String cardNo;
    @JSONField(name = "acct_name")
    private String acctName;
    @JSONField(name = "bank_code")
    private String bankCode;
    /**
     * Shares the notify_url key with ConfirmPayRequest.
     */
    @JSONField(name = "notify_url")
    private String notifyUrl;

    public String getOidPartner() {
        return oidPartner;
    }

    public void setOidPartner(String oidPartner) {
        this.oidPartner = oidPartner;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNoOrder() {
        return noOrder;
    }

    public void setNoOrder(String noOrder) {
        this.noOrder = noOrder;
    }

    public String getDtOrder() {
        return dtOrder;
    }

    public void setDtOrder(String dtOrder) {
        this.dtOrder = dtOrder;
    }

    public String getMoneyOrder() {
        return moneyOrder;
    }

    public void setMoneyOrder(String moneyOrder) {
        this.moneyOrder = moneyOrder;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public void setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
    }

    public String getFlagCard() {
        return flagCard;
    }

    public void setFlagCard(String flagCard) {
        this.flagCard = flagCard;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
