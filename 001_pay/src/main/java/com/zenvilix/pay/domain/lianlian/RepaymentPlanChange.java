/*
 * Non-Serializable JSON payload holding partner, signature, user, plan and SMS fields as strings,
 * with fastjson @JSONField names supplying the snake_case keys.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

public class RepaymentPlanChange {

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    private String sign;
    @JSONField(name = "user_id")
    private String userId;
    /**
     * The plan is one string here, while RepaymentPlanChangeRequest holds a List<RepaymentPlan>,
     * so moving a plan into this type takes a conversion to text first.
     */
    @JSONField(name = "repayment_plan")
    private String repaymentPlan;
    /**
     * Also a single string; any structure in it has to be encoded as text before it is set.
     */
    @JSONField(name = "sms_param")
    private String smsParam;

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
}
