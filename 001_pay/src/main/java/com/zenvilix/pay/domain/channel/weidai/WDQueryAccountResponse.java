/*
 * Mutable holder for an account query reply. It has the same code, message, depositoryStatus and
 * bankCardJson fields as the account-opening reply, but no uid.
 */
package com.zenvilix.pay.domain.channel.weidai;

public class WDQueryAccountResponse {

    private String code;
    private String message;
    private String depositoryStatus;
    /**
     * Stored as one unparsed string, so card details have to be parsed by the caller.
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
