/*
 * Lists bound cards as FcBindCardInfo items under a result code and message.
 */
package com.zenvilix.pay.domain.channel.fc;

import java.io.Serializable;
import java.util.List;

public class FcQueryBindCardResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    /**
     * data is null until set, and its getter returns the stored list itself, so changes a caller
     * makes to that list show here. Its elements are Serializable, as this response needs.
     */
    private List<FcBindCardInfo> data;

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

    public List<FcBindCardInfo> getData() {
        return data;
    }

    public void setData(List<FcBindCardInfo> data) {
        this.data = data;
    }
}
