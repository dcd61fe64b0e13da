package com.zenvilix.pay.common;

import com.alibaba.fastjson.annotation.JSONField;

import java.lang.reflect.Method;

/**
 * A mapped callback handler: the Spring bean name of the receiver service and the method to
 * invoke on it.
 */
public class MethodManager {

    private String methodName;

    private Method method;

    public MethodManager(String methodName, Method method) {
        this.methodName = methodName;
        this.method = method;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * Left out of JSON, which is only used to log the mapping.
     */
    @JSONField(serialize = false)
    public Method getMethod() {
        return method;
    }
}
