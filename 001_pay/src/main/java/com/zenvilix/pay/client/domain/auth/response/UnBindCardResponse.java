/*
 * No fields of its own; the inherited code and message are the whole result.
 */
package com.zenvilix.pay.client.domain.auth.response;

import com.zenvilix.pay.client.common.BaseResponse;

public class UnBindCardResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
