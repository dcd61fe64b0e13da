/*
 * Holds a result code and message with user, noAgree, mobile, card number and bank name strings as
 * a mutable serializable bean. It has no JSON annotations, so a serializer sees the camelCase
 * property names, and no field is checked or converted.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;

public class BindCardBindReponse implements Serializable {

    /**
     * Fixed at 1, so Java serialization stays compatible when fields are added, and fields missing
     * from an older stream read back as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field starts null and stays null until its setter runs, and nothing here checks that
     * retCode was set.
     */
    private String retCode;
    private String retMsg;
    private String userId;
    private String noAgree;
    private String bindMobile;
    private String cardNo;
    private String bankName;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNoAgree() {
        return noAgree;
    }

    public void setNoAgree(String noAgree) {
        this.noAgree = noAgree;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
