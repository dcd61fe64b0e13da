/*
 * Reports a registration result as a status and description, plus a user id and user name.
 */
package com.zenvilix.pay.domain.channel.huiying;

public class HYRegisterResponse {

    private String status;
    private String statusDesc;
    /**
     * huiYingUserId and huiYingUserName are Strings that stay null until set, for example when a
     * reply leaves them out.
     */
    private String huiYingUserId;
    private String huiYingUserName;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getHuiYingUserId() {
        return huiYingUserId;
    }

    public void setHuiYingUserId(String huiYingUserId) {
        this.huiYingUserId = huiYingUserId;
    }

    public String getHuiYingUserName() {
        return huiYingUserName;
    }

    public void setHuiYingUserName(String huiYingUserName) {
        this.huiYingUserName = huiYingUserName;
    }
}
