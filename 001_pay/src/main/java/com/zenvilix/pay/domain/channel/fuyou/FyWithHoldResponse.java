/*
 * Carries a withhold reply as a return code and a memo, both Strings with no checks.
 */
package com.zenvilix.pay.domain.channel.fuyou;

public class FyWithHoldResponse {

    private String retCode;
    private String memo;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
