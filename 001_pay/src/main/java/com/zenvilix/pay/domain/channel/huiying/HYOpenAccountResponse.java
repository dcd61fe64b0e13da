/*
 * Reports an account-opening result: a status and description, whether an account is open, and its
 * accountId.
 */
package com.zenvilix.pay.domain.channel.huiying;

public class HYOpenAccountResponse {

    private String status;
    private String statusDesc;
    /**
     * openAccount is a primitive boolean, so it reads false when never set, and an unset flag
     * cannot be told apart from a reported false.
     */
    private boolean openAccount;
    private String accountId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public boolean isOpenAccount() {
        return openAccount;
    }

    public void setOpenAccount(boolean openAccount) {
        this.openAccount = openAccount;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
