/*
 * Sends loan disbursements and builds repayment requests for the LianLian payment channel. The pay
 * method first resolves merchant credentials. In one mode it reads the partner code and private
 * key from the database row for the request's partner type. Otherwise it passes the payment system
 * to LLPaymentService, which picks the settings. It then checks the merchant balance, resolves the
 * card's bank code, marks the order PAYING, sends an instant transfer and maps the channel's
 * return code to an order status and a response code. The repayment method turns a repayment
 * request into a three-factor, four-factor or WAP payload and returns it to the caller; it does
 * not update order status.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.domain.query.response.BalanceResponse;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.PaymentTypeEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.config.LianLianConfig;
import com.zenvilix.pay.config.QianLiInfoConfig;
import com.zenvilix.pay.constant.ResponseCode;
import com.zenvilix.pay.core.process.payment.LianLianPayProcesser;
import com.zenvilix.pay.dao.PPaymentChannelConfigDao;
import com.zenvilix.pay.domain.lianlian.BankCardQueryResponse;
import com.zenvilix.pay.domain.lianlian.ConfirmPayRequest;
import com.zenvilix.pay.domain.lianlian.ConfirmPayResponse;
import com.zenvilix.pay.domain.lianlian.InstantPayRequest;
import com.zenvilix.pay.domain.lianlian.InstantPayResponse;
import com.zenvilix.pay.domain.lianlian.LianLianPaymentInfo;
import com.zenvilix.pay.domain.lianlian.LianLianPaymentInfoResponse;
import com.zenvilix.pay.domain.lianlian.PayApplyRequest;
import com.zenvilix.pay.domain.lianlian.PayApplyResponse;
import com.zenvilix.pay.domain.lianlian.PayCreateBillRequest;
import com.zenvilix.pay.domain.lianlian.PayCreateBillResponse;
import com.zenvilix.pay.domain.lianlian.RepaymentWapRequest;
import com.zenvilix.pay.entity.PPaymentChannelConfigEntity;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.enums.PayArmsEnum;
import com.zenvilix.pay.handler.PartnerHandler;
import com.zenvilix.pay.handler.PayAssembleHandler;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.LLPaymentService;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 连连支付
 *
 */
@Service
public class LianLianPayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements LianLianPayProcesser {

    private static final Logger logger = LoggerFactory.getLogger(LianLianPayProcesserImpl.class);

    /**
     * Separate "event" logger: the failed transfer and failed bill-creation paths write here,
     * tagged with a PayArmsEnum code.
     */
    private static Log loggerEvent = LogFactory.getLog("event");

    /**
     * isDatabaseTurnover() decides in every branch below whether credentials come from the partner
     * config table or from per-system configuration. isServerTest() enables the test amount cap,
     * and getPayDomainUrl() is the base of both notify URLs.
     */
    @Autowired
    ConfigUtil configUtil;

    @Autowired
    LLPaymentService llPaymentService;

    /**
     * Records order state around a transfer: the PAYING and PAY_FAILED statuses, the confirm code,
     * and the reset that schedules a retry.
     */
    @Autowired
    POrderPrePaymentService pOrderPrePaymentService;

    /**
     * Supplies flagCard and bankCode for compensatory fund-side transfers, which skip the card BIN
     * lookup.
     */
    @Autowired
    QianLiInfoConfig qianLiInfoConfig;

    /**
     * Looks up one channel config row per partner type, giving the partner code, the private key
     * and the MD5 key.
     */
    @Autowired
    PPaymentChannelConfigDao pPaymentChannelConfigDao;

    /**
     * Chooses a default partner for pay or repay when the request has none; it is used only in
     * database mode.
     */
    @Autowired
    PartnerHandler partnerHandler;

    /**
     * Builds the goods name sent with each SDK repayment request.
     */
    @Autowired
    PayAssembleHandler payAssembleHandler;

    /**
     * Supplies the platform value; it is set only for QSYQ four-factor repayments.
     */
    @Autowired
    LianLianConfig lianLianConfig;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.LIANLIAN_PAY;
    }

    /**
     * Returns SUCCESS when the transfer or its confirm call is accepted, and HANDING for return
     * codes in ResponseCode's LianLian list. It returns BIZ_ERROR for local refusals (test cap,
     * balance, card BIN) and for code 1005, and FAIL for every other code. Only the SUCCESS and
     * HANDING outcomes leave the order in PAYING.
     */
    @Override
    protected PayResponse pay(String acceptNo, PayRequest payRequest) {
        logger.info("===================【payRequest】={}", payRequest);

        // A partner type already set on the request is kept; a default is filled in only when it
        // is absent and database mode is on.
        if(configUtil.isDatabaseTurnover() && null == payRequest.getPartnerTypeEnum()){
            payRequest.setPartnerTypeEnum(partnerHandler.getPayPartner(payRequest.getPaymentSysEnum()));
        }
        // These stay empty in config mode; the config-mode overloads below never receive them.
        String loanPartnerCode = "";
        String priKey = "";
        // One database lookup feeds every later channel call in this method: the balance query,
        // card BIN, instant pay and confirm pay.
        if(configUtil.isDatabaseTurnover()){
            Integer parnterType = payRequest.getPartnerTypeEnum().getType();
            PPaymentChannelConfigEntity pPaymentChannelConfigEntity = pPaymentChannelConfigDao.selectConfigEntityByPartnerType(parnterType);
            loanPartnerCode = pPaymentChannelConfigEntity.getPartnerCode();
            priKey = pPaymentChannelConfigEntity.getPriKey();
        }

        PayResponse payResponse = new PayResponse();
        payResponse.setAcceptNo(acceptNo);

        // Runs before any remote call or status change. For example, an amount of 1 passes and
        // 1.01 is refused; only the test environment applies this cap.
        if (configUtil.isServerTest() && new BigDecimal(payRequest.getArrivalAmount()).doubleValue() > 1) {
            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            payResponse.setMessage("测试环境放款金额不能超过1元！！");
            return payResponse;
        }

        // 1.获取商户基本信息，判断余额信息
        BalanceResponse balanceResponse;
        if(configUtil.isDatabaseTurnover()){
            logger.info("................................闪电周转打款配置从数据库获取，acceptNo:"+payRequest.getAcceptNo()+",loanPartnerCode:"+loanPartnerCode);
            balanceResponse = llPaymentService.getMerChantBaseBalance(loanPartnerCode, priKey);
        }else{
            logger.info("................................闪电周转打款配置从config获取，partnerType不为空，acceptNo:"+payRequest.getAcceptNo());
            balanceResponse = llPaymentService.getMerChantBaseBalance(payRequest.getPaymentSysEnum());
        }
        // A null response or a null balance counts as insufficient, the same as a balance lower
        // than the amount. For example, a balance of 0.50 against an amount of 1 is refused. Both
        // sides are parsed with new BigDecimal, so they must be numeric strings.
        if (null == balanceResponse || null == balanceResponse.getBalance() || new BigDecimal(balanceResponse.getBalance()).compareTo(new BigDecimal(payRequest.getArrivalAmount())) < 0) {
            // 余额不足
            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            payResponse.setMessage("连连商户余额不足，请充值！！！");
            return payResponse;
        }

        // 2.组装打款请求参数
        InstantPayRequest instantPayRequest = new InstantPayRequest();
        // acceptNo becomes the channel order number, so the transfer, the confirm call and the
        // async notification all refer to the same order.
        instantPayRequest.setNoOrder(acceptNo);
        instantPayRequest.setMoneyOrder(payRequest.getArrivalAmount() + "");
        instantPayRequest.setAcctName(payRequest.getAcctName());
        instantPayRequest.setCardNo(payRequest.getCardNo());

        // 补偿贷走的是钱哩的银行卡配置
        if(payRequest.getFundSideTypeEnum()!=null && payRequest.getFundSideTypeEnum().equals(FundSideTypeEnum.FUND_SIDE_TYPE_COMPENSATORY)){
            // 借记卡标识:0：借记卡，1：信用卡
            instantPayRequest.setFlagCard(qianLiInfoConfig.getFlagCard());
            instantPayRequest.setBankCode(qianLiInfoConfig.getBankCode());
        } else {
            // 获取银行卡cardBin信息
            BankCardQueryResponse bankCardQuery = configUtil.isDatabaseTurnover() ? llPaymentService.queryBankCardBin(loanPartnerCode, priKey,payRequest.getUserCode(), payRequest.getCardNo())
                    : llPaymentService.queryBankCardBin(payRequest.getPaymentSysEnum(), payRequest.getUserCode(), payRequest.getCardNo());
            // A failed BIN lookup returns before the order is marked PAYING, so the stored order
            // status is left unchanged.
            if (!"0000".equals(bankCardQuery.getRetCode())) {
                payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
                payResponse.setMessage(bankCardQuery.getRetMsg());
                return payResponse;
            }
            instantPayRequest.setBankCode(bankCardQuery.getBankCode());
            // 借记卡标识:0：借记卡，1：信用卡
            instantPayRequest.setFlagCard("0");
        }

        // The channel posts the final transfer result to this gateway path; a synchronous success
        // here does not settle the order.
        instantPayRequest.setNotifyUrl(configUtil.getPayDomainUrl() + "/gateway/api.pay.lianlian.payment");  // 设置打款异步回调地址

        // 3.发起打款前先将订单状态置为打款中
        pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAYING, acceptNo, payRequest, "");

        // 4.发起连连打款
        InstantPayResponse instantPayResponse;
        if(configUtil.isDatabaseTurnover()){
            logger.info(".........................................连连打款，配置文件从数据库获取：acceptNo:"+payRequest.getAcceptNo());
            instantPayResponse = llPaymentService.lianlianInstantPay(loanPartnerCode, priKey,payRequest.getPaymentSysEnum(), instantPayRequest);
        }else{
            logger.info(".........................................连连打款，配置文件从config获取,partnerType为空：acceptNo:"+payRequest.getAcceptNo());
            instantPayResponse = llPaymentService.lianlianInstantPay(payRequest.getPaymentSysEnum(), instantPayRequest);
        }

        // "0000" counts as accepted; the order stays PAYING until the async notification arrives.
        if ("0000".equals(instantPayResponse.getRetCode())) {
            payResponse.setCode(CodeResponse.SUCCESS.getCode());
            payResponse.setMessage(instantPayResponse.getRetMsg());
            return payResponse;
        }
        // Logged for every result other than "0000", including codes that are later retried,
        // confirmed or treated as in progress.
        loggerEvent.info(PayArmsEnum.lianlianpaymentfail.getDesc() + "requestParams={}",
                PayArmsEnum.lianlianpaymentfail::getCode,
                instantPayRequest.getNoOrder() + "：" + instantPayResponse.getRetMsg());

        // 打款失败时返回了需要确认码，则调用确认支付接口
        if ("4002".equals(instantPayResponse.getRetCode())) {
            pOrderPrePaymentService.updateConfirmCode(acceptNo, instantPayResponse.getConfirmCode());
            if (StringUtils.isNotBlank(instantPayResponse.getConfirmCode())) {
                ConfirmPayRequest confirmPayRequest = new ConfirmPayRequest();
                confirmPayRequest.setNoOrder(acceptNo);// 商户打款流水号
                confirmPayRequest.setConfirmCode(instantPayResponse.getConfirmCode());// 打款时返回的确认码
                confirmPayRequest.setNotifyUrl(configUtil.getPayDomainUrl() + "/gateway/api.pay.lianlian.payment");// 打款结果异步通知地址

                //连连确认支付
                ConfirmPayResponse confirmPayResponse;
                // The confirm call uses the same credential source as the transfer, so both reach
                // the same merchant account.
                if (configUtil.isDatabaseTurnover()) {
                    confirmPayResponse = llPaymentService.lianlianConfirmPay(loanPartnerCode, priKey, confirmPayRequest);
                }else {
                    confirmPayResponse = llPaymentService.lianlianConfirmPay(payRequest.getPaymentSysEnum(), confirmPayRequest);
                }
                logger.info("======================acceptNo:" + acceptNo + ",lianlianConfirm:" + JSON.toJSONString(confirmPayResponse));
                if ("0000".equals(confirmPayResponse.getRetCode())) {
                    payResponse.setCode(CodeResponse.SUCCESS.getCode());
                    payResponse.setMessage(instantPayResponse.getRetMsg());
                    return payResponse;
                }
            }
        }

        // 4.1 返回1005时重置订单，次日重新打款
        if ("1005".equals(instantPayResponse.getRetCode())) {
            pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo, false, DateUtil.addDate(new Date(), 1), instantPayResponse.getRetMsg());
            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            return payResponse;
        }

        // Codes in this list mean the result is not final yet: the order stays PAYING and the
        // notification decides it.
        if (ResponseCode.getLLResponseCodeList().contains(instantPayResponse.getRetCode())) {
            payResponse.setCode(CodeResponse.HANDING.getCode());
            payResponse.setMessage(instantPayResponse.getRetMsg());
            return payResponse;
        }

        // 5.打款失败，设置打款订单状态
        pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAY_FAILED, acceptNo, payRequest, instantPayResponse.getRetMsg());

        payResponse.setCode(CodeResponse.FAIL.getCode());
        payResponse.setMessage(instantPayResponse.getRetMsg());
        return payResponse;
    }

    @Override
    protected RepaymentResponse repayment(String acceptNo, RepaymentRequest repaymentRequest) {
        PaymentSysEnum paymentSysEnum = repaymentRequest.getPaymentSysEnum();
        // Same defaulting as in pay, but this uses the repay partner for the payment system.
        if(configUtil.isDatabaseTurnover() && null == repaymentRequest.getPartnerTypeEnum()){
            repaymentRequest.setPartnerTypeEnum(partnerHandler.getRepayPartner(paymentSysEnum));
        }
        String notifyUrl = configUtil.getPayDomainUrl() + "/gateway/api.pay.lianlian.repayment";
        String parnterCode = "";
        String priKey = "";
        // The keys are split by use: MD5Key goes to the three-factor and WAP calls, priKey to
        // four-factor bill creation, and payApply takes only the partner code.
        String MD5Key = "";
        if(configUtil.isDatabaseTurnover()){
            Integer parnterType = repaymentRequest.getPartnerTypeEnum().getType();
            PPaymentChannelConfigEntity pPaymentChannelConfigEntity = pPaymentChannelConfigDao.selectConfigEntityByPartnerType(parnterType);
            parnterCode = pPaymentChannelConfigEntity.getPartnerCode();
            priKey = pPaymentChannelConfigEntity.getPriKey();
            MD5Key = pPaymentChannelConfigEntity.getMd5Key();
        }

        RepaymentResponse repaymentResponse = new RepaymentResponse();
        // 三要素还款
        if (repaymentRequest.getRepaymentTypeEnum().getType() == RepaymentTypeEnum.SDK_THREE_FACTORS.getType()) {
            LianLianPaymentInfo lianlianPayInfo = new LianLianPaymentInfo();
            lianlianPayInfo.setUserId(repaymentRequest.getUserCode());// 用户编号
            lianlianPayInfo.setMoneyOrder(repaymentRequest.getRepayAmount());// 还款金额
            lianlianPayInfo.setNotifyUrl(notifyUrl);// 异步回调地址
            lianlianPayInfo.setNoOrder(acceptNo);// 还款流水号
            lianlianPayInfo.setIdNo(repaymentRequest.getIdNo());// 身份证
            lianlianPayInfo.setAcctName(repaymentRequest.getAcctName());// 用户姓名
            lianlianPayInfo.setCardNo(repaymentRequest.getCardNo());// 银行卡
            lianlianPayInfo.setNoAgree("");// 签约协议号
            lianlianPayInfo.setUserInfoBindPhone(repaymentRequest.getMobile());// 预留手机号
            // The registration date is sent as yyyyMMddHHmmss; when the request has none, the
            // current time is sent instead.
            lianlianPayInfo.setUserInfoDtRegister(null != repaymentRequest.getRegisterDate() ? DateUtil.getDate(repaymentRequest.getRegisterDate(), "yyyyMMddHHmmss") : DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));// 注册时间：年月日时分秒，例：20160808161616
            lianlianPayInfo.setNameGoods(payAssembleHandler.getNameGoods(paymentSysEnum, PaymentTypeEnum.REPAYMENT));//商品名
            LianLianPaymentInfoResponse lianlianPayResponse;
            // Both branches return SUCCESS with the generated info serialized as JSON; the only
            // difference is which credentials sign it.
            if(configUtil.isDatabaseTurnover()){
                logger.info("...............................SDK三要素还款的配置从数据库获取，userCode:"+repaymentRequest.getUserCode()+",parnterType"+repaymentRequest.getPartnerTypeEnum()+",parnterCode:"+parnterCode);
                lianlianPayResponse = llPaymentService.generatePaymentInfo(parnterCode, MD5Key, lianlianPayInfo);
                repaymentResponse.setCode(CodeResponse.SUCCESS.getCode());
                repaymentResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                repaymentResponse.setRepaymentData(JSONObject.toJSON(lianlianPayResponse));
                return repaymentResponse;
            }else {
                logger.info("...............................SDK三要素还款的配置从config获取，userCode:"+repaymentRequest.getUserCode()+",parnterType"+repaymentRequest.getPartnerTypeEnum());
                lianlianPayResponse = llPaymentService.generatePaymentInfo(paymentSysEnum, lianlianPayInfo);
                repaymentResponse.setCode(CodeResponse.SUCCESS.getCode());
                repaymentResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                repaymentResponse.setRepaymentData(JSONObject.toJSON(lianlianPayResponse));
                return repaymentResponse;
            }
        }

        // 四要素还款
        if (repaymentRequest.getRepaymentTypeEnum().getType() == RepaymentTypeEnum.SDK_FOUR_FACTORS.getType()) {
            // 四要素还款第一步，预申请交易
            PayCreateBillRequest payCreateBillRequest = new PayCreateBillRequest();
            payCreateBillRequest.setUserId(repaymentRequest.getUserCode());// 用户编号
            payCreateBillRequest.setIdNo(repaymentRequest.getIdNo());// 身份证
            payCreateBillRequest.setAcctName(repaymentRequest.getAcctName());// 用户姓名
            payCreateBillRequest.setCardNo(repaymentRequest.getCardNo());// 银行卡
            payCreateBillRequest.setNoAgree("");// 签约协议号
            payCreateBillRequest.setUserInfoBindPhone(repaymentRequest.getMobile());// 预留手机号
            payCreateBillRequest.setBindMob(repaymentRequest.getBindMobile());// 银行预留手机号
            payCreateBillRequest.setUserInfoDtRegister(null != repaymentRequest.getRegisterDate() ? DateUtil.getDate(repaymentRequest.getRegisterDate(), "yyyyMMddHHmmss") : DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));// 注册时间：年月日时分秒，例：20160808161616
            payCreateBillRequest.setFlagChnl(StringUtils.isBlank(repaymentRequest.getFlagChnl()) ? "0" : repaymentRequest.getFlagChnl());// 未传时默认0
            payCreateBillRequest.setMoneyOrder(repaymentRequest.getRepayAmount());// 交易总金额
            payCreateBillRequest.setNotifyUrl(notifyUrl);// 异步回调地址
            payCreateBillRequest.setNoOrder(acceptNo);// 交易流水号
            payCreateBillRequest.setNameGoods(payAssembleHandler.getNameGoods(repaymentRequest.getPaymentSysEnum(), PaymentTypeEnum.REPAYMENT));//商品名

            // "8" is sent for every payment system except YJ, which overrides it with "1".
            payCreateBillRequest.setFlagPayProduct("8");
            // 元景还款使用的flagPayProduct为1
            if (paymentSysEnum.getType() == PaymentSysEnum.YJ.getType()) {
                payCreateBillRequest.setFlagPayProduct("1");
            }
            // Platform is added only for QSYQ; other systems send the request without it.
            if (paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
                payCreateBillRequest.setPlatform(lianLianConfig.getPlatForm());
            }
            PayCreateBillResponse payCreateBillResponse;
            if(configUtil.isDatabaseTurnover()){
                logger.info("...............................SDK四要素还款的配置从数据库获取，userCode:"+repaymentRequest.getUserCode()+",parnterType"+repaymentRequest.getPartnerTypeEnum()+",parnterCode"+parnterCode);
                payCreateBillResponse = llPaymentService.payCreateBill(parnterCode,priKey,repaymentRequest.getPaymentSysEnum(), payCreateBillRequest);
            }else{
                logger.info("...............................SDK四要素还款的配置从config获取，userCode:"+repaymentRequest.getUserCode()+",parnterType不存在");
                payCreateBillResponse = llPaymentService.payCreateBill(repaymentRequest.getPaymentSysEnum(), payCreateBillRequest);
            }


            // A failed bill creation logs a repayment-failure event and returns BIZ_ERROR with the
            // channel message, and step two is never attempted.
            if (!"0000".equals(payCreateBillResponse.getRetCode())) {
                loggerEvent.info(PayArmsEnum.lianlianrepaymentfail.getDesc() + "requestParams={}",
                        PayArmsEnum.lianlianrepaymentfail::getCode,
                        payCreateBillRequest.getNoOrder() + ":" + payCreateBillResponse.getRetMsg());

                repaymentResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
                repaymentResponse.setMessage(payCreateBillResponse.getRetMsg());
                return repaymentResponse;
            }

            // 四要素还款第二步，预申请后再次发起支付
            PayApplyRequest payApplyRequest = new PayApplyRequest();
            // Copies every same-named property from the bill response into the apply request, so
            // the apply step carries over whatever identifiers the bill call returned. userId is
            // then set from the request.
            BeanUtils.copyProperties(payCreateBillResponse, payApplyRequest);
            payApplyRequest.setUserId(repaymentRequest.getUserCode());

            PayApplyResponse payApplyResponse;
            // SUCCESS here only means the apply call returned; the channel's own result is inside
            // the serialized payApplyResponse in repaymentData.
            if(configUtil.isDatabaseTurnover()){
                logger.info("...............................SDK四要素还款2的配置从数据库获取，userCode:"+repaymentRequest.getUserCode()+",parnterType"+repaymentRequest.getPartnerTypeEnum()+",parnterCode"+parnterCode);
                payApplyResponse = llPaymentService.payApply(parnterCode, repaymentRequest.getPaymentSysEnum(), payApplyRequest);
                repaymentResponse.setCode(CodeResponse.SUCCESS.getCode());
                repaymentResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                repaymentResponse.setRepaymentData(JSONObject.toJSON(payApplyResponse));
                return repaymentResponse;
            }else{
                payApplyResponse = llPaymentService.payApply(repaymentRequest.getPaymentSysEnum(), payApplyRequest);
                repaymentResponse.setCode(CodeResponse.SUCCESS.getCode());
                repaymentResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                repaymentResponse.setRepaymentData(JSONObject.toJSON(payApplyResponse));
                return repaymentResponse;
            }

        }

        // wap页面还款
        if (repaymentRequest.getRepaymentTypeEnum().getType() == RepaymentTypeEnum.WAP.getType()) {
            RepaymentWapRequest repaymentWapRequest = new RepaymentWapRequest();
            repaymentWapRequest.setAcctName(repaymentRequest.getAcctName());// 用户姓名
            repaymentWapRequest.setCardNo(repaymentRequest.getCardNo());// 银行卡号
            repaymentWapRequest.setUserId(repaymentRequest.getUserCode());// 用户编号
            repaymentWapRequest.setIdNo(repaymentRequest.getIdNo());// 身份证
            repaymentWapRequest.setUserInfoBindPhone(repaymentRequest.getMobile());// 预留手机号
            repaymentWapRequest.setUserInfoDtRegister(null != repaymentRequest.getRegisterDate() ? DateUtil.getDate(repaymentRequest.getRegisterDate(), "yyyyMMddHHmmss") : DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
            // "3" marks a WAP request; urlReturn below is where the browser is sent back after
            // paying.
            repaymentWapRequest.setAppRequest("3");// app请求标示3:wap
            repaymentWapRequest.setMoneyOrder(repaymentRequest.getRepayAmount());// 交易金额
            repaymentWapRequest.setNoOrder(acceptNo);// 交易流水号
            repaymentWapRequest.setNotifyUrl(notifyUrl);// 异步回调地址
            repaymentWapRequest.setUrlReturn(repaymentRequest.getUrlReturn());// 同步回调地址

            String wapURL;
            if (configUtil.isDatabaseTurnover()) {
                logger.info("...............................WAP还款的配置从数据库获取，userCode:"+repaymentRequest.getUserCode()+",parnterType："+repaymentRequest.getPartnerTypeEnum()+",parnterCode:"+parnterCode);
                // The returned string is placed directly in repaymentData, unlike the SDK
                // branches, which serialize a response object.
                wapURL = llPaymentService.repaymentWap(parnterCode, MD5Key, repaymentRequest.getPaymentSysEnum(), repaymentWapRequest);
                repaymentResponse.setCode(CodeResponse.SUCCESS.getCode());
                repaymentResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                repaymentResponse.setRepaymentData(wapURL);
                return repaymentResponse;
            }else{
                logger.info("...............................WAP还款的配置从config获取，userCode:"+repaymentRequest.getUserCode()+",parnterType"+repaymentRequest.getPartnerTypeEnum());
                wapURL = llPaymentService.repaymentWap(repaymentRequest.getPaymentSysEnum(), repaymentWapRequest);
                repaymentResponse.setCode(CodeResponse.SUCCESS.getCode());
                repaymentResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                repaymentResponse.setRepaymentData(wapURL);

                return repaymentResponse;
            }

        }

        // Reached only for a repayment type other than the three-factor, four-factor and WAP
        // types.
        repaymentResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
        repaymentResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
        return repaymentResponse;
    }
}
