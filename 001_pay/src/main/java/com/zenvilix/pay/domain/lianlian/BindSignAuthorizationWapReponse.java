/*
 * Carries a JSON object with fourteen string properties. fastjson maps eleven of them from
 * snake_case keys, while sign, version and platform keep their own names. It repeats the sign and
 * identity fields of BindSignAuthorizationReponse and adds version, platform, idType, payType,
 * appRequest and urlReturn. Unlike most beans alongside it, it does not implement Serializable, so
 * it can be turned into JSON but cannot be written with Java object serialization.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

public class BindSignAuthorizationWapReponse {

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    /**
     * This field has no annotation, so its JSON key is plain sign, the same as the field name.
     */
    private String sign;
    /**
     * The key here is version, while BindSignCreateBill, ConfirmPayRequest and the others use
     * api_version, so these beans name this property differently on the wire.
     */
    private String version;
    private String platform;
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "acct_name")
    private String acctName;
    @JSONField(name = "id_no")
    private String idNo;
    @JSONField(name = "id_type")
    private String idType;
    @JSONField(name = "card_no")
    private String cardNo;
    @JSONField(name = "pay_type")
    private String payType;
    /**
     * BindSignAuthorizationRequest has properties with these names but no annotations. Copying
     * values from there into this bean changes the JSON key from appRequest to app_request, and
     * from urlReturn to url_return.
     */
    @JSONField(name = "app_request")
    private String appRequest;
    @JSONField(name = "url_return")
    private String urlReturn;
    /**
     * Kept as one opaque string. Any nested content must already be JSON text, since a String
     * field is written quoted.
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getAppRequest() {
        return appRequest;
    }

    public void setAppRequest(String appRequest) {
        this.appRequest = appRequest;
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
