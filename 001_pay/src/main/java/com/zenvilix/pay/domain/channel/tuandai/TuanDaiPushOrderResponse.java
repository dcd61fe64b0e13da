/*
 * Mutable holder for the reply to an order push. It holds a return code and message plus the
 * niiwooOrderNo the reply supplies, all as strings that are null until set.
 */
package com.zenvilix.pay.domain.channel.tuandai;

public class TuanDaiPushOrderResponse {

    private String retCode;
    private String retMsg;
    private String niiwooOrderNo;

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
}
