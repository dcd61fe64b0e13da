/*
 * Mutable holder for an asset query reply: a result code and message, an advanceMoneyStatus value,
 * and an okTime. All are strings.
 */
package com.zenvilix.pay.domain.channel.weidai;

public class WDQueryAssetResponse {

    private String code;
    private String message;
    private String advanceMoneyStatus;
    /**
     * A raw string with no date parsing here, so a null or empty value passes through unchanged.
     */
    private String okTime;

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

    public String getAdvanceMoneyStatus() {
        return advanceMoneyStatus;
    }

    public void setAdvanceMoneyStatus(String advanceMoneyStatus) {
        this.advanceMoneyStatus = advanceMoneyStatus;
    }

    public String getOkTime() {
        return okTime;
    }

    public void setOkTime(String okTime) {
        this.okTime = okTime;
    }
}
