/*
 * Declares the withhold call each channel processor exposes: a number identifying the order or
 * accept record plus the request in, a response out.
 */
package com.zenvilix.pay.core.process.withhold;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.core.process.BaseProcesser;

public interface BaseWithHoldProcesser extends BaseProcesser {

    /**
     * 代扣
     * @param orderNo
     * @param withHoldRequest
     * @return
     */
    BaseResponse doWithHold(String orderNo,WithHoldRequest withHoldRequest);



}
