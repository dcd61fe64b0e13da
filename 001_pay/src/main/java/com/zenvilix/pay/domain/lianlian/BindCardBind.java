/*
 * Bean for a JSON card-binding body. Its fastjson @JSONField annotations map oidPartner, signType,
 * userId and payType to snake_case keys, while sign and offset keep their field names as keys.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

public class BindCardBind {

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    /**
     * Stored as given; this class neither computes nor verifies it.
     */
    private String sign;
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "pay_type")
    private String payType;
    /**
     * A String, not a number, so any numeric value it carries is passed as text and is not
     * range-checked.
     */
    private String offset;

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

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
