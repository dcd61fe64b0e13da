/*
 * Mutable holder for a reply with a status, a status description and an order id, all kept as
 * strings, so callers compare the status as text and not as a number.
 */
package com.zenvilix.pay.domain.channel.huiying;

public class HYSendMsgResponse {

    private String status;
    private String statusDesc;
    private String orderId;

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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
