/*
 * Maps seven strings to JSON keys through fastjson. oid_partner, sign_type, api_version, no_order,
 * confirm_code and notify_url come from annotations, and sign keeps its field name. The bean is
 * serializable and holds values only, with no validation or signing.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ConfirmPayRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    private String sign;
    @JSONField(name = "api_version")
    private String apiVersion;
    /**
     * Uses the same no_order key as InstantPayRequest and InstantResultQueryRequest.
     */
    @JSONField(name = "no_order")
    private String noOrder;
    /**
     * InstantPayResponse keeps a confirmCode property without an annotation, so a value copied
     * from there is written here under confirm_code.
     */
    @JSONField(name = "confirm_code")
    private String confirmCode;
    /**
     * Held as a plain string, with no URL syntax checked.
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

    public String getNoOrder() {
        return noOrder;
    }

    public void setNoOrder(String noOrder) {
        this.noOrder = noOrder;
    }

    public String getConfirmCode() {
        return confirmCode;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
