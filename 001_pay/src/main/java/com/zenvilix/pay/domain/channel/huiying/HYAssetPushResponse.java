/*
 * Carries the reply to an asset push: an overall code and message, plus detailList with one
 * HYAssetPushResopnseDetail per result.
 */
package com.zenvilix.pay.domain.channel.huiying;

import java.util.List;

public class HYAssetPushResponse {

    private String code;
    private String message;
    /**
     * detailList is null until set, and each item carries its own code besides the overall one.
     */
    private List<HYAssetPushResopnseDetail> detailList;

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

    public List<HYAssetPushResopnseDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<HYAssetPushResopnseDetail> detailList) {
        this.detailList = detailList;
    }
}
