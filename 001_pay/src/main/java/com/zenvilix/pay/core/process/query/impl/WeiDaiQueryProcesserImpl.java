/*
 * Answers Weidai-channel queries for payment status and for fund-target bills; withhold, balance,
 * repayment and bank-card queries return null without any lookup. Both real queries begin from a
 * locally stored pre-payment record for the request, then call
 * weiDaiPaymentService.queryAssetStatus with the acceptNo and map the remote advance-money status
 * onto a response. Payment-status queries can also change local state: they mark an order paid, or
 * reset it to its initial state. Fund-target queries only build a SysTargetBillDTO with status and
 * dates and change nothing locally.
 */
package com.zenvilix.pay.core.process.query.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.query.request.BalanceRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.FundTargetQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.query.response.FundTargetQueryResponse;
import com.zenvilix.pay.client.domain.query.response.PaymentQueryResponse;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.process.query.WeiDaiQueryProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.weidai.WDQueryAssetResponse;
import com.zenvilix.pay.domain.order.POrderPrePayment;
import com.zenvilix.pay.domain.settle.SysTargetBillDTO;
import com.zenvilix.pay.domain.settle.TargetBillExtraData;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.enums.WDCodeEnum;
import com.zenvilix.pay.enums.weidai.WDAdvanceMoneyStatusEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.POrderPaymentService;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.WeiDaiPaymentService;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * getPayType reports WEIDAI_PAY as the channel this processor answers for; the injected services
 * and DAO are its only collaborators.
 */
@Service
public class WeiDaiQueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements WeiDaiQueryProcesser {
    private static final Logger logger = LoggerFactory.getLogger(WeiDaiQueryProcesserImpl.class);
    /**
     * Only the year-month-day part of the remote okTime is parsed with this pattern, so the time
     * of day is dropped.
     */
    private static final String PATTERN = "yyyy-MM-dd";

    @Autowired
    private WeiDaiPaymentService weiDaiPaymentService;
    @Autowired
    private POrderPrePaymentService pOrderPrePaymentService;
    @Autowired
    private POrderPaymentService pOrderPaymentService;

    @Autowired
    private POrderPrePaymentDao pOrderPrePaymentDao;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.WEIDAI_PAY;
    }

    @Override
    protected BaseResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
        return null;
    }

    @Override
    protected BaseResponse getBalance(BalanceRequest balanceRequest) {
        return null;
    }

    @Override
    protected BaseResponse getPaymentStatus(PaymentQueryRequest paymentQueryRequest) {
        // A missing record ends the query with BIZ_ERROR before any remote call is made.
        POrderPrePayment pOrderPrePayment = pOrderPrePaymentService.selectPOrderPrePayment(paymentQueryRequest);
        PaymentQueryResponse paymentQueryResponse = new PaymentQueryResponse();
        if (null == pOrderPrePayment) {
            paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            paymentQueryResponse.setMessage("订单不存在");
            return paymentQueryResponse;
        }
        // Final statuses are answered from the stored record alone: PAY_FAILED maps to FAIL and
        // PAY_SUCCESS to SUCCESS, with the stored retMsg as message.
        if (PaidStatusEnum.PAY_FAILED.getType().equals(pOrderPrePayment.getStatus())
                || PaidStatusEnum.PAY_SUCCESS.getType().equals(pOrderPrePayment.getStatus())) {
            paymentQueryResponse.setCode(PaidStatusEnum.PAY_FAILED.getType().equals(pOrderPrePayment.getStatus()) ? CodeResponse.FAIL.getCode() : CodeResponse.SUCCESS.getCode());
            paymentQueryResponse.setMessage(pOrderPrePayment.getRetMsg());
        } else {
            // The remote lookup uses the acceptNo from the request, not from the loaded record.
            String acceptNo = paymentQueryRequest.getAcceptNo();
            WDQueryAssetResponse response = weiDaiPaymentService.queryAssetStatus(acceptNo);
            String advanceMoneyStatus = response.getAdvanceMoneyStatus();
            String returnCode = response.getCode();
            // Any code other than 0000 yields BIZ_ERROR with the remote message; only CODE_1013
            // also resets the pre-payment to its initial state, while all other codes are just
            // logged at error level for manual handling.
            if (!WDCodeEnum.CODE_0000.getCode().equals(returnCode)) {
                logger.warn("returnCode is not 0000, response =:{} ", JSON.toJSONString(response));
                paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
                paymentQueryResponse.setMessage(response.getMessage());
                if (WDCodeEnum.CODE_1013.getCode().equals(returnCode)) {
                    logger.warn("resertPOrderPrePaymentInit, acceptNo=:{} ", acceptNo);
                    pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo, true, new Date(), "微单推单失败");
                } else {
                    logger.error("weidai 订单返回码异常，需要线下解决，returnCode=:{},  acceptNo=:{} ", returnCode, acceptNo);
                }
                return paymentQueryResponse;
            }

            // Statuses that getByValue does not map to SUCCESS or REJECT fall through to the
            // HANDING answer below.
            WDAdvanceMoneyStatusEnum advanceMoneyStatusEnum = WDAdvanceMoneyStatusEnum.getByValue(advanceMoneyStatus);
            // Remote success settles the order locally through paidOrderSuccess with an empty
            // callback, then reports SUCCESS.
            if (WDAdvanceMoneyStatusEnum.SUCCESS.equals(advanceMoneyStatusEnum)) {
                PaymentCallBack paymentCallBack = new PaymentCallBack();
                pOrderPaymentService.paidOrderSuccess(acceptNo, paymentCallBack);
                paymentQueryResponse.setCode(CodeResponse.SUCCESS.getCode());
                paymentQueryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                return  paymentQueryResponse;
            }

            // A rejection is not acted on at once: the confirm date derived from the stored paid
            // time must have passed first.
            if (WDAdvanceMoneyStatusEnum.REJECT.equals(advanceMoneyStatusEnum)) {
                logger.info("微贷网推单--状态未确认失败， acceptNo =：{} , paymentQueryRequest =：{}",  acceptNo, JSON.toJSONString(paymentQueryRequest));
                Date paidTime = pOrderPrePayment.getPaidTime();
                Date confirmDate = weiDaiPaymentService.getConfirmDate(paidTime);
                paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
                paymentQueryResponse.setMessage("微贷网订状态未确认失败");
                // While the confirm date is null or not yet reached, the caller gets BIZ_ERROR and
                // the record is untouched; a later query made after that date performs the reset
                // below and sends the order for rerouting.
                if (null == confirmDate || !new Date().after(confirmDate)) {
                    return  paymentQueryResponse;
                }

                logger.info("微贷网推单--拒绝，已经重新路由， acceptNo =：{} , paymentQueryRequest =：{}",  acceptNo, JSON.toJSONString(paymentQueryRequest));
                pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo, true, new Date(), "微单推单拒绝");
                paymentQueryResponse.setMessage("微贷网推单拒绝");
                return  paymentQueryResponse;
            }

            // NO_START, HADING and unrecognized statuses all answer HANDING; only an unrecognized
            // status is also logged at error level.
            logger.info("advanceMoneyStatus is not 打款成功(2), 拒绝——推单失败(3)," + "advanceMoneyStatus =: " + advanceMoneyStatus + ", paymentQueryRequest =: " + paymentQueryRequest);
            if (!(WDAdvanceMoneyStatusEnum.NO_START.equals(advanceMoneyStatusEnum) ||
                    WDAdvanceMoneyStatusEnum.HADING.equals(advanceMoneyStatusEnum))) {
                logger.error("advanceMoneyStatus is not 0,1,2,3 please check  advanceMoneyStatus =: " + advanceMoneyStatus + ", paymentQueryRequest =: " + paymentQueryRequest);
            }
            paymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
            paymentQueryResponse.setMessage(CodeResponse.HANDING.getMsg());

        }
        return  paymentQueryResponse;
    }

    @Override
    protected BaseResponse getRepaymentStatus(RepaymentQueryRequest repaymentQueryRequest) {
         return null;
    }

    @Override
    protected BaseResponse queryBankCard(BankCardQueryRequest bankCardQueryRequest) {
        return null;
    }

    @Override
    protected FundTargetQueryResponse queryFundTarget(FundTargetQueryRequest fundTargetQueryRequest) {
        // The bill id comes from the request's targetBillId, so the returned DTO refers to the
        // caller's existing bill.
        String acceptNo = fundTargetQueryRequest.getAcceptNo();
        Integer stage = fundTargetQueryRequest.getStage();
        FundTargetQueryResponse queryResponse = new FundTargetQueryResponse();
        SysTargetBillDTO billDTO = new SysTargetBillDTO();
        billDTO.setId(fundTargetQueryRequest.getTargetBillId());
        // Without a local record the query stops with BIZ_ERROR and Weidai is not contacted.
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        if (null == pOrderPrePaymentEntity) {
            logger.info("pOrderPrePaymentEntity is null, acceptNo =: {}", acceptNo);
            queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            queryResponse.setMessage("对应POrderPrePaymentEntity不存在");
            return queryResponse;
        }

        // Loan days and stages are serialized into the extra data before the remote call, so every
        // DTO returned with SUCCESS carries them whatever the status.
        TargetBillExtraData billExtraData = new TargetBillExtraData();
        billExtraData.setLoanDays(pOrderPrePaymentEntity.getLoanDays());
        billExtraData.setStages(pOrderPrePaymentEntity.getStages());
        billDTO.setExtraData(JSONObject.toJSONString(billExtraData));

        WDQueryAssetResponse response = weiDaiPaymentService.queryAssetStatus(acceptNo);
        String returnCode = response.getCode();
        String advanceMoneyStatus = response.getAdvanceMoneyStatus();
        // On a non-0000 code no DTO is attached to the response.
        if (!WDCodeEnum.CODE_0000.getCode().equals(returnCode)) {
            logger.error("returnCode is not 0000, please check, acceptNo={}, response = :{}", acceptNo, JSON.toJSONString(response));
            queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            queryResponse.setMessage("查询结果非0000");
            return queryResponse;
        }

        WDAdvanceMoneyStatusEnum advanceMoneyStatusEnum = WDAdvanceMoneyStatusEnum.getByValue(advanceMoneyStatus);
        // Only on success does the bill get its payment-success status, start date and due dates.
        if (WDAdvanceMoneyStatusEnum.SUCCESS.equals(advanceMoneyStatusEnum)) {
            billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());
            BigDecimal principalAmt = pOrderPrePaymentEntity.getContractAmount();
            // The contract amount is only checked for null here; a null amount aborts with
            // BIZ_ERROR even though Weidai reported the payment as made.
            if (principalAmt == null) {
                logger.info("principalAmt is null , acceptNo =:{}  ", acceptNo);
                queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
                queryResponse.setMessage("借款金额为空");
                return queryResponse;
            }
            // The acceptance date defaults to now and is replaced only when okTime is non-blank
            // and contains a dash; any parsing exception, including one thrown by trim on a null
            // okTime, is logged and the current time is kept.
            Date tripleAcceptDate = new Date();
            try {
                String okTime = response.getOkTime().trim();
                if (!StringUtils.isBlank(okTime) && okTime.contains("-"))
                    tripleAcceptDate =DateUtil.getDate(okTime, PATTERN);
            } catch (Exception e) {
                logger.error("weidai get tripleAcceptDate error", e);
            }
            // Loans with a duration above 1 get their due date from getMonthNowDate using the
            // requested stage; otherwise the due date is loanDays minus one after acceptance, e.g.
            // 30 loan days starting on day D fall due on D+29, so the start day counts as the
            // first day.
            if (pOrderPrePaymentEntity.getDuration() > 1 ) {
                billDTO.setUserDueAt(DateUtil.getMonthNowDate(stage, tripleAcceptDate));
            } else {
                billDTO.setUserDueAt(DateUtil.addDate(tripleAcceptDate, pOrderPrePaymentEntity.getLoanDays() - 1));
            }

            billDTO.setUserStartAt(tripleAcceptDate);
            // The internal due date always mirrors the user-facing one.
            billDTO.setDueAt(billDTO.getUserDueAt());
        } else {
             // A rejection marks the bill cancelled; for NO_START, HADING or unknown statuses the
             // status is left unset, so the bill shows no change.
             if (WDAdvanceMoneyStatusEnum.REJECT.equals(advanceMoneyStatusEnum)) {
                logger.info("微贷网推单--拒绝， acceptNo =： {}", acceptNo);
                billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
             } else {
                 logger.info("advanceMoneyStatus is not 打款成功(2) or  拒绝——推单失败(3), acceptNo ={}", acceptNo);
                 if (!(WDAdvanceMoneyStatusEnum.NO_START.equals(advanceMoneyStatusEnum) ||
                         WDAdvanceMoneyStatusEnum.HADING.equals(advanceMoneyStatusEnum))) {
                     logger.error("advanceMoneyStatus is not 0,1,2,3 please check.  acceptNo ={}", acceptNo);
                 }
             }
        }
        // Every path that reaches this point returns SUCCESS with the DTO, including pending
        // states where no status was set.
        queryResponse.setCode(CodeResponse.SUCCESS.getCode());
        queryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
        queryResponse.setTargetBillDTO(billDTO);
        return  queryResponse;
    }
}
