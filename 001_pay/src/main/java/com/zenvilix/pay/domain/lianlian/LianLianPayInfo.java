/*
 * Maps thirteen string properties onto JSON keys through fastjson. All but sign and platform are
 * renamed to snake_case, for example type_dc and brabank_name. It joins the sign fields,
 * apiVersion and platform with the order fields noOrder, dtOrder and infoOrder and the card fields
 * flagCard, cardNo, brabankName and cityCode. Unlike InstantPayRequest it has no money field or
 * user id. The bean is serializable and holds values only.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LianLianPayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    private String sign;
    @JSONField(name = "api_version")
    private String apiVersion;
    /**
     * This field has no annotation, so the key is platform, matching BindSignCreateBill and
     * BindSignAuthorizationWapReponse.
     */
    private String platform;
    @JSONField(name = "no_order")
    private String noOrder;
    @JSONField(name = "dt_order")
    private String dtOrder;
    /**
     * Stored as given, with no allowed values checked.
     */
    @JSONField(name = "type_dc")
    private String typeDc;
    @JSONField(name = "info_order")
    private String infoOrder;
    @JSONField(name = "flag_card")
    private String flagCard;
    @JSONField(name = "card_no")
    private String cardNo;
    /**
     * The JSON key is taken from this annotation value exactly as written, so editing it changes
     * the key fastjson reads and writes.
     */
    @JSONField(name = "brabank_name")
    private String brabankName;
    /**
     * Held as text, so leading zeros in a code survive, whereas a numeric type would drop them.
     */
    @JSONField(name = "city_code")
    private String cityCode;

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

    public String getTypeDc() {
        return typeDc;
    }

    public void setTypeDc(String typeDc) {
        this.typeDc = typeDc;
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

    public String getBrabankName() {
        return brabankName;
    }

    public void setBrabankName(String brabankName) {
        this.brabankName = brabankName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
