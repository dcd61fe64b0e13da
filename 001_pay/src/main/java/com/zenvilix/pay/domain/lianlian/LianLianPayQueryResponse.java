/*
 * Holds eight strings: a result code and message, resultPay, dtOrder, noOrder, oidPaybill,
 * moneyOrder and settleDate. No JSONField annotations are present, so serializers see camelCase
 * names. The bean is serializable and does no parsing of its own.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;

public class LianLianPayQueryResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String retCode;
    private String retMsg;
    /**
     * Kept separate from retCode, and nothing here combines the two into a single status.
     */
    private String resultPay;
    private String dtOrder;
    private String noOrder;
    private String oidPaybill;
    /**
     * Kept as text, so the amount is not parsed or rounded here: 100.00 stays 100.00.
     */
    private String moneyOrder;
    private String settleDate;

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

    public String getResultPay() {
        return resultPay;
    }

    public void setResultPay(String resultPay) {
        this.resultPay = resultPay;
    }

    public String getDtOrder() {
        return dtOrder;
    }

    public void setDtOrder(String dtOrder) {
        this.dtOrder = dtOrder;
    }

    public String getNoOrder() {
        return noOrder;
    }

    public void setNoOrder(String noOrder) {
        this.noOrder = noOrder;
    }

    public String getOidPaybill() {
        return oidPaybill;
    }

    public void setOidPaybill(String oidPaybill) {
        this.oidPaybill = oidPaybill;
    }

    public String getMoneyOrder() {
        return moneyOrder;
    }

    public void setMoneyOrder(String moneyOrder) {
        this.moneyOrder = moneyOrder;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }
}
