/*
 * Chooses the fund side for a request by delegating to FundRouterPolicyExecutor, with separate
 * entry points for normal payment, check-only, depository pre-fund and offline routing.
 */
package com.zenvilix.pay.core.router;

import com.zenvilix.pay.client.domain.fundpre.request.FundPreRequest;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.core.router.fund.FundRouterPolicyExecutor;
import com.zenvilix.pay.domain.router.FundRouterResult;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FundSideRouter {

    @Autowired
    FundRouterPolicyExecutor fundRouterPolicyExecutor;

    /**
     * With no fund site on the request a new one is decided by policy; with one already set, it is
     * only checked through checkRouter.
     */
    public FundRouterResult getFundSideRouter(PayRequest payRequest) {
        if(null == payRequest.getFundSiteEnum()){
            return fundRouterPolicyExecutor.policyDecisionRouter(payRequest);
        }
        return fundRouterPolicyExecutor.checkRouter(payRequest);
    }

    public FundRouterResult checkFundSideRouter(PayRequest payRequest) {
        return fundRouterPolicyExecutor.checkRouter(payRequest);
    }

    /**
     * BeanUtils.copyProperties fills the new PayRequest from same-named properties of the pre-fund
     * request, so only fields the two types share reach the executor.
     */
    public FundRouterResult getFundPreRouter(FundPreRequest fundPreRequest) {
        PayRequest payRequest = new PayRequest();
        BeanUtils.copyProperties(fundPreRequest,payRequest);
        return fundRouterPolicyExecutor.policyDecisionDepositoryRouter(payRequest);
    }

    public FundRouterResult getFundOfflineRouter(PayRequest payRequest) {
        return fundRouterPolicyExecutor.policyDecisionOfflineRouter(payRequest);
    }

}
