/*
 * Signed order-status query body for fastjson, naming the keys order_id, id_number and
 * out_trade_no through @JSONField, while account, timestamp and sign keep their field names. It
 * pairs the Integer order id, the same type CreateOrderResponse returns, with the out trade number
 * also held in OrderBase.
 */
package com.zenvilix.pay.domain.channel.koudai;

import com.alibaba.fastjson.annotation.JSONField;

public class QueryOrderStatus {

    @JSONField(name = "order_id")
    private Integer orderId;
    private String account;
    @JSONField(name = "id_number")
    private String idNumber;
    @JSONField(name = "out_trade_no")
    private String outTradeNo;
    /**
     * A primitive, so it defaults to 0 when unset, unlike the nullable orderId.
     */
    private int timestamp;
    private String sign;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
