/*
 * Declares the one hook every fund-site handler implements: syncing a target bill.
 */
package com.zenvilix.pay.service.fund.targets;

import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;

public abstract class AbstractFundTargetService {
	
	public abstract void doSyncTarget(PFundSideTargetBill pFundSideTargetBill);
}
