/*
 * Serializable holder for an order-push reply. It holds a code and message plus orderOriginalId,
 * all strings that stay null until set.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class PushOrderResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    private String orderOriginalId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderOriginalId() {
        return orderOriginalId;
    }

    public void setOrderOriginalId(String orderOriginalId) {
        this.orderOriginalId = orderOriginalId;
    }
}
