/*
 * Serializable response holding a return code, a return message and a repayment number, all
 * strings stored as given. Unlike AgreeNoAuthApply, it declares no @JSONField names.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;

public class AgreeNoAuthApplyResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String retCode;
    private String retMsg;
    private String repaymentNo;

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

    public String getRepaymentNo() {
        return repaymentNo;
    }

    public void setRepaymentNo(String repaymentNo) {
        this.repaymentNo = repaymentNo;
    }
}
