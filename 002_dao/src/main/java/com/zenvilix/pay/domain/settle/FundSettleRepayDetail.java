/*
 * Holds one repayment-day summary for a fund as text totals plus a status code and its
 * description. The class is a plain bean, so nothing keeps the totals or the two status fields
 * consistent.
 */
package com.zenvilix.pay.domain.settle;

/**
 * Totals due to one fund on one repayment day, as decimal text, with the repayment status of that day.
 */
public class FundSettleRepayDetail {

    /**
     * Boxed Integer, so an unset fund site reads as null.
     */
    private Integer fundSite;
    /** yyyy-MM-dd */
    private String repayDate;
    /**
     * The totals are decimal text. Parse them with new BigDecimal to keep them exact, since a
     * double can drift on values such as 0.1.
     */
    private String totalAmount;
    private String totalCapital;
    private String totalInterest;
    private String totalManagerFee;
    /** see SettleRepayStatusEnum */
    private Integer repaymentStatus;
    /**
     * Not derived from repaymentStatus, so set both together, for example taking the description
     * from SettleRepayStatusEnum.getByValue(status).getDesc(). getByValue returns null for
     * anything but 0 or 1, so guard before calling getDesc.
     */
    private String repaymentStatusDesc;

    public Integer getFundSite() {
        return fundSite;
    }

    public void setFundSite(Integer fundSite) {
        this.fundSite = fundSite;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalCapital() {
        return totalCapital;
    }

    public void setTotalCapital(String totalCapital) {
        this.totalCapital = totalCapital;
    }

    public String getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(String totalInterest) {
        this.totalInterest = totalInterest;
    }

    public String getTotalManagerFee() {
        return totalManagerFee;
    }

    public void setTotalManagerFee(String totalManagerFee) {
        this.totalManagerFee = totalManagerFee;
    }

    public Integer getRepaymentStatus() {
        return repaymentStatus;
    }

    public void setRepaymentStatus(Integer repaymentStatus) {
        this.repaymentStatus = repaymentStatus;
    }

    public String getRepaymentStatusDesc() {
        return repaymentStatusDesc;
    }

    public void setRepaymentStatusDesc(String repaymentStatusDesc) {
        this.repaymentStatusDesc = repaymentStatusDesc;
    }
}
