/*
 * Serializable result holding only a return code and a message as strings.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;

public class RepaymentPlanChangeResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Compare with equals on a constant so that a null code gives false instead of a
     * NullPointerException.
     */
    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
