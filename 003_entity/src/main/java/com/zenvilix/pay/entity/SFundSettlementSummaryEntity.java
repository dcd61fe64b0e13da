/*
 * Holds one fund settlement summary: a fund code, period fields, loan and repayment dates,
 * BigDecimal money amounts and integer flags. Each field has a getter and a setter that returns
 * this, so a record can be filled in one chained expression. Every value is stored as given, with
 * no validation, rounding or computation between fields.
 */
package com.zenvilix.pay.entity;

import com.fqgj.common.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

public class SFundSettlementSummaryEntity extends BaseEntity {
    /**
     * Wrapper types throughout, so any field can be null until its setter is called.
     */
    private Integer fundCode;
    /**
     * period and loanPeriod are kept as separate fields of different types; neither setter reads
     * or updates the other.
     */
    private Integer period;
    private String loanPeriod;
    private Date loanDate;
    private Date repaymentDate;
    /**
     * BigDecimal keeps decimal amounts exact, but no scale or rounding is applied here. Nothing
     * checks that amount equals capital plus interest plus managerFee, so a mismatch is stored
     * unchanged.
     */
    private BigDecimal loanAmount;
    private BigDecimal amount;
    private BigDecimal capital;
    private BigDecimal interest;
    private BigDecimal managerFee;
    /**
     * isManual and repaymentStatus accept any Integer, including null; no allowed values are
     * defined in this class.
     */
    private Integer isManual;
    private Integer repaymentStatus;
    /**
     * Stored as a raw string; this class never parses or checks its contents.
     */
    private String extraInfo;

    public Integer getFundCode() {
        return fundCode;
    }

    public SFundSettlementSummaryEntity setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public Integer getPeriod() {
        return period;
    }

    public SFundSettlementSummaryEntity setPeriod(Integer period) {
        this.period = period;
        return this;
    }

    public String getLoanPeriod() {
        return loanPeriod;
    }

    public SFundSettlementSummaryEntity setLoanPeriod(String loanPeriod) {
        this.loanPeriod = loanPeriod;
        return this;
    }

    public Date getLoanDate() {
        return loanDate;
    }

    /**
     * Stores the caller's Date reference rather than a copy, so later changes to that object show
     * through getLoanDate.
     */
    public SFundSettlementSummaryEntity setLoanDate(Date loanDate) {
        this.loanDate = loanDate;
        return this;
    }

    public Date getRepaymentDate() {
        return repaymentDate;
    }

    public SFundSettlementSummaryEntity setRepaymentDate(Date repaymentDate) {
        this.repaymentDate = repaymentDate;
        return this;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public SFundSettlementSummaryEntity setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
        return this;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public SFundSettlementSummaryEntity setAmount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    public BigDecimal getCapital() {
        return capital;
    }

    public SFundSettlementSummaryEntity setCapital(BigDecimal capital) {
        this.capital = capital;
        return this;
    }

    public BigDecimal getInterest() {
        return interest;
    }

    public SFundSettlementSummaryEntity setInterest(BigDecimal interest) {
        this.interest = interest;
        return this;
    }

    public BigDecimal getManagerFee() {
        return managerFee;
    }

    public SFundSettlementSummaryEntity setManagerFee(BigDecimal managerFee) {
        this.managerFee = managerFee;
        return this;
    }

    public Integer getIsManual() {
        return isManual;
    }

    public SFundSettlementSummaryEntity setIsManual(Integer isManual) {
        this.isManual = isManual;
        return this;
    }

    public Integer getRepaymentStatus() {
        return repaymentStatus;
    }

    public SFundSettlementSummaryEntity setRepaymentStatus(Integer repaymentStatus) {
        this.repaymentStatus = repaymentStatus;
        return this;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public SFundSettlementSummaryEntity setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }
}
