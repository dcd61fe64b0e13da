/*
 * Mutable holder for an account-opening request. It holds the user's name, id number, mobile
 * number and card number, each a string stored and returned without validation or masking.
 */
package com.zenvilix.pay.domain.channel.weidai;

public class WDOpenAccountRequest {

    private String userName;
    private String idNumber;
    private String mobile;
    private String cardNo;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
