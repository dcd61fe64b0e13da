/*
 * Gives the result for one pushed asset: a code, a message and the assetId of the HYAssetDetail it
 * answers, so results can be matched by id.
 */
package com.zenvilix.pay.domain.channel.huiying;

public class HYAssetPushResopnseDetail {

    private String code;
    private String message;
    private String assetId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
}
