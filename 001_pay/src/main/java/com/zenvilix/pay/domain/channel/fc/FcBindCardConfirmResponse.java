/*
 * Reports the outcome of a bind-card confirmation as a result code, a message and a status, all
 * Strings with no checks.
 */
package com.zenvilix.pay.domain.channel.fc;

import java.io.Serializable;

public class FcBindCardConfirmResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    /**
     * status is a String here, while FcBindCardInfo keeps its status as an Integer.
     */
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
