/*
 * Serializable record of one repayment entry, the element type of RepaymentResponse's detail list:
 * an amount, a serial number, a status and a deduct method.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class RepaymentDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Amount is a string, so callers must parse it, for example into a BigDecimal, before any
     * arithmetic; no format is checked.
     */
    private String amount;
    private String serialNo;
    /**
     * Status is a String here, while deductMethod below is a boxed Integer that may be null.
     */
    private String status;
    private Integer deductMethod;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getDeductMethod() {
        return deductMethod;
    }

    public void setDeductMethod(Integer deductMethod) {
        this.deductMethod = deductMethod;
    }
}
