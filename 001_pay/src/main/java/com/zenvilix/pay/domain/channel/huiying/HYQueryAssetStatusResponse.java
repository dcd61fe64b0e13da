/*
 * Reports an asset status query as a call status, its description and a separate assetStatus, all
 * unchecked Strings.
 */
package com.zenvilix.pay.domain.channel.huiying;

public class HYQueryAssetStatusResponse {

    private String status;
    private String statusDesc;
    /**
     * status and assetStatus are separate fields, so a reply can fill one and not the other.
     */
    private String assetStatus;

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

    public String getAssetStatus() {
        return assetStatus;
    }

    public void setAssetStatus(String assetStatus) {
        this.assetStatus = assetStatus;
    }
}
