/*
 * Holds the inputs to open an account: mobile, real name, id number, card number, an SMS code, an
 * order id and the platform.
 */
package com.zenvilix.pay.domain.channel.huiying;

import com.zenvilix.pay.enums.HYPlatformEnum;

public class HYOpenAccountRequest {

    private String mobile;
    private String trueName;
    private String idNo;
    private String cardNo;
    /**
     * smsCode is a String, so leading zeros survive, and this class does not check it.
     */
    private String smsCode;
    private String orderId;
    /**
     * platform is typed as HYPlatformEnum, so only its constants or null can be set, and a null is
     * not rejected here.
     */
    private HYPlatformEnum platform;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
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

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public HYPlatformEnum getPlatform() {
        return platform;
    }

    public void setPlatform(HYPlatformEnum platform) {
        this.platform = platform;
    }
}
