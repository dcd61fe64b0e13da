/*
 * Pairs a fund site code with the RouterResult of the rules behind that choice. Both stay null
 * until they are set.
 */
package com.zenvilix.pay.domain.router;

public class FundRouterResult {

    private Integer fundSiteCode;
    private RouterResult routerResult;

    public Integer getFundSiteCode() {
        return fundSiteCode;
    }

    public void setFundSiteCode(Integer fundSiteCode) {
        this.fundSiteCode = fundSiteCode;
    }

    public RouterResult getRouterResult() {
        return routerResult;
    }

    public void setRouterResult(RouterResult routerResult) {
        this.routerResult = routerResult;
    }
}
