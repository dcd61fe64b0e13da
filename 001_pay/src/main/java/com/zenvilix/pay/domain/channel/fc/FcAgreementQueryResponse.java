/*
 * Returns a fetched agreement as a MIME type plus Base64 text, alongside a result code and
 * message.
 */
package com.zenvilix.pay.domain.channel.fc;

import java.io.Serializable;

public class FcAgreementQueryResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    private String contextMimeType;
    /**
     * base64Context holds the document still Base64-encoded. Callers decode it, for instance with
     * java.util.Base64, and use contextMimeType to know what the bytes are.
     */
    private String base64Context;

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

    public String getContextMimeType() {
        return contextMimeType;
    }

    public void setContextMimeType(String contextMimeType) {
        this.contextMimeType = contextMimeType;
    }

    public String getBase64Context() {
        return base64Context;
    }

    public void setBase64Context(String base64Context) {
        this.base64Context = base64Context;
    }
}
