/*
 * Serializable holder for the confirm reply. Its code and message are strings that are null until
 * set.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class BindCardConfirmResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;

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
}
