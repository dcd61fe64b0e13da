/*
 * Reads target bills by accept number and fund-side code, and lists bills in batches bounded by a
 * long lastId and an int limit.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.fqgj.common.base.BaseMapper;

import java.util.List;

public interface PFundSideTargetBillDao extends BaseMapper<PFundSideTargetBillEntity> {

    PFundSideTargetBillEntity selectPTargetBillByAcceptNoAndFundCode(String acceptNo, Integer fundSideCode);

    /**
     * Both list queries share the same (lastId, limit) pair of arguments.
     */
    List<PFundSideTargetBillEntity> selectInitPTargetBillList(long lastId, int limit);

    List<PFundSideTargetBillEntity> selectUnRepaymentPTargetBillList(long lastId, int limit);

}
