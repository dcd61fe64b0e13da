/*
 * Mutable reply with a userNumber, an openUrl and an errorMessage, all strings left null unless
 * set. It has no code field, unlike SXSAssetPushResponse and SXSQueryLoanResponse.
 */
package com.zenvilix.pay.domain.channel.shaxiaoseng;

public class SXSOpenAccountResponse {

    private String userNumber;
    private String openUrl;
    private String errorMessage;

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
