/*
 * Maps a JSON object onto string fields through fastjson. Every key is snake_case except sign,
 * which is read under its own name. Besides oidPartner, signType and sign, it holds user id,
 * account name, id number, card number and riskItem strings. Nothing here computes or checks sign;
 * it is stored and returned as given.
 */
package com.zenvilix.pay.domain.lianlian;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BindSignAuthorizationReponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "oid_partner")
    private String oidPartner;
    @JSONField(name = "sign_type")
    private String signType;
    private String sign;
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "acct_name")
    private String acctName;
    @JSONField(name = "id_no")
    private String idNo;
    @JSONField(name = "card_no")
    private String cardNo;
    /**
     * Held as one opaque string. Nested content must already be JSON text, because fastjson writes
     * a String field as a quoted string.
     */
    @JSONField(name = "risk_item")
    private String riskItem;

    public String getOidPartner() {
        return oidPartner;
    }

    public void setOidPartner(String oidPartner) {
        this.oidPartner = oidPartner;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getRiskItem() {
        return riskItem;
    }

    public void setRiskItem(String riskItem) {
        this.riskItem = riskItem;
    }
}
