/*
 * Describes one asset sent in HYAssetPushRequest: its id, a real name and id card number, an
 * amount, period and repayment style, and profile fields such as marriage, work city, domicile and
 * monthly income.
 */
package com.zenvilix.pay.domain.channel.huiying;

public class HYAssetDetail {

    /**
     * assetId shares its name with the field in HYAssetPushResopnseDetail, so per-item results can
     * be matched back to the assets sent.
     */
    private String assetId;
    private String truename;
    private String idcard;
    /**
     * account and borrowPeriod are boxed Integers that stay null until set. account is an Integer
     * here but a String in HYNoPasswordWithdrawRequest.
     */
    private Integer account;
    private Integer borrowPeriod;
    /** Repayment style: principal and interest due at the end, interest counted by day. */
    private String borrowStyle = "endday";
    /**
     * marriage is an Integer code whose meanings are set outside this class, and monthlyIncome is
     * kept as text rather than as a number.
     */
    private Integer marriage;
    private String workCity;
    private String domicile;
    private String monthlyIncome;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public Integer getAccount() {
        return account;
    }

    public void setAccount(Integer account) {
        this.account = account;
    }

    public Integer getBorrowPeriod() {
        return borrowPeriod;
    }

    public void setBorrowPeriod(Integer borrowPeriod) {
        this.borrowPeriod = borrowPeriod;
    }

    public String getBorrowStyle() {
        return borrowStyle;
    }

    /**
     * Every new instance starts with endday, and this setter can replace that value, null
     * included.
     */
    public void setBorrowStyle(String borrowStyle) {
        this.borrowStyle = borrowStyle;
    }

    public Integer getMarriage() {
        return marriage;
    }

    public void setMarriage(Integer marriage) {
        this.marriage = marriage;
    }

    public String getWorkCity() {
        return workCity;
    }

    public void setWorkCity(String workCity) {
        this.workCity = workCity;
    }

    public String getDomicile() {
        return domicile;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }
}
