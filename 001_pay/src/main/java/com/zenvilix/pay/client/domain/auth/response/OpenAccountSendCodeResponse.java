/*
 * Adds messageOrderId to the inherited code and message; the open-account request has a field of
 * the same name and type.
 */
package com.zenvilix.pay.client.domain.auth.response;

import com.zenvilix.pay.client.common.BaseResponse;

public class OpenAccountSendCodeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String messageOrderId;

    public String getMessageOrderId() {
        return messageOrderId;
    }

    public void setMessageOrderId(String messageOrderId) {
        this.messageOrderId = messageOrderId;
    }
}
