/*
 * Maps six strings to JSON keys through fastjson, with all but sign renamed to snake_case:
 * oid_partner, sign_type, user_id, pay_type and no_agree. It is serializable and holds values
 * only. sign is stored as given and never computed here.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CardUnBindRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    private String sign;
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "pay_type")
    private String payType;
    /**
     * The key is no_agree, while BindCardBindReponse keeps a noAgree property without an
     * annotation, so the two beans name this value differently in JSON.
     */
    @JSONField(name = "no_agree")
    private String noAgree;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getNoAgree() {
        return noAgree;
    }

    public void setNoAgree(String noAgree) {
        this.noAgree = noAgree;
    }
}
