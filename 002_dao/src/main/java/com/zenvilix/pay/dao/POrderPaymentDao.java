/*
 * Reads one order payment by accept number, or by a number together with an Integer fund code.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.entity.POrderPaymentEntity;
import com.fqgj.common.base.BaseMapper;

public interface POrderPaymentDao extends BaseMapper<POrderPaymentEntity> {

    POrderPaymentEntity selectOrderPaymentByAcceptNo(String acceptNo);

    POrderPaymentEntity selectOrderPaymentByAcceptNoAndFundCode(String bizno, Integer fundCode);
}
