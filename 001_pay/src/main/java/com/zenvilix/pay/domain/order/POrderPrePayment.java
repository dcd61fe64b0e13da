/*
 * Mutable record holding acceptance and business numbers, a user code, two integer codes, the
 * account holder and card, an arrival amount, a status, a message and a paid time. Unlike the
 * lianlian types it uses typed values, namely BigDecimal, Integer and Date, and it does not
 * implement Serializable.
 */
package com.zenvilix.pay.domain.order;

import java.math.BigDecimal;
import java.util.Date;

public class POrderPrePayment {

    private String acceptNo;
    private String bizNo;
    private String userCode;
    /**
     * Boxed Integer, so an unset code is null, and unboxing it, as in int c = getPaymentSysCode(),
     * throws NullPointerException.
     */
    private Integer paymentSysCode;
    private Integer fundCode;
    private String acctName;
    private String idNo;
    private String cardNo;
    /**
     * Compare amounts with compareTo, not equals: new BigDecimal("10.0").equals(new
     * BigDecimal("10.00")) is false because the scales differ, while compareTo returns 0.
     */
    private BigDecimal arrivalAmount;
    /**
     * Nullable like the other Integer fields; this class defines no meaning or range for its
     * values.
     */
    private Integer status;
    private String retMsg;
    /**
     * The getter hands back the stored Date itself, so calling setTime on the result changes this
     * object's paid time too.
     */
    private Date paidTime;

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Integer getPaymentSysCode() {
        return paymentSysCode;
    }

    public void setPaymentSysCode(Integer paymentSysCode) {
        this.paymentSysCode = paymentSysCode;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public void setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public BigDecimal getArrivalAmount() {
        return arrivalAmount;
    }

    public void setArrivalAmount(BigDecimal arrivalAmount) {
        this.arrivalAmount = arrivalAmount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public Date getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(Date paidTime) {
        this.paidTime = paidTime;
    }
}
