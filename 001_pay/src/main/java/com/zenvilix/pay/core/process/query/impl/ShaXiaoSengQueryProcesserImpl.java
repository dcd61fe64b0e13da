/*
 * Answers payment-status and fund-target queries for the SHAXIAOSENG_PAY channel by asking the
 * channel's loan-state service. Both query paths send the same request, built by
 * queryStatusParams: fixed platform fields plus an RSA-encrypted JSON body holding the stored
 * pre-payment's bizNo and the acceptNo. getPaymentStatus reads the local pre-payment first and
 * answers terminal states without a remote call. Otherwise it maps the remote state to success
 * (marking the order paid), rejection (resetting the pre-payment), or in progress. queryFundTarget
 * builds a target bill from the stored loan days and stages, then fills its status and dates from
 * the remote state.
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
import com.zenvilix.pay.config.ShaXiaoSengConfig;
import com.zenvilix.pay.core.process.query.ShaXiaoSengQueryProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.shaxiaoseng.SXSQueryLoanRequest;
import com.zenvilix.pay.domain.channel.shaxiaoseng.SXSQueryLoanResponse;
import com.zenvilix.pay.domain.order.POrderPrePayment;
import com.zenvilix.pay.domain.settle.SysTargetBillDTO;
import com.zenvilix.pay.domain.settle.TargetBillExtraData;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTargetStatusEnum;
import com.zenvilix.pay.enums.SXSLoanStateEnum;
import com.zenvilix.pay.service.POrderPaymentService;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.ShaXiaoSengPaymentService;
import com.zenvilix.pay.util.channel.shaxiaoseng.HttpParams;
import com.zenvilix.pay.util.channel.shaxiaoseng.RSAUtils;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShaXiaoSengQueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements ShaXiaoSengQueryProcesser {

    private static Log logger = LogFactory.getLog(ShaXiaoSengQueryProcesserImpl.class);

    /**
     * Supplies the platformNo and the channel public key used when building and encrypting query
     * requests.
     */
    @Autowired
    ShaXiaoSengConfig shaXiaoSengConfig;
    @Autowired
    ShaXiaoSengPaymentService shaXiaoSengPaymentService;
    @Autowired
    POrderPaymentService pOrderPaymentService;
    @Autowired
    POrderPrePaymentService pOrderPrePaymentService;
    /**
     * Read directly by acceptNo in queryFundTarget and queryStatusParams, while getPaymentStatus
     * looks the order up through the service using the whole request.
     */
    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.SHAXIAOSENG_PAY;
    }

    @Override
    protected BaseResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
        return null;
    }

    @Override
    protected BaseResponse getBalance(BalanceRequest balanceRequest) {
        return null;
    }


    /**
     * 查询放款状态，终态订单直接返回本地状态
     */
    @Override
    protected PaymentQueryResponse getPaymentStatus(PaymentQueryRequest paymentQueryRequest) {

        // A null result means there is no local order, so the answer is BIZ_ERROR and the channel
        // is never contacted.
        POrderPrePayment pOrderPrePayment = pOrderPrePaymentService.selectPOrderPrePayment(paymentQueryRequest);
        PaymentQueryResponse paymentQueryResponse = new PaymentQueryResponse();

        if (null == pOrderPrePayment) {
            paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            paymentQueryResponse.setMessage("订单不存在");
            return paymentQueryResponse;
        }

        // Only PAY_FAILED and PAY_SUCCESS count as terminal; any other stored status falls through
        // to the remote query.
        Boolean orderStatus = pOrderPrePayment.getStatus() == PaidStatusEnum.PAY_FAILED.getType() || pOrderPrePayment.getStatus() == PaidStatusEnum.PAY_SUCCESS.getType();

        if (orderStatus) {
            logger.info(".....................................................................沙小僧该订单已经是终态，不必在查询，订单状态为："+pOrderPrePayment.getStatus());
            // A failed order maps to FAIL and a successful one to SUCCESS, and the message is the
            // stored retMsg rather than a channel message.
            Integer code = pOrderPrePayment.getStatus() == PaidStatusEnum.PAY_FAILED.getType() ? CodeResponse.FAIL.getCode() : CodeResponse.SUCCESS.getCode();
            paymentQueryResponse.setCode(code);
            paymentQueryResponse.setMessage(pOrderPrePayment.getRetMsg());
            return paymentQueryResponse;
        }

        String acceptNo = paymentQueryRequest.getAcceptNo();
        // queryStatusParams reads the pre-payment again through the DAO by acceptNo to obtain its
        // bizNo.
        HttpParams httpParams = queryStatusParams(acceptNo);
        //调用沙小僧接口，查询订单状态
        SXSQueryLoanResponse sxsQueryLoanResponse = shaXiaoSengPaymentService.queryLoan(httpParams);
        // Only code "0" counts as a successful query; any other code, including null, ends in the
        // else branch and is reported as in progress rather than as a failure.
        String code = sxsQueryLoanResponse.getCode();
        //查询成功
        if ("0".equals(code)) {
            // On withdraw success the order is marked paid through paidOrderSuccess with an empty
            // PaymentCallBack before SUCCESS is returned. On reject the pre-payment is reset, and
            // every other state is answered as in progress.
            String status = sxsQueryLoanResponse.getState();
            // 支取成功
            if (status.equals(SXSLoanStateEnum.LOAN_STATE_WITHDRAW_SUCCESS.getStatus())) {
                //支付回调成功
                pOrderPaymentService.paidOrderSuccess(acceptNo,new PaymentCallBack());
                paymentQueryResponse.setCode(CodeResponse.SUCCESS.getCode());
                paymentQueryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                return paymentQueryResponse;
                //审核驳回
            } else if (status.equals(SXSLoanStateEnum.LOAN_STATE_REJECT.getStatus())) {
                // Resets the pre-payment to its initial state with flag true, the reason text, and
                // new Date() advanced by 1 through DateUtil.addDate, the same helper that adds
                // loanDays to dates further down.
                pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo,true, DateUtil.addDate(new Date(),1),"审核驳回");
                paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
                paymentQueryResponse.setMessage("审核驳回");
                logger.info("..........................................................沙小僧查询借款状态审核驳回，返回状态为:"+status);
                return paymentQueryResponse;
                //其他状态，统一为处理中
            } else {
                paymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
                paymentQueryResponse.setMessage(CodeResponse.HANDING.getMsg());
                return paymentQueryResponse;
            }
        } else {
            // The error code and message are only logged; the caller receives the generic HANDING
            // message.
            String errorCode = sxsQueryLoanResponse.getErrorCode();
            String errorMes = sxsQueryLoanResponse.getErrorMsg();
            logger.info("..............................................沙小僧查询借款状态失败,失败码，失败原因"+errorCode+errorMes);
            paymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
            paymentQueryResponse.setMessage(CodeResponse.HANDING.getMsg());
        }
        // Reached only from the non-"0" branch, because every branch under code "0" returns early.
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



    @Override
    protected FundTargetQueryResponse queryFundTarget(FundTargetQueryRequest fundTargetQueryRequest) {
        // stage is used only for the multi-period due date below.
        String acceptNo = fundTargetQueryRequest.getAcceptNo();
        //期数
        Integer stage = fundTargetQueryRequest.getStage();
        // The returned bill carries the request's targetBillId, whatever the outcome of the remote
        // query.
        SysTargetBillDTO billDTO = new SysTargetBillDTO();
        billDTO.setId(fundTargetQueryRequest.getTargetBillId());
        FundTargetQueryResponse queryResponse = new FundTargetQueryResponse();
        //通过流水号查询一笔预支付订单
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        // Without a stored pre-payment there is no bill in the response and no remote call is
        // made.
        if (null == pOrderPrePaymentEntity) {
            logger.info("sha xiao seng pOrderPrePaymentEntity is null, acceptNo={} ", acceptNo);
            queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            queryResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
            return queryResponse;
        }
        //标的额外字段：借款天数、期数
        TargetBillExtraData billExtraData = new TargetBillExtraData();
        // Extra data is serialized onto the bill before the remote call, so it is present even
        // when the query fails.
        billExtraData.setLoanDays(pOrderPrePaymentEntity.getLoanDays());
        billExtraData.setStages(pOrderPrePaymentEntity.getStages());
        billDTO.setExtraData(JSONObject.toJSONString(billExtraData));

        HttpParams httpParams = queryStatusParams(acceptNo);
        SXSQueryLoanResponse sxsQueryLoanResponse = shaXiaoSengPaymentService.queryLoan(httpParams);

        logger.info("acceptNo ={} , sxsQueryLoanResponse={}", acceptNo, JSONObject.toJSONString(sxsQueryLoanResponse));
        String code = sxsQueryLoanResponse.getCode();

        // With code "0" the response is SUCCESS whatever the state; states other than withdraw
        // success and reject leave the bill status unset.
        if ("0".equals(code)) {
            String status = sxsQueryLoanResponse.getState();
            if (SXSLoanStateEnum.LOAN_STATE_WITHDRAW_SUCCESS.getStatus().equals(status)) {
                logger.info("....沙小僧同步放款信息......,放款成功.., acceptNo  ={}",acceptNo);
                //放款成功
                String applyTime = sxsQueryLoanResponse.getOperationTime();
                // applyTime is the channel's operation time, parsed with pattern "yyyy-MM-dd", so
                // only its date part is used.
                billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_PAYMENT_SUCCESS.getCode());
                if (pOrderPrePaymentEntity.getDuration() > 1) {
                    // Multi-period loans (duration above 1) fall due the requested stage in months
                    // after the date part of the operation time.
                    billDTO.setUserDueAt(com.zenvilix.pay.helpers.DateUtil.getMonthNowDate(stage, DateUtil.getDate(applyTime, "yyyy-MM-dd")));
                } else {
                    // For a single-period loan the user due date is the operation date plus
                    // loanDays; for example, an operation date D with loanDays 14 gives D + 14.
                    billDTO.setUserDueAt(DateUtil.addDate(DateUtil.getDate(applyTime, "yyyy-MM-dd"), pOrderPrePaymentEntity.getLoanDays()));
                }
                // The user start date is the operation date for both single- and multi-period
                // loans.
                billDTO.setUserStartAt(DateUtil.getDate(applyTime, "yyyy-MM-dd"));
                // dueAt always adds loanDays, even for multi-period loans. With duration 3, stage
                // 2 and loanDays 90, userDueAt comes from the month helper with stage 2, while
                // dueAt falls 90 days after the operation date.
                billDTO.setDueAt(DateUtil.addDate(DateUtil.getDate(applyTime, "yyyy-MM-dd"), pOrderPrePaymentEntity.getLoanDays()));
            } else if (SXSLoanStateEnum.LOAN_STATE_REJECT.getStatus().equals(status)) {
                logger.info("...沙小僧同步放款信息，审核驳回, acceptNo  ={}",acceptNo);
                //审核驳回
                billDTO.setStatus(FundSideTargetStatusEnum.TARGET_STATUS_CANCLE.getCode());
            }
            queryResponse.setCode(CodeResponse.SUCCESS.getCode());
            queryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
        } else {
            queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            queryResponse.setMessage("查询标的状态失败");
        }
        // The bill, with its id and extra data, is attached on both the success and the failure
        // path of the remote query.
        queryResponse.setTargetBillDTO(billDTO);
        return queryResponse;

    }

    /**
     * 查询借款请求参数
     */
    private HttpParams queryStatusParams(String acceptNo) {
        // Only reqData is encrypted; platformNo, platformName and serviceName travel as plain
        // parameters.
        HttpParams httpParams = new HttpParams();
        httpParams.put("platformNo",  shaXiaoSengConfig.getPlatformNo());
        httpParams.put("platformName", "示例平台");
        httpParams.put("serviceName", "QUERY_LOAN_STATE");
        // The stored bizNo is sent as requestNo and the acceptNo as loanNo; the entity is assumed
        // to exist here.
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        SXSQueryLoanRequest sxsQueryLoanRequest = new SXSQueryLoanRequest();
        sxsQueryLoanRequest.setRequestNo(pOrderPrePaymentEntity.getBizNo());
        sxsQueryLoanRequest.setLoanNo(acceptNo);
        String json = JSONObject.toJSONString(sxsQueryLoanRequest);
        // The request JSON is encrypted with the channel public key before being placed in
        // reqData.
        json = getRsa(json);
        httpParams.put("reqData", json);
        return httpParams;
    }

    private String getRsa(String json) {
        // Any exception during encryption is printed, and the empty string is returned instead,
        // which queryStatusParams then sends as reqData.
        String sxs_publicKey = shaXiaoSengConfig.getSxsPubicKey();
        String encryptedJson = "";
        try {
            encryptedJson = RSAUtils.encryptByPublicKey(json, sxs_publicKey);
            return encryptedJson;
        }catch (Exception e){
            e.printStackTrace();
            return encryptedJson;
        }
    }

}
