/*
 * Records one authorisation action for a user and card, with the system code, the type, the action
 * and its detail. No setters exist, so every value is fixed at construction.
 */
package com.zenvilix.pay.domain.user;

public class PUserAuthHistory {

    private Integer paymentSysCode;
    private String userCode;
    private String cardNo;
    private Integer type;
    private String action;
    private String detail;

    /**
     * Several String arguments sit side by side. Swapping userCode, cardNo, action or detail still
     * compiles, so check the order of the arguments.
     */
    public PUserAuthHistory(Integer paymentSysCode, String userCode, String cardNo, Integer type, String action,
                            String detail) {
        this.paymentSysCode = paymentSysCode;
        this.userCode = userCode;
        this.cardNo = cardNo;
        this.type = type;
        this.action = action;
        this.detail = detail;
    }

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public Integer getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getDetail() {
        return detail;
    }
}
