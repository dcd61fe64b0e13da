/*
 * Reports a withdrawal result as a status and its description, the same status and statusDesc pair
 * found in HYOpenAccountResponse and HYRegisterResponse.
 */
package com.zenvilix.pay.domain.channel.huiying;

public class HYNoPasswordWithdrawResponse {

    private String status;
    private String statusDesc;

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
}
