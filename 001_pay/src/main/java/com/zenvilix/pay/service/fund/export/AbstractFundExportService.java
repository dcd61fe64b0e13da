/*
 * Defines the one operation every fund-site exporter supplies: turn an export request into that
 * site's rows.
 */
package com.zenvilix.pay.service.fund.export;

import com.zenvilix.pay.client.domain.query.request.FundDetailExportRequest;

import java.util.List;

public abstract class AbstractFundExportService {
    public abstract List exportOffLineFund(FundDetailExportRequest fundDetailExportRequest);
}
