/*
 * Holds extra details tied to an acceptNo: a phone number, three URLs, a province, city, address
 * and company, a score, a confirmation code and an extra data string. Every field is a String, set
 * by a setter that returns this so values chain, and none is parsed, validated or defaulted.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

public class POrderPrePaymentDetailEntity extends BaseEntity {

    /**
     * acceptNo is the only identifier here; the class holds no bizNo or userCode, so any lookup by
     * those goes through another entity.
     */
    private String acceptNo;
    private String bankCardPhoneNum;
    /**
     * identityCardUrl, identityReverseUrl and lifeUrl are plain Strings with no URL syntax check,
     * so a malformed value is stored and returned unchanged.
     */
    private String identityCardUrl;
    private String identityReverseUrl;
    private String lifeUrl;
    private String userProvince;
    private String userCity;
    private String userAddress;
    private String userCompany;
    /**
     * zmScore is a String, not a number, so any numeric comparison needs the caller to parse it,
     * and Integer.parseInt(null) throws NumberFormatException.
     */
    private String zmScore;
    private String confirmCode;
    /**
     * extraData is stored as an opaque String; the class does not parse it, so any structure
     * inside is handled by callers.
     */
    private String extraData;

    public String getAcceptNo() {
        return acceptNo;
    }

    public POrderPrePaymentDetailEntity setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
        return this;
    }

    public String getBankCardPhoneNum() {
        return bankCardPhoneNum;
    }

    public POrderPrePaymentDetailEntity setBankCardPhoneNum(String bankCardPhoneNum) {
        this.bankCardPhoneNum = bankCardPhoneNum;
        return this;
    }

    public String getIdentityCardUrl() {
        return identityCardUrl;
    }

    public POrderPrePaymentDetailEntity setIdentityCardUrl(String identityCardUrl) {
        this.identityCardUrl = identityCardUrl;
        return this;
    }

    public String getIdentityReverseUrl() {
        return identityReverseUrl;
    }

    public POrderPrePaymentDetailEntity setIdentityReverseUrl(String identityReverseUrl) {
        this.identityReverseUrl = identityReverseUrl;
        return this;
    }

    public String getLifeUrl() {
        return lifeUrl;
    }

    public POrderPrePaymentDetailEntity setLifeUrl(String lifeUrl) {
        this.lifeUrl = lifeUrl;
        return this;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public POrderPrePaymentDetailEntity setUserProvince(String userProvince) {
        this.userProvince = userProvince;
        return this;
    }

    public String getUserCity() {
        return userCity;
    }

    public POrderPrePaymentDetailEntity setUserCity(String userCity) {
        this.userCity = userCity;
        return this;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public POrderPrePaymentDetailEntity setUserAddress(String userAddress) {
        this.userAddress = userAddress;
        return this;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public POrderPrePaymentDetailEntity setUserCompany(String userCompany) {
        this.userCompany = userCompany;
        return this;
    }

    public String getZmScore() {
        return zmScore;
    }

    public POrderPrePaymentDetailEntity setZmScore(String zmScore) {
        this.zmScore = zmScore;
        return this;
    }

    public String getConfirmCode() {
        return confirmCode;
    }

    public POrderPrePaymentDetailEntity setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
        return this;
    }

    public String getExtraData() {
        return extraData;
    }

    public POrderPrePaymentDetailEntity setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }
}
