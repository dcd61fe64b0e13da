/*
 * Serializable result of order creation with a numeric code, an Integer order id and a message.
 * All three are boxed, so any field left unset stays null.
 */
package com.zenvilix.pay.domain.channel.koudai;

import java.io.Serializable;

public class CreateOrderResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;
    private Integer orderId;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
