/*
 * Declares a single withhold call that takes a WithHoldRequest and answers a WithHoldResponse
 * inside Response.
 */
package com.zenvilix.pay.client.service;

import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.domain.withhold.response.WithHoldResponse;

public interface WithHoldService {

    Response<WithHoldResponse> withHold(WithHoldRequest withHoldRequest);
}
