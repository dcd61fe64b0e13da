/*
 * Sends an export request to the exporter registered for the request's fund site. Exporters put
 * themselves into the shared static map during their own startup, so dispatch works only after
 * those beans are initialised.
 */
package com.zenvilix.pay.service.fund.export;

import com.zenvilix.pay.client.domain.query.request.FundDetailExportRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.dao.PFundPoolStatDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FundExportService {

    /**
     * Keyed by fund site; a second registration for the same site replaces the first.
     */
    public static Map<FundSiteEnum, AbstractFundExportService> handler = new HashMap<>();

    private static final Logger LOGGER = LoggerFactory.getLogger(FundExportService.class);

    @Autowired
    private PFundPoolStatDao pFundPoolStatDao;

    /**
     * The request's site must already be registered, otherwise get returns null and the chained
     * call throws NullPointerException.
     */
    public List exportOffLineFundByCode(FundDetailExportRequest fundDetailExportRequest) {
        return handler.get(fundDetailExportRequest.getFundSiteEnum()).exportOffLineFund(fundDetailExportRequest);
    }


}
