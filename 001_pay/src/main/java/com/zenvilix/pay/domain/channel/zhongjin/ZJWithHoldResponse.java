/*
 * Maps a withhold reply for XStream: the Response root holds a Body with Status and
 * ResponseMessage, both kept as strings.
 */
package com.zenvilix.pay.domain.channel.zhongjin;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Withhold reply, read from XML by XStream.
 */
@XStreamAlias("Response")
public class ZJWithHoldResponse {

    /**
     * Null if the reply has no Body element, so a caller reading getBody().getStatus() must check
     * it first.
     */
    @XStreamAlias("Body")
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {

        @XStreamAlias("Status")
        private String status;
        @XStreamAlias("ResponseMessage")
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
