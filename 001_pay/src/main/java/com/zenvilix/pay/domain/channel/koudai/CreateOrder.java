/*
 * Bean for a signed order-creation body that fastjson serializes, with @JSONField mapping
 * camelCase fields to snake_case keys such as id_number and order_base. It carries the same
 * idNumber, UserBase, OrderBase and ReceiveCard parts as CreateOrderRequest, plus account,
 * timestamp and sign. The three part types are written as nested JSON objects.
 */
package com.zenvilix.pay.domain.channel.koudai;

import com.alibaba.fastjson.annotation.JSONField;

public class CreateOrder {

    private String account;
    @JSONField(name = "id_number")
    private String idNumber;
    /**
     * A primitive int, so an unset timestamp reads as 0 rather than null, and its range stops at
     * 2147483647.
     */
    private int timestamp;
    @JSONField(name = "user_base")
    private UserBase userBase;
    @JSONField(name = "order_base")
    private OrderBase orderBase;
    @JSONField(name = "receive_card")
    private ReceiveCard receiveCard;
    private String sign;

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

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public OrderBase getOrderBase() {
        return orderBase;
    }

    public void setOrderBase(OrderBase orderBase) {
        this.orderBase = orderBase;
    }

    public ReceiveCard getReceiveCard() {
        return receiveCard;
    }

    public void setReceiveCard(ReceiveCard receiveCard) {
        this.receiveCard = receiveCard;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
