/*
 * Declares queries over prepayment orders for fund management: a paged order list with a matching
 * count and amount total that take the same PrePaymentParam, plus move details for one order
 * number.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.domain.offLinefundManager.OrderMoveDetailVo;
import com.zenvilix.pay.domain.query.PrePaymentParam;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.fqgj.common.api.Page;
import com.fqgj.common.base.BaseMapper;

import java.util.List;

public interface FundManagerDao extends BaseMapper<POrderPrePaymentEntity> {

    /**
     * The count and total-amount queries take the same filter without the Page, and the total
     * comes back as a Double rather than a BigDecimal.
     */
    List<POrderPrePaymentEntity> selectPrePaymentOrder(PrePaymentParam param, Page page);


    Integer selectPrePaymentOrderCount(PrePaymentParam param);

    List<OrderMoveDetailVo> selectOrderMoveDetail(String orderNo);

    Double selectPrePaymentOrderTotalAmount(PrePaymentParam param);
}
