/*
 * Declares queries and updates over prepayment orders. A PaymentOrderOuery drives three queries: a
 * paged list, a total count and a PaymentCountStat. Single orders are found by business number,
 * accept number, or user code plus order id. Waiting-order queries return batches capped by an int
 * limit. Five export queries share the same product, channel and date-range arguments and differ
 * only in the VO type each returns.
 */
package com.zenvilix.pay.dao;

import com.zenvilix.pay.domain.offLinefundManager.JuLongExportVo;
import com.zenvilix.pay.domain.offLinefundManager.LianLianLiCaiExportVo;
import com.zenvilix.pay.domain.offLinefundManager.MaNaoWanExportVo;
import com.zenvilix.pay.domain.offLinefundManager.TongNiuExportVo;
import com.zenvilix.pay.domain.offLinefundManager.ZongHengExportVo;
import com.zenvilix.pay.domain.query.PaymentCountStat;
import com.zenvilix.pay.domain.query.PaymentOrderOuery;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.fqgj.common.api.Page;
import com.fqgj.common.base.BaseMapper;

import java.util.Date;
import java.util.List;

public interface POrderPrePaymentDao extends BaseMapper<POrderPrePaymentEntity> {

    void updateOrderPrePayment(POrderPrePaymentEntity prePaymentEntity);

    /**
     * Takes a Page. selectTotalPayOrder and countPayOrder take the same query object without one,
     * so a list, its count and its stats can be built from a single filter.
     */
    List<POrderPrePaymentEntity> selectPayOrder(PaymentOrderOuery paymentOrderOuery, Page page);

    Integer selectTotalPayOrder(PaymentOrderOuery paymentOrderOuery);

    PaymentCountStat countPayOrder(PaymentOrderOuery paymentOrderOuery);

    POrderPrePaymentEntity selectPOrderPrePaymentByBizNo(String bizNo);

    POrderPrePaymentEntity selectPaymentOrderByUserCodeAndOrderId(String userCode, String orderId);

    POrderPrePaymentEntity selectPOrderPrePaymentByAcceptNo(String acceptNo);

    /**
     * Each of the three waiting-order queries caps its batch with an int limit. They are selected
     * by product, channel and status, by fund code, or by the limit alone.
     */
    List<POrderPrePaymentEntity> selectWaittingPaymentOrder(Integer productCode, Integer channelType, Integer status, int limit);

    List<POrderPrePaymentEntity> selectWaittingPaymentOrderByFundCode(Integer fundCode, int limit);

    List<POrderPrePaymentEntity> selectWaittingDistributePaymentOrder(int limit);

    /**
     * The export queries share one signature: product code, channel code, and a begin and end
     * Date.
     */
    List<TongNiuExportVo> selectTongNiuExportList(Integer productCode, Integer channelCode, Date beginDate, Date endDate);

    List<MaNaoWanExportVo> selectMaNaoWanExportList(Integer productCode, Integer channelCode, Date beginDate, Date endDate);

    List<JuLongExportVo> selectJuLongExportList(Integer productCode, Integer channelCode, Date beginDate, Date endDate);

    List<LianLianLiCaiExportVo> selectLianLianLiCaiExportList(Integer productCode, Integer channelCode, Date beginDate, Date endDate);

    List<ZongHengExportVo> selectZongHengExportList(Integer productCode, Integer channelCode, Date beginDate, Date endDate);

}
