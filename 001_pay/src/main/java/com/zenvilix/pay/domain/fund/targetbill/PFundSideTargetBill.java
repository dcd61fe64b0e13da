/*
 * Plain bean for one fund-side target bill: a Long id, a fund code, accept and business numbers, a
 * user code, the order original id, a stage and a capital amount. It holds state only and does not
 * implement Serializable.
 */
package com.zenvilix.pay.domain.fund.targetbill;

import java.math.BigDecimal;

public class PFundSideTargetBill {

    private Long id;
    private Integer fundCode;
    private String acceptNo;
    private String bizNo;
    private String userCode;
    private String orderOriginalId;
    private Integer stage;
    /**
     * Capital is a BigDecimal, whose equals also compares scale. For example, new
     * BigDecimal("1.0").equals(new BigDecimal("1.00")) is false, while compareTo returns 0, so
     * compare amounts with compareTo.
     */
    private BigDecimal capital;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public void setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
    }

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getOrderOriginalId() {
        return orderOriginalId;
    }

    public void setOrderOriginalId(String orderOriginalId) {
        this.orderOriginalId = orderOriginalId;
    }

    public Integer getStage() {
        return stage;
    }

    public void setStage(Integer stage) {
        this.stage = stage;
    }

    public BigDecimal getCapital() {
        return capital;
    }

    public void setCapital(BigDecimal capital) {
        this.capital = capital;
    }
}
