/*
 * Serializable input for an order-status query, carrying an Integer order id, an id number and an
 * out trade number. It has no account, timestamp or sign, which QueryOrderStatus also holds.
 */
package com.zenvilix.pay.domain.channel.koudai;

import java.io.Serializable;

public class QueryOrderStatusRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer orderId;
    private String idNumber;
    private String outTradeNo;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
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
}
