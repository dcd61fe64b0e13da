/*
 * Declares the fund pre-step contract: fundPre answers a FundPreResponse inside Response, while
 * locking and releasing a fund's stock quota each report only a Boolean inside Response.
 */
package com.zenvilix.pay.client.service;

import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.domain.fundpre.request.FundPreRequest;
import com.zenvilix.pay.client.domain.fundpre.request.FundStockLockRequest;
import com.zenvilix.pay.client.domain.fundpre.request.FundStockReleaseRequest;
import com.zenvilix.pay.client.domain.fundpre.response.FundPreResponse;

public interface FundPreService {

    Response<FundPreResponse> fundPre(FundPreRequest fundPreRequest);

    Response<Boolean> lockFundStockQuota(FundStockLockRequest fundStockLockRequest);

    Response<Boolean> releaseFundStockQuota(FundStockReleaseRequest fundStockReleaseRequest);
}
