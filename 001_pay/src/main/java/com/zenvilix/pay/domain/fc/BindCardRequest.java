/*
 * Serializable holder for a card-binding request: a third-party user id plus the person's real
 * name, id card, bank, bank account and mobile number. All values are plain strings stored and
 * returned as given, with no format checks.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class BindCardRequest implements Serializable {

    /**
     * Kept at 1L, so changing the field set without changing this may break reading of previously
     * serialized instances.
     */
    private static final long serialVersionUID = 1L;

    private String thirdUserId;
    private String realName;
    private String idCard;
    private String bank;
    private String bankAccount;
    private String mobile;

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
