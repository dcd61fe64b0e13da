/*
 * Syncs a HuiYing-funded target bill from HuiYing's asset status, and also offers the two writes
 * that bill needs after withdrawal and after repayment. The registered sync queries the asset by
 * the bill's original order id. Only when the response code is CODE_000 and the asset status
 * parses to repaid does it mark the bill repaid. The withdrawal write sets the bill to payment
 * success and prices interest and fee for 7- or 14-day loans on a 360-day year. Both writes find
 * the bill by accept number and HuiYing fund code and save it by primary key.
 */
package com.zenvilix.pay.service.fund.targets;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.dao.PFundSideTargetBillDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.channel.huiying.HYQueryAssetStatusResponse;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.enums.HYCodeEnum;
import com.zenvilix.pay.enums.huiying.HYAssetStatusEnum;
import com.zenvilix.pay.service.channel.HuiYingPaymentService;
import com.fqgj.common.utils.DateUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 资产方为汇盈的标信息同步
 */
@Service
public class FundHuiYingTargetService extends AbstractFundTargetService {

    private static final Logger logger = LoggerFactory.getLogger(FundHuiYingTargetService.class);

    /**
     * Rates are multiplied by loan days and divided by 360, so for 7-day loans interest takes
     * 0.045*7/360 of principal and fee takes 0.135*7/360.
     */
    private static final BigDecimal HY_INTEREST_RATE_PER_DAY_7 = new BigDecimal("0.045");
    private static final BigDecimal HY_FEE_RATE_PER_DAY_7 = new BigDecimal("0.135");
    private static final BigDecimal HY_INTEREST_RATE_PER_DAY_14 = new BigDecimal("0.055");
    private static final BigDecimal HY_FEE_RATE_PER_DAY_14 = new BigDecimal("0.125");
    private static final int HY_DAYS_IN_YAER = 360;
    /**
     * Sentinel for an asset status that could not be parsed; a real status of -99 would be treated
     * the same way.
     */
    private static final int INT_ERROR_STATUS = -99;

    @Autowired
    private POrderPrePaymentDao pOrderPrePaymentDao;
    @Autowired
    private PFundSideTargetBillDao pFundSideTargetBillDao;
    @Autowired
    private HuiYingPaymentService huiYingPaymentService;


    @PostConstruct
    public void init() {
        // Adds this bean to the shared handler registry under the HuiYing fund site after
        // injection.
        FundTargetService.handlers.put(FundSiteEnum.FUND_SITE_HUIYING, this);
    }


    @Override
    public void doSyncTarget(PFundSideTargetBill pFundSideTargetBill) {
        // The bill's original order id serves both as the asset id sent to HuiYing and as the
        // accept number passed on to the repayment write.
        String acceptNo = pFundSideTargetBill.getOrderOriginalId();
        String userCode = pFundSideTargetBill.getUserCode();
        String borrowReqNo = pFundSideTargetBill.getBizNo();
        HYQueryAssetStatusResponse assetStatusResponse = huiYingPaymentService.queryAssetStatus(acceptNo);
        logger.info("assetStatusResponse =: {} ", assetStatusResponse);
        if (HYCodeEnum.CODE_000.getStatus().equals(assetStatusResponse.getStatus())) {
            int assetStatus = INT_ERROR_STATUS;
            // A blank, non-numeric or null asset status leaves the sentinel in place, which ends
            // the sync after logging.
            try {
                assetStatus = Integer.parseInt(assetStatusResponse.getAssetStatus().trim());
            } catch (Exception e) {
                logger.error("parseInt error,  assetStatusResponse.getAssetStatus() =: {}", assetStatusResponse.getAssetStatus());
            }
            if (INT_ERROR_STATUS == assetStatus) {
                logger.error("资产状态异常， assetStatusResponse =：{}, pFundSideTargetBill=: {} ", assetStatusResponse, pFundSideTargetBill);
                return;
            }
            HYAssetStatusEnum assetStatusEnum = HYAssetStatusEnum.getByValue(assetStatus);
            // Only the repaid state writes anything; every other state, and any non-CODE_000
            // response, is just logged.
            if (Objects.equals(assetStatusEnum, HYAssetStatusEnum.REPAIED)) { //已还款
                syncHuiYingAfterRepayment(userCode, acceptNo);
            } else {
                logger.info("assetStatus is not 已还款 ,资产状态，assetStatusEnum={}, pFundSideTargetBill =: {}", assetStatusEnum, JSON.toJSONString(pFundSideTargetBill));
            }
        } else {
            logger.info("assetStatusResponse.getStatus() is not HYCodeEnum.CODE_000, acceptNo=:{}, assetStatusResponse=:{}", acceptNo, JSON.toJSONString(assetStatusResponse));
        }
    }

    /**
     * An empty or null user code or accept number returns before any lookup.
     */
    @Transactional
    public void syncHuiYingAferWithdraw(String userCode, String acceptNo) {
        if (StringUtils.isEmpty(userCode) || StringUtils.isEmpty(acceptNo)) {
            return;
        }
        logger.info("syncHuiYingAferWithdraw userCode =: {} , acceptNo = :{} ", userCode, acceptNo);
//		1、	更新标信息，status为放款成功
//		2、	计算利息、管理费，并更新标信息
//		3、	更新借款时间，到期时间，应还款时间


//		查询标
        PFundSideTargetBillEntity targetBill = pFundSideTargetBillDao.selectPTargetBillByAcceptNoAndFundCode(acceptNo,
                FundSiteEnum.FUND_SITE_HUIYING.getCode());

//		查询申请单
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        if (targetBill == null || pOrderPrePaymentEntity == null) {
            logger.error("targetBill is null,or pOrderPrePaymentEntity is null,  userCode =: {} ,  acceptNo = :{} ", userCode, acceptNo);
            return;
        }
        logger.info("汇盈同步标信息==[已提现], acceptNo =: {}", acceptNo);
        // The status is set first but only saved by the update at the end, so each early return
        // below leaves the stored bill unchanged.
        targetBill.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());

        int loanDays = pOrderPrePaymentEntity.getLoanDays();
        BigDecimal principalAmt = pOrderPrePaymentEntity.getContractAmount(); //本金
        // Principal is the order's contract amount, not the bill's capital; with none, the bill is
        // not updated.
        if (principalAmt == null) {
            logger.info("principalAmt is null , targetBill =: {} ", JSON.toJSONString(targetBill));
            return;
        }

        BigDecimal interestAmt = BigDecimal.ZERO; //利息
        BigDecimal feeAmt = BigDecimal.ZERO; //管理费
        BigDecimal interestRate = BigDecimal.ZERO;
        BigDecimal feeRate = BigDecimal.ZERO;

        // Only 7- and 14-day loans have rates; any other term is logged and the bill is not
        // updated.
        if (loanDays == 7) {
            interestRate = HY_INTEREST_RATE_PER_DAY_7;
            feeRate = HY_FEE_RATE_PER_DAY_7;
        } else if (loanDays == 14) {
            interestRate = HY_INTEREST_RATE_PER_DAY_14;
            feeRate = HY_FEE_RATE_PER_DAY_14;
        } else {
            logger.error("loanDays is not 7 day or 14 day, please check, pOrderPrePaymentEntity =: {}", JSON.toJSONString(pOrderPrePaymentEntity));
            return;
        }
        // Both charges round down to cents. Principal 1000 for 7 days gives interest 315/360 =
        // 0.875, which becomes 0.87, and fee 945/360 = 2.625, which becomes 2.62, so amount is
        // 1003.49; for 14 days, interest is 2.13 and fee is 4.86.
        interestAmt = principalAmt.multiply(interestRate)
                .multiply(new BigDecimal(loanDays)).divide(new BigDecimal(HY_DAYS_IN_YAER), 2, BigDecimal.ROUND_DOWN);
        feeAmt = principalAmt.multiply(feeRate).multiply(new BigDecimal(loanDays)).divide(new BigDecimal(HY_DAYS_IN_YAER), 2, BigDecimal.ROUND_DOWN);

        targetBill.setInterest(interestAmt);
        targetBill.setManagerFee(feeAmt);

        targetBill.setAmount(principalAmt.add(interestAmt).add(feeAmt));

        if (pOrderPrePaymentEntity.getDuration().intValue() > 1) {
            targetBill.setUserDueAt(DateUtil.getMonthNowDate(targetBill.getStage()));
        } else {
            // A single-period due date counts the start day, so a 7-day loan written on day 1
            // falls due on day 7; longer durations use a month date from the bill's stage.
            targetBill.setUserDueAt(DateUtil.addDate(new Date(), pOrderPrePaymentEntity.getLoanDays() - 1));
        }

        targetBill.setUserStartAt(new Date());
        // dueAt simply mirrors userDueAt here, unlike the BeiMi sync, which computes it separately
        // from loan days.
        targetBill.setDueAt(targetBill.getUserDueAt());

        pFundSideTargetBillDao.updateByPrimaryKey(targetBill);

    }

    @Transactional
    public void syncHuiYingAfterRepayment(String userCode, String acceptNo) {
        if (StringUtils.isEmpty(userCode) || StringUtils.isEmpty(acceptNo)) {
            return;
        }
        logger.info("syncHuiYingAferWithdraw userCode =:{}, acceptNo = :{} ", userCode, acceptNo);

        //查询标
        PFundSideTargetBillEntity targetBill = pFundSideTargetBillDao.selectPTargetBillByAcceptNoAndFundCode(acceptNo,
                FundSiteEnum.FUND_SITE_HUIYING.getCode());
        if (targetBill == null) {
            logger.error("targetBill is null,  userCode =: {} , acceptNo = : {} ", userCode, acceptNo);
            return;
        }

        // A bill already marked repaid returns early, so repeated syncs keep the first repayment
        // time.
        if (FundSideTargetStatusEnum.TARGET_STATUS_REPAYMENT_SUCCESS.getCode().equals(targetBill.getStatus())) {
            logger.info("targetBill.getStatus() is TARGET_STATUS_REPAYMENT_SUCCESS, targetBill =:{} ", targetBill);
            return;
        }

        logger.info("汇盈同步标信息==[已还款], acceptNo =:{}", acceptNo);
        // Repayment clears the bill and stamps the current time as its repayment time.
        targetBill.setIsClear(1);
        targetBill.setRepayAt(new Date());
        targetBill.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_REPAYMENT_SUCCESS.getCode());  //已还款

        pFundSideTargetBillDao.updateByPrimaryKey(targetBill);
    }
}
