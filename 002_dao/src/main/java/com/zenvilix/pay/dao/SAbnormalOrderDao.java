/*
 * Reads abnormal settlement orders: an existence check and lookups by accept or business number.
 * Paged repeat-payment and repeat-repayment lists each come with a count that takes the same
 * FinaceQueryRequest. A separate call turns the request into a parameter map.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.domain.settle.FinaceQueryRequest;
import com.zenvilix.pay.domain.settle.FinaceQueryVO;
import com.zenvilix.pay.entity.SAbnormalOrderEntity;
import com.fqgj.common.api.Page;
import com.fqgj.common.base.BaseMapper;

import java.util.List;
import java.util.Map;

public interface SAbnormalOrderDao extends BaseMapper<SAbnormalOrderEntity> {


    boolean isSAbnormalOrderExist(String acceptNo);

    SAbnormalOrderEntity getByAcceptNo(String acceptNo);

    SAbnormalOrderEntity getByBizNo(String bizNo);

    /**
     * Pairs with getCountRepeatPayment; getRepeatRepayment and getCountRepeatRepayment follow the
     * same list-plus-count pattern.
     */
    List<FinaceQueryVO> getRepeatPayment(FinaceQueryRequest request, Page page);

    Integer getCountRepeatPayment(FinaceQueryRequest request);

    List<FinaceQueryVO> getRepeatRepayment(FinaceQueryRequest request, Page page);

    Integer getCountRepeatRepayment(FinaceQueryRequest request);

    Map<String, Object> getParams(FinaceQueryRequest request);
}
