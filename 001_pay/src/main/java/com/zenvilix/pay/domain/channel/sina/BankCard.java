/*
 * Mutable card record with six String fields (bankCode, bankCardNo, bankCardType, province, city
 * and bankBranch), each with a plain getter and a void setter. Unlike ReceiveCard, it does not
 * implement Serializable.
 */
package com.zenvilix.pay.domain.channel.sina;

public class BankCard {

    private String bankCode;
    private String bankCardNo;
    private String bankCardType;
    /**
     * province, city and bankBranch are independent and unchecked, so any of them may be left
     * null.
     */
    private String province;
    private String city;
    private String bankBranch;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }
}
