/*
 * Declares fund-management operations that all answer with a PrePaymentOrderResponse. They cover a
 * paged prepayment-order query, reading and updating the fund pool side, a fund-detail export
 * list, and a bulk insert-or-update of prepayments given as string maps.
 */
package com.zenvilix.pay.client.service;

import com.fqgj.common.api.Page;
import com.zenvilix.pay.client.domain.query.request.FundDetailExportRequest;
import com.zenvilix.pay.client.domain.query.request.FundPoolRequest;
import com.zenvilix.pay.client.domain.query.request.PrePaymentOrderQueryRequest;
import com.zenvilix.pay.domain.offLinefundManager.PrePaymentOrderResponse;

import java.util.List;
import java.util.Map;

public interface FundManagerService {

    PrePaymentOrderResponse getPrePaymentOrder(PrePaymentOrderQueryRequest prePaymentOrderQueryRequest, Page page);

    /**
     * The fund code is passed apart from the request body, as a separate Integer.
     */
    PrePaymentOrderResponse updateFundPoolSide(FundPoolRequest fundPoolRequest, Integer fundCode);

    PrePaymentOrderResponse getFundPoolSide();

    PrePaymentOrderResponse getFundDetailExportList(FundDetailExportRequest fundDetailExportRequest);

    PrePaymentOrderResponse insertOrUpdatePrePayment(List<Map<String, String>> list);
}
