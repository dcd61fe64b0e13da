/*
 * Exposes manually triggered HTTP endpoints that build requests and hand them to the payment,
 * query, withholding, fund-side and scheduled-task services. Some requests are built entirely from
 * literal values. Others first load a stored pre-payment, accept or target-bill row through a DAO
 * and copy its fields into the client request. Several handlers return early with an empty body or
 * null when that row is missing. Results are written to the log, and some handlers also return the
 * service response or its data as the body. The class keeps no state beyond its injected services,
 * so the handlers can be called in any order, but what they act on depends on existing database
 * rows.
 */
package com.zenvilix.pay.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.fundpre.request.FundPreRequest;
import com.zenvilix.pay.client.domain.fundpre.response.FundPreResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.response.PaymentQueryResponse;
import com.zenvilix.pay.client.domain.query.response.RepaymentQueryResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;
import com.zenvilix.pay.client.service.FundPreService;
import com.zenvilix.pay.client.service.PayService;
import com.zenvilix.pay.client.service.QueryService;
import com.zenvilix.pay.client.service.WithHoldService;
import com.zenvilix.pay.config.AliPayOriConfig;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.dao.PAcceptDao;
import com.zenvilix.pay.dao.PFundSideTargetBillDao;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.dao.PPaymentChannelConfigDao;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;
import com.zenvilix.pay.domain.lianlian.ConfirmPayRequest;
import com.zenvilix.pay.domain.lianlian.ConfirmPayResponse;
import com.zenvilix.pay.entity.PAcceptEntity;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.handler.PayAssembleHandler;
import com.zenvilix.pay.service.channel.LLPaymentService;
import com.zenvilix.pay.service.fund.targets.FundTargetService;
import com.zenvilix.pay.service.task.DistributePaymentOrderTaskService;
import com.zenvilix.pay.service.task.PAcceptTaskService;
import com.zenvilix.pay.service.task.PFundSideTargetTaskService;
import com.fqgj.common.api.Response;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class OkController {

    private static Log logger = LogFactory.getLog(OkController.class);

    @Autowired
    QueryService queryService;

    @Autowired
    PayService payService;

    @Autowired
    FundPreService fundPreService;

    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    @Autowired
    PAcceptTaskService pAcceptTaskService;

    @Autowired
    private PAcceptDao pAcceptDao;

    @Autowired
    private FundTargetService fundTargetService;

    @Autowired
    private PFundSideTargetBillDao pFundSideTargetBillDao;

    @Autowired
    PFundSideTargetTaskService pFundSideTargetTaskService;

    @Autowired
    WithHoldService withHoldService;

    @Autowired
    LLPaymentService llPaymentService;

    @Autowired
    PayAssembleHandler payAssembleHandler;

    @Autowired
    ConfigUtil configUtil;

    @Autowired
    PPaymentChannelConfigDao pPaymentChannelConfigDao;

    @Autowired
    DistributePaymentOrderTaskService distributePaymentOrderTaskService;
    
    @Autowired
    AliPayOriConfig aliPayOriConfig;

    /**
     * Fixed response that calls no service.
     */
    @ResponseBody
    @RequestMapping("/ok")
    public String ok() {
        return "ok";
    }

    @ResponseBody
    @RequestMapping("/ok2")
    public String ok2() {
        
        // Reads the configured public key from AliPayOriConfig, logs it and returns it as the
        // response body.
        String alipayPublickKey = aliPayOriConfig.getAlipayPublickKey();
         logger.info("alipayPublickKey:" + alipayPublickKey) ;
         return alipayPublickKey;
        
    }

    @ResponseBody
    @RequestMapping("/ok1")
    public String ok1() {

        // Builds a fund-pre request entirely from literals, with an arrival amount of 0.01 against
        // a contract amount of 1120.00 over 14 loan days and a duration of 1.
        FundPreRequest fundPreRequest = new FundPreRequest();
        fundPreRequest.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        fundPreRequest.setAcctName("测试甲");
        fundPreRequest.setUserCode("dddddddd");
        fundPreRequest.setCardNo("6200000000000000000");
        fundPreRequest.setIdNo("110101199001010011");
        fundPreRequest.setMobile("13800000000");
        fundPreRequest.setLoanDays(14);
        fundPreRequest.setArrivalAmount("0.01");
        fundPreRequest.setContractAmount("1120.00");
        fundPreRequest.setDuration(1);
        Response<FundPreResponse> fundPre = fundPreService.fundPre(fundPreRequest);
        logger.info(JSON.toJSONString(fundPre));
        // The endpoint returns "ok" whatever the service responded; the outcome appears only in
        // the log.
        return "ok" ;
    }

    @ResponseBody
    @RequestMapping("/test/task/paymentOrder")
    public Response beiMipayment(String acceptNo) {
        logger.info(".....................................贝米给资方推单开始.............");
        // Loads the stored pre-payment row by acceptNo and lets PayAssembleHandler turn it into
        // the PayRequest, so the pushed order carries the stored fields rather than literals.
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        Response<PayResponse> response = payService.pay(payAssembleHandler.getPayRequest(pOrderPrePaymentEntity));
        return response;
    }

    @ResponseBody
    @RequestMapping("/distribute")
    public String dis(int size) {
        // Passes size through unchanged to the distribution task and reports "ok" whatever happens
        // there.
        distributePaymentOrderTaskService.distributePaymentOrderList(size);
        return "ok";
    }

    @ResponseBody
    @RequestMapping("/test/syncAcceptOrder")
    public void syncAcceptOrder(String acceptNo) {
        // A missing accept row ends the request with an empty body, so a caller cannot tell a miss
        // from a completed sync.
        PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByAcceptNo(acceptNo);
        if (pAcceptEntity == null) {
            return;
        }

        pAcceptTaskService.syncAccept(pAcceptEntity);
        logger.info("syncAcceptOrder is over ");
    }

    @ResponseBody
    @RequestMapping("/test/beimi/paymentOrder")
    public Response<PaymentQueryResponse> beiMiStatus(long paymentId, String userCode) {
        PaymentQueryRequest paymentQueryRequest = new PaymentQueryRequest();
        // The row is loaded only to confirm it exists and to supply its acceptNo; the system and
        // channel enums below are fixed rather than read from the row.
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectByPrimaryKey(paymentId);
        if (pOrderPrePaymentEntity == null) {
            return null;
        }
        paymentQueryRequest.setPaymentId(paymentId);
        paymentQueryRequest.setUserCode(userCode);
        paymentQueryRequest.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        paymentQueryRequest.setPaymentChannelEnum(PaymentChannelEnum.SHAXIAOSENG_PAY);
        paymentQueryRequest.setAcceptNo(pOrderPrePaymentEntity.getAcceptNo());

        Response<PaymentQueryResponse> response = queryService.paymentQuery(paymentQueryRequest);
        logger.info("..............................................查询借款状态..........**************" + response);
        return response;
    }

    @ResponseBody
    @RequestMapping("/test/syncTargetBill")
    public void syncTargetBill(Long billId) {
        // A missing bill returns with an empty body before any sync is attempted.
        PFundSideTargetBillEntity billEntity = pFundSideTargetBillDao.selectByPrimaryKey(billId);
        if (billEntity == null) {
            return;
        }
        Integer fundCode = billEntity.getFundCode();
        PFundSideTargetBill pFundSideTargetBill = new PFundSideTargetBill();
        // Spring's copyProperties copies readable properties to writable ones of the same name and
        // assignable type, so entity fields with a different name or type stay unset on the domain
        // bill.
        BeanUtils.copyProperties(billEntity, pFundSideTargetBill);
        // The bill's fundCode is mapped to a FundSiteEnum, which decides which fund side the bill
        // is synced with.
        fundTargetService.syncTarget(FundSiteEnum.getFundSiteEnum(fundCode), pFundSideTargetBill);
    }

    @ResponseBody
    @RequestMapping("/test/withHold")
    public void withHold(String acceptNo, String noOrder, String idNO) {
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        if (pOrderPrePaymentEntity == null) {
            return;
        }
        WithHoldRequest withHoldRequest = new WithHoldRequest();
        // The amount is the row's contract amount turned into a string. The order number and ID
        // number come from the request parameters rather than the row, while name, card, phone,
        // notify URL and user code come from the row.
        withHoldRequest.setRepaymentTypeEnum(RepaymentTypeEnum.SDK_THREE_FACTORS).setAcctName(pOrderPrePaymentEntity.getAcctName())
                .setCardNo(pOrderPrePaymentEntity.getCardNo()).setNoOrder(noOrder).setMoneyOrder(pOrderPrePaymentEntity.getContractAmount().toString())
                .setIdNo(idNO).setUserInfoBindPhone(pOrderPrePaymentEntity.getMobile()).setNotifyUrl(pOrderPrePaymentEntity.getNotifyUrl())
                .setPaymentSysEnum(PaymentSysEnum.SDZZ).setPaymentChannelEnum(PaymentChannelEnum.FUYOU_PAY).setUserCode(pOrderPrePaymentEntity.getUserCode());
        withHoldService.withHold(withHoldRequest);
    }

    @ResponseBody
    @RequestMapping("/test/queryWithHoldStatus")
    public void queryWithHoldStatus(String startDate, String endDate) {
        // Forwards the raw date strings together with the withhold accept type, so only withhold
        // accepts are synced for that span.
        pAcceptTaskService.syncAcceptList(AcceptTypeEnum.ACCEPT_TYPE_WITHHOLD, startDate, endDate);
    }

    @ResponseBody
    @RequestMapping("/lianlian/confirm")
    public void lianlianConfirm(String acceptNo, String confirmCode) {
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        if (pOrderPrePaymentEntity == null) {
            return;
        }
        ConfirmPayRequest confirmPayRequest = new ConfirmPayRequest();
        // The acceptNo itself is sent as the channel order number.
        confirmPayRequest.setNoOrder(acceptNo);
        confirmPayRequest.setConfirmCode(confirmCode);
        // The notify URL points back at CallBackController's /gateway/{method} route with a dotted
        // method name, so the channel's later callback enters dispatcher.
        confirmPayRequest.setNotifyUrl(configUtil.getPayDomainUrl() + "/gateway/api.pay.lianlian.payment");
        // The payment system comes from the stored row's code instead of a fixed enum, so the
        // confirmation uses whichever system that order belongs to.
        ConfirmPayResponse confirmPayResponse = llPaymentService.lianlianConfirmPay(PaymentSysEnum.getEnumByType(pOrderPrePaymentEntity.getPaymentSysCode()),
                confirmPayRequest);
        logger.info("======================acceptNo:" + acceptNo + ",lianlianConfirm:" + JSON.toJSONString(confirmPayResponse));
    }

    @ResponseBody
    @RequestMapping("/lianlian/query")
    public void queryTest(String acceptNo, String userCode) {
        RepaymentQueryRequest repaymentQueryRequest = new RepaymentQueryRequest();
        repaymentQueryRequest.setAcceptNo(acceptNo);
        repaymentQueryRequest.setPaymentChannelEnum(PaymentChannelEnum.LIANLIAN_PAY);
        repaymentQueryRequest.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        repaymentQueryRequest.setUserCode(userCode);
        // No stored row is loaded here; acceptNo and userCode come straight from the request
        // parameters, with the channel and system fixed.
        Response<RepaymentQueryResponse> queryResponse = queryService.repaymentQuery(repaymentQueryRequest);
        logger.info("queryResponse:" + JSON.toJSONString(queryResponse) + "acceptNo" + acceptNo);
        // The full response is logged first, then its data part is logged again and also printed
        // to standard output.
        RepaymentQueryResponse response = queryResponse.getData();
        logger.info("连连还款返回结果response:" + JSON.toJSONString(response) + "acceptNo" + acceptNo);
        System.out.println(response);
    }

    @ResponseBody
    @RequestMapping("/gateway/payment")
    public String paymentTest() {
        // Every field is a literal, so each call submits an identical order with the same accept
        // number and business number.
        PayRequest payRequest = new PayRequest();
        payRequest.setPaymentChannelEnum(PaymentChannelEnum.LIANLIAN_PAY);
        payRequest.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        payRequest.setPartnerTypeEnum(PartnerTypeEnum.PARTNER_SDZZ);
        payRequest.setAcceptNo("123456123456");
        payRequest.setAcctName("测试乙");
        payRequest.setArrivalAmount("1");
        payRequest.setContractAmount("1");
        payRequest.setCardNo("6200000000000001");
        payRequest.setBizNo("1231bdh13412123");
        payRequest.setUserCode("123456");
        payRequest.setIdNo("110101199001010022");
        payRequest.setBankName("招商银行");
        payRequest.setMobile("13800000001");
        payRequest.setOrderId("123123141");
        payRequest.setLoanDays(14);
        payRequest.setDuration(1);
        payRequest.setFundSiteEnum(FundSiteEnum.FUND_SITE_LIANLIAN);
        Response<PayResponse> payResponse = payService.pay(payRequest);
        System.out.println("...............响应的结果................." + payResponse);
        // The request that was sent, serialized to JSON, is returned instead of the payment
        // response, which only reaches standard output.
        String payRequestJson = JSONObject.toJSONString(payRequest);
        return payRequestJson;
    }

    @ResponseBody
    @RequestMapping("/query")
    public Object query(String acceptNo) {
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        if (pOrderPrePaymentEntity == null) {
            return null;
        }
        // Uses a different fixed channel and payment system from beiMiStatus, and takes userCode
        // from the stored row rather than a parameter.
        PaymentQueryRequest paymentQueryRequest = new PaymentQueryRequest();
        paymentQueryRequest.setAcceptNo(acceptNo);
        paymentQueryRequest.setPaymentChannelEnum(PaymentChannelEnum.ZHAOCAIMAO_PAY);
        paymentQueryRequest.setPaymentSysEnum(PaymentSysEnum.JYD);
        paymentQueryRequest.setUserCode(pOrderPrePaymentEntity.getUserCode());
        Response<PaymentQueryResponse> response = queryService.paymentQuery(paymentQueryRequest);
        PaymentQueryResponse paymentQueryResponse = response.getData();
        // Only the data part of the service response is returned, so the response's own status
        // fields never reach the caller.
        return paymentQueryResponse;
    }

    @ResponseBody
    @RequestMapping("/target")
    public void target(int size) throws Exception {
        // Passes size unchanged to the target-bill sync; because the method declares throws
        // Exception, any failure there propagates out of the handler.
        pFundSideTargetTaskService.syncTargetBillList(size);
    }
}
