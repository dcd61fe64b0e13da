/*
 * Base of JuLongExportVo, which adds no fields, and of MaNaoWanExportVo, which adds only isOld and
 * zmScore, so a column added here reaches both exports. It holds fields and accessors only, with
 * no logic.
 */
package com.zenvilix.pay.domain.offLinefundManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One order of an offline-fund export: the columns the JuLong, TongNiu, ZongHeng and MaNaoWan
 * exports share.
 */
public class OrderExportVo implements Serializable {

    /**
     * Fixed version 1 for Java serialization; the subclasses declare their own.
     */
    private static final long serialVersionUID = 1L;

    private String acceptNo;
    private String bizNo;
    private String acctName;
    private String idNo;
    private String mobile;
    private String bankName;
    private String cardNo;
    /**
     * BigDecimal keeps the contract amount exact through the export.
     */
    private BigDecimal contractAmount;
    /** loan days */
    private Integer duration;
    /**
     * The only date field here, and the one that LianLianLiCaiExportVo does not carry.
     */
    private Date applyTime;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public BigDecimal getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(BigDecimal contractAmount) {
        this.contractAmount = contractAmount;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * Returns the held Date object itself, not a copy.
     */
    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }
}
