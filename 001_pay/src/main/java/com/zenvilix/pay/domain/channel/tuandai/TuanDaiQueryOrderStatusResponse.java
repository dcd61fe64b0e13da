/*
 * Mutable holder for an order-status reply. It carries the return code and message, the
 * niiwooOrderNo, the order and withdrawal states with their text and dates, and a repayment list.
 * All values are stored as given, with no parsing.
 */
package com.zenvilix.pay.domain.channel.tuandai;

public class TuanDaiQueryOrderStatusResponse {

    private String retCode;
    private String retMsg;
    private String niiwooOrderNo;
    /**
     * orderStatus and withdrawStatus are boxed Integers, so a reply that omits them leaves null.
     * Unboxing that null into an int throws NullPointerException.
     */
    private Integer orderStatus;
    private String orderMsg;
    /**
     * Dates are kept as unparsed strings, in whatever format the reply supplied.
     */
    private String fullBidDate;
    private Integer withdrawStatus;
    private String withdrawSuccessDate;
    private String withdrawDesc;
    /**
     * This is one string, not a collection, so any list inside it stays encoded until a caller
     * parses it.
     */
    private String repaymentList;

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

    public String getNiiwooOrderNo() {
        return niiwooOrderNo;
    }

    public void setNiiwooOrderNo(String niiwooOrderNo) {
        this.niiwooOrderNo = niiwooOrderNo;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderMsg() {
        return orderMsg;
    }

    public void setOrderMsg(String orderMsg) {
        this.orderMsg = orderMsg;
    }

    public String getFullBidDate() {
        return fullBidDate;
    }

    public void setFullBidDate(String fullBidDate) {
        this.fullBidDate = fullBidDate;
    }

    public Integer getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(Integer withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public String getWithdrawSuccessDate() {
        return withdrawSuccessDate;
    }

    public void setWithdrawSuccessDate(String withdrawSuccessDate) {
        this.withdrawSuccessDate = withdrawSuccessDate;
    }

    public String getWithdrawDesc() {
        return withdrawDesc;
    }

    public void setWithdrawDesc(String withdrawDesc) {
        this.withdrawDesc = withdrawDesc;
    }

    public String getRepaymentList() {
        return repaymentList;
    }

    public void setRepaymentList(String repaymentList) {
        this.repaymentList = repaymentList;
    }
}
