/*
 * bindData is typed Object, so callers must cast it to whatever type the processor stored.
 */
package com.zenvilix.pay.client.domain.auth.response;

import com.zenvilix.pay.client.common.BaseResponse;

public class BindCardResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private Object bindData;

    public Object getBindData() {
        return bindData;
    }

    public void setBindData(Object bindData) {
        this.bindData = bindData;
    }
}
