/*
 * Mutable holder for a user's account, identity, card and order details, all kept as plain strings
 * with one getter and one setter per field. It implements Serializable but has no JSON key
 * annotations, so any JSON binding uses the camelCase field names as written, for example noOrder.
 * Every field starts null, and each setter stores its argument as given, with no checks.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;

public class LianLianPaymentInfo implements Serializable {

    /**
     * Fixed serial version: a stream written with a different value fails to deserialize with
     * InvalidClassException, while adding a field under the same value lets older streams load
     * with that field left null.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String acctName;
    private String idNo;
    private String cardNo;
    private String noAgree;
    private String noOrder;
    /**
     * The order amount is text, so nothing here parses it or rejects an empty or non-numeric
     * value; any arithmetic needs the caller to convert it first.
     */
    private String moneyOrder;
    private String nameGoods;
    private String notifyUrl;
    private String userInfoBindPhone;
    private String userInfoDtRegister;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getNoAgree() {
        return noAgree;
    }

    public void setNoAgree(String noAgree) {
        this.noAgree = noAgree;
    }

    public String getNoOrder() {
        return noOrder;
    }

    public void setNoOrder(String noOrder) {
        this.noOrder = noOrder;
    }

    public String getMoneyOrder() {
        return moneyOrder;
    }

    public void setMoneyOrder(String moneyOrder) {
        this.moneyOrder = moneyOrder;
    }

    public String getNameGoods() {
        return nameGoods;
    }

    public void setNameGoods(String nameGoods) {
        this.nameGoods = nameGoods;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getUserInfoBindPhone() {
        return userInfoBindPhone;
    }

    public void setUserInfoBindPhone(String userInfoBindPhone) {
        this.userInfoBindPhone = userInfoBindPhone;
    }

    public String getUserInfoDtRegister() {
        return userInfoDtRegister;
    }

    public void setUserInfoDtRegister(String userInfoDtRegister) {
        this.userInfoDtRegister = userInfoDtRegister;
    }
}
