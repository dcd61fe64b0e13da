/*
 * Request bean holding the order original id, business and accept numbers, user code, third
 * account code, capital and duration for a target bill. Its setters return this, so a request can
 * be built in one chained expression such as new
 * TargetBillRequest().setBizNo(b).setCapital(c).setDuration(12).
 */
package com.zenvilix.pay.domain.fund.targetbill;

import java.math.BigDecimal;

public class TargetBillRequest {

    private String orderOriginalId;
    private String bizNo;
    private String acceptNo;
    private String userCode;
    private String thirdAccountCode;
    private BigDecimal capital;
    /**
     * Boxed Integer; this class checks no unit or range, and the value is null when not set.
     */
    private Integer duration;

    public String getOrderOriginalId() {
        return orderOriginalId;
    }

    /**
     * Returning this instead of void lets calls chain. Each call overwrites the field, so the last
     * value set wins.
     */
    public TargetBillRequest setOrderOriginalId(String orderOriginalId) {
        this.orderOriginalId = orderOriginalId;
        return this;
    }

    public String getBizNo() {
        return bizNo;
    }

    public TargetBillRequest setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public String getAcceptNo() {
        return acceptNo;
    }

    public TargetBillRequest setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public TargetBillRequest setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getThirdAccountCode() {
        return thirdAccountCode;
    }

    public TargetBillRequest setThirdAccountCode(String thirdAccountCode) {
        this.thirdAccountCode = thirdAccountCode;
        return this;
    }

    public BigDecimal getCapital() {
        return capital;
    }

    public TargetBillRequest setCapital(BigDecimal capital) {
        this.capital = capital;
        return this;
    }

    public Integer getDuration() {
        return duration;
    }

    public TargetBillRequest setDuration(Integer duration) {
        this.duration = duration;
        return this;
    }
}
