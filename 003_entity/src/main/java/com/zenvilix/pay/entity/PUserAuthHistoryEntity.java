/*
 * Carries one user auth history record: the Integer paymentSysCode and type, the userCode and
 * cardNo it concerns, the action taken and a free-form detail string. Each setter returns this, so
 * a record can be filled in one chained expression.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class PUserAuthHistoryEntity extends BaseEntity {

    private Integer paymentSysCode;
    private String userCode;
    private String cardNo;
    /**
     * type is a nullable Integer with no range check here, and this class gives no meaning to its
     * values.
     */
    private Integer type;
    private String action;
    private String detail;

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public PUserAuthHistoryEntity setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public PUserAuthHistoryEntity setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getCardNo() {
        return cardNo;
    }

    public PUserAuthHistoryEntity setCardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public PUserAuthHistoryEntity setType(Integer type) {
        this.type = type;
        return this;
    }

    public String getAction() {
        return action;
    }

    public PUserAuthHistoryEntity setAction(String action) {
        this.action = action;
        return this;
    }

    public String getDetail() {
        return detail;
    }

    public PUserAuthHistoryEntity setDetail(String detail) {
        this.detail = detail;
        return this;
    }
}
