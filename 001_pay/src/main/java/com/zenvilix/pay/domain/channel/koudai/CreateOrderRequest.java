/*
 * Serializable input for creating an order, holding an id number and the nested UserBase,
 * OrderBase and ReceiveCard parts, with no account, timestamp or sign.
 */
package com.zenvilix.pay.domain.channel.koudai;

import java.io.Serializable;

public class CreateOrderRequest implements Serializable {

    /**
     * Fixed at 1L; changing it makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String idNumber;
    private UserBase userBase;
    private OrderBase orderBase;
    private ReceiveCard receiveCard;

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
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
}
