/*
 * Syncs one fund-side target bill with the WeiDai asset status for its accept number. It first
 * requires the pre-payment order and a "0000" response code. On a successful payout it derives
 * interest and management fee from the order's contract amount and loan days at fixed annual rates
 * on a 360-day year. It then sets the amount, start and due dates and the payment-success status.
 * On rejection it only marks the bill cancelled, and for any other status it logs and leaves the
 * row unchanged.
 */
package com.zenvilix.pay.service.fund.targets;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.dao.PFundSideTargetBillDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.channel.weidai.WDQueryAssetResponse;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.enums.WDCodeEnum;
import com.zenvilix.pay.enums.weidai.WDAdvanceMoneyStatusEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.channel.WeiDaiPaymentService;

import java.math.BigDecimal;
import java.util.Date;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 微贷网同步标信息
 */
@Service
public class FundWeiDaiTargetService extends AbstractFundTargetService {

    private static final Logger logger = LoggerFactory.getLogger(FundWeiDaiTargetService.class);

    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * Sets the decimal places kept in the division by 360 before the result is rounded to two
     * places.
     */
    private static final int SCALE_MAX_LENGTH = 8;

    @Autowired
    PFundSideTargetBillDao pFundSideTargetBillDao;

    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    @Autowired
    WeiDaiPaymentService weiDaiPaymentService;

    /**
     * Registers this bean in the shared handler map under the WeiDai fund site once injection is
     * done.
     */
    @PostConstruct
    public void init() {
        FundTargetService.handlers.put(FundSiteEnum.FUND_SITE_WEIDAI, this);
    }

    @Override
    public void doSyncTarget(PFundSideTargetBill pFundSideTargetBill) {

        //根据业务流水号查询订单
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(pFundSideTargetBill.getAcceptNo());
        if (null == pOrderPrePaymentEntity) {
            logger.info("billEntity is null, or pOrderPrePaymentEntity is null, pFundSideTargetBill =: {}", pFundSideTargetBill);
            return; //退出，不继续执行
        }

        String acceptNo = pFundSideTargetBill.getAcceptNo();
        //查询资产状态
        WDQueryAssetResponse response = weiDaiPaymentService.queryAssetStatus(pFundSideTargetBill.getAcceptNo());
        String returnCode = response.getCode();
        String advanceMoneyStatus = response.getAdvanceMoneyStatus();
        // A non-success code is logged with the full response, and the method returns before the
        // bill is loaded or changed.
        if (!WDCodeEnum.CODE_0000.getCode().equals(returnCode)) {
            logger.error("returnCode is not 0000, please check, acceptNo={}, response = :{}",
                    acceptNo, JSON.toJSONString(response));
            return;
        }

        // Only SUCCESS and REJECT lead to writes. Every other status reaches the final branch.
        WDAdvanceMoneyStatusEnum advanceMoneyStatusEnum = WDAdvanceMoneyStatusEnum.getByValue(advanceMoneyStatus);

        // The bill is reloaded by id, and this entity, not the argument, is what gets updated.
        PFundSideTargetBillEntity billEntity = (PFundSideTargetBillEntity) pFundSideTargetBillDao.selectByPrimaryKey(pFundSideTargetBill.getId());
        if (WDAdvanceMoneyStatusEnum.SUCCESS.equals(advanceMoneyStatusEnum)) {
            //1.更新状态
            billEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());
            // 放款周期
            int loanDays = pOrderPrePaymentEntity.getLoanDays();
            BigDecimal principalAmt = pOrderPrePaymentEntity.getContractAmount(); //订单金额
            // Returning here skips the update, so the payment-success status set above is not
            // saved.
            if (principalAmt == null) {
                logger.info("principalAmt is null , pFundSideTargetBill =:{}  ", JSON.toJSONString(pFundSideTargetBill));
                return;
            }

            // 设置贷款利息
            BigDecimal interestRate = new BigDecimal("0.112");
            BigDecimal feeRate = new BigDecimal("0.068");

            // Interest is principal × 0.112 × loanDays / 360, kept to 8 places and then rounded
            // half up to 2. For 1000 over 30 days: 3360 / 360 = 9.33333333, giving 9.33. The fee
            // at 0.068 is 2040 / 360 = 5.66666667, giving 5.67, so the amount becomes 1015.00.
            BigDecimal interestAmt = (principalAmt.multiply(interestRate).multiply(new BigDecimal(loanDays))).divide(new BigDecimal("360"), SCALE_MAX_LENGTH, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
            //设置收益，收益刚好等于平台管理费
            BigDecimal feeAmt = (principalAmt.multiply(feeRate).multiply(new BigDecimal(loanDays))).divide(new BigDecimal("360"), SCALE_MAX_LENGTH, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
            //处理回调时间
            Date tripleAcceptDate = new Date();
            // The accept time defaults to now. okTime is parsed as yyyy-MM-dd only when it
            // contains a dash, and any exception, including from a null okTime, is logged while
            // the current time is kept.
            try {
                String okTime = response.getOkTime().trim();
                if (!StringUtils.isBlank(okTime) && okTime.contains("-")) {
                    tripleAcceptDate = DateUtil.getDate(okTime, PATTERN);
                }
            } catch (Exception e) {
                logger.error("weidai get tripleAcceptDate error", e);
            }

            //添加利息
            billEntity.setInterest(interestAmt);
            //设置收益
            billEntity.setManagerFee(feeAmt);
            //设置金额
            billEntity.setAmount(principalAmt.add(interestAmt).add(feeAmt));
            //设置用户还款日期
            if (pOrderPrePaymentEntity.getDuration() > 1) {
                // A multi-period order gets its due date from the bill's stage applied to the
                // accept date. Otherwise the due date is the accept date plus loanDays − 1, so a
                // 30-day loan accepted on the 1st is due on the 30th.
                billEntity.setUserDueAt(DateUtil.getMonthNowDate(billEntity.getStage(), tripleAcceptDate));
            } else {
                billEntity.setUserDueAt(DateUtil.addDate(tripleAcceptDate, pOrderPrePaymentEntity.getLoanDays() - 1));
            }
            billEntity.setUserStartAt(tripleAcceptDate);
            //设置机构还款日期
            billEntity.setDueAt(billEntity.getUserDueAt());
            // The whole entity is written back, with the institution due date equal to the user
            // due date.
            pFundSideTargetBillDao.updateByPrimaryKey(billEntity);

        } else if (WDAdvanceMoneyStatusEnum.REJECT.equals(advanceMoneyStatusEnum)) {
            logger.info("微贷网推单--拒绝， acceptNo =： {}, pFundSideTargetBill =：{}", pFundSideTargetBill.getAcceptNo(), JSON.toJSONString(pFundSideTargetBill));
            // A rejection only changes the status, and the amounts and dates keep their stored
            // values.
            billEntity.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
            pFundSideTargetBillDao.updateByPrimaryKey(billEntity);
        } else {
            logger.info("advanceMoneyStatus is not 打款成功(2) or  拒绝——推单失败(3),advanceMoneyStatus =:{} , pFundSideTargetBill =: {} ", advanceMoneyStatus, JSON.toJSONString(pFundSideTargetBill));
            // Not-started and in-review statuses need no action, so the bill is left for a later
            // sync. Any other value is also left unwritten but is logged as an error.
            if (WDAdvanceMoneyStatusEnum.NO_START.equals(advanceMoneyStatusEnum) || WDAdvanceMoneyStatusEnum.HADING.equals(advanceMoneyStatusEnum)) {
                //未开始，或者审核中
            } else {
                logger.error("advanceMoneyStatus is not 0,1,2,3 please check  advanceMoneyStatus =: {}, pFundSideTargetBill =:{} ", advanceMoneyStatus, JSON.toJSONString(pFundSideTargetBill));
            }
        }

        return;
    }
}
