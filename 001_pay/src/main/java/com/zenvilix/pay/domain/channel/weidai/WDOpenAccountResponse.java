/*
 * Mutable holder for an account-opening reply. It holds a result code and message, the uid, a
 * depository status and the card data, all as strings.
 */
package com.zenvilix.pay.domain.channel.weidai;

public class WDOpenAccountResponse {

    private String code;
    private String message;
    private String uid;
    private String depositoryStatus;
    /**
     * The card data is kept as one unparsed string, so reading individual card fields from it
     * needs a separate parsing step by the caller.
     */
    private String bankCardJson;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDepositoryStatus() {
        return depositoryStatus;
    }

    public void setDepositoryStatus(String depositoryStatus) {
        this.depositoryStatus = depositoryStatus;
    }

    public String getBankCardJson() {
        return bankCardJson;
    }

    public void setBankCardJson(String bankCardJson) {
        this.bankCardJson = bankCardJson;
    }
}
