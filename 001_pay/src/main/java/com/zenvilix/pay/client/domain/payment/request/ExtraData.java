/*
 * Groups optional borrower details sent with a pushed order: identity and address strings, a
 * contact list, a stock-user flag and a nested DetailExtraData object. PaymentPushRequest holds
 * one instance in its extraData field. Every property is a direct field read or write, with no
 * validation or defaulting beyond Java's own.
 */
package com.zenvilix.pay.client.domain.payment.request;

import java.io.Serializable;
import java.util.List;

public class ExtraData implements Serializable {

    /**
     * Keeping serialVersionUID at 1L lets serialized instances made before a compatible field
     * change still deserialize; changing it makes those older ones fail.
     */
    private static final long serialVersionUID = 1L;

    private String bankCardPhoneNum;
    private String identityCard;
    private String reverseCard;
    private String life;
    private String borrowerAddress;
    private String borrowerCity;
    private String borrowerProvince;
    private String companyName;
    /**
     * zmScore is stored as text, not a number, so it arrives and leaves exactly as given.
     */
    private String zmScore;
    private String marriageStatus;
    /**
     * This is null until it is set, so readers need to handle a null list as well as an empty one.
     */
    private List<Contact> contactList;
    /**
     * This is a primitive, so an unset value reads as false rather than null, and a false
     * stock-user flag can't be told apart from one that was never sent.
     */
    private boolean stockUser;
    private DetailExtraData detailExtraData;

    public String getBankCardPhoneNum() {
        return bankCardPhoneNum;
    }

    public void setBankCardPhoneNum(String bankCardPhoneNum) {
        this.bankCardPhoneNum = bankCardPhoneNum;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getReverseCard() {
        return reverseCard;
    }

    public void setReverseCard(String reverseCard) {
        this.reverseCard = reverseCard;
    }

    public String getLife() {
        return life;
    }

    public void setLife(String life) {
        this.life = life;
    }

    public String getBorrowerAddress() {
        return borrowerAddress;
    }

    public void setBorrowerAddress(String borrowerAddress) {
        this.borrowerAddress = borrowerAddress;
    }

    public String getBorrowerCity() {
        return borrowerCity;
    }

    public void setBorrowerCity(String borrowerCity) {
        this.borrowerCity = borrowerCity;
    }

    public String getBorrowerProvince() {
        return borrowerProvince;
    }

    public void setBorrowerProvince(String borrowerProvince) {
        this.borrowerProvince = borrowerProvince;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getZmScore() {
        return zmScore;
    }

    public void setZmScore(String zmScore) {
        this.zmScore = zmScore;
    }

    public String getMarriageStatus() {
        return marriageStatus;
    }

    public void setMarriageStatus(String marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public List<Contact> getContactList() {
        return contactList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through this
     * object.
     */
    public void setContactList(List<Contact> contactList) {
        this.contactList = contactList;
    }

    public boolean isStockUser() {
        return stockUser;
    }

    public void setStockUser(boolean stockUser) {
        this.stockUser = stockUser;
    }

    public DetailExtraData getDetailExtraData() {
        return detailExtraData;
    }

    public void setDetailExtraData(DetailExtraData detailExtraData) {
        this.detailExtraData = detailExtraData;
    }

    /**
     * Further borrower details; its keys are merged into the stored detail data.
     */
    public static class DetailExtraData implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Income is held as a string, so its units and format are whatever the sender used.
         */
        private String monthIncome;
        private String education;

        public String getMonthIncome() {
            return monthIncome;
        }

        public void setMonthIncome(String monthIncome) {
            this.monthIncome = monthIncome;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }
    }
}
