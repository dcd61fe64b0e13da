/*
 * Bean for a JSON body whose fastjson @JSONField annotations fix snake_case keys; for example,
 * oidPartner is written and read as oid_partner. It carries partner, signature and version values,
 * a pay type, a user id, a repayment plan, an SMS parameter and a platform, all held as strings.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

public class AgreeNoAuthApply {

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    /**
     * Unannotated, so fastjson uses the field name sign as the key.
     */
    private String sign;
    @JSONField(name = "api_version")
    private String apiVersion;
    @JSONField(name = "pay_type")
    private String payType;
    @JSONField(name = "user_id")
    private String userId;
    /**
     * A single String, not a list, so a plan list such as the one in AgreeNoAuthApplyRequest would
     * need converting to text before being set here.
     */
    @JSONField(name = "repayment_plan")
    private String repaymentPlan;
    @JSONField(name = "sms_param")
    private String smsParam;
    /**
     * Serialized under the key platform, taken from the field name. Renaming this field therefore
     * changes the JSON key, unlike the annotated fields, whose keys are fixed by the annotation.
     */
    private String platform;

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

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRepaymentPlan() {
        return repaymentPlan;
    }

    public void setRepaymentPlan(String repaymentPlan) {
        this.repaymentPlan = repaymentPlan;
    }

    public String getSmsParam() {
        return smsParam;
    }

    public void setSmsParam(String smsParam) {
        this.smsParam = smsParam;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
