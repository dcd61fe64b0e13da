/*
 * Holds an authorization request for an account: the accountId, four URLs for return, notify,
 * transaction and forgotten password, and an acceptNo.
 */
package com.zenvilix.pay.domain.channel.huiying;

public class HYAuthNoPasswordRequest {

    /**
     * accountId has the same name as the field carried by HYOpenAccountResponse.
     */
    private String accountId;
    /**
     * All four URLs are plain Strings, and none is checked for format or scheme here.
     */
    private String retUrl;
    private String notifyUrl;
    private String transactionUrl;
    private String forgotPwdUrl;
    /**
     * acceptNo is a String, and this class keeps no uniqueness or format rule for it.
     */
    private String acceptNo;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRetUrl() {
        return retUrl;
    }

    public void setRetUrl(String retUrl) {
        this.retUrl = retUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getTransactionUrl() {
        return transactionUrl;
    }

    public void setTransactionUrl(String transactionUrl) {
        this.transactionUrl = transactionUrl;
    }

    public String getForgotPwdUrl() {
        return forgotPwdUrl;
    }

    public void setForgotPwdUrl(String forgotPwdUrl) {
        this.forgotPwdUrl = forgotPwdUrl;
    }

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }
}
