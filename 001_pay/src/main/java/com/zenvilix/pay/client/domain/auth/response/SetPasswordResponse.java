/*
 * Adds a request URL, a fastjson params object, form text and submitMsg to the inherited code and
 * message.
 */
package com.zenvilix.pay.client.domain.auth.response;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.BaseResponse;

public class SetPasswordResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String requestUrl;
    /**
     * JSONObject is a mutable map, and the getter returns the stored object, so changes through it
     * reach this response.
     */
    private JSONObject params;
    private String form;
    private String submitMsg;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getSubmitMsg() {
        return submitMsg;
    }

    public void setSubmitMsg(String submitMsg) {
        this.submitMsg = submitMsg;
    }
}
