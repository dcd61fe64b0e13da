/*
 * Twenty-one string fields bound to snake_case JSON keys through fastjson @JSONField, each with a
 * getter and a setter and no logic. It does not implement Serializable, so Java object
 * serialization of it throws NotSerializableException. Its user, card, order number, amount,
 * notify, return-URL and appRequest fields match RepaymentWapRequest by name. It adds version,
 * partner, signature, business, id-type, pay-type, date, goods, info, validity and risk fields.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

public class RepaymentWap {

    /**
     * version and sign are the only unannotated fields; their names are used unchanged as JSON
     * keys.
     */
    private String version;
    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    private String sign;
    @JSONField(name = "busi_partner")
    private String busiPartner;
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "acct_name")
    private String acctName;
    /**
     * RepaymentWapRequest has no id-type field, so this value has to be set from another source.
     */
    @JSONField(name = "id_type")
    private String idType;
    @JSONField(name = "id_no")
    private String idNo;
    @JSONField(name = "card_no")
    private String cardNo;
    @JSONField(name = "app_request")
    private String appRequest;
    /**
     * Also absent from RepaymentWapRequest; the class defines no allowed values, and the string is
     * sent as set.
     */
    @JSONField(name = "pay_type")
    private String payType;
    @JSONField(name = "no_order")
    private String noOrder;
    /**
     * Order date as text with no format check; RepaymentWapRequest carries no order date either.
     */
    @JSONField(name = "dt_order")
    private String dtOrder;
    /**
     * Text, not a number: "100" and "100.00" are written exactly as set and are unequal under
     * String.equals.
     */
    @JSONField(name = "money_order")
    private String moneyOrder;
    @JSONField(name = "name_goods")
    private String nameGoods;
    @JSONField(name = "info_order")
    private String infoOrder;
    /**
     * Validity is text, with no format, unit or range enforced here.
     */
    @JSONField(name = "valid_order")
    private String validOrder;
    @JSONField(name = "notify_url")
    private String notifyUrl;
    /**
     * url_return is a separate value from notify_url; setting one never fills the other.
     */
    @JSONField(name = "url_return")
    private String urlReturn;
    /**
     * One string, so any structured risk content has to be encoded as text before it is set.
     */
    @JSONField(name = "risk_item")
    private String riskItem;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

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

    public String getBusiPartner() {
        return busiPartner;
    }

    public void setBusiPartner(String busiPartner) {
        this.busiPartner = busiPartner;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAppRequest() {
        return appRequest;
    }

    public void setAppRequest(String appRequest) {
        this.appRequest = appRequest;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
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

    public String getNameGoods() {
        return nameGoods;
    }

    public void setNameGoods(String nameGoods) {
        this.nameGoods = nameGoods;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public void setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
    }

    public String getValidOrder() {
        return validOrder;
    }

    public void setValidOrder(String validOrder) {
        this.validOrder = validOrder;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getUrlReturn() {
        return urlReturn;
    }

    public void setUrlReturn(String urlReturn) {
        this.urlReturn = urlReturn;
    }

    public String getRiskItem() {
        return riskItem;
    }

    public void setRiskItem(String riskItem) {
        this.riskItem = riskItem;
    }
}
