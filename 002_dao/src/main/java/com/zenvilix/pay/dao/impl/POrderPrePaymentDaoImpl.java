/*
 * Reads and updates pre-payment order records by putting arguments into parameter maps, or passing
 * them bare, and running named statements through the inherited SQL session. The inherited base
 * mapper supplies getSqlSession and getStatement, so each method only chooses a statement name and
 * the keys it binds. Paging in selectPayOrder calls selectTotalPayOrder with the same query
 * object, so the count and the rows share one filter, and countPayOrder returns a PaymentCountStat
 * for that same filter. The batch pickers cap their result with a size, and two of them also bind
 * a current date. The five export readers share one four-key parameter shape.
 */
package com.zenvilix.pay.dao.impl;

import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.offLinefundManager.JuLongExportVo;
import com.zenvilix.pay.domain.offLinefundManager.LianLianLiCaiExportVo;
import com.zenvilix.pay.domain.offLinefundManager.MaNaoWanExportVo;
import com.zenvilix.pay.domain.offLinefundManager.TongNiuExportVo;
import com.zenvilix.pay.domain.offLinefundManager.ZongHengExportVo;
import com.zenvilix.pay.domain.query.PaymentCountStat;
import com.zenvilix.pay.domain.query.PaymentOrderOuery;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.helpers.DateUtil;
import com.fqgj.common.api.Page;
import com.fqgj.common.base.AbstractBaseMapper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class POrderPrePaymentDaoImpl extends AbstractBaseMapper<POrderPrePaymentEntity> implements POrderPrePaymentDao {

    @Override
    public void updateOrderPrePayment(POrderPrePaymentEntity pOrderPrePaymentEntity) {
        this.getSqlSession().update(this.getStatement("updateOrderPrePayment"), pOrderPrePaymentEntity);
    }

    @Override
    public java.util.List<POrderPrePaymentEntity> selectPayOrder(PaymentOrderOuery paymentOrderOuery, Page page) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("paymentOrderOuery", paymentOrderOuery);
        if (page != null) {
            // the total count is only computed when the first page is requested
            if (page.getCurrentPage().intValue() == 1) {
                page.setTotalCount(selectTotalPayOrder(paymentOrderOuery));
            }
            paramMap.put("page", page);
        }
        return this.getSqlSession().selectList(this.getStatement("selectPayOrder"), paramMap);
    }

    @Override
    public Integer selectTotalPayOrder(PaymentOrderOuery paymentOrderOuery) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("paymentOrderOuery", paymentOrderOuery);
        // The cast expects the count statement to yield an Integer; a null result passes through
        // as null.
        return (Integer) this.getSqlSession().selectOne(this.getStatement("selectTotalPayOrder"), paramMap);
    }

    @Override
    public PaymentCountStat countPayOrder(PaymentOrderOuery paymentOrderOuery) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("paymentOrderOuery", paymentOrderOuery);
        // Binds the same key as selectPayOrder, so the statistics cover exactly the orders that
        // listing would return without paging.
        return (PaymentCountStat) this.getSqlSession().selectOne(this.getStatement("countPayOrder"), paramMap);
    }

    @Override
    public POrderPrePaymentEntity selectPOrderPrePaymentByBizNo(String bizNo) {
        // bizNo is passed bare rather than wrapped in a map, so the statement reads the single
        // string parameter itself.
        return (POrderPrePaymentEntity) this.getSqlSession().selectOne(
            this.getStatement("selectPOrderPrePaymentByBizNo"), bizNo);
    }

    @Override
    public POrderPrePaymentEntity selectPaymentOrderByUserCodeAndOrderId(String userCode, String orderId) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("userCode", userCode);
        paramMap.put("orderId", orderId);
        // Both keys are put even when null, which leaves it to the statement how a null user code
        // or order id matches.
        return (POrderPrePaymentEntity) this.getSqlSession().selectOne(
            this.getStatement("selectPaymentOrderByUserCodeAndOrderId"), paramMap);
    }

    @Override
    public POrderPrePaymentEntity selectPOrderPrePaymentByAcceptNo(String acceptNo) {
        return (POrderPrePaymentEntity) this.getSqlSession().selectOne(
            this.getStatement("selectPOrderPrePaymentByAcceptNo"), acceptNo);
    }

    @Override
    public java.util.List<com.zenvilix.pay.entity.POrderPrePaymentEntity> selectWaittingPaymentOrder(Integer sysCode, Integer loanDays,
                                                                                                     Integer fundType, int size) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("size", size);
        if (null != sysCode) {
            paramMap.put("sysCode", sysCode);
        }
        if (null != loanDays) {
            paramMap.put("loanDays", loanDays);
        }
        paramMap.put("fundType", fundType);
        paramMap.put("nowDate", DateUtil.getNowDate(new Date()));
        return this.getSqlSession().selectList(this.getStatement("selectWaittingPaymentOrder"), paramMap);
    }

    @Override
    public List<POrderPrePaymentEntity> selectWaittingPaymentOrderByFundCode(Integer fundCode, int size) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("fundCode", fundCode);
        paramMap.put("size", size);
        paramMap.put("nowDate", DateUtil.getNowDate(new Date()));
        return this.getSqlSession().selectList(this.getStatement("selectWaittingPaymentOrderByFundCode"), paramMap);
    }

    @Override
    public List<POrderPrePaymentEntity> selectWaittingDistributePaymentOrder(int size) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("size", size);
        return this.getSqlSession().selectList(this.getStatement("selectWaittingDistributePaymentOrder"), paramMap);
    }

    @Override
    public List<TongNiuExportVo> selectTongNiuExportList(Integer fundCode, Integer duration, Date startDate, Date endDate) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("fundCode", fundCode);
        paramMap.put("duration", duration);
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        return this.getSqlSession().selectList(this.getStatement("selectTongNiuExportList"), paramMap);
    }

    @Override
    public List<MaNaoWanExportVo> selectMaNaoWanExportList(Integer fundCode, Integer duration, Date startDate, Date endDate) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("fundCode", fundCode);
        paramMap.put("duration", duration);
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        return this.getSqlSession().selectList(this.getStatement("selectMaNaoWanExportList"), paramMap);
    }

    @Override
    public List<JuLongExportVo> selectJuLongExportList(Integer fundCode, Integer duration, Date startDate, Date endDate) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("fundCode", fundCode);
        paramMap.put("duration", duration);
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        return this.getSqlSession().selectList(this.getStatement("selectJuLongExportList"), paramMap);
    }

    @Override
    public List<LianLianLiCaiExportVo> selectLianLianLiCaiExportList(Integer fundCode, Integer duration, Date startDate, Date endDate) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("fundCode", fundCode);
        paramMap.put("duration", duration);
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        return this.getSqlSession().selectList(this.getStatement("selectLianLianLiCaiExportList"), paramMap);
    }

    @Override
    public List<ZongHengExportVo> selectZongHengExportList(Integer fundCode, Integer duration, Date startDate, Date endDate) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("fundCode", fundCode);
        paramMap.put("duration", duration);
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        return this.getSqlSession().selectList(this.getStatement("selectZongHengExportList"), paramMap);
    }
}
