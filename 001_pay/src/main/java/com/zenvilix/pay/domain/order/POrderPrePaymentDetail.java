/*
 * Ten string fields with plain getters and setters: province, city, address, company,
 * bankCardPhoneNum, zmScore, three URL fields and extraData. It is not Serializable, holds no
 * logic, and stores null or empty values as given.
 */
package com.zenvilix.pay.domain.order;

public class POrderPrePaymentDetail {

    private String userProvince;
    private String userCity;
    private String userAddress;
    private String userCompany;
    private String bankCardPhoneNum;
    /**
     * Held as text, so compareTo orders values by characters: "95".compareTo("100") is positive,
     * placing "95" after "100".
     */
    private String zmScore;
    /**
     * identityCardUrl, identityReverseUrl and lifeUrl are plain strings; nothing checks that they
     * are well-formed URLs.
     */
    private String identityCardUrl;
    private String identityReverseUrl;
    private String lifeUrl;
    /**
     * One free-form string; any structured content has to be encoded into it, and nothing here
     * parses it.
     */
    private String extraData;

    public String getUserProvince() {
        return userProvince;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public String getBankCardPhoneNum() {
        return bankCardPhoneNum;
    }

    public void setBankCardPhoneNum(String bankCardPhoneNum) {
        this.bankCardPhoneNum = bankCardPhoneNum;
    }

    public String getZmScore() {
        return zmScore;
    }

    public void setZmScore(String zmScore) {
        this.zmScore = zmScore;
    }

    public String getIdentityCardUrl() {
        return identityCardUrl;
    }

    public void setIdentityCardUrl(String identityCardUrl) {
        this.identityCardUrl = identityCardUrl;
    }

    public String getIdentityReverseUrl() {
        return identityReverseUrl;
    }

    public void setIdentityReverseUrl(String identityReverseUrl) {
        this.identityReverseUrl = identityReverseUrl;
    }

    public String getLifeUrl() {
        return lifeUrl;
    }

    public void setLifeUrl(String lifeUrl) {
        this.lifeUrl = lifeUrl;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
