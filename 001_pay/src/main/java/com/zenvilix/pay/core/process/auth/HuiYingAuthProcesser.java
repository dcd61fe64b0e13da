/*
 * One channel's auth processor, which also accepts the channel's open-account reply together with
 * the originating request.
 */
package com.zenvilix.pay.core.process.auth;

import com.zenvilix.pay.client.domain.auth.request.OpenAccountRequest;
import com.zenvilix.pay.domain.channel.huiying.HYOpenAccountResponse;

public interface HuiYingAuthProcesser extends BaseAuthProcesser {
    void handleOpenAccountResponse(OpenAccountRequest openAccountRequest, HYOpenAccountResponse hyOpenAccountResponse);
}
