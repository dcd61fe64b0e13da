/*
 * Maps five strings to JSON keys through fastjson: oid_partner, sign_type, api_version and
 * no_order, with sign under its own name. It repeats the first five properties of
 * ConfirmPayRequest without confirmCode or notifyUrl.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InstantResultQueryRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    private String sign;
    @JSONField(name = "api_version")
    private String apiVersion;
    /**
     * noOrder is the only property here that names an order, and there is no user id or date
     * field.
     */
    @JSONField(name = "no_order")
    private String noOrder;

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
}
