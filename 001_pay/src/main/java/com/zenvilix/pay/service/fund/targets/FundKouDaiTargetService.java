/*
 * Syncs one KouDai fund-side target bill with the channel's order status. On bean creation, init
 * registers this service in FundTargetService's static handlers map under FUND_SITE_KOUDAI, which
 * lets FundTargetService.syncTarget route bills here. doSyncTarget finds the pre-payment order by
 * accept number and queries KDPaymentService. On a successful response it rewrites the stored
 * bill's status, pricing and dates according to the returned loan status.
 */
package com.zenvilix.pay.service.fund.targets;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.dao.PFundSideTargetBillDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatusRequest;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatusResponse;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.channel.KDPaymentService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.Date;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 口袋同步标服务
 */
@Service
public class FundKouDaiTargetService extends AbstractFundTargetService {

    private static Log logger = LogFactory.getLog(FundKouDaiTargetService.class);

    @Autowired
    KDPaymentService kDPaymentService;

    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    @Autowired
    PFundSideTargetBillDao pFundSideTargetBillDao;

    /**
     * This must run before any KouDai bill is synced, because until then syncTarget finds no
     * handler for this site and does nothing. Registering again replaces the earlier entry for the
     * same key.
     */
    @PostConstruct
    public void init() {
        FundTargetService.handlers.put(FundSiteEnum.FUND_SITE_KOUDAI, this);
    }

    @Override
    public void doSyncTarget(PFundSideTargetBill pFundSideTargetBill) {
        // If there is no pre-payment order, the bill is left unchanged. The order's id number,
        // business number, payment system code, loan days and duration all feed the query and the
        // date maths below.
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(pFundSideTargetBill.getAcceptNo());
        if (null == pOrderPrePaymentEntity) { // 预订单表无该订单记录
            return;
        }
        QueryOrderStatusRequest queryOrderStatusRequest = new QueryOrderStatusRequest();
        queryOrderStatusRequest.setIdNumber(pOrderPrePaymentEntity.getIdNo());
        // The original order id must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException before the channel is called.
        queryOrderStatusRequest.setOrderId(Integer.valueOf(pFundSideTargetBill.getOrderOriginalId()));
        queryOrderStatusRequest.setOutTradeNo(pOrderPrePaymentEntity.getBizNo());
        QueryOrderStatusResponse queryOrderStatusResponse = kDPaymentService.queryOrderStatus(PaymentSysEnum.getEnumByType(pOrderPrePaymentEntity.getPaymentSysCode()), queryOrderStatusRequest);
        String reqData = JSON.toJSONString(queryOrderStatusResponse);
        logger.info(".................................口袋reqData====="+reqData);
        // Only response code 0 leads to an update. Any other code, or any status besides the three
        // branches below, leaves the bill as it was.
        if (queryOrderStatusResponse.getCode() == 0) {
            // Changes are made on this entity reloaded by id, not on the passed-in bill, and this
            // entity is what updateByPrimaryKey writes.
            PFundSideTargetBillEntity pTargetBillEntity = pFundSideTargetBillDao.selectByPrimaryKey(pFundSideTargetBill.getId());
            if (queryOrderStatusResponse.getStatus() == 21) {                                               //已放款
                logger.info("口袋同步标信息==[已放款]");
                pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());
                // Interest uses 18% a year over a 360-day year, rounded half-up (mode 4) to two
                // places per day before multiplying by loan days. For example, capital 1000 gives
                // 1000 × 0.18 / 360 = 0.50 a day, times 30 days = 15.00, so the amount becomes
                // 1015.00. new BigDecimal(0.18) holds the binary double, so the raw product is
                // slightly under 180, and the per-day rounding absorbs that.
                pTargetBillEntity.setInterest(pTargetBillEntity.getCapital().multiply(
                        new BigDecimal(0.18)).divide(new BigDecimal(360), 2, 4).multiply(
                        new BigDecimal(pOrderPrePaymentEntity.getLoanDays().intValue())).setScale(2, 4));
                pTargetBillEntity.setAmount(pTargetBillEntity.getCapital().add(pTargetBillEntity.getInterest()));

                // The start date defaults to the sync moment. It is replaced only when the
                // channel's loan time is non-blank and contains a dash; that value is parsed with
                // the yyyy-MM-dd pattern.
                Date tripleAcceptDate = new Date();   //放款日期
                if (!StringUtils.isBlank(queryOrderStatusResponse.getLoanTime()) && queryOrderStatusResponse.getLoanTime().contains("-")) {
                    tripleAcceptDate = DateUtil.getDate(queryOrderStatusResponse.getLoanTime(), "yyyy-MM-dd");
                }
                pTargetBillEntity.setUserStartAt(tripleAcceptDate);
                // Orders with more than one period take their due date from the bill's stage
                // through getMonthNowDate. Single-period orders pass loan days minus one to
                // addDate, so a 30-day loan passes 29.
                if (pOrderPrePaymentEntity.getDuration().intValue() > 1) {
                    pTargetBillEntity.setUserDueAt(DateUtil.getMonthNowDate(pTargetBillEntity.getStage(), tripleAcceptDate));
                } else {
                    pTargetBillEntity.setUserDueAt(DateUtil.addDate(tripleAcceptDate, pOrderPrePaymentEntity.getLoanDays().intValue() - 1));
                }
                // Here the fund-side due date always mirrors the user due date.
                pTargetBillEntity.setDueAt(pTargetBillEntity.getUserDueAt());
                pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
            } else if (queryOrderStatusResponse.getStatus() == 31) {                                              //已还款
                logger.info("口袋同步标信息==[已还款]");
                // Repayment marks the bill cleared and stamps the repayment time with the sync
                // moment, not a channel-reported time. Capital, interest and dates stay untouched.
                pTargetBillEntity.setIsClear(1);
                pTargetBillEntity.setRepayAt(new Date());
                pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_REPAYMENT_SUCCESS.getCode());
                pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
            } else if (queryOrderStatusResponse.getStatus() == -30 ||
                    queryOrderStatusResponse.getStatus() == -31 ||
                    queryOrderStatusResponse.getStatus() == -32) {                                     //已拒绝
                logger.info("口袋同步标信息==[拒绝]");
                // All three rejection codes map to the same cancelled status, and nothing else on
                // the bill changes.
                pTargetBillEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
                pFundSideTargetBillDao.updateByPrimaryKey(pTargetBillEntity);
            }
        }
    }


}
