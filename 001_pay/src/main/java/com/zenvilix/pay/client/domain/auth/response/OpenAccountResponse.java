/*
 * Adds an open flag, an account id and a URL to the inherited code and message.
 */
package com.zenvilix.pay.client.domain.auth.response;

import com.zenvilix.pay.client.common.BaseResponse;

public class OpenAccountResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive boolean, so an unset flag reads false, never null.
     */
    private boolean openAccount;
    private String accountId;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
