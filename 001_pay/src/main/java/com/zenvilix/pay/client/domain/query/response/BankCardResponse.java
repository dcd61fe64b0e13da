package com.zenvilix.pay.client.domain.query.response;

import com.zenvilix.pay.client.common.BaseResponse;

public class BankCardResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
