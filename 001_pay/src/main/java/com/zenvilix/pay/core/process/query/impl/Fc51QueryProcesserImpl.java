/*
 * Queries the 51 payment channel (FC_PAY) about a loan's payout and its first repayment stage, and
 * writes what it learns back into local order records. getPaymentStatus loads the prepayment
 * record and asks the channel about it by accept number and user code. On a paid answer it marks
 * the order paid and then calls saveUserAgreement, which fetches the borrowing agreement, uploads
 * it to OSS and records its URL. queryFundTarget builds a target bill from the channel's stage-1
 * repayment schedule, plus loan days and stages from the local prepayment row. The balance,
 * repayment, bank card and withhold queries return null.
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
import com.zenvilix.pay.client.domain.query.response.BalanceResponse;
import com.zenvilix.pay.client.domain.query.response.FundTargetQueryResponse;
import com.zenvilix.pay.client.domain.query.response.PaymentQueryResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.core.process.query.Fc51QueryProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.dao.PUserLoanAgreementDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.fc.FcAgreementQueryRequest;
import com.zenvilix.pay.domain.channel.fc.FcAgreementQueryResponse;
import com.zenvilix.pay.domain.fc.QueryByOrderOriginalIdResponse;
import com.zenvilix.pay.domain.fc.QueryByOuterOrderRequest;
import com.zenvilix.pay.domain.fc.QueryByThirdPartyOrderRequest;
import com.zenvilix.pay.domain.fc.RepaymentSchedule;
import com.zenvilix.pay.domain.fc.RepaymentScheduleResponse;
import com.zenvilix.pay.domain.order.POrderPrePayment;
import com.zenvilix.pay.domain.settle.SysTargetBillDTO;
import com.zenvilix.pay.domain.settle.TargetBillExtraData;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.entity.PUserLoanAgreementEntity;
import com.zenvilix.pay.enums.fc.FcAgreementTypeEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.POrderPaymentService;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.Fc51PaymentService;
import com.fqgj.base.services.oss.OSSService;
import com.fqgj.common.utils.CollectionUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Base64;

@Service
public class Fc51QueryProcesserImpl extends BaseQueryProcesserImpl<BaseResponse> implements Fc51QueryProcesser {

    private static Logger logger = LoggerFactory.getLogger(Fc51QueryProcesserImpl.class);

    @Autowired
    private Fc51PaymentService fc51PaymentService;

    @Autowired
    POrderPrePaymentService pOrderPrePaymentService;

    @Autowired
    POrderPaymentService pOrderPaymentService;

    @Autowired
    ConfigUtil configUtil;

    @Autowired
    OSSService ossService;

    @Autowired
    PUserLoanAgreementDao pUserLoanAgreementDao;

    /**
     * Read by queryFundTarget, which looks the prepayment up directly by accept number;
     * getPaymentStatus goes through pOrderPrePaymentService instead.
     */
    @Autowired
    private POrderPrePaymentDao pOrderPrePaymentDao;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.FC_PAY;
    }

    @Override
    protected BalanceResponse getBalance(BalanceRequest balanceRequest) {
        return null;
    }

    @Override
    protected BaseResponse getPaymentStatus(PaymentQueryRequest paymentQueryRequest) {

        // The service resolves the record from the whole request. A null result returns BIZ_ERROR
        // before any channel call is made.
        POrderPrePayment pOrderPrePayment = pOrderPrePaymentService.selectPOrderPrePayment(paymentQueryRequest);
        PaymentQueryResponse paymentQueryResponse = new PaymentQueryResponse();
        if (null == pOrderPrePayment) {
            paymentQueryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            paymentQueryResponse.setMessage("订单不存在");
            return paymentQueryResponse;
        }

        // The channel knows the order by our accept number as its outer order id and our user code
        // as its outer user id. queryFundTarget and saveUserAgreement send the same pair.
        QueryByThirdPartyOrderRequest queryByThirdPartyOrderRequest = new QueryByThirdPartyOrderRequest();
        queryByThirdPartyOrderRequest.setOuterOrderId(pOrderPrePayment.getAcceptNo());
        queryByThirdPartyOrderRequest.setOuterUserId(pOrderPrePayment.getUserCode());

        // The payment system comes from the request here, while queryFundTarget and
        // saveUserAgreement resolve it from the stored paymentSysCode.
        QueryByOrderOriginalIdResponse queryByOrderOriginalIdResponse =
                fc51PaymentService.queryByThirdPartyOrderId(paymentQueryRequest.getPaymentSysEnum(), queryByThirdPartyOrderRequest);

        // Only code "0" together with status 6 counts as paid. The order is marked paid first, and
        // the agreement is archived afterwards.
        if("0".equals(queryByOrderOriginalIdResponse.getCode()) &&
                queryByOrderOriginalIdResponse.getStatus() == 6){//成功
            pOrderPaymentService.paidOrderSuccess(pOrderPrePayment.getAcceptNo(), new PaymentCallBack());
            //保存借款协议
            saveUserAgreement(pOrderPrePayment);
            paymentQueryResponse.setCode(CodeResponse.SUCCESS.getCode());
            paymentQueryResponse.setMessage(queryByOrderOriginalIdResponse.getMsg());
            return paymentQueryResponse;
        }else if("0".equals(queryByOrderOriginalIdResponse.getCode()) && queryByOrderOriginalIdResponse.getStatus() == -410){
            pOrderPrePaymentService.resertPOrderPrePaymentInit(pOrderPrePayment.getAcceptNo(), true, new Date(),"51-拒单-重新路由");
        }

        // Every other answer, including any non-"0" code, reports HANDING with the channel's
        // message, and no local record is changed.
        paymentQueryResponse.setCode(CodeResponse.HANDING.getCode());
        paymentQueryResponse.setMessage(queryByOrderOriginalIdResponse.getMsg());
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
        FundTargetQueryResponse queryResponse = new FundTargetQueryResponse();

        // A missing prepayment row returns BIZ_ERROR with no bill attached.
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(fundTargetQueryRequest.getAcceptNo());
        if(null == pOrderPrePaymentEntity){
            queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            queryResponse.setMessage("对应POrderPrePaymentEntity不存在");
            return queryResponse;
        }

        String bizNo = pOrderPrePaymentEntity.getBizNo();

        String acceptNo = fundTargetQueryRequest.getAcceptNo();
        SysTargetBillDTO billDTO = new SysTargetBillDTO();
        // The bill keeps the caller's targetBillId so the result lines up with the caller's bill.
        // Every other field comes from the channel or from the prepayment row.
        billDTO.setId(fundTargetQueryRequest.getTargetBillId());

        QueryByOuterOrderRequest queryByOuterOrderRequest = new QueryByOuterOrderRequest();
        queryByOuterOrderRequest.setOuterOrderId(pOrderPrePaymentEntity.getAcceptNo());
        queryByOuterOrderRequest.setOuterUserId(pOrderPrePaymentEntity.getUserCode());
        //拿去第一期，后面都不要了
        queryByOuterOrderRequest.setStage(1);

        // The payment system is resolved from the stored paymentSysCode through getEnumByType.
        RepaymentScheduleResponse repaymentScheduleResponse =
                fc51PaymentService.repaymentScheduleQuery(PaymentSysEnum.getEnumByType(pOrderPrePaymentEntity.getPaymentSysCode()),
                        queryByOuterOrderRequest);

        logger.info("................................同步51,返回结果=={}==订单ID=={}==fundTargetQueryRequest=={}",
                JSON.toJSONString(repaymentScheduleResponse),
                bizNo,
                JSONObject.toJSONString(fundTargetQueryRequest));

        // Only element 0 is read, and any further entries are ignored. A blank string field leaves
        // its bill field unset instead of failing the parse.
        List<RepaymentSchedule> repaymentScheduleList = repaymentScheduleResponse.getRepaymentScheduleList();
        if(null != repaymentScheduleList && !repaymentScheduleList.isEmpty()){
            RepaymentSchedule repaymentSchedule = repaymentScheduleList.get(0);
            if(!StringUtils.isBlank(repaymentSchedule.getPenalty())){
                // The penalty string is parsed as-is, so "12.50" becomes BigDecimal 12.50 with its
                // scale kept.
                billDTO.setPenalty(new BigDecimal(repaymentSchedule.getPenalty()));
            }

            if(!StringUtils.isBlank(repaymentSchedule.getUserDueAt())){
                // Both dueAt and, further down, userDueAt are filled from the channel's userDueAt.
                // Each date string is parsed with the pattern yyyy-MM-dd.
                billDTO.setDueAt(DateUtil.getStrDate(repaymentSchedule.getUserDueAt(), "yyyy-MM-dd"));
            }

            if(!StringUtils.isBlank(repaymentSchedule.getRepayAt())){
                billDTO.setRepayAt(DateUtil.getStrDate(repaymentSchedule.getRepayAt(), "yyyy-MM-dd"));
            }

            if(!StringUtils.isBlank(repaymentSchedule.getUserDueAt())){
                billDTO.setUserDueAt(DateUtil.getStrDate(repaymentSchedule.getUserDueAt(), "yyyy-MM-dd"));
            }

            if(!StringUtils.isBlank(repaymentSchedule.getUserStartAt())){
                billDTO.setUserStartAt(DateUtil.getStrDate(repaymentSchedule.getUserStartAt(), "yyyy-MM-dd"));
            }

            // isClear, stage and status are copied without blank checks, so a null from the
            // channel stays null on the bill.
            billDTO.setIsClear(repaymentSchedule.getIsClear());
            billDTO.setStage(repaymentSchedule.getStage());
            billDTO.setStatus(repaymentSchedule.getStatus());

            queryResponse.setCode(CodeResponse.SUCCESS.getCode());
            queryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
        } else {
            // A null or empty schedule list gives BIZ_ERROR. The bill is still returned, carrying
            // only its id and the extra data set below.
            logger.info("51查询无结果， accsptNo ={}, repaymentScheduleResponse={}", acceptNo, JSONObject.toJSONString(repaymentScheduleResponse));
            queryResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            queryResponse.setMessage("51查询无结果");
        }

        // Runs on both the success and no-result branches. Every bill returned after the row
        // lookup therefore carries loanDays and stages, serialized as JSON into extraData.
        TargetBillExtraData billExtraData = new TargetBillExtraData();

        billExtraData.setLoanDays(pOrderPrePaymentEntity.getLoanDays());
        billExtraData.setStages(pOrderPrePaymentEntity.getStages());

        billDTO.setExtraData(JSONObject.toJSONString(billExtraData));

        queryResponse.setTargetBillDTO(billDTO);

        return queryResponse;
    }

    @Override
    protected BaseResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
        return null;
    }

    @Override
    public void saveUserAgreement(POrderPrePayment pOrderPrePayment){
        //保存用户借款协议
        Map<String,Object> map = new HashMap<>();
        // Looks up existing borrowing-agreement rows for this bizNo. If any exist, the method only
        // logs, so a repeated paid query does not upload again once a row is stored.
        map.put("bizNo",pOrderPrePayment.getBizNo());
        map.put("type", FcAgreementTypeEnum.BORROWING_AGREEMENTS.getCode());
        List<PUserLoanAgreementEntity> pUserLoanAgreementEntities = pUserLoanAgreementDao.selectByParams(map);
        if(CollectionUtils.isNotEmpty(pUserLoanAgreementEntities)){
            logger.info("===================【已经存储过用户借款协议】bizNo={}",pOrderPrePayment.getBizNo());
        }else{
            FcAgreementQueryRequest fcAgreementQueryRequest = new FcAgreementQueryRequest();
            fcAgreementQueryRequest.setAgreementType(FcAgreementTypeEnum.BORROWING_AGREEMENTS.getCode());
            fcAgreementQueryRequest.setOuterOrderId(pOrderPrePayment.getAcceptNo());
            fcAgreementQueryRequest.setOuterUserId(pOrderPrePayment.getUserCode());
            // Asks the channel for the borrowing agreement by accept number and user code. The
            // payment system comes from the stored paymentSysCode.
            FcAgreementQueryResponse fcAgreementQueryResponse = fc51PaymentService.agreementQuery(
                    PaymentSysEnum.getEnumByType(pOrderPrePayment.getPaymentSysCode()), fcAgreementQueryRequest);
            String code = fcAgreementQueryResponse.getCode();
            String contextMimeType = fcAgreementQueryResponse.getContextMimeType();
            // The formatted paid time becomes part of the file name. It must be non-empty, along
            // with code "0" and a MIME type, before anything is uploaded; otherwise only a failure
            // line is logged.
            String date = DateUtil.getDate(pOrderPrePayment.getPaidTime());
            if("0".equals(code) && StringUtils.isNotEmpty(contextMimeType) && StringUtils.isNotEmpty(date)){
                try{
                    String name = pOrderPrePayment.getAcctName();
                    String bizNo = pOrderPrePayment.getBizNo();
                    String suffix = "";
                    // The suffix follows the MIME type: pdf gives .pdf and html gives .html.
                    // Because html is checked second, it wins when both appear, and any other type
                    // leaves the name without an extension.
                    if(contextMimeType.contains("pdf")){
                        suffix = ".pdf";
                    }
                    if(contextMimeType.contains("html")){
                        suffix = ".html";
                    }
                    String base64Context = fcAgreementQueryResponse.getBase64Context();
                    //base64转byte[]
                    byte[] bytes = Base64.getMimeDecoder().decode(base64Context);
                    ByteArrayInputStream in = new ByteArrayInputStream(bytes);
                    String filePath = "fund/loanagreement/";
                    // Key example: account name A, date D and bizNo B with a PDF give
                    // fund/loanagreement/A_D_借款协议_B.pdf. The stored agreement URL is that key
                    // prefixed with the configured OSS pay URL.
                    filePath = filePath + name + "_" + date +  "_借款协议_" + bizNo +suffix;
                    ossService.uploadFile(in,bytes.length,filePath);
                    logger.info("===================协议上传成功：url：{}",(configUtil.getOssPayUrl()+filePath));
                    PUserLoanAgreementEntity pUserLoanAgreementEntity = new PUserLoanAgreementEntity();
                    pUserLoanAgreementEntity.setBizNo(bizNo).setAgreementUrl((configUtil.getOssPayUrl()+filePath))
                    .setFundCode(pOrderPrePayment.getFundCode())
                    .setPaymentSysCode(pOrderPrePayment.getPaymentSysCode())
                    .setType(FcAgreementTypeEnum.BORROWING_AGREEMENTS.getCode())
                    .setUserCode(pOrderPrePayment.getUserCode());
                    // The row is inserted only after the upload call returns. An IOException skips
                    // the insert and is just logged, so no row exists and the next paid query for
                    // this bizNo tries the whole fetch and upload again.
                    pUserLoanAgreementDao.insert(pUserLoanAgreementEntity);
                }catch (IOException e) {
                    logger.info("===================借款协议上传OSS失败:{}",e);
                }
            }else{
                logger.info("===================查询协议失败");
            }
        }
    }
}
