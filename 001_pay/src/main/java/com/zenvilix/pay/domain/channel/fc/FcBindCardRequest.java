/*
 * Holds a card-binding request: the user id, the holder's real name and id number, the card
 * number, a bank code and a mobile number.
 */
package com.zenvilix.pay.domain.channel.fc;

import java.io.Serializable;

public class FcBindCardRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String outerUserId;
    private String realName;
    private String idNo;
    private String cardNo;
    /**
     * bank is an Integer code, not a name, and what each number means is set outside this class.
     */
    private Integer bank;
    /**
     * mobile is a String, so leading digits and any formatting stay as given.
     */
    private String mobile;

    public String getOuterUserId() {
        return outerUserId;
    }

    public void setOuterUserId(String outerUserId) {
        this.outerUserId = outerUserId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public Integer getBank() {
        return bank;
    }

    public void setBank(Integer bank) {
        this.bank = bank;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
