/*
 * Declares fund settlement queries and upkeep of manual records. Loan and repay summaries are
 * paged lists filtered by FundSettleQuery. Manual records can be calculated, inserted in bulk,
 * listed, updated and deleted by id, and the write calls answer a CodeResponse. The finance
 * queries for repeated payments, repeated repayments, payment orders and repayment orders all take
 * a FinaceQueryRequest with a Page and wrap a SettlementResponse in Response.
 */
package com.zenvilix.pay.client.service;

import com.fqgj.common.api.Page;
import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.fund.request.CalManualRecordRequest;
import com.zenvilix.pay.client.domain.fund.request.FinaceQueryRequest;
import com.zenvilix.pay.client.domain.fund.request.FundSettleQuery;
import com.zenvilix.pay.client.domain.fund.response.CalManualRecordResponse;
import com.zenvilix.pay.client.domain.fund.response.FundSettleLoanResponse;
import com.zenvilix.pay.client.domain.fund.response.FundSettleRepayResponse;
import com.zenvilix.pay.client.domain.fund.response.SettleManualRecord;
import com.zenvilix.pay.client.domain.fund.response.SettlementResponse;
import com.zenvilix.pay.client.enums.SettleRepayStatusEnum;

import java.util.List;

public interface FundSettleService {

    List<FundSettleLoanResponse> getFundLoanSummaryList(FundSettleQuery request, Page page);

    List<FundSettleRepayResponse> getFundRepaySummaryList(FundSettleQuery request, Page page);

    /**
     * The date is passed as a String and the fund site as an Integer, and the new state comes from
     * SettleRepayStatusEnum.
     */
    CodeResponse updateRepayStatus(String date, Integer fundsite, SettleRepayStatusEnum repayStatusEnum);

    CalManualRecordResponse calManualRecord(CalManualRecordRequest recordRequest);

    CodeResponse insertManualRecord(List<SettleManualRecord> recordList);

    SettlementResponse listManualRecord(FundSettleQuery fundSettleQuery, Page page);

    CodeResponse updateManualRecord(SettleManualRecord record);

    CodeResponse deleteSettleManualRecord(Long id);

    Response<SettlementResponse> getRepeatPayment(FinaceQueryRequest request, Page page);

    Response<SettlementResponse> getRepeatRepayment(FinaceQueryRequest request, Page page);

    Response<SettlementResponse> getPaymentOrderList(FinaceQueryRequest request, Page page);

    Response<SettlementResponse> getRepaymentOrderList(FinaceQueryRequest request, Page page);
}
