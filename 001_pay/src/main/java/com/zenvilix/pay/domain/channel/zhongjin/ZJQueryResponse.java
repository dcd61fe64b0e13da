/*
 * Reads a query reply with fastjson. Only the Body object and its Status and ResponseMessage keys
 * are mapped, and other keys in the input are ignored.
 */
package com.zenvilix.pay.domain.channel.zhongjin;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Query reply: the XML "Response" element turned into JSON, then read by fastjson.
 */
public class ZJQueryResponse {

    /**
     * The JSONField names match the capitalised keys, so the Java fields can keep lower-case
     * names. A missing Body leaves this field null.
     */
    @JSONField(name = "Body")
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {

        @JSONField(name = "Status")
        private String status;
        @JSONField(name = "ResponseMessage")
        private String responseMessage;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public void setResponseMessage(String responseMessage) {
            this.responseMessage = responseMessage;
        }
    }
}
