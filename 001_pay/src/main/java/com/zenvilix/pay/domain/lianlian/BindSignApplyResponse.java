/*
 * Maps a JSON object with snake_case keys onto camelCase fields through fastjson, so oid_partner,
 * user_id, no_order and dt_order land in the matching properties while token keeps its own name.
 * It holds the same token, noOrder and dtOrder as BindSignApplyRequest and adds oidPartner and
 * userId.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BindSignApplyResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * fastjson takes the key from this annotation, so renaming the Java field leaves the JSON key
     * unchanged.
     */
    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "user_id")
    private String userId;
    private String token;
    @JSONField(name = "no_order")
    private String noOrder;
    @JSONField(name = "dt_order")
    private String dtOrder;

    public String getOidPartner() {
        return oidPartner;
    }

    public void setOidPartner(String oidPartner) {
        this.oidPartner = oidPartner;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
}
