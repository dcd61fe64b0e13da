/*
 * Exports TongNiu offline-fund rows by passing the request's site code, duration and date range
 * straight to a DAO query, with no processing afterwards. The bean adds itself to
 * FundExportService's handler map at startup under the TongNiu site.
 */
package com.zenvilix.pay.service.fund.export;

import com.zenvilix.pay.client.domain.query.request.FundDetailExportRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.offLinefundManager.TongNiuExportVo;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TongNiuFundExportService extends AbstractFundExportService{

    @Autowired
    private POrderPrePaymentDao pOrderPrePaymentDao;

    @PostConstruct
    public void init() {
        FundExportService.handler.put(FundSiteEnum.FUND_SITE_TONGNIU, this);
    }

    @Override
    public List<TongNiuExportVo> exportOffLineFund(FundDetailExportRequest fundDetailExportRequest) {
        // The site code comes from the request rather than a fixed value, so the query filters by
        // whatever site the request carries.
        return pOrderPrePaymentDao.selectTongNiuExportList(fundDetailExportRequest.getFundSiteEnum().getCode(),
                fundDetailExportRequest.getDuration(), fundDetailExportRequest.getStartDate(),
                fundDetailExportRequest.getEndDate());
    }
}
