/*
 * Adds userId and userName. The inherited setCode returns BaseResponse, so a chained call must
 * cast back to reach these setters.
 */
package com.zenvilix.pay.client.domain.auth.response;

import com.zenvilix.pay.client.common.BaseResponse;

public class UserRegisterResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
