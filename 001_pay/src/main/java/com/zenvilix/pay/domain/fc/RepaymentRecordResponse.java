/*
 * Serializable response describing one repayment record: a code and message, the user id and name,
 * the order original id, a stage number, a repay time and three money values. Every field starts
 * null and is stored exactly as set, with no parsing or validation.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class RepaymentRecordResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    private String userId;
    private String name;
    private String orderOriginalId;
    /**
     * The money values here are strings, so parse them before adding. For example, new
     * BigDecimal("10.50").add(new BigDecimal("0.50")) yields 11.00, while joining the strings
     * would give "10.500.50".
     */
    private String normalPay;
    private String penalty;
    private String repaidAmount;
    /**
     * Boxed, so an absent stage is null rather than 0.
     */
    private Integer stage;
    /**
     * Kept as text; no date format is applied.
     */
    private String repayAt;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderOriginalId() {
        return orderOriginalId;
    }

    public void setOrderOriginalId(String orderOriginalId) {
        this.orderOriginalId = orderOriginalId;
    }

    public String getNormalPay() {
        return normalPay;
    }

    public void setNormalPay(String normalPay) {
        this.normalPay = normalPay;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getRepaidAmount() {
        return repaidAmount;
    }

    public void setRepaidAmount(String repaidAmount) {
        this.repaidAmount = repaidAmount;
    }

    public Integer getStage() {
        return stage;
    }

    public void setStage(Integer stage) {
        this.stage = stage;
    }

    public String getRepayAt() {
        return repayAt;
    }

    public void setRepayAt(String repayAt) {
        this.repayAt = repayAt;
    }
}
