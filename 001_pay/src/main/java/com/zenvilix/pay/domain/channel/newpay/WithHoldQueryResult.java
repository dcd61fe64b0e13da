/*
 * Serializable pair of a String result code and one WithHoldQueryDetails. Its setters return void,
 * so unlike the details class these calls can't be chained.
 */
package com.zenvilix.pay.domain.channel.newpay;

import java.io.Serializable;

public class WithHoldQueryResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String resultCode;
    private WithHoldQueryDetails queryDetails;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public WithHoldQueryDetails getQueryDetails() {
        return queryDetails;
    }

    public void setQueryDetails(WithHoldQueryDetails queryDetails) {
        this.queryDetails = queryDetails;
    }
}
