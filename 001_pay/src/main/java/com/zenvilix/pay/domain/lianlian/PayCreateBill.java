/*
 * Flat set of twenty-two string fields whose fastjson @JSONField names define the snake_case JSON
 * keys; apiVersion, for example, becomes api_version. Unlike the request and response types beside
 * it, it does not implement Serializable, so writing it with ObjectOutputStream throws
 * NotSerializableException. Most of its fields also appear by name in PayCreateBillRequest, which
 * lacks the partner, signature, version, timestamp, business, id-type, date and risk fields here.
 * That request type in turn has the two user-info fields this type lacks.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

public class PayCreateBill {

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    /**
     * Unannotated, like platform and timestamp: each of these names is used unchanged as its JSON
     * key.
     */
    private String sign;
    @JSONField(name = "api_version")
    private String apiVersion;
    private String platform;
    /**
     * Held as text, so no date or time format is enforced; whatever string is set is what the JSON
     * carries.
     */
    private String timestamp;
    @JSONField(name = "busi_partner")
    private String busiPartner;
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "acct_name")
    private String acctName;
    /**
     * PayCreateBillRequest has no id-type field, so this value has to be set from some other
     * source.
     */
    @JSONField(name = "id_type")
    private String idType;
    @JSONField(name = "id_no")
    private String idNo;
    @JSONField(name = "card_no")
    private String cardNo;
    @JSONField(name = "bind_mob")
    private String bindMob;
    @JSONField(name = "no_agree")
    private String noAgree;
    /**
     * Channel flag as plain text; this class defines no allowed values, and null or empty strings
     * are kept as set.
     */
    @JSONField(name = "flag_chnl")
    private String flagChnl;
    @JSONField(name = "no_order")
    private String noOrder;
    /**
     * Also absent from PayCreateBillRequest, which has an order number but no order date.
     */
    @JSONField(name = "dt_order")
    private String dtOrder;
    /**
     * Text, not a number: "100" and "100.00" are written exactly as set and compare unequal as
     * strings.
     */
    @JSONField(name = "money_order")
    private String moneyOrder;
    @JSONField(name = "name_goods")
    private String nameGoods;
    @JSONField(name = "notify_url")
    private String notifyUrl;
    /**
     * Product flag as plain text, carried through unchanged; no set of valid values is defined
     * here.
     */
    @JSONField(name = "flag_pay_product")
    private String flagPayProduct;
    /**
     * One string, so any structured risk data has to be encoded as text, such as a JSON object
     * written out as a string, before it is set.
     */
    @JSONField(name = "risk_item")
    private String riskItem;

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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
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

    public String getBindMob() {
        return bindMob;
    }

    public void setBindMob(String bindMob) {
        this.bindMob = bindMob;
    }

    public String getNoAgree() {
        return noAgree;
    }

    public void setNoAgree(String noAgree) {
        this.noAgree = noAgree;
    }

    public String getFlagChnl() {
        return flagChnl;
    }

    public void setFlagChnl(String flagChnl) {
        this.flagChnl = flagChnl;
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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getFlagPayProduct() {
        return flagPayProduct;
    }

    public void setFlagPayProduct(String flagPayProduct) {
        this.flagPayProduct = flagPayProduct;
    }

    public String getRiskItem() {
        return riskItem;
    }

    public void setRiskItem(String riskItem) {
        this.riskItem = riskItem;
    }
}
