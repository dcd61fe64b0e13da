/*
 * Mutable holder for a withhold-handling reply. It carries a result code and message, a redirect
 * URL and a withhold-authority flag, each stored and returned unchanged by plain getters and
 * setters.
 */
package com.zenvilix.pay.domain.channel.sina;

public class HandleWithholdResponse {

    private String responseCode;
    private String responseMessage;
    private String redirectUrl;
    /**
     * This is held as a string rather than a boolean, so its values are whatever text was set. It
     * is null when it was never set.
     */
    private String isWithholdAuthoity;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getIsWithholdAuthoity() {
        return isWithholdAuthoity;
    }

    public void setIsWithholdAuthoity(String isWithholdAuthoity) {
        this.isWithholdAuthoity = isWithholdAuthoity;
    }
}
