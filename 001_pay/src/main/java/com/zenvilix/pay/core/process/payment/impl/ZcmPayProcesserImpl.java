/*
 * Sends a loan payout for one pre-payment order to an external gateway and turns the gateway's
 * answer into a PayResponse. pay loads the order by acceptNo and answers at once from its stored
 * status unless it is still waiting. Otherwise it marks the order PAYING, builds a signed JSON
 * body with pakagePayParams and getSign, and posts it through ZcmPayService. On the gateway's
 * success code it adds a fund target bill and reports the payout as still in progress. On other
 * codes it either leaves the order PAYING or resets it with the gateway message.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.config.ZcmConfig;
import com.zenvilix.pay.core.process.payment.ZcmPayProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.fund.targetbill.TargetBillRequest;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.ZcmPayService;
import com.zenvilix.pay.service.fund.PFundTargetService;
import com.zenvilix.pay.util.Md5Algorithm;
import com.fqgj.common.utils.DateUtil;

import java.math.BigDecimal;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZcmPayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements ZcmPayProcesser {

    private static final Logger logger = LoggerFactory
            .getLogger(ZcmPayProcesserImpl.class);

    /**
     * Supplies the platform id, the protocol version and the three business credentials hashed
     * into the request signature.
     */
    @Autowired
    ZcmConfig zcmConfig;



    @Autowired
    ZcmPayService zcmPayService;

    /**
     * The DAO is only read here; every status change on the order goes through
     * pOrderPrePaymentService.
     */
    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    @Autowired
    POrderPrePaymentService pOrderPrePaymentService;

    /**
     * Supplies the domain that the gateway's Callback_url is built on.
     */
    @Autowired
    ConfigUtil configUtil;

    /**
     * Records a fund target bill once the gateway accepts a payout.
     */
    @Autowired
    PFundTargetService pFundTargetService;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.ZHAOCAIMAO_PAY;
    }

    /**
     * Returns CodeResponse codes, never the gateway's own: SUCCESS or FAIL only when the stored
     * order already ended that way; HANDING while a payout is in flight or accepted; BIZ_ERROR for
     * a missing order or a rejected request.
     */
    @Override
    public PayResponse pay(String acceptNo, PayRequest payRequest) {
        PayResponse payResponse = new PayResponse();
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        if(pOrderPrePaymentEntity ==null){
            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            payResponse.setMessage("该订单不存在！");
            return payResponse;
        }

        // Only an order still in PAY_WAIT goes on to a new request; finished or in-flight orders
        // are answered without calling the gateway. A status matching none of the four listed
        // values also falls through to the request.
        Integer pOrderStstus = pOrderPrePaymentEntity.getStatus();
        if(pOrderStstus != PaidStatusEnum.PAY_WAIT.getType()){
            if(pOrderStstus == PaidStatusEnum.PAY_SUCCESS.getType()){
                payResponse.setCode(CodeResponse.SUCCESS.getCode());
                payResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                return payResponse;
            }else if(pOrderStstus == PaidStatusEnum.PAY_FAILED.getType()){
                payResponse.setCode(CodeResponse.FAIL.getCode());
                payResponse.setMessage(CodeResponse.FAIL.getMsg());
                return payResponse;
            }else if(pOrderStstus == PaidStatusEnum.PAYING.getType()){
                payResponse.setCode(CodeResponse.HANDING.getCode());
                payResponse.setMessage(CodeResponse.HANDING.getMsg());
                return payResponse;
            }
        }

        // PAYING is recorded before the gateway call, so a repeated call for the same acceptNo is
        // meant to stop at the status check with HANDING instead of sending a second payout.
        pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAYING,acceptNo,payRequest,"");

        String requestParams = pakagePayParams(payRequest);
       JSONObject responseData = zcmPayService.doPayment(payRequest.getAcceptNo(),requestParams);
        String resCode = responseData.getString("ret_code");
        // Acceptance is not completion: the result is HANDING, not SUCCESS, and the request
        // carried a Callback_url under the pay domain.
        if("0000".equals(resCode)){//如果请求成功

            // The bill's capital is the contract amount, while the request sent Capital as the
            // arrival amount.
            pFundTargetService.addPtargetBill(FundSiteEnum.FUND_SITE_ZHAOCAIMAO,
            new TargetBillRequest().setOrderOriginalId(payRequest.getAcceptNo()).setBizNo(payRequest.getBizNo())
                    .setAcceptNo(acceptNo).setUserCode(payRequest.getUserCode())
                    .setCapital(new BigDecimal(payRequest.getContractAmount()))
                    .setDuration(payRequest.getDuration()));
            payResponse.setCode(CodeResponse.HANDING.getCode());
            payResponse.setMessage(CodeResponse.HANDING.getMsg());
            return payResponse;
        }


        String resMes = responseData.getString("ret_msg");
        // This code resets the order with a date one day after now, while the generic error path
        // below passes the current time; both store the gateway message.
        if("5040011".equals(resCode)){
            logger.info("...........................招财猫打款请求超过周日限额：acceptNo:"+payRequest.getAcceptNo());
            pOrderPrePaymentService.resertPOrderPrePaymentInit(payRequest.getAcceptNo(), false, com.fqgj.common.utils.DateUtil.addDate(new Date(), 1), resMes);
            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            payResponse.setMessage(resMes);
            return payResponse;
        }else if("504006".equals(resCode)){

        	// Here the order is not reset and stays PAYING, so later calls end at the status check
        	// with HANDING.
        	payResponse.setCode(CodeResponse.HANDING.getCode());
            payResponse.setMessage(resMes);
            logger.info(".......................................招财猫请求的借款已经存在，acceptNo"+payRequest.getAcceptNo());
            return payResponse;
        }
        // Any other code is a business error. The record is reset from PAYING with the gateway
        // message, so a later call can send the payout again.
        pOrderPrePaymentService.resertPOrderPrePaymentInit(payRequest.getAcceptNo(), false, new Date(), resMes);
        payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        payResponse.setMessage(resMes);
        logger.info("...............................招财猫请求的借款发生错误，acceptNo"+payRequest.getAcceptNo()+"，错误信息："+resMes);
        return payResponse;
    }

    @Override
    protected BaseResponse repayment(String acceptNo, RepaymentRequest repaymentRequest) {
        return null;
    }

    /**
     * Capital and Receive_amt both carry the arrival amount and Fee_amt is fixed at "0". The
     * returned JSON string is passed unchanged to zcmPayService.doPayment.
     */
    private String pakagePayParams(PayRequest payRequest){
        JSONObject pyamentParams = new JSONObject();

        pyamentParams.put("Version",zcmConfig.VERSION);
        pyamentParams.put("Oid_plat",zcmConfig.getOidPlat());
        pyamentParams.put("Order_no",payRequest.getAcceptNo());
        // One millisecond string goes into both Timestamp and the signature, so the two always
        // agree.
        long timestamp = System.currentTimeMillis();
        String time = String.valueOf(timestamp);
        pyamentParams.put("Timestamp",time);
        String md5Sign = getSign(time);
        pyamentParams.put("Sign",md5Sign);
        pyamentParams.put("Name",payRequest.getAcctName());
        pyamentParams.put("Bank_type","11");
        pyamentParams.put("Bank_name",payRequest.getBankName());
        pyamentParams.put("Bank_card",payRequest.getCardNo());
        pyamentParams.put("Capital",payRequest.getArrivalAmount());
        pyamentParams.put("Receive_amt",payRequest.getArrivalAmount());
        pyamentParams.put("Fee_amt","0");
        pyamentParams.put("Ser_type","10");
        // The callback path is appended to the configured pay domain, so that domain must be set
        // for the gateway to reach this service.
        pyamentParams.put("Callback_url", configUtil.getPayDomainUrl()+"/gateway/zcm.callback.payment");
        pyamentParams.put("User_idcard",payRequest.getIdNo());
        pyamentParams.put("Account",payRequest.getMobile());
        // Period and BackDate both derive from loanDays, so a null loanDays throws here before
        // anything is sent.
        pyamentParams.put("Period",payRequest.getLoanDays().toString());
        pyamentParams.put("SignDate", com.zenvilix.pay.helpers.DateUtil.getCurrentTime());
        pyamentParams.put("BackDate",com.zenvilix.pay.helpers.DateUtil.getSpecifiedDayBeforeOrAfter(Integer.valueOf(payRequest.getLoanDays())));
        pyamentParams.put("LoanCategory","3");

        pyamentParams.put("IsPad","0");
        pyamentParams.put("Is_phased","0");
        pyamentParams.put("LoanPurpose","test");

        logger.info("招财猫打款请求封装的参数："+ JSONObject.toJSONString(pyamentParams));
        System.out.println("...............招财猫打款请求封装的参数："+pyamentParams);
        return JSONObject.toJSONString(pyamentParams);
    }

    /**
     * MD5-hashes the password, code and license separately, joins oidPlat, the three digests and
     * the timestamp in that order, and returns the MD5 of the joined string; any change in order
     * or timestamp yields a different sign.
     */
    public String getSign(String timestamp){
        String business_password = zcmConfig.getBusinessPassword();
        String business_code = zcmConfig.getBusinessCode();
        String business_license = zcmConfig.getBusinessLicense();
        String password = Md5Algorithm.getInstance().md5Digest(business_password);
        String code = Md5Algorithm.getInstance().md5Digest(business_code);
        String license =Md5Algorithm.getInstance().md5Digest(business_license);
        String sign =zcmConfig.getOidPlat()+password+code+license+timestamp;
        String md5Sign =Md5Algorithm.getInstance().md5Digest(sign);
        return md5Sign;
    }
}
