/*
 * Registers the fund settlement service as a Spring bean and a Motan RPC service. Every method
 * returns null without reading its arguments. Callers of the summaries, status updates, manual
 * record operations and payment order queries therefore get null, not an empty list, a
 * CodeResponse or a Response wrapper. The class has no fields and calls no other service.
 */
package com.zenvilix.pay.front;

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
import com.zenvilix.pay.client.service.FundSettleService;
import com.fqgj.common.api.Page;
import com.fqgj.common.api.Response;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 资金清分接口(空实现)
 */
@Service("fundSettleService")
@MotanService(basicService = "basicServiceConfig")
public class FundSettleServiceImpl implements FundSettleService {
    @Override
    public List<FundSettleLoanResponse> getFundLoanSummaryList(FundSettleQuery request, Page page) {
        // Null is returned even when a Page is supplied, so no list and no paging data come back.
        return null;
    }

    @Override
    public List<FundSettleRepayResponse> getFundRepaySummaryList(FundSettleQuery request, Page page) {
        return null;
    }

    @Override
    public CodeResponse updateRepayStatus(String date, Integer fundsite, SettleRepayStatusEnum repayStatusEnum) {
        // Nothing is changed for the given date and fund site, and the caller gets a null
        // CodeResponse rather than a success or error code.
        return null;
    }

    @Override
    public CalManualRecordResponse calManualRecord(CalManualRecordRequest recordRequest) {
        return null;
    }

    /**
     * The records in recordList are neither read nor stored, whether the list is empty or not.
     */
    @Override
    public CodeResponse insertManualRecord(List<SettleManualRecord> recordList) {
        return null;
    }

    @Override
    public SettlementResponse listManualRecord(FundSettleQuery fundSettleQuery, Page page) {
        return null;
    }

    @Override
    public CodeResponse updateManualRecord(SettleManualRecord record) {
        return null;
    }

    @Override
    public CodeResponse deleteSettleManualRecord(Long id) {
        return null;
    }

    /**
     * Methods declared to return a Response wrapper also give plain null rather than Response.ok
     * or Response.error.
     */
    @Override
    public Response<SettlementResponse> getRepeatPayment(FinaceQueryRequest request, Page page) {
        return null;
    }

    @Override
    public Response<SettlementResponse> getRepeatRepayment(FinaceQueryRequest request, Page page) {
        return null;
    }

    @Override
    public Response<SettlementResponse> getPaymentOrderList(FinaceQueryRequest request, Page page) {
        return null;
    }

    @Override
    public Response<SettlementResponse> getRepaymentOrderList(FinaceQueryRequest request, Page page) {
        return null;
    }
}
