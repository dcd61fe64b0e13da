/*
 * Mutable request holding nine String fields for opening an account: a requestNo; the person's
 * userName, idCardNo, sex, birthday and mobile; a bankcardNo with its bankcode; and a thirdUrl.
 */
package com.zenvilix.pay.domain.channel.shaxiaoseng;

public class SXSOpenAccountRequest {

    private String requestNo;
    private String userName;
    private String idCardNo;
    private String sex;
    /**
     * birthday is a String, so its format is chosen by the caller, and nothing here checks it
     * against idCardNo.
     */
    private String birthday;
    private String mobile;
    private String bankcardNo;
    /**
     * bankcode is all lower case after bank, unlike BankCard's bankCode, so the accessor is
     * getBankcode and a name-based bean copy between the two would not match these properties.
     */
    private String bankcode;
    private String thirdUrl;

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankcardNo() {
        return bankcardNo;
    }

    public void setBankcardNo(String bankcardNo) {
        this.bankcardNo = bankcardNo;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getThirdUrl() {
        return thirdUrl;
    }

    public void setThirdUrl(String thirdUrl) {
        this.thirdUrl = thirdUrl;
    }
}
