/*
 * Fetches the prepayment detail entity for a single accept number.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.POrderPrePaymentDetailEntity;
import com.fqgj.common.base.BaseMapper;

public interface POrderPrePaymentDetailDao extends BaseMapper<POrderPrePaymentDetailEntity> {
    POrderPrePaymentDetailEntity selectPOrderPrePaymentDetailByAcceptNo(String acceptNo);
}
