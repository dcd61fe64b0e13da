/*
 * Routes a target-bill sync to the handler registered for a fund site. Handlers add themselves to
 * the static handlers map in their init methods. syncTarget scans the map's keys for one equal to
 * the given site and calls that handler's doSyncTarget once. If nothing matches, nothing happens.
 */
package com.zenvilix.pay.service.fund.targets;

import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class FundTargetService {

    public static Map<FundSiteEnum, AbstractFundTargetService> handlers = new HashMap<FundSiteEnum, AbstractFundTargetService>();

    public void syncTarget(FundSiteEnum fundSiteEnum, PFundSideTargetBill pFundSideTargetBill) {
        Iterator<FundSiteEnum> it = handlers.keySet().iterator();
        FundSiteEnum type;
        while (it.hasNext()) {
            type = it.next();
            if (type.equals(fundSiteEnum)) {
                handlers.get(type).doSyncTarget(pFundSideTargetBill);
                break;
            }
        }
    }
}
