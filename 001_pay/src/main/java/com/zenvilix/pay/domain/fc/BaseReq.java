/*
 * Mutable holder for a request envelope: partner and product ids, a sign type, a timestamp, a data
 * payload and a signature, all as strings. No signing happens here. The sign value is only stored
 * and returned, so computing it from the other fields is the caller's job.
 */
package com.zenvilix.pay.domain.fc;

public class BaseReq {

    private String partnerId;
    private String productId;
    private String signType;
    private String timestamp;
    /**
     * A single string, so any structured payload must already be serialised into it.
     */
    private String data;
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
