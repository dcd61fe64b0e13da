/*
 * Exports JuLong offline-fund rows by passing the request's site code, duration, start date and
 * end date to a DAO query and returning its list unchanged. The bean registers itself with
 * FundExportService at startup so that requests for its site reach it.
 */
package com.zenvilix.pay.service.fund.export;

import com.zenvilix.pay.client.domain.query.request.FundDetailExportRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.offLinefundManager.JuLongExportVo;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JuLongFundExportService extends AbstractFundExportService {

    @Autowired
    private POrderPrePaymentDao pOrderPrePaymentDao;

    @PostConstruct
    public void init() {
        // Runs after injection, so the DAO is already set when dispatched calls arrive.
        FundExportService.handler.put(FundSiteEnum.FUND_SITE_JULONG, this);
    }

    @Override
    public List<JuLongExportVo> exportOffLineFund(FundDetailExportRequest fundDetailExportRequest) {
        return pOrderPrePaymentDao.selectJuLongExportList(fundDetailExportRequest.getFundSiteEnum().getCode(),
                fundDetailExportRequest.getDuration(), fundDetailExportRequest.getStartDate(),
                fundDetailExportRequest.getEndDate());
    }
}
