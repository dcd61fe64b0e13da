/*
 * Queries the BeiMi lending channel for the state of a disbursement and turns the answer into this
 * system's response codes. getPaymentStatus reads the local pre-payment record first and answers
 * from it when the order is already finished. Otherwise it fetches a server timestamp through
 * BeiMiPayProcesserImpl.queryServiceTime, then calls BmQueryLoanStatus with the order's acceptNo,
 * and updates the local order for rejected, failed or paid results. queryFundTarget runs the same
 * two-step query but does not touch orders; it fills a SysTargetBillDTO with a status and dates
 * instead. The timestamp must be fetched before the status call because the request carries it.
 * The other query types return null for this channel.
 */
package com.zenvilix.pay.core.process.query.impl;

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
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.config.BeiMiConfig;
import com.zenvilix.pay.core.process.payment.impl.BeiMiPayProcesserImpl;
import com.zenvilix.pay.core.process.query.BeiMiQueryProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.beimi.BeiMiQueryLoanStatusRequest;
import com.zenvilix.pay.domain.channel.beimi.BeiMiQueryLoanStatusResponse;
import com.zenvilix.pay.domain.order.POrderPrePayment;
import com.zenvilix.pay.domain.settle.SysTargetBillDTO;
import com.zenvilix.pay.domain.settle.TargetBillExtraData;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.service.POrderPaymentService;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.BeiMiPaymentService;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 贝米放款查询实现
 */

@Service
public class BeiMiQueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements BeiMiQueryProcesser {

    /**
     * Written to only inside queryFundTarget.
     */
    private static final Log logger = LogFactory.getLog(BeiMiQueryProcesserImpl.class);
    @Autowired
    POrderPaymentService pOrderPaymentService;
    @Autowired
    POrderPrePaymentService pOrderPrePaymentService;
    @Autowired
    BeiMiConfig beiMiConfig;
    @Autowired
    BeiMiPaymentService beiMiPaymentService;
    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.BEIMI_PAY;
    }

    @Override
    protected BaseResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
        // This channel has no withhold query, so callers get null.
        return null;
    }

    @Override
    protected BaseResponse getBalance(BalanceRequest balanceRequest) {
        // Balance queries are not supported here and return null.
        return null;
    }

    @Override
    public PaymentQueryResponse getPaymentStatus(PaymentQueryRequest paymentQueryRequest) {
        // A null record means the order is unknown, and the query ends with BIZ_ERROR without
        // contacting the channel.
        POrderPrePayment pOrderPrePayment = pOrderPrePaymentService.selectPOrderPrePayment(paymentQueryRequest);

        PaymentQueryResponse paymentQueryResponse = new PaymentQueryResponse();
        if(null == pOrderPrePayment){
            paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            paymentQueryResponse.setMessage("订单不存在");
            return paymentQueryResponse;
        }
        // An order already stored as PAY_FAILED or PAY_SUCCESS is answered from the database. In
        // that case the channel is not queried and the order is not updated again.
        Boolean orderStatus = pOrderPrePayment.getStatus()==PaidStatusEnum.PAY_FAILED.getType() || pOrderPrePayment.getStatus()==PaidStatusEnum.PAY_SUCCESS.getType();
        if (orderStatus) {

            // For example, a stored PAY_FAILED gives FAIL plus the stored retMsg, and a stored
            // PAY_SUCCESS gives SUCCESS.
            Integer code = pOrderPrePayment.getStatus()==PaidStatusEnum.PAY_FAILED.getType()? CodeResponse.FAIL.getCode():CodeResponse.SUCCESS.getCode();
            paymentQueryResponse.setCode(code);
            paymentQueryResponse.setMessage(pOrderPrePayment.getRetMsg());
            return paymentQueryResponse;
        }


        BeiMiQueryLoanStatusRequest beiMiQueryLoanStatusRequest = new BeiMiQueryLoanStatusRequest();

        //调用贝米的查询时间的接口获取timestamp
        JSONObject jsonRes =  BeiMiPayProcesserImpl.queryServiceTime(beiMiConfig.getBmQueryServicetimeUrl());
        // A missing timestamp reply is reported as HANDING (still processing), not as a failure,
        // so the order stays unchanged and can be queried again.
        if (jsonRes == null) {
            paymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
            paymentQueryResponse.setMessage(CodeResponse.HANDING.getMsg());
            return paymentQueryResponse;
        }
        // The timestamp is read from result.timestamp in the JSON reply.
        String timestamp = jsonRes.getJSONObject("result").getString("timestamp");

        beiMiQueryLoanStatusRequest.setTimestamp(timestamp);
        beiMiQueryLoanStatusRequest.setLoanNo(pOrderPrePayment.getAcceptNo());//放款流水就是pa单号


        // The query runs under the payment system named in the caller's request.
        BeiMiQueryLoanStatusResponse beiMiQueryStatusResponse = beiMiPaymentService.BmQueryLoanStatus(paymentQueryRequest.getPaymentSysEnum(),beiMiQueryLoanStatusRequest);
        //放款返回状态
        String code = beiMiQueryStatusResponse.getCode();
        String status =  beiMiQueryStatusResponse.getStatus();
        String note = beiMiQueryStatusResponse.getNote();
        String resultMes = beiMiQueryStatusResponse.getMessage();

        // Code "0" means the channel answered; the status then picks the branch. Any status other
        // than rejected, failed or paid, including null, falls to HANDING.
        if("0".equals(code)) {
            if("rejected".equals(status)){
                // A rejected loan resets the pre-payment record through
                // resertPOrderPrePaymentInit. The call passes false, a date one day after now and
                // the channel note, and the caller gets BIZ_ERROR with that note.
                pOrderPrePaymentService.resertPOrderPrePaymentInit(pOrderPrePayment.getAcceptNo(), false, DateUtil.addDate(new Date(), 1), note);

                paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
                paymentQueryResponse.setMessage(note);
                return paymentQueryResponse;
            } else if("failed".equals(status)){
                // A failed loan closes the order as failed with the channel note and returns FAIL.
                pOrderPaymentService.paidOrderFail(pOrderPrePayment.getAcceptNo(), note);

                paymentQueryResponse.setCode(CodeResponse.FAIL.getCode());
                paymentQueryResponse.setMessage(note);
                return paymentQueryResponse;
            } else if("paid".equals(status)){
                // A paid loan marks the order successful with an empty PaymentCallBack, so no
                // channel fields are passed along.
                pOrderPaymentService.paidOrderSuccess(pOrderPrePayment.getAcceptNo(), new PaymentCallBack());


                paymentQueryResponse.setCode(CodeResponse.SUCCESS.getCode());
                paymentQueryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                return paymentQueryResponse;
            } else {

                // A pending or unknown status leaves the database untouched.
                paymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
                paymentQueryResponse.setMessage(CodeResponse.HANDING.getMsg());
                return paymentQueryResponse;
            }
        }else if("2".equals(code)){//系统异常 统一理解为处理中

            paymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
            paymentQueryResponse.setMessage(CodeResponse.HANDING.getMsg());
            return paymentQueryResponse;
        }else if("111110003624791360".equals(code)){//订单还在处理中，需稍后再试

            paymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
            paymentQueryResponse.setMessage(CodeResponse.HANDING.getMsg());
            return paymentQueryResponse;
        }else if("111110001503283650".equals(code)){//没有找到放款记录

            paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            paymentQueryResponse.setMessage(resultMes);
            return paymentQueryResponse;
        }

        // A code that matches none of the branches returns the response without setting a code or
        // message here.
        return paymentQueryResponse;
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
     * 查询贝米放款状态并同步放款信息
     */
    @Override
    protected FundTargetQueryResponse queryFundTarget(FundTargetQueryRequest fundTargetQueryRequest) {
        // acceptNo is used as the channel loan number and as the key for the local entity.
        String acceptNo = fundTargetQueryRequest.getAcceptNo();
        FundTargetQueryResponse queryResponse = new FundTargetQueryResponse();
        // stage is passed to the due-date helper for loans with more than one period.
        Integer stage = fundTargetQueryRequest.getStage();

        BeiMiQueryLoanStatusRequest beiMiQueryLoanStatusRequest = new BeiMiQueryLoanStatusRequest();
        beiMiQueryLoanStatusRequest.setLoanNo(acceptNo);//放款流水就是pa单号

        //调用贝米的查询时间的接口获取timestamp
        JSONObject jsonRes =  BeiMiPayProcesserImpl.queryServiceTime(beiMiConfig.getBmQueryServicetimeUrl());
        // Unlike getPaymentStatus, a missing timestamp is reported here as BIZ_ERROR.
        if (jsonRes == null) {
            queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            queryResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
            return queryResponse;
        }
        String timestamp = jsonRes.getJSONObject("result").getString("timestamp");
        beiMiQueryLoanStatusRequest.setTimestamp(timestamp);

        // The entity is loaded only after the timestamp succeeds. It supplies the payment system
        // code for the channel call and the loan terms used below.
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        if(null == pOrderPrePaymentEntity){
            logger.info("pOrderPrePaymentEntity is null, acceptNo={} ", acceptNo);
            queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            queryResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
            return queryResponse;
        }
        // The payment system comes from the stored entity's code, not from the request.
        BeiMiQueryLoanStatusResponse beiMiQueryLoanStatusResponse = beiMiPaymentService.BmQueryLoanStatus(PaymentSysEnum.getEnumByType(pOrderPrePaymentEntity.getPaymentSysCode())
                , beiMiQueryLoanStatusRequest);


        //放款返回状态
        String code = beiMiQueryLoanStatusResponse.getCode();
        String status =  beiMiQueryLoanStatusResponse.getStatus();

        SysTargetBillDTO billDTO = new SysTargetBillDTO();
        // The bill carries the caller's target bill id. Its status is set only for the three
        // code-"0" cases below and is otherwise left unset.
        billDTO.setId(fundTargetQueryRequest.getTargetBillId());

        if("0".equals(code) && "paid".equals(status)) {//放款成功
            logger.info(".........................................贝米同步信息，放款成功.....................................................");
            // startDate is treated as the paid date and parsed with the pattern yyyy-MM-dd.
            String paidDate = beiMiQueryLoanStatusResponse.getStartDate();
            billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());
            // Loans with more than one period fall due the current stage in months after the paid
            // date; single-period loans use the paid date plus loanDays.
            if(pOrderPrePaymentEntity.getDuration()>1){
                // When duration is above 1, the user due date comes from getMonthNowDate using
                // stage and the paid date. Otherwise it is the paid date plus loanDays.
                billDTO.setUserDueAt(com.zenvilix.pay.helpers.DateUtil.getMonthNowDate(stage, DateUtil.getDate(paidDate, "yyyy-MM-dd")));
            }else{
                billDTO.setUserDueAt(DateUtil.addDate(DateUtil.getDate(paidDate, "yyyy-MM-dd"), pOrderPrePaymentEntity.getLoanDays()));
            }
            // dueAt always adds loanDays to the paid date, whatever the duration. For multi-period
            // loans it can therefore differ from userDueAt.
            billDTO.setUserStartAt(DateUtil.getDate(paidDate, "yyyy-MM-dd"));
            billDTO.setDueAt(DateUtil.addDate(DateUtil.getDate(paidDate, "yyyy-MM-dd"), pOrderPrePaymentEntity.getLoanDays()));
        }
        if("0".equals(code) && "failed".equals(status)) {//放款失败
            logger.info("..贝米同步信息，放款失败, accsptNo={}", acceptNo);
            // Failed and rejected loans both map to TARGET_STATUS_CANCLE.
            billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
        }
        if("0".equals(code) && "rejected".equals(status)) {//被拒绝
            logger.info("....贝米同步信息，放款拒绝, accsptNo={}", acceptNo);
            billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
        }

        TargetBillExtraData billExtraData = new TargetBillExtraData();
        // Every bill that reaches this point gets loanDays and stages stored as a JSON string in
        // its extra data.
        billExtraData.setLoanDays(pOrderPrePaymentEntity.getLoanDays());
        billExtraData.setStages(pOrderPrePaymentEntity.getStages());
        billDTO.setExtraData(JSONObject.toJSONString(billExtraData));

        // SUCCESS is returned whenever the channel call returns, even for a non-"0" code or a
        // pending status. In those cases the bill carries no status.
        queryResponse.setCode(CodeResponse.SUCCESS.getCode());
        queryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
        queryResponse.setTargetBillDTO(billDTO);
        return queryResponse;
    }
}
