/*
 * Response holding a code and a message, which fastjson fills from the resp_code and resp_msg keys
 * named in @JSONField. Any other keys in the JSON are ignored.
 */
package com.zenvilix.pay.domain.channel.baofu;

import com.alibaba.fastjson.annotation.JSONField;

public class BfResponse {

    @JSONField(name = "resp_code")
    private String respCode;
    @JSONField(name = "resp_msg")
    private String respMsg;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }
}
