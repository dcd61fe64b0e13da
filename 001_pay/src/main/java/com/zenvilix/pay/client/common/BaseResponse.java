package com.zenvilix.pay.client.common;

import java.io.Serializable;

/**
 * Result of a channel processor: a CodeResponse code and a message. The RPC responses that
 * processors return extend it.
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public BaseResponse setCode(Integer code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
