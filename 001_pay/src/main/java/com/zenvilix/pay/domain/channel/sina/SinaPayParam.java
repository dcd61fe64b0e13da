/*
 * Bundles the inputs of one gateway call into a value that is filled once in the constructor and
 * read back only through getters. No setters exist, so each call needs a new instance.
 */
package com.zenvilix.pay.domain.channel.sina;

import com.zenvilix.pay.exception.ErrorCode;

import java.util.Map;

/**
 * One signed call to the Sina gateway: where it goes, what it carries, and the error code its
 * failure is reported with.
 */
public class SinaPayParam {

    /**
     * A primitive long, so it cannot be null and every instance carries some user id number.
     */
    private long userId;
    private String postUrl;
    /**
     * The map is stored as passed, not copied. Entries the caller adds or removes afterwards are
     * visible through getParams.
     */
    private Map<String, String> params;
    private String action;
    private String requestNo;
    private String entranceParam;
    private ErrorCode errorCode;

    public SinaPayParam(long userId, String postUrl, Map<String, String> params, String action, String requestNo,
                        String entranceParam, ErrorCode errorCode) {
        this.userId = userId;
        this.postUrl = postUrl;
        this.params = params;
        this.action = action;
        this.requestNo = requestNo;
        this.entranceParam = entranceParam;
        this.errorCode = errorCode;
    }

    public long getUserId() {
        return userId;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getAction() {
        return action;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public String getEntranceParam() {
        return entranceParam;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
