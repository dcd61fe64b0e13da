/*
 * Builds callback answers through static factories that each set one pair of fields. LianLian
 * success and failure use ret_code and ret_msg, while the fc success, parameter errors and
 * unmapped paths use code and msg. The class is annotated to omit null fields, so each answer
 * serializes with only its own two keys.
 */
package com.zenvilix.pay.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fqgj.common.api.enums.BasicErrorCodeEnum;

/**
 * Body answered to a channel's asynchronous notification. LianLian reads ret_code/ret_msg, the
 * other answers carry code/msg. Unset fields are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CallBackResponse {

    private static final String LIANLIAN_SUCCESS_CODE = "0000";
    private static final String LIANLIAN_FAIL_CODE = "9999";
    private static final String FC_SUCCESS_CODE = "0";
    /**
     * The gateway's parameter error reuses the code and msg fields with the code 400, so it has
     * the same shape as an fc answer.
     */
    private static final String PARAM_ERROR_CODE = "400";

    /**
     * The field names keep their underscores, so the getters and setters, and through them the
     * JSON keys, read ret_code and ret_msg.
     */
    private String ret_code;

    private String ret_msg;

    private String code;

    private String msg;

    public static CallBackResponse lianlianSuccess() {
        CallBackResponse response = new CallBackResponse();
        response.setRet_code(LIANLIAN_SUCCESS_CODE);
        response.setRet_msg("交易成功");
        return response;
    }

    public static CallBackResponse lianlianFail() {
        CallBackResponse response = new CallBackResponse();
        response.setRet_code(LIANLIAN_FAIL_CODE);
        response.setRet_msg("交易失败");
        return response;
    }

    public static CallBackResponse fcSuccess() {
        CallBackResponse response = new CallBackResponse();
        response.setCode(FC_SUCCESS_CODE);
        response.setMsg("success");
        return response;
    }

    /**
     * The notification was refused by the gateway check; the message says why.
     */
    public static CallBackResponse validParam(String message) {
        CallBackResponse response = new CallBackResponse();
        response.setCode(PARAM_ERROR_CODE);
        response.setMsg(message);
        return response;
    }

    /**
     * No handler is mapped to the requested path.
     */
    public static CallBackResponse invalidPath(BasicErrorCodeEnum errorCodeEnum) {
        CallBackResponse response = new CallBackResponse();
        // The enum's numeric code is turned into a String because code is a String field; for
        // example, an enum code of 1001 is written as "1001".
        response.setCode(String.valueOf(errorCodeEnum.getCode()));
        response.setMsg(errorCodeEnum.getMsg());
        return response;
    }

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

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
