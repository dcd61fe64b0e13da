/*
 * Answers payment-status and fund-target queries for the HUIYING_PAY channel. Each answer combines
 * the locally stored pre-payment record with the asset status that huiYingPaymentService reports
 * for the record's acceptNo. getPaymentStatus returns stored final outcomes directly. Otherwise it
 * asks the channel, and for an asset in the REPAYING state it issues a no-password withdraw, built
 * by generateHYNoPasswordWithdrawRequest and retried by noPasswordWithdraw, before syncing the
 * fund target and marking the order paid. queryFundTarget only reads the asset status and marks
 * the target bill repaid when the asset is REPAIED, while the withhold, balance, repayment and
 * bank-card queries return null.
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
import com.zenvilix.pay.core.process.query.HuiYingQueryProcessor;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.dao.PUserAuthPaymentDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.huiying.HYNoPasswordWithdrawRequest;
import com.zenvilix.pay.domain.channel.huiying.HYNoPasswordWithdrawResponse;
import com.zenvilix.pay.domain.channel.huiying.HYQueryAssetStatusResponse;
import com.zenvilix.pay.domain.order.POrderPrePayment;
import com.zenvilix.pay.domain.settle.SysTargetBillDTO;
import com.zenvilix.pay.domain.settle.TargetBillExtraData;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.entity.PUserAuthPaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.enums.HYCodeEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.enums.huiying.HYAssetStatusEnum;
import com.zenvilix.pay.service.POrderPaymentService;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.HuiYingPaymentService;
import com.zenvilix.pay.service.fund.targets.FundHuiYingTargetService;
import com.fqgj.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds no per-request state: every method works only from its arguments, the injected services
 * and the two constants.
 */
@Service
public class HuiYingQueryProcessorImpl extends BaseQueryProcesserImpl<BaseResponse> implements HuiYingQueryProcessor {

    private static Logger logger = LoggerFactory.getLogger(HuiYingQueryProcessorImpl.class);

    /**
     * Sentinel left in assetStatus when the channel's asset status cannot be parsed as an int;
     * both query methods treat it as an abnormal asset and return BIZ_ERROR.
     */
    private static final int  INT_ERROR_STATUS    = -99;
    /**
     * Number of extra withdraw calls allowed after the first one while the channel keeps answering
     * with a retry code, so one withdraw makes at most three channel calls.
     */
    private static final int  RETRY_TIMES        = 2;

    @Autowired
    private HuiYingPaymentService huiYingPaymentService;
    @Autowired
    private POrderPaymentService  pOrderPaymentService;
    @Autowired
    private PUserAuthPaymentDao   pUserAuthPaymentDao;
    @Autowired
    private POrderPrePaymentService pOrderPrePaymentService;
    @Autowired
    private FundHuiYingTargetService fundSideHuiYingTargetService;
    @Autowired
    private POrderPrePaymentDao pOrderPrePaymentDao;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.HUIYING_PAY;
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
        POrderPrePayment pOrderPrePayment = pOrderPrePaymentService.selectPOrderPrePayment(paymentQueryRequest);
        PaymentQueryResponse paymentQueryResponse = new PaymentQueryResponse();
        // A missing record yields BIZ_ERROR without any channel call.
        if (null == pOrderPrePayment) {
            paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            paymentQueryResponse.setMessage("订单不存在");
            return paymentQueryResponse;
        }

        // PAY_FAILED and PAY_SUCCESS are final, so the stored outcome and its retMsg are returned
        // without calling the channel, and a repeated query cannot trigger a second withdraw for a
        // settled order.
        if (Objects.equals(pOrderPrePayment.getStatus(), PaidStatusEnum.PAY_FAILED.getType())
                || Objects.equals(pOrderPrePayment.getStatus(), PaidStatusEnum.PAY_SUCCESS.getType())) {
            int code = Objects.equals(pOrderPrePayment.getStatus(), PaidStatusEnum.PAY_FAILED.getType())
                    ? CodeResponse.FAIL.getCode() : CodeResponse.SUCCESS.getCode();
            paymentQueryResponse.setCode(code);
            paymentQueryResponse.setMessage(pOrderPrePayment.getRetMsg());
            return paymentQueryResponse;
        }


        String acceptNo = pOrderPrePayment.getAcceptNo();
        String bizNo = pOrderPrePayment.getBizNo();
        String userCode = pOrderPrePayment.getUserCode();

        // acceptNo is the key sent to the channel and later to paidOrderSuccess; bizNo is checked
        // here but not used further in this method.
        if (StringUtils.isEmpty(acceptNo) || StringUtils.isEmpty(bizNo)) {
            logger.error("borrowNo is empty or borrowNo is empty , paymentQueryRequest =: {}", paymentQueryRequest);
            paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            paymentQueryResponse.setMessage("pOrderPrePaymentEntity中信息缺失");
            return paymentQueryResponse;
        }

        // Branches on the channel status: CODE_000 carries a usable asset status, and
        // CODE_ZT000009 resets the local record. Every other status, and CODE_ZT000009 after its
        // reset, ends in BIZ_ERROR with the channel's statusDesc.
        HYQueryAssetStatusResponse assetStatusResponse = huiYingPaymentService.queryAssetStatus(acceptNo);
        logger.info("acceptNo={},  assetStatusResponse =: {} ", acceptNo, assetStatusResponse);

        if (HYCodeEnum.CODE_000.getStatus().equals(assetStatusResponse.getStatus())) {
            // Starts at the sentinel, so a non-numeric value (NumberFormatException) or a null one
            // (NullPointerException from trim) leaves -99 and is rejected just below.
            int assetStatus = INT_ERROR_STATUS;
            try {
                assetStatus = Integer.parseInt(assetStatusResponse.getAssetStatus().trim());
            } catch (Exception e) {
                logger.error("parseInt error, acceptNo={}, assetStatusResponse.getAssetStatus() =: {}", acceptNo, assetStatusResponse.getAssetStatus());
            }

            if (INT_ERROR_STATUS == assetStatus) {
                logger.error("资产状态异常， assetStatusResponse =：{} ", assetStatusResponse);
                paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
                paymentQueryResponse.setMessage("资产状态异常，assetStatus=  " + assetStatusResponse.getAssetStatus());
                return paymentQueryResponse;
            }

            // Defaults to HANDING, and only the REPAIED path or a successful withdraw raises it to
            // SUCCESS.
            CodeResponse paidOrderFlag = CodeResponse.HANDING;
            HYAssetStatusEnum assetStatusEnum = HYAssetStatusEnum.getByValue(assetStatus);

            // Replaced by the withdraw result on the REPAYING path; the REPAIED path never reads
            // it, because that path always succeeds.
            HYNoPasswordWithdrawResponse withdrawResponse = new HYNoPasswordWithdrawResponse();

            if (Objects.equals(assetStatusEnum, HYAssetStatusEnum.REPAYING)
                    || Objects.equals(assetStatusEnum, HYAssetStatusEnum.REPAIED)) {
                // REPAIED counts as paid without any withdraw, while REPAYING needs the withdraw
                // to succeed first.
                if (Objects.equals(assetStatusEnum, HYAssetStatusEnum.REPAIED)) {
                    paidOrderFlag = CodeResponse.SUCCESS;
                    logger.error("assetStatus is 12, paymentQueryRequest =:{} , assetStatusResponse =：{} ", paymentQueryRequest, assetStatusResponse);
                } else {
                    withdrawResponse = noPasswordWithdraw(pOrderPrePayment);
                    // noPasswordWithdraw reports success as CodeResponse.SUCCESS's code in string
                    // form, which is why a string comparison is used here.
                    if (CodeResponse.SUCCESS.getCode().toString().equals(withdrawResponse.getStatus())) {
                        paidOrderFlag = CodeResponse.SUCCESS;
                        // The fund target is synced only after a successful withdraw and before
                        // the order is marked paid; the REPAIED path skips this sync.
                        fundSideHuiYingTargetService.syncHuiYingAferWithdraw(userCode, acceptNo);
                    } else {
                        logger.error("paidOrderFlag is not success! acceptNo={}, withdrawResponse =:{} ", acceptNo, withdrawResponse);
                    }
                }

                // Both success paths mark the order paid through paidOrderSuccess with an empty
                // callback and report SUCCESS. A failed withdraw leaves the order unpaid and
                // reports HANDING with the withdraw's description.
                if (CodeResponse.SUCCESS.equals(paidOrderFlag)) {
                    pOrderPaymentService.paidOrderSuccess(acceptNo, new PaymentCallBack());
                    paymentQueryResponse.setCode(CodeResponse.SUCCESS.getCode());
                    paymentQueryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                    return paymentQueryResponse;
                } else {
                    paymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
                    paymentQueryResponse.setMessage(withdrawResponse.getStatusDesc());
                    return paymentQueryResponse;
                }
            } else {
                // Any asset status other than REPAYING and REPAIED is reported as still in
                // progress, with no local change.
                paymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
                paymentQueryResponse.setMessage(CodeResponse.HANDING.getMsg());
                return paymentQueryResponse;
            }
        } else if (HYCodeEnum.CODE_ZT000009.getStatus().equals(assetStatusResponse.getStatus())) {
            // Resets the pre-payment to its initial state with the channel's description, then
            // falls through to the BIZ_ERROR response below instead of returning a result of its
            // own.
            pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo, true, new Date(), assetStatusResponse.getStatusDesc());
            logger.info("resertPOrderPrePaymentInit,  acceptNo =:{} ", acceptNo);
        }
        logger.warn("查询资产状态不正常，请注意！ acceptNo={}, assetStatusResponse =：{} ", acceptNo, assetStatusResponse);
        paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        paymentQueryResponse.setMessage(assetStatusResponse.getStatusDesc());
        return paymentQueryResponse;
    }

    /**
     * The returned status is the CodeResponse SUCCESS or FAIL code as a string, not the channel's
     * own code. statusDesc comes from the last channel answer, or is fixed text when no request
     * could be built.
     */
    private HYNoPasswordWithdrawResponse noPasswordWithdraw(POrderPrePayment pOrderPrePayment) {
        HYNoPasswordWithdrawResponse withdrawResponse = new HYNoPasswordWithdrawResponse();
        HYNoPasswordWithdrawRequest hyNoPasswordWithdrawRequest = generateHYNoPasswordWithdrawRequest(pOrderPrePayment);
        if (hyNoPasswordWithdrawRequest == null) {
            logger.error("hyNoPasswordWithdrawRequest is null, pOrderPrePaymentEntity =: , {} ", pOrderPrePayment);
            withdrawResponse.setStatus(CodeResponse.FAIL.getCode().toString());
            withdrawResponse.setStatusDesc("生成提现请求失败");
            return withdrawResponse;
        }

        HYNoPasswordWithdrawResponse hyNoPasswordWithdrawResponse = huiYingPaymentService.noPasswordWithdraw(hyNoPasswordWithdrawRequest);
        String withdrawResponseStatus = hyNoPasswordWithdrawResponse.getStatus();
        // A null retry list disables retries entirely.
        List<String> withdrawRetryCodes = HYCodeEnum.withdrawRetryCode;
        boolean retryFlag = false;
        if (withdrawRetryCodes != null && withdrawRetryCodes.contains(withdrawResponseStatus)) {
            retryFlag = true;
        }
        // Example: the first answer is a retry code, the second is again a retry code and the
        // third is CODE_000, so the loop makes two more calls and the result is SUCCESS. If all
        // three answers are retry codes, the loop stops after RETRY_TIMES and the last code maps
        // to FAIL.
        if (retryFlag) {
            // The same request object is resent on each pass, and the loop breaks on the first
            // answer that is not a retry code.
            for (int i = 0; i < RETRY_TIMES; i++){
                hyNoPasswordWithdrawResponse = huiYingPaymentService.noPasswordWithdraw(hyNoPasswordWithdrawRequest);
                withdrawResponseStatus = hyNoPasswordWithdrawResponse.getStatus();
                if (withdrawRetryCodes != null && withdrawRetryCodes.contains(withdrawResponseStatus)) {
                    continue;
                } else {
                    break;
                }
            }
        }

        // Only CODE_000 counts as success; a retry code still present after the loop, or any other
        // code, maps to FAIL.
        if (HYCodeEnum.CODE_000.getStatus().equals(withdrawResponseStatus)) {
            withdrawResponse.setStatus(CodeResponse.SUCCESS.getCode().toString());
        } else {
            withdrawResponse.setStatus(CodeResponse.FAIL.getCode().toString());
        }
        withdrawResponse.setStatusDesc(hyNoPasswordWithdrawResponse.getStatusDesc());

        return withdrawResponse;
    }

    /**
     * 生成汇盈免密提现请求参数
     * @param pOrderPrePayment
     * @return
     */
    private HYNoPasswordWithdrawRequest generateHYNoPasswordWithdrawRequest(POrderPrePayment pOrderPrePayment) {
        // Returns null whenever an input is missing, and noPasswordWithdraw turns that null into a
        // FAIL response without calling the channel.
        if (pOrderPrePayment == null) {
            return null;
        }
        String userCode = pOrderPrePayment.getUserCode();
        // Uses the newest HY card authorization for this user and paymentSysCode, and its userKey
        // becomes the channel accountId.
        PUserAuthPaymentEntity pUserAuthPaymentEntity = pUserAuthPaymentDao.selectLatestUserAuthKeyByUserCode(userCode,
                UserBindCardTypeEnum.CARD_HY.getCode(), pOrderPrePayment.getPaymentSysCode());
        if (pUserAuthPaymentEntity == null || StringUtils.isEmpty(pUserAuthPaymentEntity.getUserKey())) {
            logger.error("pUserAuthPaymentEntity is null  or userKey is empty ,pOrderPrePaymentEntity =: {} "
            + JSON.toJSONString(pOrderPrePayment));
            return null;
        }
        String accountId = pUserAuthPaymentEntity.getUserKey();

        HYNoPasswordWithdrawRequest hyNoPasswordWithdrawRequest = new HYNoPasswordWithdrawRequest();
        hyNoPasswordWithdrawRequest.setAccountId(accountId);
        hyNoPasswordWithdrawRequest.setCardNo(pOrderPrePayment.getCardNo());

        // Checked only after accountId and cardNo are set, so a null amount discards the partly
        // built request.
        if (pOrderPrePayment.getArrivalAmount() == null) { //到账金额
            logger.error("arrivalAmount is null, pOrderPrePaymentEntity =:{} " + pOrderPrePayment);
            return null;
        }

        // Rounds to whole units with HALF_DOWN, so 100.5 becomes 100 and 100.51 becomes 101. At
        // scale 0 the string form has no decimal point or exponent, so parseInt reads it directly,
        // but an amount beyond int range throws NumberFormatException.
        BigDecimal accountBigDecimal = pOrderPrePayment.getArrivalAmount().setScale(0, BigDecimal.ROUND_HALF_DOWN);
        int accountInt = Integer.parseInt(accountBigDecimal + "");
        logger.info("generateHYNoPasswordWithdrawRequest accountBigDecimal =: {}, accountInt = : {} ", accountBigDecimal, accountInt);

        // The sent account is the rounded amount plus one: an arrivalAmount of 100.4 rounds to 100
        // and is sent as "101".
        hyNoPasswordWithdrawRequest.setAccount(String.valueOf(accountInt + 1));

        return hyNoPasswordWithdrawRequest;
    }


    @Override
    protected BaseResponse getRepaymentStatus(RepaymentQueryRequest repaymentQueryRequest) {
        return null;
    }

    @Override
    protected BaseResponse queryBankCard(BankCardQueryRequest bankCardQueryRequest) {
        return null;
    }

    /**
     * 查询通道资产状态，已还款时将标的账单置为还款成功
     * @param fundTargetQueryRequest
     * @return
     */
    @Override
    protected FundTargetQueryResponse queryFundTarget(FundTargetQueryRequest fundTargetQueryRequest) {
        String acceptNo = fundTargetQueryRequest.getAcceptNo();
        FundTargetQueryResponse queryResponse = new FundTargetQueryResponse();
        // The bill DTO carries the target bill id, the JSON extra data and, only when the asset is
        // repaid, a status. It is attached to every response except the missing-record one.
        SysTargetBillDTO billDTO = new SysTargetBillDTO();
        billDTO.setId(fundTargetQueryRequest.getTargetBillId());

        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        // Without a pre-payment record the response has BIZ_ERROR and no bill DTO.
        if (null == pOrderPrePaymentEntity) {
            logger.info("huiying pOrderPrePaymentEntity is null, acceptNo={} ", acceptNo);
            queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            queryResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
            return queryResponse;
        }

        // Loan days and stages come from the pre-payment record and are stored as a JSON string in
        // extraData.
        TargetBillExtraData billExtraData = new TargetBillExtraData();
        billExtraData.setLoanDays(pOrderPrePaymentEntity.getLoanDays());
        billExtraData.setStages(pOrderPrePaymentEntity.getStages());

        billDTO.setExtraData(JSONObject.toJSONString(billExtraData));

        HYQueryAssetStatusResponse assetStatusResponse = huiYingPaymentService.queryAssetStatus(acceptNo);
        logger.info("assetStatusResponse =: {} ", assetStatusResponse);

        if (HYCodeEnum.CODE_000.getStatus().equals(assetStatusResponse.getStatus())) {
            // Same parse-with-sentinel pattern as getPaymentStatus: a null or non-numeric asset
            // status returns BIZ_ERROR without the bill DTO.
            int assetStatus = INT_ERROR_STATUS;
            try {
                assetStatus = Integer.parseInt(assetStatusResponse.getAssetStatus().trim());
            } catch (Exception e) {
                logger.error("parseInt error, acceptNo ={},  assetStatusResponse.getAssetStatus() =: {}", acceptNo, assetStatusResponse.getAssetStatus());
            }

            if (INT_ERROR_STATUS == assetStatus) {
                logger.error("资产状态异常， acceptNo =：{}, assetStatusResponse=: {} ", acceptNo, assetStatusResponse);
                queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
                queryResponse.setMessage("查询资产状态异常");
                return queryResponse;
            }

            HYAssetStatusEnum assetStatusEnum = HYAssetStatusEnum.getByValue(assetStatus);
            // CODE_000 yields SUCCESS even when the asset is not yet repaid; in that case the bill
            // status stays unset, so only REPAIED changes it.
            if (Objects.equals(assetStatusEnum, HYAssetStatusEnum.REPAIED)) {
                billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_REPAYMENT_SUCCESS.getCode());
            } else {
                logger.info("assetStatus is not 已还款 ,资产状态，assetStatusEnum={}, acceptNo =: {}", assetStatusEnum, acceptNo);
            }
            queryResponse.setCode(CodeResponse.SUCCESS.getCode());
            queryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
        } else {
            // Any other channel status gives BIZ_ERROR, yet the bill DTO with its extra data is
            // still attached below.
            logger.info("assetStatusResponse.getStatus() is not HYCodeEnum.CODE_000, acceptNo=:{}, assetStatusResponse=:{}", acceptNo, JSON.toJSONString(assetStatusResponse));
            queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            queryResponse.setMessage("assetStatusResponse.getStatus() is not HYCodeEnum.CODE_000");
        }

        queryResponse.setTargetBillDTO(billDTO);

        return queryResponse;
    }

}
