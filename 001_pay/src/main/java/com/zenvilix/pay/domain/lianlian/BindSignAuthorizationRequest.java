/*
 * Collects eight camelCase strings in a serializable bean: user id, account name, id number, card
 * number, two userInfo values, appRequest and urlReturn. Unlike BindSignAuthorizationReponse it
 * has no JSONField annotations and no sign fields, so serializing it gives camelCase keys such as
 * userInfoBindPhone rather than snake_case ones.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;

public class BindSignAuthorizationRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String acctName;
    private String idNo;
    private String cardNo;
    /**
     * The two userInfo values are separate flat strings, and no nested object is built from them
     * here.
     */
    private String userInfoBindPhone;
    /**
     * Stored as text, so no date format is checked.
     */
    private String userInfoDtRegister;
    private String appRequest;
    private String urlReturn;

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

    public String getAppRequest() {
        return appRequest;
    }

    public void setAppRequest(String appRequest) {
        this.appRequest = appRequest;
    }

    public String getUrlReturn() {
        return urlReturn;
    }

    public void setUrlReturn(String urlReturn) {
        this.urlReturn = urlReturn;
    }
}
