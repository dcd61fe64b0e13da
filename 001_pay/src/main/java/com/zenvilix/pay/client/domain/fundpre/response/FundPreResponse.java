/*
 * Extends the shared BaseResponse with one extra field, the fund site enum, which stays null
 * unless setFundSiteEnum is called.
 */
package com.zenvilix.pay.client.domain.fundpre.response;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;

public class FundPreResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private FundSiteEnum fundSiteEnum;

    public FundSiteEnum getFundSiteEnum() {
        return fundSiteEnum;
    }

    public void setFundSiteEnum(FundSiteEnum fundSiteEnum) {
        this.fundSiteEnum = fundSiteEnum;
    }
}
