// Stand-in for the maker's common API library: the answer of every RPC call, either ok with its
// data or an error with a code and a message.
package com.fqgj.common.api;

import com.fqgj.common.api.enums.ErrorCodeEnum;

import java.io.Serializable;

public class Response<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private Integer code;
    private String msg;
    private T data;

    /**
     * Raw, so that the data put afterwards can be handed back as the Response of any type the
     * caller declares.
     */
    @SuppressWarnings("rawtypes")
    public static Response ok() {
        Response response = new Response();
        response.success = true;
        response.code = 0;
        response.msg = "success";
        return response;
    }

    public static <T> Response<T> error(ErrorCodeEnum errorCode, String message) {
        Response<T> response = new Response<T>();
        response.success = false;
        response.code = errorCode.getCode();
        response.msg = message;
        return response;
    }

    public Response<T> putData(T data) {
        this.data = data;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
