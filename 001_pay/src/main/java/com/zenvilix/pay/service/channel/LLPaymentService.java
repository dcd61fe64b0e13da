/*
 * Builds, signs and sends requests to an external payment gateway for card binding and unbinding,
 * repayment orders, instant payouts, payout confirmation, result and balance queries and bank-card
 * lookups, and maps the JSON replies into response beans. Each operation copies the caller's bean
 * into an outgoing bean, overwrites fixed fields and the partner id, adds a risk-item JSON where
 * needed, and signs. It then either POSTs the JSON and copies named reply fields, or returns an
 * HTML form that submits itself. Two signing schemes are used: MD5 over a hand-ordered key=value
 * string, and RSA over the bean's own JSON. Most operations have one overload that reads partner
 * ids and keys from LianLianConfig by PaymentSysEnum and one that takes them as arguments.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.query.response.BalanceResponse;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.PaymentTypeEnum;
import com.zenvilix.pay.config.LianLianConfig;
import com.zenvilix.pay.constant.ResponseCode;
import com.zenvilix.pay.domain.OperationLog;
import com.zenvilix.pay.domain.lianlian.BankCardQueryResponse;
import com.zenvilix.pay.domain.lianlian.BindSignApplyRequest;
import com.zenvilix.pay.domain.lianlian.BindSignApplyResponse;
import com.zenvilix.pay.domain.lianlian.BindSignAuthorizationReponse;
import com.zenvilix.pay.domain.lianlian.BindSignAuthorizationRequest;
import com.zenvilix.pay.domain.lianlian.BindSignAuthorizationWapReponse;
import com.zenvilix.pay.domain.lianlian.BindSignCreateBill;
import com.zenvilix.pay.domain.lianlian.BindSignCreateBillRequest;
import com.zenvilix.pay.domain.lianlian.BindSignCreateBillResponse;
import com.zenvilix.pay.domain.lianlian.CardUnBindReponse;
import com.zenvilix.pay.domain.lianlian.CardUnBindRequest;
import com.zenvilix.pay.domain.lianlian.ConfirmPayRequest;
import com.zenvilix.pay.domain.lianlian.ConfirmPayResponse;
import com.zenvilix.pay.domain.lianlian.InstantPayRequest;
import com.zenvilix.pay.domain.lianlian.InstantPayResponse;
import com.zenvilix.pay.domain.lianlian.InstantResultQueryRequest;
import com.zenvilix.pay.domain.lianlian.LianLianPayInfo;
import com.zenvilix.pay.domain.lianlian.LianLianPayQueryResponse;
import com.zenvilix.pay.domain.lianlian.LianLianPaymentInfo;
import com.zenvilix.pay.domain.lianlian.LianLianPaymentInfoResponse;
import com.zenvilix.pay.domain.lianlian.PayApplyRequest;
import com.zenvilix.pay.domain.lianlian.PayApplyResponse;
import com.zenvilix.pay.domain.lianlian.PayCreateBill;
import com.zenvilix.pay.domain.lianlian.PayCreateBillRequest;
import com.zenvilix.pay.domain.lianlian.PayCreateBillResponse;
import com.zenvilix.pay.domain.lianlian.RepaymentWap;
import com.zenvilix.pay.domain.lianlian.RepaymentWapRequest;
import com.zenvilix.pay.enums.NumberRuleEnum;
import com.zenvilix.pay.enums.PayArmsEnum;
import com.zenvilix.pay.enums.PaymentBizCodeEnum;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.exception.PayBizException;
import com.zenvilix.pay.handler.CacheHandler;
import com.zenvilix.pay.handler.PayAssembleHandler;
import com.zenvilix.pay.handler.RequestLogHandler;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.helpers.GsonUtil;
import com.zenvilix.pay.helpers.HttpHandle;
import com.zenvilix.pay.helpers.SignTypeEnum;
import com.zenvilix.pay.helpers.YTSignUtil;
import com.zenvilix.pay.util.Md5Algorithm;
import com.zenvilix.pay.util.TraderRSAUtil;
import com.zenvilix.pay.util.YinTongUtil;
import com.zenvilix.pay.util.channel.lianlian.LianLianPaySecurity;
import com.fqgj.id.IdCenterUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton with no per-call fields, so concurrent calls share only the injected handlers
 * and the config. Every public method takes the partner id and keys either from lianLianConfig via
 * PaymentSysEnum or from its arguments. It also copies the gateway's reply fields into one of the
 * response beans or into an HTML string.
 */
@Service
public class LLPaymentService {

    /**
     * General diagnostic log; request and response bodies, signatures and signed source strings
     * are written here at info level.
     */
    private static Log      logger      = LogFactory.getLog(LLPaymentService.class);
    /**
     * Writes to the log named "event". It is used only on failure paths, each time with a
     * PayArmsEnum description and code and the order number or the raw reply.
     */
    private static Log      loggerEvent = LogFactory.getLog("event");

    /**
     * Receives OperationLog records from finally blocks in generatePaymentInfo,
     * binSignAuthorization, payCreateBill, repaymentWap, lianlianInstantPay and
     * lianlianConfirmPay. A record is therefore written on both success and exception, and any
     * exception it throws would replace the method's own outcome.
     */
    @Autowired
    RequestLogHandler       payLogHandler;

    /**
     * Source of every per-system setting used here: partner ids, MD5 keys and RSA private keys.
     * Binding, card-bin, unbind and repayment calls use getOidPartner with getTraderPriKey.
     * Payout, payout query, result query and balance calls use getLoanOidPartner with
     * getLoanTraderPriKey. The MD5 key signs the form and payment-info strings, and getPlatForm is
     * used only for QSYQ.
     */
    @Autowired
    LianLianConfig          lianLianConfig;

    /**
     * Used only for getNameGoods, which supplies the goods name for repayment requests in
     * generatePaymentInfo and both repaymentWap overloads.
     */
    @Autowired
    PayAssembleHandler      payAssembleHandler;

    /**
     * Written only by the PaymentSysEnum overload of lianlianInstantPay, which stores the payout
     * card number after an accepted reply.
     */
    @Autowired
    CacheHandler            cacheHandler;

    /**
     * 风控信息
     * 
     * @return
     */
    private JSONObject getMRiskItem(String userId, String bindPhone, String userinfoDt, String acctName, String idNo) {
        // Builds the risk-item JSON used by the binding, payment-info, create-bill and WAP
        // methods. The same five caller values plus three fixed codes are sent every time, and the
        // identity type and state are always sent as "1" whatever the caller's data.
        JSONObject mRiskItem = new JSONObject();
        // Fixed category code placed in every risk item regardless of payment system.
        mRiskItem.put("frms_ware_category", "2010");
        // 用户交易时唯一编号。
        mRiskItem.put("user_info_mercht_userno", userId);
        // 收货人联系方式
        mRiskItem.put("user_info_bind_phone", bindPhone);
        // 用户注册时间，去掉分隔符
        if (!StringUtils.isBlank(userinfoDt)) {
            // Removes date, space and time separators so a value shaped like yyyy-MM-dd HH:mm:ss
            // becomes yyyyMMddHHmmss. A null or whitespace-only value skips this block and is
            // stored exactly as received.
            userinfoDt = userinfoDt.replaceAll("-", "");
            userinfoDt = userinfoDt.replaceAll(" ", "");
            userinfoDt = userinfoDt.replaceAll(":", "");
        }
        // Stored even when blank, so the key is present in every risk item.
        mRiskItem.put("user_info_dt_register", userinfoDt);
        // 用户名称
        mRiskItem.put("user_info_full_name", acctName);
        // 身份证号
        mRiskItem.put("user_info_id_no", idNo);
        // 固定为1：身份证
        mRiskItem.put("user_info_identify_type", "1");
        // 固定为1：已通过实名认证
        mRiskItem.put("user_info_identify_state", "1");
        // Callers store this object as text via toString or toJSONString; both give the same JSON,
        // which then becomes part of the signed data.
        return mRiskItem;
    }

    /**
     * 查询连连支付的还款情况
     * 
     * @param lianlianPayInfo
     * @return
     */
    public LianLianPayQueryResponse queryLianLianPayResult(LianLianPayInfo lianlianPayInfo) {
        // Convenience entry that fixes the payment system to SDZZ and delegates to the
        // PaymentSysEnum overload, including its null-in, null-out rule.
        return queryLianLianPayResult(PaymentSysEnum.SDZZ, lianlianPayInfo);
    }

    /**
     * 连连支付签名
     * 
     * @param reqObj
     * @param tradePriKey
     * @return
     */
    private String genRSASign(JSONObject reqObj, String tradePriKey) {
        // YTSignUtil turns the JSON object into the source string, which is logged with the
        // partner id and then RSA-signed with the given private key. Callers convert their bean to
        // JSON before setting its sign, so the sign field is still unset in the signed object. Any
        // field changed after this call would no longer match the signature.
        String sign_src = YTSignUtil.genSignData(reqObj);
        logger.info("...............商户[" + reqObj.getString("oid_partner") + "]待签名原串" + sign_src);
        return TraderRSAUtil.sign(tradePriKey, sign_src);
    }

    /**
     * 组装连连支付需要的参数
     * 
     * @param paymentSysEnum
     * @param lianlianfPayment
     * @return
     */
    public LianLianPaymentInfoResponse generatePaymentInfo(PaymentSysEnum paymentSysEnum, LianLianPaymentInfo lianlianfPayment) {
        // 风险信息
        LianLianPaymentInfoResponse lianlianPaymentResponse = new LianLianPaymentInfoResponse();
        // Risk data is read from the caller's bean, not from the copy, so later overrides on the
        // response do not affect it.
        JSONObject mRiskItem = getMRiskItem(lianlianfPayment.getUserId(), lianlianfPayment.getUserInfoBindPhone(), lianlianfPayment.getUserInfoDtRegister(), lianlianfPayment.getAcctName(), lianlianfPayment.getIdNo());
        // Spring copies same-named properties first; every field set below then overrides whatever
        // the caller put in it.
        BeanUtils.copyProperties(lianlianfPayment, lianlianPaymentResponse);

        // Snapshot for the operation log, taken after the copy but before the fixed fields are
        // set, so it records the caller-supplied values.
        String entranceParam = "generatePaymentInfo:连连支付还款信息,---userId:" + lianlianPaymentResponse.getUserId() + ",lianlianBean:" + JSON.toJSONString(lianlianPaymentResponse);

        // 设置支付信息
        lianlianPaymentResponse.setNameGoods(payAssembleHandler.getNameGoods(paymentSysEnum, PaymentTypeEnum.REPAYMENT));

        // Partner id depends on the payment system; it is both sent and included in the MD5 source
        // string.
        lianlianPaymentResponse.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));

        // Same fixed busi_partner value as payCreateBill and repaymentWap; it is part of the
        // signed string, so a change here must match on both sides.
        lianlianPaymentResponse.setBusiPartner("101001");
        // Order time is the current server time as 14 digits, yyyyMMddHHmmss, and is regenerated
        // on every call.
        lianlianPaymentResponse.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        // Set to an empty string but not included in the signed string below.
        lianlianPaymentResponse.setInfoOrder("");
        lianlianPaymentResponse.setRiskItem(mRiskItem.toString());
        lianlianPaymentResponse.setSignType(SignTypeEnum.MD5.getCode());
        // Fixed valid_order text, sent and signed as is.
        lianlianPaymentResponse.setValidOrder("120");
        // Declared outside the try so the finally block can log whatever part of the string was
        // built, even if an exception stops it midway.
        StringBuilder orderInfo = new StringBuilder();
        try {

            // The MD5 source is ten key=value pairs in this exact order, joined with '&':
            // busi_partner, dt_order, money_order, name_goods, no_order, notify_url, oid_partner,
            // risk_item, sign_type, valid_order. String concatenation turns a null getter into the
            // text null. Reordering, renaming or adding a pair changes the signature.
            orderInfo.append("busi_partner=" + lianlianPaymentResponse.getBusiPartner() + "");
            orderInfo.append("&dt_order=" + lianlianPaymentResponse.getDtOrder() + "");
            orderInfo.append("&money_order=" + lianlianPaymentResponse.getMoneyOrder() + "");
            orderInfo.append("&name_goods=" + lianlianPaymentResponse.getNameGoods() + "");
            orderInfo.append("&no_order=" + lianlianPaymentResponse.getNoOrder() + "");
            orderInfo.append("&notify_url=" + lianlianPaymentResponse.getNotifyUrl() + "");
            orderInfo.append("&oid_partner=" + lianlianPaymentResponse.getOidPartner() + "");
            orderInfo.append("&risk_item=" + lianlianPaymentResponse.getRiskItem() + "");
            orderInfo.append("&sign_type=" + lianlianPaymentResponse.getSignType() + "");
            orderInfo.append("&valid_order=" + lianlianPaymentResponse.getValidOrder() + "");

            // Signs with the MD5 key configured for this payment system. money_order, no_order and
            // notify_url come only from the caller's bean via the copy.
            String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), lianLianConfig.getMD5Key(paymentSysEnum));

            logger.info("userId:" + lianlianfPayment.getUserId() + ",generatePaymentInfo:" + orderInfo.toString());
            lianlianPaymentResponse.setSign(sign);
        } catch (Exception e) {
            logger.error("连连信息封装，信息为:", e);
            throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
        } finally {
            // Runs on success and on failure, logging the signed source string, the order number
            // and the full response bean including the sign when it was set.
            payLogHandler.syncOperationLog(new OperationLog(paymentSysEnum.getType(), lianlianPaymentResponse.getUserId(), orderInfo.toString(), lianlianPaymentResponse.getNoOrder(), "generatePaymentInfo", entranceParam, "", "", JSON.toJSONString(lianlianPaymentResponse)));

        }
        // No network call is made here; the caller sends these signed fields onward.
        return lianlianPaymentResponse;
    }

    /**
     * 连连绑定协议
     * 
     * @param paymentSysEnum
     * @param bindSignAuthorization
     */
    public BindSignAuthorizationReponse binSignAuthorization(PaymentSysEnum paymentSysEnum, BindSignAuthorizationRequest bindSignAuthorization) {
        // 风险信息
        BindSignAuthorizationReponse bindSignAuthorizationReponse = new BindSignAuthorizationReponse();
        // Risk data comes from the request bean, so the same user, phone, registration time, name
        // and id number feed both the risk item and the signed fields.
        JSONObject mRiskItem = getMRiskItem(bindSignAuthorization.getUserId(), bindSignAuthorization.getUserInfoBindPhone(), bindSignAuthorization.getUserInfoDtRegister(), bindSignAuthorization.getAcctName(), bindSignAuthorization.getIdNo());
        // Copy before the overrides below; acct_name, card_no, id_no and user_id in the signed
        // string come only from the caller.
        BeanUtils.copyProperties(bindSignAuthorization, bindSignAuthorizationReponse);

        // Records the caller's values before partner id, risk item and sign type are set.
        String entranceParam = "binSignAuthorization,---userId:" + bindSignAuthorization.getUserId() + ",lianlianBean:" + JSON.toJSONString(bindSignAuthorizationReponse);
        // 设置支付信息

        bindSignAuthorizationReponse.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
        // 设置风控信息
        bindSignAuthorizationReponse.setRiskItem(mRiskItem.toString());
        // The signature is MD5, so the MD5 key configured for the system is used below rather than
        // an RSA key.
        bindSignAuthorizationReponse.setSignType(SignTypeEnum.MD5.getCode());

        // 加签
        try {
            // Seven pairs in this fixed order: acct_name, card_no, id_no, oid_partner, risk_item,
            // sign_type, user_id. Null getters become the text null.
            StringBuilder orderInfo = new StringBuilder();
            orderInfo.append("acct_name=" + bindSignAuthorizationReponse.getAcctName() + "");
            orderInfo.append("&card_no=" + bindSignAuthorizationReponse.getCardNo() + "");
            orderInfo.append("&id_no=" + bindSignAuthorizationReponse.getIdNo() + "");
            orderInfo.append("&oid_partner=" + bindSignAuthorizationReponse.getOidPartner() + "");
            orderInfo.append("&risk_item=" + bindSignAuthorizationReponse.getRiskItem() + "");
            orderInfo.append("&sign_type=" + bindSignAuthorizationReponse.getSignType() + "");
            orderInfo.append("&user_id=" + bindSignAuthorizationReponse.getUserId() + "");

            // Only the sign field changes after this; the other fields on the response must stay
            // exactly as signed.
            String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), lianLianConfig.getMD5Key(paymentSysEnum));
            bindSignAuthorizationReponse.setSign(sign);
        } catch (Exception e) {
            // Any exception from building or signing becomes BIZ_LIANLIAN_ERROR after logging.
            logger.error("连连信息封装，信息为:", e);
            throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
        } finally {
            // Unlike generatePaymentInfo, this logs the request bean as JSON rather than the
            // signed string. Where generatePaymentInfo passes no_order, this call passes the user
            // id as text.
            payLogHandler.syncOperationLog(new OperationLog(paymentSysEnum.getType(), bindSignAuthorizationReponse.getUserId(), JSON.toJSONString(bindSignAuthorization), bindSignAuthorizationReponse.getUserId() + "", "binSignAuthorization", entranceParam, "", "", JSON.toJSONString(bindSignAuthorizationReponse)));

        }
        // Returns signed binding fields only; nothing is sent to the gateway here.
        return bindSignAuthorizationReponse;
    }

    /**
     * 连连WAP绑卡签约表单
     * 
     * @param paymentSysEnum
     * @param bindSignAuthorization
     * @return
     */
    public String binSignAuthorizationWap(PaymentSysEnum paymentSysEnum, BindSignAuthorizationRequest bindSignAuthorization) {
        // 风险信息
        BindSignAuthorizationWapReponse bindSignAuthorizationWap = new BindSignAuthorizationWapReponse();
        // Risk item is built from the incoming request before the copy.
        JSONObject mRiskItem = getMRiskItem(bindSignAuthorization.getUserId(), bindSignAuthorization.getUserInfoBindPhone(), bindSignAuthorization.getUserInfoDtRegister(), bindSignAuthorization.getAcctName(), bindSignAuthorization.getIdNo());
        // Copies caller fields such as acct_name, app_request, card_no, id_no, url_return and
        // user_id into the WAP bean.
        BeanUtils.copyProperties(bindSignAuthorization, bindSignAuthorizationWap);

        // Version "1.1" differs from the "1.0" used by repaymentWap; both are part of their signed
        // strings.
        bindSignAuthorizationWap.setVersion("1.1");
        bindSignAuthorizationWap.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
        // pay_type "I" here, whereas repaymentWap and cardUnBind use "D".
        bindSignAuthorizationWap.setPayType("I");
        // id_type is always "0", overriding any value the caller supplied.
        bindSignAuthorizationWap.setIdType("0");
        // 设置风控信息
        bindSignAuthorizationWap.setRiskItem(mRiskItem.toString());
        bindSignAuthorizationWap.setSignType(SignTypeEnum.MD5.getCode());
        // Platform is set only for QSYQ, and the same test below decides whether it is signed, so
        // the two checks must change together.
        if (PaymentSysEnum.QSYQ.getType() == paymentSysEnum.getType()) {
            bindSignAuthorizationWap.setPlatform(lianLianConfig.getPlatForm());
        }
        // Twelve pairs in this order: acct_name, app_request, card_no, id_no, id_type,
        // oid_partner, pay_type, risk_item, sign_type, url_return, user_id, version. For QSYQ a
        // thirteenth pair, platform, follows version.
        StringBuilder orderInfo = new StringBuilder();
        orderInfo.append("acct_name=" + bindSignAuthorizationWap.getAcctName() + "");
        orderInfo.append("&app_request=" + bindSignAuthorizationWap.getAppRequest() + "");
        orderInfo.append("&card_no=" + bindSignAuthorizationWap.getCardNo() + "");
        orderInfo.append("&id_no=" + bindSignAuthorizationWap.getIdNo() + "");
        orderInfo.append("&id_type=" + bindSignAuthorizationWap.getIdType() + "");
        orderInfo.append("&oid_partner=" + bindSignAuthorizationWap.getOidPartner() + "");
        orderInfo.append("&pay_type=" + bindSignAuthorizationWap.getPayType() + "");
        orderInfo.append("&risk_item=" + bindSignAuthorizationWap.getRiskItem() + "");
        orderInfo.append("&sign_type=" + bindSignAuthorizationWap.getSignType() + "");
        orderInfo.append("&url_return=" + bindSignAuthorizationWap.getUrlReturn() + "");
        orderInfo.append("&user_id=" + bindSignAuthorizationWap.getUserId() + "");
        orderInfo.append("&version=" + bindSignAuthorizationWap.getVersion() + "");
        if (PaymentSysEnum.QSYQ.getType() == paymentSysEnum.getType()) {
            orderInfo.append("&platform=" + bindSignAuthorizationWap.getPlatform() + "");
        }
        // Signing is not inside a try, so a failure propagates unchanged instead of becoming
        // BIZ_LIANLIAN_ERROR, and this method writes no operation log.
        String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), lianLianConfig.getMD5Key(paymentSysEnum));
        bindSignAuthorizationWap.setSign(sign);

        // 拼装表单，req_data 转义后放入单引号属性
        StringBuilder formBuilder = new StringBuilder("<form id='form' action='");
        // The bean's JSON goes into a single-quoted value attribute. '&' is escaped first so the
        // '&' inside "&#39;" is not escaped a second time; swapping the two replaces would turn a
        // quote into "&amp;#39;". For example, a'b&c becomes a&#39;b&amp;c. Double quotes from the
        // JSON need no escaping inside single quotes. The trailing script looks up the element
        // with id 'form' and submits it when the markup is rendered, so the id and the script must
        // match.
        formBuilder.append("https://wap.lianlianpay.com/signApply.htm").append("' ").append(" method='post'><br>").append("<input type='hidden' name='req_data' value='").append(JSON.toJSONString(bindSignAuthorizationWap).replace("&", "&amp;").replace("'", "&#39;")).append("' /> ").append("</form><br>").append("<script type='text/javascript'>document.getElementById('form').submit()</script>");

        // The whole form, including the signed JSON with card and id numbers, is written to the
        // info log.
        logger.info("userId:" + bindSignAuthorizationWap.getUserId() + ",binSignAuthorizationWap:" + formBuilder.toString());
        // Returns HTML rather than a bean; the caller must render it in a browser for the form to
        // post.
        return formBuilder.toString();
    }

    /**
     * 同步支付结果校验验签
     * 
     * @param reqStr
     * @return
     */
    public boolean checkSign(PaymentSysEnum paymentSysEnum, String reqStr) {

        // Delegates entirely to YinTongUtil.checkSign with the raw reply string, a fixed key
        // literal and the MD5 key for this payment system. The boolean is that helper's verdict.
        return YinTongUtil.checkSign(reqStr, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKiu5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VYrRkfcSCbSnRwIDAQAB", lianLianConfig.getMD5Key(paymentSysEnum));

    }

    /**
     * 连连查询还款结果
     * 
     * @param lianlianPayInfo
     */
    public LianLianPayQueryResponse queryLianLianPayResult(PaymentSysEnum paymentSysEnum, LianLianPayInfo lianlianPayInfo) {
        // A null request yields null rather than an exception; any other outcome goes through
        // getLianLianPayQueryResponse, which throws when the reply has no ret_code.
        if (null == lianlianPayInfo) {
            return null;
        }
        // Uses the loan partner id and, below, the loan private key. The caller's bean is modified
        // in place, so after the call it carries these values and the sign.
        lianlianPayInfo.setOidPartner(lianLianConfig.getLoanOidPartner(paymentSysEnum));
        lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
        // dt_order defaults to now only when blank, so a caller querying an older order must pass
        // that order's own dt_order.
        if (StringUtils.isBlank(lianlianPayInfo.getDtOrder())) {
            lianlianPayInfo.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        }
        // type_dc defaults to "1" only when the caller left it blank.
        if (StringUtils.isBlank(lianlianPayInfo.getTypeDc())) {
            lianlianPayInfo.setTypeDc("1");
        }
        // The bean is serialized and reparsed so genRSASign signs the same JSON field names that
        // are later sent.
        lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)), lianLianConfig.getLoanTraderPriKey(paymentSysEnum)));

        String reqJson = JSON.toJSONString(lianlianPayInfo);
        // Sends the signed bean as JSON to the order-query endpoint; the reply is parsed by the
        // shared mapper.
        String resJson = HttpHandle.requestPostString(reqJson, "https://queryapi.lianlianpay.com/orderquery.htm");
        logger.info("queryLianLianPayResult,sign:" + lianlianPayInfo.getSign() + ",orderNo:" + lianlianPayInfo.getNoOrder() + ",resJson+" + resJson);
        return getLianLianPayQueryResponse(resJson);
    }

    /**
     * Same flow as the PaymentSysEnum overload, but the partner id and private key come from the
     * caller instead of the loan settings in lianLianConfig.
     */
    public LianLianPayQueryResponse queryLianLianPayResult(String loanOidParnter, String priKey, LianLianPayInfo lianlianPayInfo) {
        if (null == lianlianPayInfo) {
            return null;
        }
        lianlianPayInfo.setOidPartner(loanOidParnter);
        lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
        if (StringUtils.isBlank(lianlianPayInfo.getDtOrder())) {
            lianlianPayInfo.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        }
        if (StringUtils.isBlank(lianlianPayInfo.getTypeDc())) {
            lianlianPayInfo.setTypeDc("1");
        }
        lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)), priKey));

        String reqJson = JSON.toJSONString(lianlianPayInfo);
        String resJson = HttpHandle.requestPostString(reqJson, "https://queryapi.lianlianpay.com/orderquery.htm");
        logger.info("queryLianLianPayResult,sign:" + lianlianPayInfo.getSign() + ",orderNo:" + lianlianPayInfo.getNoOrder() + ",resJson+" + resJson);
        return getLianLianPayQueryResponse(resJson);
    }

    /**
     * 查询卡BIN
     * 
     * @param userCode
     * @param cardNo
     * @return
     */
    public BankCardQueryResponse queryBankCardBin(PaymentSysEnum paymentSysEnum, String userCode, String cardNo) {
        // Builds a new request rather than touching caller data; only partner id, sign type, card
        // number and, for QSYQ, platform are signed and sent.
        LianLianPayInfo lianlianPayInfo = new LianLianPayInfo();
        lianlianPayInfo.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
        lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
        lianlianPayInfo.setCardNo(cardNo);
        // Platform is set before signing, so for QSYQ it is part of the RSA signature.
        if (paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
            lianlianPayInfo.setPlatform(lianLianConfig.getPlatForm());
        }
        // Uses the trader private key, matching the getOidPartner partner id set above.
        lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)), lianLianConfig.getTraderPriKey(paymentSysEnum)));

        String reqJson = JSON.toJSONString(lianlianPayInfo);
        String resJson = HttpHandle.requestPostString(reqJson, "https://queryapi.lianlianpay.com/bankcardbin.htm");
        logger.info("queryBankCardBin,sign:" + lianlianPayInfo.getSign() + ",userId:" + userCode + ",resJson+" + resJson + ",cardNo:" + cardNo);
        // A reply is accepted whenever its text contains ret_code; a failing ret_code still comes
        // back as a normal response for the caller to inspect.
        if (null != resJson && resJson.contains("ret_code")) {
            BankCardQueryResponse cardCodeQueryResponse = new BankCardQueryResponse();
            // The reply is parsed into a map and five fields are copied; any absent key leaves
            // that field null.
            Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
            cardCodeQueryResponse.setRetCode(resJsonMap.get("ret_code"));
            cardCodeQueryResponse.setRetMsg(resJsonMap.get("ret_msg"));
            cardCodeQueryResponse.setBankCode(resJsonMap.get("bank_code"));
            cardCodeQueryResponse.setBankName(resJsonMap.get("bank_name"));
            cardCodeQueryResponse.setCardType(resJsonMap.get("card_type"));
            return cardCodeQueryResponse;
        }
        // A missing or unexpected reply is recorded on the event log with the raw reply and then
        // rejected with BIZ_UNKNOW_ERROR.
        loggerEvent.info(PayArmsEnum.querycardbeanfail.getDesc() + "requestParams={}", PayArmsEnum.querycardbeanfail::getCode, resJson);
        throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
    }

    /**
     * 连连银行卡解绑
     * 
     * @param cardUnBindRequest
     * @return
     */
    public CardUnBindReponse cardUnBind(PaymentSysEnum paymentSysEnum, CardUnBindRequest cardUnBindRequest) {
        // Null in gives null out; a reply without ret_code also gives null, so callers must handle
        // null on both paths.
        if (null == cardUnBindRequest) {
            return null;
        }

        // The caller's request is modified in place with the partner id, sign type, pay type and
        // sign.
        cardUnBindRequest.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
        cardUnBindRequest.setSignType(SignTypeEnum.RSA.getCode());
        // pay_type "D" is set before signing and so is covered by the signature.
        cardUnBindRequest.setPayType("D");
        // Signed with the trader private key; every field already on the request, including
        // caller-set ones, is included.
        cardUnBindRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(cardUnBindRequest)), lianLianConfig.getTraderPriKey(paymentSysEnum)));

        String reqJson = JSON.toJSONString(cardUnBindRequest);
        String resJson = HttpHandle.requestPostString(reqJson, "https://traderapi.lianlianpay.com/bankcardunbind.htm");
        logger.info("cardUnBind,sign:" + cardUnBindRequest.getSign() + ",userId:" + cardUnBindRequest.getUserId() + ",reqJson" + reqJson + ",resJson+" + resJson);

        // Only ret_code and ret_msg are copied back, so success is judged by the caller from
        // ret_code.
        if (null != resJson && resJson.contains("ret_code")) {
            CardUnBindReponse cardUnBindReponse = new CardUnBindReponse();
            Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
            cardUnBindReponse.setRetCode(resJsonMap.get("ret_code"));
            cardUnBindReponse.setRetMsg(resJsonMap.get("ret_msg"));
            return cardUnBindReponse;
        }

        // Same null as the null-input case, so the caller cannot tell a missing request from a
        // missing reply.
        return null;
    }

    /**
     * 绑定签约创建订单（用于生成token）
     * 
     * @param bindSignCreateBillRequest
     * @return
     */
    public BindSignCreateBillResponse signCreateBill(PaymentSysEnum paymentSysEnum, BindSignCreateBillRequest bindSignCreateBillRequest) {
        // Creates the bind-order request whose reply carries the token used by later steps.
        BindSignCreateBill bindSignCreateBill = new BindSignCreateBill();
        // Caller fields are copied first; no_order, dt_order and the other fixed fields below then
        // overwrite them.
        BeanUtils.copyProperties(bindSignCreateBillRequest, bindSignCreateBill);

        // Risk item is stored with toJSONString; the text matches the toString form used by the
        // MD5 methods.
        JSONObject mRiskItem = getMRiskItem(bindSignCreateBillRequest.getUserId(), bindSignCreateBillRequest.getUserInfoBindPhone(), bindSignCreateBillRequest.getUserInfoDtRegister(), bindSignCreateBillRequest.getAcctName(), bindSignCreateBillRequest.getIdNo());
        bindSignCreateBill.setRiskItem(mRiskItem.toJSONString());
        bindSignCreateBill.setApiVersion("1.0");
        bindSignCreateBill.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
        bindSignCreateBill.setTimestamp(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        // A fresh bind order number is drawn from IdCenterUtil for the user on every call, so
        // retrying creates a new order rather than reusing one.
        bindSignCreateBill.setNoOrder(IdCenterUtil.getBizOrderNumberByUserCode(PaymentBizCodeEnum.P_AUTH, NumberRuleEnum.P_AUTH, bindSignCreateBillRequest.getUserId()));
        bindSignCreateBill.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        // flag_pay_product defaults to "8", and only YJ switches it to "1". The endpoint chosen
        // below follows the same YJ test.
        bindSignCreateBill.setFlagPayProduct("8");
        if (paymentSysEnum.getType() == PaymentSysEnum.YJ.getType()) {
            bindSignCreateBill.setFlagPayProduct("1");
        }
        bindSignCreateBill.setIdType("0");
        bindSignCreateBill.setSignType(SignTypeEnum.RSA.getCode());
        // Platform is set only for QSYQ and before signing, so it is part of the signature for
        // that system only.
        if (paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
            bindSignCreateBill.setPlatform(lianLianConfig.getPlatForm());
        }
        // Serialized before the sign is set, so this JSON is both the RSA source and a log entry
        // without the sign.
        String signJson = JSON.toJSONString(bindSignCreateBill);
        // Trader private key for this system; the outgoing JSON is re-serialized below so it
        // includes the sign.
        bindSignCreateBill.setSign(genRSASign(JSON.parseObject(signJson), lianLianConfig.getTraderPriKey(paymentSysEnum)));

        String reqJson = JSON.toJSONString(bindSignCreateBill);
        // 1.创建订单接口（绑卡）
        String url;
        // YJ posts to the plain signcreatebill path; every other system uses the repay path.
        if (paymentSysEnum.getType() == PaymentSysEnum.YJ.getType()) {
            url = "https://fourelementapi.lianlianpay.com/signcreatebill";
        } else {
            url = "https://fourelementapi.lianlianpay.com/repay/signcreatebill";
        }

        String resJson = HttpHandle.requestPostString(reqJson, url);
        logger.info("signCreateBill,signJson:" + signJson + ",sign:" + bindSignCreateBill.getSign() + ",userId:" + bindSignCreateBill.getUserId() + ",reqJson" + reqJson + ",resJson+" + resJson);
        // Any reply containing ret_code is mapped, including failures; a null or unrelated reply
        // throws BIZ_UNKNOW_ERROR.
        if (null != resJson && resJson.contains("ret_code")) {
            JSONObject response = JSONObject.parseObject(resJson);
            BindSignCreateBillResponse bindSignCreateBillResponse = new BindSignCreateBillResponse();
            bindSignCreateBillResponse.setToken(response.getString("token"));
            bindSignCreateBillResponse.setRetCode(response.getString("ret_code"));
            bindSignCreateBillResponse.setRetMsg(response.getString("ret_msg"));
            bindSignCreateBillResponse.setNoOrder(response.getString("no_order"));
            bindSignCreateBillResponse.setDtOrder(response.getString("dt_order"));
            return bindSignCreateBillResponse;
        }
        throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
    }

    /**
     * 绑定签约申请参数组装
     * 
     * @param bindSignApplyRequest
     * @return
     */
    public BindSignApplyResponse bindSignApply(PaymentSysEnum paymentSysEnum, BindSignApplyRequest bindSignApplyRequest) {
        // Only copies the caller's fields and sets the partner id; nothing is signed or sent.
        BindSignApplyResponse bindSignApplyResponse = new BindSignApplyResponse();
        BeanUtils.copyProperties(bindSignApplyRequest, bindSignApplyResponse);

        bindSignApplyResponse.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
        return bindSignApplyResponse;
    }

    // 绑卡签约创建订单
    public BindSignCreateBillResponse bindSignAuthPay(PaymentSysEnum paymentSysEnum, BindSignCreateBillRequest bindSignCreateBillRequest) {
        // Same construction as signCreateBill with two differences: flag_pay_product is always
        // "1", and the request always goes to the plain signcreatebill path whatever the system.
        BindSignCreateBill bindSignCreateBill = new BindSignCreateBill();
        BeanUtils.copyProperties(bindSignCreateBillRequest, bindSignCreateBill);

        JSONObject mRiskItem = getMRiskItem(bindSignCreateBillRequest.getUserId(), bindSignCreateBillRequest.getUserInfoBindPhone(), bindSignCreateBillRequest.getUserInfoDtRegister(), bindSignCreateBillRequest.getAcctName(), bindSignCreateBillRequest.getIdNo());
        bindSignCreateBill.setRiskItem(mRiskItem.toJSONString());
        bindSignCreateBill.setApiVersion("1.0");
        bindSignCreateBill.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
        bindSignCreateBill.setTimestamp(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        bindSignCreateBill.setNoOrder(IdCenterUtil.getBizOrderNumberByUserCode(PaymentBizCodeEnum.P_AUTH, NumberRuleEnum.P_AUTH, bindSignCreateBillRequest.getUserId()));
        bindSignCreateBill.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        // Fixed for every system, unlike signCreateBill, where only YJ gets "1".
        bindSignCreateBill.setFlagPayProduct("1");
        bindSignCreateBill.setIdType("0");
        bindSignCreateBill.setSignType(SignTypeEnum.RSA.getCode());
        if (paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
            bindSignCreateBill.setPlatform(lianLianConfig.getPlatForm());
        }

        String signJson = JSON.toJSONString(bindSignCreateBill);
        bindSignCreateBill.setSign(genRSASign(JSON.parseObject(signJson), lianLianConfig.getTraderPriKey(paymentSysEnum)));

        // Includes the sign because it is serialized after setSign; the earlier signJson does not.
        String reqJson = JSON.toJSONString(bindSignCreateBill);
        // 1.创建订单接口（绑卡）
        String resJson = HttpHandle.requestPostString(reqJson, "https://fourelementapi.lianlianpay.com/signcreatebill");
        logger.info("bindSignAuthPay,signJson:" + signJson + ",sign:" + bindSignCreateBill.getSign() + ",userId:" + bindSignCreateBill.getUserId() + ",reqJson" + reqJson + ",resJson+" + resJson);
        // Maps ret_code, ret_msg, no_order, dt_order and token; a reply without ret_code throws
        // BIZ_UNKNOW_ERROR.
        if (null != resJson && resJson.contains("ret_code")) {
            JSONObject responseObject = JSONObject.parseObject(resJson);
            BindSignCreateBillResponse bindSignResponse = new BindSignCreateBillResponse();
            bindSignResponse.setRetCode(responseObject.getString("ret_code"));
            bindSignResponse.setRetMsg(responseObject.getString("ret_msg"));
            bindSignResponse.setNoOrder(responseObject.getString("no_order"));
            bindSignResponse.setDtOrder(responseObject.getString("dt_order"));
            bindSignResponse.setToken(responseObject.getString("token"));
            return bindSignResponse;
        }
        throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
    }

    /**
     * 单笔创建订单接口
     * 
     * @param payCreateBillRequest
     * @return
     */
    public PayCreateBillResponse payCreateBill(PaymentSysEnum paymentSysEnum, PayCreateBillRequest payCreateBillRequest) {
        // Snapshot of the caller's request for the operation log, taken before any field is
        // overwritten.
        String entranceParam = "payCreateBill:" + JSON.toJSONString(payCreateBillRequest);
        PayCreateBill payCreateBill = new PayCreateBill();
        // These start as empty strings so the finally block can log them even if the call fails
        // before a reply is read.
        String reqJson = "";
        String reqBody;
        String url;
        String resJson = "";
        String responseCode = "";
        String responseMessage = "";
        // Everything from copying to parsing is inside this try, so any exception becomes
        // BIZ_LIANLIAN_ERROR after an event-log entry.
        try {
            // no_order is not generated here; it comes from the caller through this copy and is
            // what the operation log keys on.
            BeanUtils.copyProperties(payCreateBillRequest, payCreateBill);

            JSONObject mRiskItem = getMRiskItem(payCreateBillRequest.getUserId(), payCreateBillRequest.getUserInfoBindPhone(), payCreateBillRequest.getUserInfoDtRegister(), payCreateBillRequest.getAcctName(), payCreateBillRequest.getIdNo());

            payCreateBill.setRiskItem(mRiskItem.toJSONString());
            payCreateBill.setApiVersion("1.0");
            payCreateBill.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
            payCreateBill.setBusiPartner("101001");
            payCreateBill.setTimestamp(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
            payCreateBill.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
            payCreateBill.setIdType("0");
            payCreateBill.setSignType(SignTypeEnum.RSA.getCode());
            // 签名
            String signJson = JSON.toJSONString(payCreateBill);
            // RSA signature with the trader private key over the JSON built from all fields set so
            // far.
            payCreateBill.setSign(genRSASign(JSON.parseObject(signJson), lianLianConfig.getTraderPriKey(paymentSysEnum)));

            reqJson = JSON.toJSONString(payCreateBill);
            // YJ posts to the plain paycreatebill path; every other system uses the repay path.
            reqBody = reqJson;
            // 2.创建订单接口（还款）
            if (paymentSysEnum.getType() == PaymentSysEnum.YJ.getType()) {
                url = "https://fourelementapi.lianlianpay.com/paycreatebill";
            } else {
                url = "https://fourelementapi.lianlianpay.com/repay/paycreatebill";
            }

            // The signed bean JSON is sent as the body with no extra wrapping or encryption.
            resJson = HttpHandle.requestPostString(reqBody, url);
            logger.info("payCreateBill，signJson:" + signJson + ",sign:" + payCreateBill.getSign() + ",userId:" + payCreateBill.getUserId() + ",reqJson" + reqJson + ",resJson+" + resJson);
            // Any reply containing ret_code is returned, including failure codes; responseCode and
            // responseMessage are captured for the log first.
            if (null != resJson && resJson.contains("ret_code")) {
                PayCreateBillResponse payCreateBillResponse = new PayCreateBillResponse();
                JSONObject responseObject = JSONObject.parseObject(resJson);

                responseCode = responseObject.getString("ret_code");
                responseMessage = responseObject.getString("ret_msg");
                payCreateBillResponse.setRetCode(responseCode);
                payCreateBillResponse.setRetMsg(responseMessage);
                payCreateBillResponse.setNoOrder(responseObject.getString("no_order"));
                payCreateBillResponse.setDtOrder(responseObject.getString("dt_order"));
                payCreateBillResponse.setToken(responseObject.getString("token"));
                payCreateBillResponse.setMoneyOrder(responseObject.getString("money_order"));
                return payCreateBillResponse;
            }
        } catch (Exception e) {
            // Records the caller's order number on the event log before the exception is replaced
            // by BIZ_LIANLIAN_ERROR.
            loggerEvent.info(PayArmsEnum.lianlianrepaymentsysfail.getDesc() + "requestParams={}", PayArmsEnum.lianlianrepaymentsysfail::getCode, payCreateBillRequest.getNoOrder());
            logger.info("加密异常，信息{}", e);
            throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
        } finally {
            // Runs before every exit: normal return, wrapped exception, and the fall-through
            // below. The log therefore always holds the request JSON and whatever reply was read.
            payLogHandler.syncOperationLog(new OperationLog(paymentSysEnum.getType(), payCreateBill.getUserId(), reqJson, payCreateBill.getNoOrder(), "payCreateBill", entranceParam, responseCode, responseMessage, resJson));
        }
        // Reached only when the reply is null or lacks ret_code; no exception occurred, but the
        // call still fails with BIZ_UNKNOW_ERROR.
        throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
    }

    // 组装支付申请参数
    public PayApplyResponse payApply(PaymentSysEnum paymentSysEnum, PayApplyRequest payApplyRequest) {
        // Copies the caller's fields and sets the partner id; nothing is signed or sent.
        PayApplyResponse payApplyResponse = new PayApplyResponse();
        BeanUtils.copyProperties(payApplyRequest, payApplyResponse);
        payApplyResponse.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
        return payApplyResponse;
    }

    /**
     * 连连还款wap版
     * 
     * @param paymentSysEnum
     * @param repaymentWapRequest
     * @return
     */
    public String repaymentWap(PaymentSysEnum paymentSysEnum, RepaymentWapRequest repaymentWapRequest) {
        // Snapshot of the caller's request taken before any field is overwritten.
        String entranceParam = "repaymentWap:" + JSON.toJSONString(repaymentWapRequest);
        RepaymentWap repaymentWap = new RepaymentWap();

        // Risk item comes from the incoming request and is stored as text on the bean below.
        JSONObject mRiskItem = getMRiskItem(repaymentWapRequest.getUserId(), repaymentWapRequest.getUserInfoBindPhone(), repaymentWapRequest.getUserInfoDtRegister(), repaymentWapRequest.getAcctName(), repaymentWapRequest.getIdNo());

        // Copies caller fields first; version, partner, pay type, id type, info_order, name_goods,
        // busi_partner, dt_order and valid_order are then overwritten.
        BeanUtils.copyProperties(repaymentWapRequest, repaymentWap);
        repaymentWap.setVersion("1.0");
        repaymentWap.setOidPartner(lianLianConfig.getOidPartner(paymentSysEnum));
        // pay_type "D" here; the WAP binding form uses "I".
        repaymentWap.setPayType("D");
        repaymentWap.setIdType("0");
        // info_order is fixed text and is part of the signed string.
        repaymentWap.setInfoOrder("连连WAP还款");
        // The configured goods name gets a "(WAP)" suffix, and the suffixed value is what gets
        // signed.
        repaymentWap.setNameGoods(payAssembleHandler.getNameGoods(paymentSysEnum, PaymentTypeEnum.REPAYMENT) + "(WAP)");
        // 设置风控信息
        repaymentWap.setRiskItem(mRiskItem.toString());
        repaymentWap.setSignType(SignTypeEnum.MD5.getCode());

        // Same fixed busi_partner value as generatePaymentInfo and payCreateBill.
        repaymentWap.setBusiPartner("101001");
        repaymentWap.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        // valid_order is fixed text included in the signature.
        repaymentWap.setValidOrder("120");

        // Built before the try, so the finally block can always log it.
        StringBuilder orderInfo = new StringBuilder();
        // Twenty pairs in alphabetical key order from acct_name through version. Each getter is
        // concatenated as is, so null values appear as the text null.
        orderInfo.append("acct_name=" + repaymentWap.getAcctName() + "");
        orderInfo.append("&app_request=" + repaymentWap.getAppRequest() + "");
        orderInfo.append("&busi_partner=" + repaymentWap.getBusiPartner() + "");
        orderInfo.append("&card_no=" + repaymentWap.getCardNo() + "");
        orderInfo.append("&dt_order=" + repaymentWap.getDtOrder() + "");
        orderInfo.append("&id_no=" + repaymentWap.getIdNo() + "");
        orderInfo.append("&id_type=" + repaymentWap.getIdType() + "");
        orderInfo.append("&info_order=" + repaymentWap.getInfoOrder() + "");
        orderInfo.append("&money_order=" + repaymentWap.getMoneyOrder() + "");
        orderInfo.append("&name_goods=" + repaymentWap.getNameGoods() + "");
        orderInfo.append("&no_order=" + repaymentWap.getNoOrder() + "");
        orderInfo.append("&notify_url=" + repaymentWap.getNotifyUrl() + "");
        orderInfo.append("&oid_partner=" + repaymentWap.getOidPartner() + "");
        orderInfo.append("&pay_type=" + repaymentWap.getPayType() + "");
        orderInfo.append("&risk_item=" + repaymentWap.getRiskItem() + "");
        orderInfo.append("&sign_type=" + repaymentWap.getSignType() + "");
        orderInfo.append("&url_return=" + repaymentWap.getUrlReturn() + "");
        orderInfo.append("&user_id=" + repaymentWap.getUserId() + "");
        orderInfo.append("&valid_order=" + repaymentWap.getValidOrder() + "");
        orderInfo.append("&version=" + repaymentWap.getVersion() + "");

        try {
            // MD5 with this system's key; only the sign is set afterwards, and it is then carried
            // inside the JSON placed in the form.
            String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), lianLianConfig.getMD5Key(paymentSysEnum));

            repaymentWap.setSign(sign);

            // 拼装表单，req_data 转义后放入单引号属性
            StringBuilder formBuilder = new StringBuilder("<form id='form' action='");
            // The form posts to the installment page and submits itself on load. The JSON holds
            // every bean field, including the sign and the raw card and id numbers.
            formBuilder.append("https://wap.lianlianpay.com/installment.htm").append("' ").append(" method='post'><br>").append("<input type='hidden' name='req_data' value='").append(JSON.toJSONString(repaymentWap).replace("&", "&amp;").replace("'", "&#39;")).append("' /> ").append("</form><br>").append("<script type='text/javascript'>document.getElementById('form').submit()</script>");
            logger.info("repaymentWapURL,userId:" + repaymentWap.getUserId() + ",repaymentWapURL:" + formBuilder.toString());
            return formBuilder.toString();
        } catch (Exception e) {
            // Failures are recorded on the event log with the caller's order number, then rethrown
            // as BIZ_LIANLIAN_ERROR.
            loggerEvent.info(PayArmsEnum.lianlianrepaymentfail.getDesc() + "requestParams={}", PayArmsEnum.lianlianrepaymentfail::getCode, repaymentWapRequest.getNoOrder());
            logger.info("加密异常，信息{}", e);
            throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
        } finally {
            // Runs on success and failure alike, logging the signed string and the bean JSON under
            // the repaymentWap method name.
            payLogHandler.syncOperationLog(new OperationLog(paymentSysEnum.getType(), repaymentWap.getUserId(), orderInfo.toString(), repaymentWap.getNoOrder(), "repaymentWap", entranceParam, "", "", JSON.toJSONString(repaymentWap)));
        }

    }

    /**
     * 连连
     * 餘額
     * 查詢業務接口
     *
     * @return
     */
    public BalanceResponse getMerChantBaseBalance(PaymentSysEnum paymentSysEnum) {
        // Only partner id, sign type and sign are sent; no other query field is set.
        LianLianPayInfo lianlianPayInfo = new LianLianPayInfo();
        // Uses the loan partner id and, below, the loan private key.
        lianlianPayInfo.setOidPartner(lianLianConfig.getLoanOidPartner(paymentSysEnum));
        lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
        // Signs the two fields present at that moment, so the JSON sent is exactly those plus the
        // sign.
        lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)), lianLianConfig.getLoanTraderPriKey(paymentSysEnum)));
        String reqJson = JSON.toJSONString(lianlianPayInfo);
        String resJson = HttpHandle.requestPostString(reqJson, "https://traderapi.lianlianpay.com/traderAcctQuery.htm");
        // A reply with ret_code is returned even if it reports an error; its balance then stays
        // unset unless amt_balance is present.
        if (null != resJson && resJson.contains("ret_code")) {
            BalanceResponse balanceResponse = new BalanceResponse();
            Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
            // amt_balance is copied as text only when the key exists; otherwise the balance is
            // left null.
            if (resJsonMap.containsKey("amt_balance")) {
                balanceResponse.setBalance(resJsonMap.get("amt_balance").toString());
            }
            return balanceResponse;
        }
        // Null or unrelated replies throw BIZ_UNKNOW_ERROR.
        throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
    }

    /**
     * 实时付款
     * 
     * @param paymentSysEnum
     * @param instantPayRequest
     * @return
     */
    public InstantPayResponse lianlianInstantPay(PaymentSysEnum paymentSysEnum, InstantPayRequest instantPayRequest) {
        // The caller's request is filled in place, so after the call it carries the loan partner
        // id, sign type, api version, current dt_order, flag_card, info_order and sign.
        instantPayRequest.setOidPartner(lianLianConfig.getLoanOidPartner(paymentSysEnum));
        instantPayRequest.setSignType(SignTypeEnum.RSA.getCode());
        instantPayRequest.setApiVersion("1.0");
        // dt_order is always replaced with the current time, unlike queryLianLianPayResult, which
        // keeps a caller value.
        instantPayRequest.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        // flag_card "0" is set only in this overload; the explicit-key overload leaves the
        // caller's value.
        instantPayRequest.setFlagCard("0");
        instantPayRequest.setInfoOrder("小额贷款");
        // RSA signature with the loan private key over all fields set so far. The signed JSON is
        // what gets encrypted below.
        instantPayRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(instantPayRequest)), lianLianConfig.getLoanTraderPriKey(paymentSysEnum)));
        // Log snapshot taken after signing, so it includes the sign.
        String entranceParam = "instantPayRequest:" + JSON.toJSONString(instantPayRequest);

        InstantPayResponse instantPayResponse = new InstantPayResponse();
        // Plain signed JSON; logged as is and used as the source for encryption.
        String reqJson = JSON.toJSONString(instantPayRequest);
        String responseCode = "";
        String responseMessage = "";
        String resJson = "";
        try {
            // Encrypts the whole signed JSON with a fixed key literal through LianLianPaySecurity,
            // so only the envelope below is sent in clear.
            String encryptReqJson = LianLianPaySecurity.encrypt(reqJson, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKiu5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VYrRkfcSCbSnRwIDAQAB");
            // Envelope of two fields: the partner id in clear and the encrypted payload under
            // pay_load.
            JSONObject json = new JSONObject();
            json.put("oid_partner", lianLianConfig.getLoanOidPartner(paymentSysEnum));
            json.put("pay_load", encryptReqJson);
            String reqBody = json.toString();
            // Posts the envelope to the payment endpoint; if the reply lacks ret_code, the method
            // still returns the empty response bean without throwing.
            resJson = HttpHandle.requestPostString(reqBody, "https://instantpay.lianlianpay.com/paymentapi/payment.htm");

            logger.info("lianlianInstantPay==>reqJson:" + reqJson + "sign:" + instantPayRequest.getSign() + ",orderNo:" + instantPayRequest.getNoOrder() + ",resJson+" + resJson);

            // A reply is mapped only when it contains ret_code; otherwise all response fields stay
            // unset and responseCode stays "" in the log.
            if (null != resJson && resJson.contains("ret_code")) {
                Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
                // The payout counts as accepted when ret_code is "0000" or is in
                // ResponseCode.getLLResponseCodeList.
                if ("0000".equals(resJsonMap.get("ret_code")) || ResponseCode.getLLResponseCodeList().contains(resJsonMap.get("ret_code"))) {
                    // For every system except YJ, an accepted payout stores the card number in
                    // cacheHandler; an exception there is also turned into BIZ_LIANLIAN_ERROR.
                    if (PaymentSysEnum.YJ.getType() != paymentSysEnum.getType()) {
                        cacheHandler.setCardNo(instantPayRequest.getCardNo());
                    }
                }

                // Reply fields are copied whatever the code, so the caller must check ret_code;
                // confirm_code is copied for use by lianlianConfirmPay.
                responseCode = resJsonMap.get("ret_code");
                responseMessage = resJsonMap.get("ret_msg");
                instantPayResponse.setRetCode(responseCode);
                instantPayResponse.setRetMsg(responseMessage);
                instantPayResponse.setSignType(resJsonMap.get("sign_type"));
                instantPayResponse.setSign(resJsonMap.get("sign"));
                instantPayResponse.setOidPartner(resJsonMap.get("oid_partner"));
                instantPayResponse.setNoOrder(resJsonMap.get("no_order"));
                instantPayResponse.setOidPaybill(resJsonMap.get("oid_paybill"));
                instantPayResponse.setConfirmCode(resJsonMap.get("confirm_code"));
            }
        } catch (Exception e) {
            // Any exception, including encryption or HTTP failure, is recorded with the order
            // number on the event log and becomes BIZ_LIANLIAN_ERROR.
            loggerEvent.info(PayArmsEnum.lianlianpaymentsysfail.getDesc() + "requestParams={}", PayArmsEnum.lianlianpaymentsysfail::getCode, instantPayRequest.getNoOrder());
            logger.info("加密异常，信息{}", e);
            throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
        } finally {
            // Logs the plain signed JSON, not the encrypted body, along with the reply and codes,
            // on every exit path.
            payLogHandler.syncOperationLog(new OperationLog(paymentSysEnum.getType(), instantPayRequest.getUserId(), reqJson, instantPayRequest.getNoOrder(), "lianlianInstantPay", entranceParam, responseCode, responseMessage, resJson));
        }

        // May be an empty bean when the reply had no ret_code.
        return instantPayResponse;
    }

    /**
     * 实时付款确认
     * 
     * @param paymentSysEnum
     * @param confirmPayRequest
     * @return
     */
    public ConfirmPayResponse lianlianConfirmPay(PaymentSysEnum paymentSysEnum, ConfirmPayRequest confirmPayRequest) {
        // Fills the caller's confirmation request in place with the loan partner id, sign type and
        // api version. dt_order and other fields come from the caller.
        confirmPayRequest.setOidPartner(lianLianConfig.getLoanOidPartner(paymentSysEnum));
        confirmPayRequest.setSignType(SignTypeEnum.RSA.getCode());
        confirmPayRequest.setApiVersion("1.0");

        // Signed with the loan private key before encryption, as in lianlianInstantPay.
        confirmPayRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(confirmPayRequest)), lianLianConfig.getLoanTraderPriKey(paymentSysEnum)));

        // Log snapshot includes the sign because it is taken after signing.
        String entranceParam = "lianlianConfirmPay:" + JSON.toJSONString(confirmPayRequest);

        ConfirmPayResponse confirmPayResponse = new ConfirmPayResponse();
        String reqJson = JSON.toJSONString(confirmPayRequest);
        String responseCode = "";
        String responseMessage = "";
        String resJson = "";
        try {
            // Same fixed-key encryption and envelope as lianlianInstantPay, sent to the confirm
            // endpoint.
            String encryptReqJson = LianLianPaySecurity.encrypt(reqJson, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKiu5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VYrRkfcSCbSnRwIDAQAB");
            JSONObject json = new JSONObject();
            json.put("oid_partner", lianLianConfig.getLoanOidPartner(paymentSysEnum));
            json.put("pay_load", encryptReqJson);
            String reqBody = json.toString();
            resJson = HttpHandle.requestPostString(reqBody, "https://instantpay.lianlianpay.com/paymentapi/confirmPayment.htm");
            logger.info("lianlianConfirmPay==>reqJson:" + reqJson + "sign:" + confirmPayRequest.getSign() + ",orderNo:" + confirmPayRequest.getNoOrder() + ",resJson+" + resJson);

            // Without ret_code the returned bean stays empty and no exception is thrown.
            if (null != resJson && resJson.contains("ret_code")) {
                Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
                responseCode = resJsonMap.get("ret_code");
                responseMessage = resJsonMap.get("ret_msg");
                confirmPayResponse.setRetCode(responseCode);
                confirmPayResponse.setRetMsg(responseMessage);
                confirmPayResponse.setSignType(resJsonMap.get("sign_type"));
                confirmPayResponse.setSign(resJsonMap.get("sign"));
                confirmPayResponse.setOidPartner(resJsonMap.get("oid_partner"));
                confirmPayResponse.setNoOrder(resJsonMap.get("no_order"));
                confirmPayResponse.setOidPaybill(resJsonMap.get("oid_paybill"));
            }
        } catch (Exception e) {
            // Unlike lianlianInstantPay, no event-log entry is written before rethrowing as
            // BIZ_LIANLIAN_ERROR.
            logger.info("加密异常，信息{}", e);
            throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
        } finally {
            // The user-id slot is filled with "0", since the confirmation request is not read for
            // a user id here.
            payLogHandler.syncOperationLog(new OperationLog(paymentSysEnum.getType(), "0", reqJson, confirmPayRequest.getNoOrder(), "lianlianConfirmPay", entranceParam, responseCode, responseMessage, resJson));
        }
        // Caller must check ret_code; no reply code is interpreted here.
        return confirmPayResponse;
    }

    /**
     * 查询实时付款结果
     * 
     * @param paymentSysEnum
     * @param instantResultQueryRequest
     * @return
     */
    public LianLianPayQueryResponse queryInstanPayResult(PaymentSysEnum paymentSysEnum, InstantResultQueryRequest instantResultQueryRequest) {
        // Sets the api version, loan partner id and sign type on the caller's bean, then signs
        // with the loan private key.
        instantResultQueryRequest.setApiVersion("1.0");
        instantResultQueryRequest.setOidPartner(lianLianConfig.getLoanOidPartner(paymentSysEnum));
        instantResultQueryRequest.setSignType(SignTypeEnum.RSA.getCode());
        // RSA over all current fields of the query request, including any order identifiers the
        // caller set.
        instantResultQueryRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(instantResultQueryRequest)), lianLianConfig.getLoanTraderPriKey(paymentSysEnum)));
        String reqJson = JSON.toJSONString(instantResultQueryRequest);
        // Sent as plain signed JSON, without the encrypted envelope used for the payout itself;
        // the reply goes through the shared mapper, which throws if ret_code is missing.
        String resJson = HttpHandle.requestPostString(reqJson, "https://instantpay.lianlianpay.com/paymentapi/queryPayment.htm");
        return getLianLianPayQueryResponse(resJson);
    }

    /**
     * 查询实时付款结果
     * 
     * @param parnterCode
     * @param priKey
     * @param instantResultQueryRequest
     * @return
     */
    public LianLianPayQueryResponse queryInstanPayResult(String parnterCode, String priKey, InstantResultQueryRequest instantResultQueryRequest) {
        // Same as the PaymentSysEnum version, but the partner id and private key come from the
        // caller.
        instantResultQueryRequest.setApiVersion("1.0");
        instantResultQueryRequest.setOidPartner(parnterCode);
        instantResultQueryRequest.setSignType(SignTypeEnum.RSA.getCode());
        instantResultQueryRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(instantResultQueryRequest)), priKey));
        String reqJson = JSON.toJSONString(instantResultQueryRequest);
        String resJson = HttpHandle.requestPostString(reqJson, "https://instantpay.lianlianpay.com/paymentapi/queryPayment.htm");
        return getLianLianPayQueryResponse(resJson);
    }

    /**
     * Shared reply mapper for both order-query and payout-query calls. A reply containing ret_code
     * yields eight copied fields, with null for any absent key. A null or unrelated reply throws
     * BIZ_UNKNOW_ERROR.
     */
    private LianLianPayQueryResponse getLianLianPayQueryResponse(String resJson) {
        if (null != resJson && resJson.contains("ret_code")) {
            LianLianPayQueryResponse lianlianPayQueryReponse = new LianLianPayQueryResponse();
            Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
            lianlianPayQueryReponse.setRetCode(resJsonMap.get("ret_code"));
            lianlianPayQueryReponse.setRetMsg(resJsonMap.get("ret_msg"));
            lianlianPayQueryReponse.setResultPay(resJsonMap.get("result_pay"));
            lianlianPayQueryReponse.setDtOrder(resJsonMap.get("dt_order"));
            lianlianPayQueryReponse.setNoOrder(resJsonMap.get("no_order"));
            lianlianPayQueryReponse.setOidPaybill(resJsonMap.get("oid_paybill"));
            lianlianPayQueryReponse.setMoneyOrder(resJsonMap.get("money_order"));
            lianlianPayQueryReponse.setSettleDate(resJsonMap.get("settle_date"));
            return lianlianPayQueryReponse;
        }
        throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
    }

    /**
     * Same signed-field construction as the PaymentSysEnum overload, with three differences: the
     * partner id and MD5 key come from the caller, name_goods is left as copied from the caller,
     * and no operation log is written.
     */
    public LianLianPaymentInfoResponse generatePaymentInfo(String parnterCode, String MD5Key, LianLianPaymentInfo lianlianfPayment) {
        LianLianPaymentInfoResponse lianlianPaymentResponse = new LianLianPaymentInfoResponse();
        JSONObject mRiskItem = getMRiskItem(lianlianfPayment.getUserId(), lianlianfPayment.getUserInfoBindPhone(), lianlianfPayment.getUserInfoDtRegister(), lianlianfPayment.getAcctName(), lianlianfPayment.getIdNo());
        // Copy before the overrides, so busi_partner, dt_order, info_order, risk_item, sign_type
        // and valid_order always take the fixed values below.
        BeanUtils.copyProperties(lianlianfPayment, lianlianPaymentResponse);
        lianlianPaymentResponse.setOidPartner(parnterCode);
        lianlianPaymentResponse.setBusiPartner("101001");
        lianlianPaymentResponse.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        lianlianPaymentResponse.setInfoOrder("");
        lianlianPaymentResponse.setRiskItem(mRiskItem.toString());
        lianlianPaymentResponse.setSignType(SignTypeEnum.MD5.getCode());
        lianlianPaymentResponse.setValidOrder("120");
        try {
            StringBuilder orderInfo = new StringBuilder();
            orderInfo.append("busi_partner=" + lianlianPaymentResponse.getBusiPartner() + "");
            orderInfo.append("&dt_order=" + lianlianPaymentResponse.getDtOrder() + "");
            orderInfo.append("&money_order=" + lianlianPaymentResponse.getMoneyOrder() + "");
            orderInfo.append("&name_goods=" + lianlianPaymentResponse.getNameGoods() + "");
            orderInfo.append("&no_order=" + lianlianPaymentResponse.getNoOrder() + "");
            orderInfo.append("&notify_url=" + lianlianPaymentResponse.getNotifyUrl() + "");
            orderInfo.append("&oid_partner=" + lianlianPaymentResponse.getOidPartner() + "");
            orderInfo.append("&risk_item=" + lianlianPaymentResponse.getRiskItem() + "");
            orderInfo.append("&sign_type=" + lianlianPaymentResponse.getSignType() + "");
            orderInfo.append("&valid_order=" + lianlianPaymentResponse.getValidOrder() + "");

            // Same ten-pair source string and order as the other overload; only the key source
            // differs.
            String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), MD5Key);
            logger.info("userId:" + lianlianfPayment.getUserId() + ",generatePaymentInfo:" + orderInfo.toString());
            lianlianPaymentResponse.setSign(sign);
            // Returned from inside the try; any failure becomes BIZ_LIANLIAN_ERROR instead.
            return lianlianPaymentResponse;
        } catch (Exception e) {
            logger.error("连连信息封装，信息为:", e);
            throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
        }
    }

    /**
     * Same flow as the PaymentSysEnum payCreateBill, but partner id and private key are arguments.
     * The system is still used to choose the YJ or repay endpoint, and no operation log is
     * written.
     */
    public PayCreateBillResponse payCreateBill(String parnterCode, String priKey, PaymentSysEnum paymentSysEnum, PayCreateBillRequest payCreateBillRequest) {
        PayCreateBill payCreateBill = new PayCreateBill();
        String reqJson = "";
        String reqBody;
        String url;
        String resJson = "";
        String responseCode = "";
        String responseMessage = "";
        try {
            BeanUtils.copyProperties(payCreateBillRequest, payCreateBill);

            JSONObject mRiskItem = getMRiskItem(payCreateBillRequest.getUserId(), payCreateBillRequest.getUserInfoBindPhone(), payCreateBillRequest.getUserInfoDtRegister(), payCreateBillRequest.getAcctName(), payCreateBillRequest.getIdNo());

            payCreateBill.setRiskItem(mRiskItem.toJSONString());
            payCreateBill.setApiVersion("1.0");
            payCreateBill.setOidPartner(parnterCode);
            payCreateBill.setBusiPartner("101001");
            payCreateBill.setTimestamp(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
            payCreateBill.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
            payCreateBill.setIdType("0");
            payCreateBill.setSignType(SignTypeEnum.RSA.getCode());
            // 签名
            String signJson = JSON.toJSONString(payCreateBill);
            payCreateBill.setSign(genRSASign(JSON.parseObject(signJson), priKey));

            reqJson = JSON.toJSONString(payCreateBill);
            reqBody = reqJson;
            // 2.创建订单接口（还款）
            if (paymentSysEnum.getType() == PaymentSysEnum.YJ.getType()) {
                url = "https://fourelementapi.lianlianpay.com/paycreatebill";
            } else {
                url = "https://fourelementapi.lianlianpay.com/repay/paycreatebill";
            }

            resJson = HttpHandle.requestPostString(reqBody, url);
            logger.info("payCreateBill，signJson:" + signJson + ",sign:" + payCreateBill.getSign() + ",userId:" + payCreateBill.getUserId() + ",reqJson" + reqJson + ",resJson+" + resJson);
            if (null != resJson && resJson.contains("ret_code")) {
                PayCreateBillResponse payCreateBillResponse = new PayCreateBillResponse();
                JSONObject responseObject = JSONObject.parseObject(resJson);

                responseCode = responseObject.getString("ret_code");
                responseMessage = responseObject.getString("ret_msg");
                payCreateBillResponse.setRetCode(responseCode);
                payCreateBillResponse.setRetMsg(responseMessage);
                payCreateBillResponse.setNoOrder(responseObject.getString("no_order"));
                payCreateBillResponse.setDtOrder(responseObject.getString("dt_order"));
                payCreateBillResponse.setToken(responseObject.getString("token"));
                payCreateBillResponse.setMoneyOrder(responseObject.getString("money_order"));
                return payCreateBillResponse;
            }
        } catch (Exception e) {
            loggerEvent.info(PayArmsEnum.lianlianrepaymentsysfail.getDesc() + "requestParams={}", PayArmsEnum.lianlianrepaymentsysfail::getCode, payCreateBillRequest.getNoOrder());
            logger.info("加密异常，信息{}", e);
            throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
        }
        throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
    }

    // 组装支付申请参数
    public PayApplyResponse payApply(String parnterCode, PaymentSysEnum paymentSysEnum, PayApplyRequest payApplyRequest) {
        // Copies the caller's fields and sets the given partner id; no signing or network call.
        PayApplyResponse payApplyResponse = new PayApplyResponse();
        BeanUtils.copyProperties(payApplyRequest, payApplyResponse);
        payApplyResponse.setOidPartner(parnterCode);
        return payApplyResponse;
    }

    /**
     * 连连还款wap版
     * 
     * @param partnerCode
     * @param MD5key
     * @param paymentSysEnum
     * @param repaymentWapRequest
     * @return
     */
    public String repaymentWap(String partnerCode, String MD5key, PaymentSysEnum paymentSysEnum, RepaymentWapRequest repaymentWapRequest) {
        // Same form construction as the PaymentSysEnum repaymentWap, with the partner id and MD5
        // key from arguments. The system is still used for the goods name and the operation log.
        String entranceParam = "repaymentWap:" + JSON.toJSONString(repaymentWapRequest);
        RepaymentWap repaymentWap = new RepaymentWap();

        JSONObject mRiskItem = getMRiskItem(repaymentWapRequest.getUserId(), repaymentWapRequest.getUserInfoBindPhone(), repaymentWapRequest.getUserInfoDtRegister(), repaymentWapRequest.getAcctName(), repaymentWapRequest.getIdNo());

        BeanUtils.copyProperties(repaymentWapRequest, repaymentWap);
        repaymentWap.setVersion("1.0");
        repaymentWap.setOidPartner(partnerCode);
        repaymentWap.setPayType("D");
        repaymentWap.setIdType("0");
        repaymentWap.setInfoOrder("连连WAP还款");
        repaymentWap.setNameGoods(payAssembleHandler.getNameGoods(paymentSysEnum, PaymentTypeEnum.REPAYMENT) + "(WAP)");
        // 设置风控信息
        repaymentWap.setRiskItem(mRiskItem.toString());
        repaymentWap.setSignType(SignTypeEnum.MD5.getCode());

        repaymentWap.setBusiPartner("101001");
        repaymentWap.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        repaymentWap.setValidOrder("120");

        StringBuilder orderInfo = new StringBuilder();
        orderInfo.append("acct_name=" + repaymentWap.getAcctName() + "");
        orderInfo.append("&app_request=" + repaymentWap.getAppRequest() + "");
        orderInfo.append("&busi_partner=" + repaymentWap.getBusiPartner() + "");
        orderInfo.append("&card_no=" + repaymentWap.getCardNo() + "");
        orderInfo.append("&dt_order=" + repaymentWap.getDtOrder() + "");
        orderInfo.append("&id_no=" + repaymentWap.getIdNo() + "");
        orderInfo.append("&id_type=" + repaymentWap.getIdType() + "");
        orderInfo.append("&info_order=" + repaymentWap.getInfoOrder() + "");
        orderInfo.append("&money_order=" + repaymentWap.getMoneyOrder() + "");
        orderInfo.append("&name_goods=" + repaymentWap.getNameGoods() + "");
        orderInfo.append("&no_order=" + repaymentWap.getNoOrder() + "");
        orderInfo.append("&notify_url=" + repaymentWap.getNotifyUrl() + "");
        orderInfo.append("&oid_partner=" + repaymentWap.getOidPartner() + "");
        orderInfo.append("&pay_type=" + repaymentWap.getPayType() + "");
        orderInfo.append("&risk_item=" + repaymentWap.getRiskItem() + "");
        orderInfo.append("&sign_type=" + repaymentWap.getSignType() + "");
        orderInfo.append("&url_return=" + repaymentWap.getUrlReturn() + "");
        orderInfo.append("&user_id=" + repaymentWap.getUserId() + "");
        orderInfo.append("&valid_order=" + repaymentWap.getValidOrder() + "");
        orderInfo.append("&version=" + repaymentWap.getVersion() + "");

        try {
            String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), MD5key);

            repaymentWap.setSign(sign);

            // 拼装表单，req_data 转义后放入单引号属性
            StringBuilder formBuilder = new StringBuilder("<form id='form' action='");
            formBuilder.append("https://wap.lianlianpay.com/installment.htm").append("' ").append(" method='post'><br>").append("<input type='hidden' name='req_data' value='").append(JSON.toJSONString(repaymentWap).replace("&", "&amp;").replace("'", "&#39;")).append("' /> ").append("</form><br>").append("<script type='text/javascript'>document.getElementById('form').submit()</script>");
            logger.info("repaymentWapURL,userId:" + repaymentWap.getUserId() + ",repaymentWapURL:" + formBuilder.toString());
            return formBuilder.toString();
        } catch (Exception e) {
            loggerEvent.info(PayArmsEnum.lianlianrepaymentfail.getDesc() + "requestParams={}", PayArmsEnum.lianlianrepaymentfail::getCode, repaymentWapRequest.getNoOrder());
            logger.info("加密异常，信息{}", e);
            throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
        } finally {
            payLogHandler.syncOperationLog(new OperationLog(paymentSysEnum.getType(), repaymentWap.getUserId(), orderInfo.toString(), repaymentWap.getNoOrder(), "repaymentWap", entranceParam, "", "", JSON.toJSONString(repaymentWap)));
        }

    }

    /**
     * Balance query with caller-supplied partner id and private key; same reply handling as the
     * other overload.
     */
    public BalanceResponse getMerChantBaseBalance(String loanOidParnter, String priKey) {
        LianLianPayInfo lianlianPayInfo = new LianLianPayInfo();
        lianlianPayInfo.setOidPartner(loanOidParnter);
        lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
        lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)), priKey));
        String reqJson = JSON.toJSONString(lianlianPayInfo);
        String resJson = HttpHandle.requestPostString(reqJson, "https://traderapi.lianlianpay.com/traderAcctQuery.htm");
        if (null != resJson && resJson.contains("ret_code")) {
            BalanceResponse balanceResponse = new BalanceResponse();
            Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
            if (resJsonMap.containsKey("amt_balance")) {
                balanceResponse.setBalance(resJsonMap.get("amt_balance").toString());
            }
            return balanceResponse;
        }
        throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
    }

    /**
     * Payout with caller-supplied partner id and private key. Unlike the other overload, flag_card
     * is not set and no card number is written to cacheHandler.
     */
    public InstantPayResponse lianlianInstantPay(String loanOidPartner, String priKey, PaymentSysEnum paymentSysEnum, InstantPayRequest instantPayRequest) {
        instantPayRequest.setOidPartner(loanOidPartner);
        instantPayRequest.setSignType(SignTypeEnum.RSA.getCode());
        instantPayRequest.setApiVersion("1.0");
        instantPayRequest.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        // info_order is fixed text, and dt_order above is always replaced with now before signing.
        instantPayRequest.setInfoOrder("小额贷款");
        instantPayRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(instantPayRequest)), priKey));
        String entranceParam = "instantPayRequest:" + JSON.toJSONString(instantPayRequest);

        InstantPayResponse instantPayResponse = new InstantPayResponse();
        String reqJson = JSON.toJSONString(instantPayRequest);
        String responseCode = "";
        String responseMessage = "";
        String resJson = "";
        try {
            String encryptReqJson = LianLianPaySecurity.encrypt(reqJson, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKiu5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VYrRkfcSCbSnRwIDAQAB");
            JSONObject json = new JSONObject();
            json.put("oid_partner", loanOidPartner);
            json.put("pay_load", encryptReqJson);
            String reqBody = json.toString();
            resJson = HttpHandle.requestPostString(reqBody, "https://instantpay.lianlianpay.com/paymentapi/payment.htm");

            logger.info("lianlianInstantPay==>reqJson:" + reqJson + "sign:" + instantPayRequest.getSign() + ",orderNo:" + instantPayRequest.getNoOrder() + ",resJson+" + resJson);

            // Reply fields are copied whatever ret_code says; without ret_code the bean stays
            // empty.
            if (null != resJson && resJson.contains("ret_code")) {
                Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
                responseCode = resJsonMap.get("ret_code");
                responseMessage = resJsonMap.get("ret_msg");
                instantPayResponse.setRetCode(responseCode);
                instantPayResponse.setRetMsg(responseMessage);
                instantPayResponse.setSignType(resJsonMap.get("sign_type"));
                instantPayResponse.setSign(resJsonMap.get("sign"));
                instantPayResponse.setOidPartner(resJsonMap.get("oid_partner"));
                instantPayResponse.setNoOrder(resJsonMap.get("no_order"));
                instantPayResponse.setOidPaybill(resJsonMap.get("oid_paybill"));
                instantPayResponse.setConfirmCode(resJsonMap.get("confirm_code"));
            }
        } catch (Exception e) {
            loggerEvent.info(PayArmsEnum.lianlianpaymentsysfail.getDesc() + "requestParams={}", PayArmsEnum.lianlianpaymentsysfail::getCode, instantPayRequest.getNoOrder());
            logger.info("加密异常，信息{}", e);
            throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
        } finally {
            payLogHandler.syncOperationLog(new OperationLog(paymentSysEnum.getType(), instantPayRequest.getUserId(), reqJson, instantPayRequest.getNoOrder(), "lianlianInstantPay", entranceParam, responseCode, responseMessage, resJson));
        }

        return instantPayResponse;
    }

    /**
     * Confirmation with caller-supplied partner id and private key. Nothing is logged to
     * payLogHandler, and a reply without ret_code returns an empty bean.
     */
    public ConfirmPayResponse lianlianConfirmPay(String loanOidPartner, String priKey, ConfirmPayRequest confirmPayRequest) {
        confirmPayRequest.setOidPartner(loanOidPartner);
        confirmPayRequest.setSignType(SignTypeEnum.RSA.getCode());
        confirmPayRequest.setApiVersion("1.0");
        confirmPayRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(confirmPayRequest)), priKey));
        ConfirmPayResponse confirmPayResponse = new ConfirmPayResponse();
        String reqJson = JSON.toJSONString(confirmPayRequest);
        try {
            String encryptReqJson = LianLianPaySecurity.encrypt(reqJson, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKiu5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VYrRkfcSCbSnRwIDAQAB");
            JSONObject json = new JSONObject();
            json.put("oid_partner", loanOidPartner);
            json.put("pay_load", encryptReqJson);
            String reqBody = json.toString();
            String resJson = HttpHandle.requestPostString(reqBody, "https://instantpay.lianlianpay.com/paymentapi/confirmPayment.htm");
            logger.info("lianlianConfirmPay==>reqJson:" + reqJson + "sign:" + confirmPayRequest.getSign() + ",orderNo:" + confirmPayRequest.getNoOrder() + ",resJson+" + resJson);

            if (null != resJson && resJson.contains("ret_code")) {
                Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
                confirmPayResponse.setRetCode(resJsonMap.get("ret_code"));
                confirmPayResponse.setRetMsg(resJsonMap.get("ret_msg"));
                confirmPayResponse.setSignType(resJsonMap.get("sign_type"));
                confirmPayResponse.setSign(resJsonMap.get("sign"));
                confirmPayResponse.setOidPartner(resJsonMap.get("oid_partner"));
                confirmPayResponse.setNoOrder(resJsonMap.get("no_order"));
                confirmPayResponse.setOidPaybill(resJsonMap.get("oid_paybill"));
            }
            // Returned from inside the try; only exceptions lead to BIZ_LIANLIAN_ERROR.
            return confirmPayResponse;
        } catch (Exception e) {
            logger.info("加密异常，信息{}", e);
            throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
        }
    }

    /**
     * Same seven-pair MD5 signing as the PaymentSysEnum overload, with partner id and key from
     * arguments. entranceParam is built here, but no operation log is written.
     */
    public BindSignAuthorizationReponse binSignAuthorization(String loanOidPartner, String md5Key, BindSignAuthorizationRequest bindSignAuthorization) {
        BindSignAuthorizationReponse bindSignAuthorizationReponse = new BindSignAuthorizationReponse();
        JSONObject mRiskItem = getMRiskItem(bindSignAuthorization.getUserId(), bindSignAuthorization.getUserInfoBindPhone(), bindSignAuthorization.getUserInfoDtRegister(), bindSignAuthorization.getAcctName(), bindSignAuthorization.getIdNo());
        BeanUtils.copyProperties(bindSignAuthorization, bindSignAuthorizationReponse);

        String entranceParam = "binSignAuthorization,---userId:" + bindSignAuthorization.getUserId() + ",lianlianBean:" + JSON.toJSONString(bindSignAuthorizationReponse);

        bindSignAuthorizationReponse.setOidPartner(loanOidPartner);
        bindSignAuthorizationReponse.setRiskItem(mRiskItem.toString());
        bindSignAuthorizationReponse.setSignType(SignTypeEnum.MD5.getCode());
        try {
            StringBuilder orderInfo = new StringBuilder();
            orderInfo.append("acct_name=" + bindSignAuthorizationReponse.getAcctName() + "");
            orderInfo.append("&card_no=" + bindSignAuthorizationReponse.getCardNo() + "");
            orderInfo.append("&id_no=" + bindSignAuthorizationReponse.getIdNo() + "");
            orderInfo.append("&oid_partner=" + bindSignAuthorizationReponse.getOidPartner() + "");
            orderInfo.append("&risk_item=" + bindSignAuthorizationReponse.getRiskItem() + "");
            orderInfo.append("&sign_type=" + bindSignAuthorizationReponse.getSignType() + "");
            orderInfo.append("&user_id=" + bindSignAuthorizationReponse.getUserId() + "");

            String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), md5Key);
            bindSignAuthorizationReponse.setSign(sign);
            return bindSignAuthorizationReponse;
        } catch (Exception e) {
            logger.error("连连信息封装，信息为:", e);
            throw new PayBizException(ErrorCode.BIZ_LIANLIAN_ERROR);
        }
    }

    /**
     * Same as the PaymentSysEnum bindSignAuthPay, with partner id and private key from arguments.
     * lianLianConfig is still read for the QSYQ platform.
     */
    public BindSignCreateBillResponse bindSignAuthPay(String loanOidPartner, String priKey, PaymentSysEnum paymentSysEnum, BindSignCreateBillRequest bindSignCreateBillRequest) {
        BindSignCreateBill bindSignCreateBill = new BindSignCreateBill();
        BeanUtils.copyProperties(bindSignCreateBillRequest, bindSignCreateBill);

        JSONObject mRiskItem = getMRiskItem(bindSignCreateBillRequest.getUserId(), bindSignCreateBillRequest.getUserInfoBindPhone(), bindSignCreateBillRequest.getUserInfoDtRegister(), bindSignCreateBillRequest.getAcctName(), bindSignCreateBillRequest.getIdNo());
        bindSignCreateBill.setRiskItem(mRiskItem.toJSONString());
        bindSignCreateBill.setApiVersion("1.0");
        bindSignCreateBill.setOidPartner(loanOidPartner);
        bindSignCreateBill.setTimestamp(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        bindSignCreateBill.setNoOrder(IdCenterUtil.getBizOrderNumberByUserCode(PaymentBizCodeEnum.P_AUTH, NumberRuleEnum.P_AUTH, bindSignCreateBillRequest.getUserId()));
        bindSignCreateBill.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        // Always "1" whatever the system, matching the other bindSignAuthPay overload.
        bindSignCreateBill.setFlagPayProduct("1");
        bindSignCreateBill.setIdType("0");
        bindSignCreateBill.setSignType(SignTypeEnum.RSA.getCode());
        // Set before signing, so for QSYQ the platform from lianLianConfig is part of the RSA
        // signature.
        if (paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
            bindSignCreateBill.setPlatform(lianLianConfig.getPlatForm());
        }

        String signJson = JSON.toJSONString(bindSignCreateBill);
        bindSignCreateBill.setSign(genRSASign(JSON.parseObject(signJson), priKey));

        String reqJson = JSON.toJSONString(bindSignCreateBill);
        // 1.创建订单接口（绑卡）
        String resJson = HttpHandle.requestPostString(reqJson, "https://fourelementapi.lianlianpay.com/signcreatebill");
        logger.info("bindSignAuthPay,signJson:" + signJson + ",sign:" + bindSignCreateBill.getSign() + ",userId:" + bindSignCreateBill.getUserId() + ",reqJson" + reqJson + ",resJson+" + resJson);
        if (null != resJson && resJson.contains("ret_code")) {
            JSONObject responseObject = JSONObject.parseObject(resJson);
            BindSignCreateBillResponse bindSignResponse = new BindSignCreateBillResponse();
            bindSignResponse.setRetCode(responseObject.getString("ret_code"));
            bindSignResponse.setRetMsg(responseObject.getString("ret_msg"));
            bindSignResponse.setNoOrder(responseObject.getString("no_order"));
            bindSignResponse.setDtOrder(responseObject.getString("dt_order"));
            bindSignResponse.setToken(responseObject.getString("token"));
            return bindSignResponse;
        }
        throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
    }

    /**
     * Same as the PaymentSysEnum signCreateBill, with partner id and private key from arguments.
     * The system still picks flag_pay_product, the platform and the endpoint.
     */
    public BindSignCreateBillResponse signCreateBill(String loanOidPartner, String priKey, PaymentSysEnum paymentSysEnum, BindSignCreateBillRequest bindSignCreateBillRequest) {
        BindSignCreateBill bindSignCreateBill = new BindSignCreateBill();
        BeanUtils.copyProperties(bindSignCreateBillRequest, bindSignCreateBill);

        JSONObject mRiskItem = getMRiskItem(bindSignCreateBillRequest.getUserId(), bindSignCreateBillRequest.getUserInfoBindPhone(), bindSignCreateBillRequest.getUserInfoDtRegister(), bindSignCreateBillRequest.getAcctName(), bindSignCreateBillRequest.getIdNo());
        bindSignCreateBill.setRiskItem(mRiskItem.toJSONString());
        bindSignCreateBill.setApiVersion("1.0");
        bindSignCreateBill.setOidPartner(loanOidPartner);
        bindSignCreateBill.setTimestamp(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        bindSignCreateBill.setNoOrder(IdCenterUtil.getBizOrderNumberByUserCode(PaymentBizCodeEnum.P_AUTH, NumberRuleEnum.P_AUTH, bindSignCreateBillRequest.getUserId()));
        bindSignCreateBill.setDtOrder(DateUtil.getDate(new Date(), "yyyyMMddHHmmss"));
        bindSignCreateBill.setFlagPayProduct("8");
        if (paymentSysEnum.getType() == PaymentSysEnum.YJ.getType()) {
            bindSignCreateBill.setFlagPayProduct("1");
        }
        bindSignCreateBill.setIdType("0");
        bindSignCreateBill.setSignType(SignTypeEnum.RSA.getCode());
        if (paymentSysEnum.getType() == PaymentSysEnum.QSYQ.getType()) {
            bindSignCreateBill.setPlatform(lianLianConfig.getPlatForm());
        }
        String signJson = JSON.toJSONString(bindSignCreateBill);
        bindSignCreateBill.setSign(genRSASign(JSON.parseObject(signJson), priKey));

        String reqJson = JSON.toJSONString(bindSignCreateBill);
        // 1.创建订单接口（绑卡）
        String url;
        if (paymentSysEnum.getType() == PaymentSysEnum.YJ.getType()) {
            url = "https://fourelementapi.lianlianpay.com/signcreatebill";
        } else {
            url = "https://fourelementapi.lianlianpay.com/repay/signcreatebill";
        }

        String resJson = HttpHandle.requestPostString(reqJson, url);
        logger.info("signCreateBill,signJson:" + signJson + ",sign:" + bindSignCreateBill.getSign() + ",userId:" + bindSignCreateBill.getUserId() + ",reqJson" + reqJson + ",resJson+" + resJson);
        if (null != resJson && resJson.contains("ret_code")) {
            JSONObject response = JSONObject.parseObject(resJson);
            BindSignCreateBillResponse bindSignCreateBillResponse = new BindSignCreateBillResponse();
            bindSignCreateBillResponse.setToken(response.getString("token"));
            bindSignCreateBillResponse.setRetCode(response.getString("ret_code"));
            bindSignCreateBillResponse.setRetMsg(response.getString("ret_msg"));
            bindSignCreateBillResponse.setNoOrder(response.getString("no_order"));
            bindSignCreateBillResponse.setDtOrder(response.getString("dt_order"));
            return bindSignCreateBillResponse;
        }
        throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
    }

    /**
     * Copies the caller's fields and sets the given partner id; nothing is signed or sent.
     */
    public BindSignApplyResponse bindSignApply(String loanPartnerCode, BindSignApplyRequest bindSignApplyRequest) {
        BindSignApplyResponse bindSignApplyResponse = new BindSignApplyResponse();
        BeanUtils.copyProperties(bindSignApplyRequest, bindSignApplyResponse);
        bindSignApplyResponse.setOidPartner(loanPartnerCode);
        return bindSignApplyResponse;
    }

    /**
     * Same as the PaymentSysEnum cardUnBind, with partner id and private key from arguments. Null
     * is returned both for a null request and for a reply without ret_code.
     */
    public CardUnBindReponse cardUnBind(String loanPartnerCode, String priKey, CardUnBindRequest cardUnBindRequest) {
        if (null == cardUnBindRequest) {
            return null;
        }

        cardUnBindRequest.setOidPartner(loanPartnerCode);
        cardUnBindRequest.setSignType(SignTypeEnum.RSA.getCode());
        cardUnBindRequest.setPayType("D");
        cardUnBindRequest.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(cardUnBindRequest)), priKey));

        String reqJson = JSON.toJSONString(cardUnBindRequest);
        String resJson = HttpHandle.requestPostString(reqJson, "https://traderapi.lianlianpay.com/bankcardunbind.htm");
        logger.info("cardUnBind,sign:" + cardUnBindRequest.getSign() + ",userId:" + cardUnBindRequest.getUserId() + ",reqJson" + reqJson + ",resJson+" + resJson);

        if (null != resJson && resJson.contains("ret_code")) {
            CardUnBindReponse cardUnBindReponse = new CardUnBindReponse();
            Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
            cardUnBindReponse.setRetCode(resJsonMap.get("ret_code"));
            cardUnBindReponse.setRetMsg(resJsonMap.get("ret_msg"));
            return cardUnBindReponse;
        }
        return null;
    }

    /**
     * Same WAP binding form as the PaymentSysEnum overload, with partner id and MD5 key from
     * arguments. The platform still comes from lianLianConfig for QSYQ.
     */
    public String binSignAuthorizationWap(String loanOidPartner, String md5Key, PaymentSysEnum paymentSysEnum, BindSignAuthorizationRequest bindSignAuthorization) {
        BindSignAuthorizationWapReponse bindSignAuthorizationWap = new BindSignAuthorizationWapReponse();
        JSONObject mRiskItem = getMRiskItem(bindSignAuthorization.getUserId(), bindSignAuthorization.getUserInfoBindPhone(), bindSignAuthorization.getUserInfoDtRegister(), bindSignAuthorization.getAcctName(), bindSignAuthorization.getIdNo());
        BeanUtils.copyProperties(bindSignAuthorization, bindSignAuthorizationWap);

        bindSignAuthorizationWap.setVersion("1.1");
        bindSignAuthorizationWap.setOidPartner(loanOidPartner);
        bindSignAuthorizationWap.setPayType("I");
        bindSignAuthorizationWap.setIdType("0");
        bindSignAuthorizationWap.setRiskItem(mRiskItem.toString());
        bindSignAuthorizationWap.setSignType(SignTypeEnum.MD5.getCode());
        // This check and the one before signing below must agree, or the platform sent in the JSON
        // would not match the signed string.
        if (PaymentSysEnum.QSYQ.getType() == paymentSysEnum.getType()) {
            bindSignAuthorizationWap.setPlatform(lianLianConfig.getPlatForm());
        }
        StringBuilder orderInfo = new StringBuilder();
        orderInfo.append("acct_name=" + bindSignAuthorizationWap.getAcctName() + "");
        orderInfo.append("&app_request=" + bindSignAuthorizationWap.getAppRequest() + "");
        orderInfo.append("&card_no=" + bindSignAuthorizationWap.getCardNo() + "");
        orderInfo.append("&id_no=" + bindSignAuthorizationWap.getIdNo() + "");
        orderInfo.append("&id_type=" + bindSignAuthorizationWap.getIdType() + "");
        orderInfo.append("&oid_partner=" + bindSignAuthorizationWap.getOidPartner() + "");
        orderInfo.append("&pay_type=" + bindSignAuthorizationWap.getPayType() + "");
        orderInfo.append("&risk_item=" + bindSignAuthorizationWap.getRiskItem() + "");
        orderInfo.append("&sign_type=" + bindSignAuthorizationWap.getSignType() + "");
        orderInfo.append("&url_return=" + bindSignAuthorizationWap.getUrlReturn() + "");
        orderInfo.append("&user_id=" + bindSignAuthorizationWap.getUserId() + "");
        orderInfo.append("&version=" + bindSignAuthorizationWap.getVersion() + "");
        if (PaymentSysEnum.QSYQ.getType() == paymentSysEnum.getType()) {
            orderInfo.append("&platform=" + bindSignAuthorizationWap.getPlatform() + "");
        }
        String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), md5Key);
        bindSignAuthorizationWap.setSign(sign);

        // 拼装表单，req_data 转义后放入单引号属性
        StringBuilder formBuilder = new StringBuilder("<form id='form' action='");
        formBuilder.append("https://wap.lianlianpay.com/signApply.htm").append("' ").append(" method='post'><br>").append("<input type='hidden' name='req_data' value='").append(JSON.toJSONString(bindSignAuthorizationWap).replace("&", "&amp;").replace("'", "&#39;")).append("' /> ").append("</form><br>").append("<script type='text/javascript'>document.getElementById('form').submit()</script>");

        logger.info("userId:" + bindSignAuthorizationWap.getUserId() + ",binSignAuthorizationWap:" + formBuilder.toString());
        return formBuilder.toString();
    }

    /**
     * Card-bin query with caller-supplied partner id and private key. Unlike the other overload,
     * no platform is set for any system.
     */
    public BankCardQueryResponse queryBankCardBin(String loanOidPartner, String priKey, String userCode, String cardNo) {
        LianLianPayInfo lianlianPayInfo = new LianLianPayInfo();
        lianlianPayInfo.setOidPartner(loanOidPartner);
        lianlianPayInfo.setSignType(SignTypeEnum.RSA.getCode());
        lianlianPayInfo.setCardNo(cardNo);
        // Signs partner id, sign type and card number only.
        lianlianPayInfo.setSign(genRSASign(JSON.parseObject(JSON.toJSONString(lianlianPayInfo)), priKey));

        String reqJson = JSON.toJSONString(lianlianPayInfo);
        String resJson = HttpHandle.requestPostString(reqJson, "https://queryapi.lianlianpay.com/bankcardbin.htm");
        logger.info("queryBankCardBin,sign:" + lianlianPayInfo.getSign() + ",userId:" + userCode + ",resJson+" + resJson + ",cardNo:" + cardNo);
        if (null != resJson && resJson.contains("ret_code")) {
            BankCardQueryResponse cardCodeQueryResponse = new BankCardQueryResponse();
            Map<String, String> resJsonMap = (Map) GsonUtil.fronJson2Map(resJson);
            cardCodeQueryResponse.setRetCode(resJsonMap.get("ret_code"));
            cardCodeQueryResponse.setRetMsg(resJsonMap.get("ret_msg"));
            cardCodeQueryResponse.setBankCode(resJsonMap.get("bank_code"));
            cardCodeQueryResponse.setBankName(resJsonMap.get("bank_name"));
            cardCodeQueryResponse.setCardType(resJsonMap.get("card_type"));
            return cardCodeQueryResponse;
        }
        // A null or unrelated reply throws BIZ_UNKNOW_ERROR, here without the event-log entry the
        // other overload writes.
        throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
    }
}
