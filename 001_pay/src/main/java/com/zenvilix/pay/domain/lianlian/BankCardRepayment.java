/*
 * Bean for a JSON repayment body in which fastjson @JSONField annotations fix snake_case keys; for
 * example, dtOrder is written as dt_order and busiPartner as busi_partner. It bundles partner,
 * signature and version values, a platform, a user id, order details, a pay type, a risk item and
 * an order validity value, all as strings.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

public class BankCardRepayment {

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    /**
     * Unannotated, so fastjson uses the field name sign as its key. Renaming the field would
     * change the serialized key, unlike the annotated fields.
     */
    private String sign;
    @JSONField(name = "api_version")
    private String apiVersion;
    private String platform;
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "busi_partner")
    private String busiPartner;
    /**
     * Kept as text; this class applies and checks no date or time format.
     */
    @JSONField(name = "dt_order")
    private String dtOrder;
    @JSONField(name = "info_order")
    private String infoOrder;
    @JSONField(name = "name_goods")
    private String nameGoods;
    /**
     * Pay type is a free string; no allowed values are enforced here.
     */
    @JSONField(name = "pay_type")
    private String payType;
    /**
     * A single string, so any structured risk data has to be serialized to text before being set.
     */
    @JSONField(name = "risk_item")
    private String riskItem;
    /**
     * A string even when it holds a number; nothing here converts or range-checks it.
     */
    @JSONField(name = "valid_order")
    private String validOrder;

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

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBusiPartner() {
        return busiPartner;
    }

    public void setBusiPartner(String busiPartner) {
        this.busiPartner = busiPartner;
    }

    public String getDtOrder() {
        return dtOrder;
    }

    public void setDtOrder(String dtOrder) {
        this.dtOrder = dtOrder;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public void setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
    }

    public String getNameGoods() {
        return nameGoods;
    }

    public void setNameGoods(String nameGoods) {
        this.nameGoods = nameGoods;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRiskItem() {
        return riskItem;
    }

    public void setRiskItem(String riskItem) {
        this.riskItem = riskItem;
    }

    public String getValidOrder() {
        return validOrder;
    }

    public void setValidOrder(String validOrder) {
        this.validOrder = validOrder;
    }
}
