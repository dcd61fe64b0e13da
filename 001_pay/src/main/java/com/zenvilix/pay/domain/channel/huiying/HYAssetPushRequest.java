/*
 * Wraps a list of HYAssetDetail items as reqData, so one push can carry several assets.
 */
package com.zenvilix.pay.domain.channel.huiying;

import java.util.List;

public class HYAssetPushRequest {

    private List<HYAssetDetail> reqData;

    public List<HYAssetDetail> getReqData() {
        return reqData;
    }

    public void setReqData(List<HYAssetDetail> reqData) {
        this.reqData = reqData;
    }
}
