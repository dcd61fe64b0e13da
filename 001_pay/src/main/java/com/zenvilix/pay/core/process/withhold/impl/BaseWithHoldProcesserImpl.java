/*
 * Template base for withhold processors. doWithHold forwards to the channel-specific withHold and
 * returns its typed response unchanged, so a subclass only implements withHold and picks its
 * response type R.
 */
package com.zenvilix.pay.core.process.withhold.impl;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.core.process.withhold.BaseWithHoldProcesser;

public abstract class BaseWithHoldProcesserImpl<R extends BaseResponse> implements BaseWithHoldProcesser {
    
    @Override
    public BaseResponse doWithHold(String acceptNo,WithHoldRequest withHoldRequest) {
        R response = withHold(acceptNo,withHoldRequest);
        return response;
    }

    protected abstract R withHold(String acceptNo,WithHoldRequest withHoldRequest);
    
}
