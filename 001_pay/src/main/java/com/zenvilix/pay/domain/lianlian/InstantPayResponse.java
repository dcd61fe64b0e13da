/*
 * Holds eight strings: a result code and message, signType and sign, oidPartner, noOrder,
 * oidPaybill and confirmCode. It has no JSONField annotations, so its properties keep camelCase
 * names, and it is serializable.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;

public class InstantPayResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing here checks retCode, and the other fields stay null if they are never set.
     */
    private String retCode;
    private String retMsg;
    private String signType;
    private String sign;
    private String oidPartner;
    private String noOrder;
    private String oidPaybill;
    /**
     * ConfirmPayRequest also has a confirmCode property, which it maps to confirm_code, so this
     * value can be copied across by name.
     */
    private String confirmCode;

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

    public String getOidPartner() {
        return oidPartner;
    }

    public void setOidPartner(String oidPartner) {
        this.oidPartner = oidPartner;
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

    public String getConfirmCode() {
        return confirmCode;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }
}
