/*
 * Carries one service reply as a code, a message and a payload. Each setter returns this, so a
 * reply is built in one chain such as new
 * PrePaymentOrderResponse().setCode(c).setMsg(m).setData(d).
 */
package com.zenvilix.pay.domain.offLinefundManager;

import java.io.Serializable;

/**
 * Reply of the fund manager service: a code, its message and the data asked for.
 */
public class PrePaymentOrderResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    /**
     * Typed as Object, so a reader must cast it to whatever the sender stored; nothing here
     * records that type.
     */
    private Object data;

    public String getCode() {
        return code;
    }

    public PrePaymentOrderResponse setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public PrePaymentOrderResponse setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Object getData() {
        return data;
    }

    public PrePaymentOrderResponse setData(Object data) {
        this.data = data;
        return this;
    }
}
