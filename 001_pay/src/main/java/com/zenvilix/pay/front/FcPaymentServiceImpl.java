/*
 * Wraps a remote open API for card binding, loan orders, repayment schedules and repayments. Every
 * public method serialises its request to JSON and hands it to doRequestPostJson. That method uses
 * getBaseReq to wrap the JSON in an RSA-encrypted, signed envelope, POSTs it to the configured
 * base URL plus an endpoint path, and returns the parsed JSON reply. Callers then copy "code" and
 * "msg" into their response object. Only when the code is "0" (and for card binding also "120") do
 * they decrypt the "data" field with decryptByPrivateKey and map its fields. The card-binding
 * methods also persist binding state and history through pUserAuthService, and pushOrder writes an
 * operation log and caches the card number. Transport or parse failures surface as PayBizException
 * with BIZ_FC_ERROR, while business failures come back as a response carrying only code and msg.
 */
package com.zenvilix.pay.front;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.FcPaymentService;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.config.FcConfig;
import com.zenvilix.pay.domain.OperationLog;
import com.zenvilix.pay.domain.channel.fc.FcAgreementQueryRequest;
import com.zenvilix.pay.domain.channel.fc.FcAgreementQueryResponse;
import com.zenvilix.pay.domain.channel.fc.FcBindCardConfirmRequest;
import com.zenvilix.pay.domain.channel.fc.FcBindCardConfirmResponse;
import com.zenvilix.pay.domain.channel.fc.FcBindCardInfo;
import com.zenvilix.pay.domain.channel.fc.FcBindCardRequest;
import com.zenvilix.pay.domain.channel.fc.FcBindCardResponse;
import com.zenvilix.pay.domain.channel.fc.FcQueryBindCardResponse;
import com.zenvilix.pay.domain.fc.BaseReq;
import com.zenvilix.pay.domain.fc.BindCardConfirmRequest;
import com.zenvilix.pay.domain.fc.BindCardConfirmResponse;
import com.zenvilix.pay.domain.fc.BindCardRequest;
import com.zenvilix.pay.domain.fc.BindCardResponse;
import com.zenvilix.pay.domain.fc.OfflineRepaymentRequest;
import com.zenvilix.pay.domain.fc.PushOrderRequest;
import com.zenvilix.pay.domain.fc.PushOrderResponse;
import com.zenvilix.pay.domain.fc.QueryByOrderOriginalIdResponse;
import com.zenvilix.pay.domain.fc.QueryByOrderRequest;
import com.zenvilix.pay.domain.fc.QueryByOuterOrderRequest;
import com.zenvilix.pay.domain.fc.QueryByThirdPartyOrderRequest;
import com.zenvilix.pay.domain.fc.RepaymentDetail;
import com.zenvilix.pay.domain.fc.RepaymentOuterDetail;
import com.zenvilix.pay.domain.fc.RepaymentOuterRequest;
import com.zenvilix.pay.domain.fc.RepaymentOuterResponse;
import com.zenvilix.pay.domain.fc.RepaymentQueryRequest;
import com.zenvilix.pay.domain.fc.RepaymentRecordQueryRequest;
import com.zenvilix.pay.domain.fc.RepaymentRecordResponse;
import com.zenvilix.pay.domain.fc.RepaymentRequest;
import com.zenvilix.pay.domain.fc.RepaymentResponse;
import com.zenvilix.pay.domain.fc.RepaymentResultResponse;
import com.zenvilix.pay.domain.fc.RepaymentSchedule;
import com.zenvilix.pay.domain.fc.RepaymentScheduleRequest;
import com.zenvilix.pay.domain.fc.RepaymentScheduleResponse;
import com.zenvilix.pay.domain.user.PUserAuthHistory;
import com.zenvilix.pay.domain.user.UserAuthPayment;
import com.zenvilix.pay.enums.PayArmsEnum;
import com.zenvilix.pay.enums.UserAuthValidStatusEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.enums.bankcode.Fc51BankCodeEnum;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.exception.PayBizException;
import com.zenvilix.pay.handler.CacheHandler;
import com.zenvilix.pay.handler.RequestLogHandler;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.helpers.RSACodecUtil;
import com.zenvilix.pay.service.PUserAuthService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered both as the Spring bean "fcPaymentService" and as a Motan RPC service, so remote
 * callers reach these same methods. The class keeps no mutable state of its own: everything it
 * shares lives in the injected collaborators, and each request builds its own HTTP client.
 */
@Service("fcPaymentService")
@MotanService(basicService = "basicServiceConfig")
public class FcPaymentServiceImpl implements FcPaymentService {
    /**
     * Trace logger for outgoing envelopes, raw responses and decrypted payloads. Because of that,
     * decrypted data, including card and order details, ends up in this log for most endpoints.
     */
    private static Log logger = LogFactory.getLog(FcPaymentServiceImpl.class);
    /**
     * Separate "event" logger, used only by bindCard to emit success or failure events keyed by
     * PayArmsEnum codes.
     */
    private static Log loggerEvent = LogFactory.getLog("event");


    /**
     * Supplies the base request URL, the product id per payment system, the public key used to
     * encrypt request data and the private key used both to sign requests and to decrypt response
     * data.
     */
    @Autowired
    FcConfig fcConfig;

    /**
     * Used only by pushOrder, which stores the order's bank account number here after a successful
     * push.
     */
    @Autowired
    CacheHandler cacheHandler;

    /**
     * Persists card-binding records (addUserAuthKey), promotes them to success
     * (updateUserAuthSuccess) and appends binding history rows; used by the bind and confirm
     * methods.
     */
    @Autowired
    PUserAuthService pUserAuthService;

    /**
     * Receives the operation log row that pushOrder writes after every push attempt, whether or
     * not it succeeded.
     */
    @Autowired
    RequestLogHandler payLogHandler;

    @Autowired
    ConfigUtil configUtil;

    /**
     * Each single-argument overload from here down to queryRepaymentResult forwards to its
     * two-argument variant with PaymentSysEnum.SDZZ fixed. The envelope's product id is therefore
     * always the SDZZ one for these entry points.
     */
    @Override
    public BindCardResponse bindCard(BindCardRequest bindCardReq) {
        return bindCard(PaymentSysEnum.SDZZ, bindCardReq);
    }

    @Override
    public BindCardConfirmResponse bindCardConfirm(BindCardConfirmRequest bindCardConfirmReq) {
        return bindCardConfirm(PaymentSysEnum.SDZZ, bindCardConfirmReq);
    }

    @Override
    public PushOrderResponse pushOrder(PushOrderRequest pushOrderReq) {
        return pushOrder(PaymentSysEnum.SDZZ, pushOrderReq);
    }

    @Override
    public QueryByOrderOriginalIdResponse queryByThirdPartyOrderId(QueryByThirdPartyOrderRequest queryByThirdPartyOrderRequest) {
        return queryByThirdPartyOrderId(PaymentSysEnum.SDZZ, queryByThirdPartyOrderRequest);
    }

    @Override
    public QueryByOrderOriginalIdResponse queryByOrderOriginalId(QueryByOrderRequest queryByOrderRequest) {
        return queryByOrderOriginalId(PaymentSysEnum.SDZZ, queryByOrderRequest);
    }

    @Override
    public RepaymentScheduleResponse repaymentSchedulePreview(RepaymentScheduleRequest repaymentScheduleReq) {
        return repaymentSchedulePreview(PaymentSysEnum.SDZZ, repaymentScheduleReq);
    }

    @Override
    public RepaymentScheduleResponse repaymentScheduleQuery(RepaymentQueryRequest repaymentQueryRequest) {
        return repaymentScheduleQuery(PaymentSysEnum.SDZZ, repaymentQueryRequest);
    }

    @Override
    public RepaymentResponse normalRepayment(RepaymentRequest repaymentRequest) {
        return normalRepayment(PaymentSysEnum.SDZZ, repaymentRequest);
    }

    @Override
    public RepaymentResponse repaymentAdvanceClear(RepaymentRequest repaymentRequest) {
        return repaymentAdvanceClear(PaymentSysEnum.SDZZ, repaymentRequest);
    }

    @Override
    public RepaymentResultResponse queryRepaymentResult(QueryByOrderRequest queryByOrderRequest) {
        return queryRepaymentResult(PaymentSysEnum.SDZZ, queryByOrderRequest);
    }


    /**
     * Decrypts with the same configured private key whatever payment system the call was made for,
     * because it takes no PaymentSysEnum. Every method below relies on it to open the "data" field
     * of a successful reply.
     */
    @Override
    public String decryptByPrivateKey(String data) {
        return RSACodecUtil.buildRSADecryptByPrivateKey(data, fcConfig.getSdzzPrikey());
    }

    /**
     * Codes "0" and "120" both count as accepted. "120" is stored straight away as a successful
     * binding, while "0" is stored in the init state and waits for bindCardConfirm. Any other code
     * only logs a failure event. A history row is written on every path that does not throw.
     */
    @Override
    public BindCardResponse bindCard(PaymentSysEnum paymentSysEnum, BindCardRequest bindCardReq) {
        BindCardResponse bindCardResponse = new BindCardResponse();
        String thirdUserId = bindCardReq.getThirdUserId();
        // The third-party user id serves only as the log tag, and the envelope carries the whole
        // request object.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, thirdUserId, "/fc-openapi-service/api/v1/sign/bindCard", JSON.toJSONString(bindCardReq));
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("msg");
        bindCardResponse.setCode(code);
        bindCardResponse.setMsg(msg);
        // Starts as the raw response JSON so that failed attempts still leave something in the
        // history row. On an accepted code it is replaced by the decrypted payload.
        String data = jsonObject.toJSONString();
        if("0".equals(code) || "120".equals(code)) {
            // The decrypted payload must be a JSON object. serialNo and userAccountId are read
            // from it, and the account id is also stored in the binding record below.
            data = decryptByPrivateKey(jsonObject.getString("data"));
            JSONObject responseObject = JSONObject.parseObject(data);
            bindCardResponse.setSerialNo(responseObject.getString("serialNo"));
            bindCardResponse.setUserAccountId(responseObject.getString("userAccountId"));
            // 加卡成功
            Integer validStatus = "120".equals(code) ? UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_SUCCESS.getType() : UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_INIT.getType();
            // validStatus above maps code "120" to the success type and code "0" to the init type.
            // For example, a first-time bind returning "0" is saved as init and is promoted later
            // by bindCardConfirm. The record stores the user id, account id, card number and that
            // status.
            UserAuthPayment userAuthPayment = new UserAuthPayment(bindCardReq.getThirdUserId(), bindCardResponse.getUserAccountId(), bindCardReq.getBankAccount(), validStatus);
            userAuthPayment.setAcctName(bindCardReq.getRealName());
            userAuthPayment.setIdNo(bindCardReq.getIdCard());
            // The request's bank field must be a numeric string, because it is parsed with
            // Integer.parseInt before the name lookup. A value such as "ICBC" throws. That is
            // logged and rethrown as BIZ_UNKNOW_ERROR, so neither the binding record nor the
            // history row is saved.
            try {
                String bankCode = bindCardReq.getBank();
                userAuthPayment.setBankName(Fc51BankCodeEnum.getBankName(Integer.parseInt(bankCode)));
            } catch (Exception e) {
                logger.info("===================【银行编码转换错误】={}", e);
                throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
            }
            // Saved before the success event is logged, so an exception here also suppresses the
            // event and the history row.
            pUserAuthService.addUserAuthKey(paymentSysEnum, userAuthPayment, UserBindCardTypeEnum.CARD_51);
            loggerEvent.info(PayArmsEnum.bindfccardsuccess.getDesc() + "requestParams={}", PayArmsEnum.bindfccardsuccess::getCode, data);
        } else {
            loggerEvent.info(PayArmsEnum.bindfccardfail.getDesc() + "requestParams={}", PayArmsEnum.bindfccardfail::getCode, data);
        }
        // Written whatever the code was. The bank account comes from the request, and the data is
        // either the decrypted payload or the raw reply chosen above.
        pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(paymentSysEnum.getType(), bindCardReq.getThirdUserId(), bindCardReq.getBankAccount(), UserBindCardTypeEnum.CARD_51.getCode(), "bindCard", data));
        return bindCardResponse;
    }


    /**
     * Shared transport for every endpoint here. tagId is used only in log lines and may be null;
     * repaymentSchedulePreview and repaymentRecordQuery pass null, so their lines read
     * "tagId:null". The HTTP status is not inspected: any body that parses as a JSON object is
     * returned to the caller, which then decides on its "code".
     */
    private JSONObject doRequestPostJson(PaymentSysEnum paymentSysEnum, String tagId, String requestApi, String reqData) {
        // The envelope must be built before logging, so the logged request is the encrypted form
        // rather than reqData.
        BaseReq baseReq = getBaseReq(reqData, paymentSysEnum);
        // Only the encrypted envelope is logged, not the plaintext request.
        logger.info("............................tagId:" + tagId + ",action:" + requestApi + ",request:" + JSONObject.toJSONString(baseReq));
        // A fresh client per call means no connection pool or cookie state is shared between
        // requests.
        HttpClient client = new HttpClient();
        // The endpoint path is appended directly to the configured base URL, so the base must not
        // end with a slash that would double up with the leading slash of each path.
        PostMethod post = new PostMethod(fcConfig.getReqUrl() + requestApi);
        JSONObject jsonObject;
        try {
            post.addRequestHeader("Content-Type", "application/json");
            post.setRequestBody(JSONObject.toJSONString(baseReq));
            // The return value (HTTP status) is discarded; the body is read next regardless.
            client.executeMethod(post);
            InputStream in = post.getResponseBodyAsStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the whole body in 4096-byte chunks until read returns -1, so responses of any
            // size are fully buffered in memory before decoding.
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                out.write(b, 0, n);
            }
            // Decoded as UTF-8 no matter what charset the server declares.
            String response = new String(out.toByteArray(), StandardCharsets.UTF_8);
            // 协议查询的返回内容过大，不记录
            if(requestApi.equals("/fc-openapi-service/api/v2/agreement/query")){
                logger.info("............................tagId:" + tagId + ",action:" + requestApi + ",response:省略");
            }else{
                logger.info("............................tagId:" + tagId + ",action:" + requestApi + ",response:" + response);
            }
            // A body that yields no JSON object is turned into BIZ_FC_ERROR below, the same
            // outcome as a network failure.
            jsonObject = JSONObject.parseObject(response);
            if (jsonObject == null) {
                throw new PayBizException(ErrorCode.BIZ_FC_ERROR);
            }
        } catch (Exception e) {
            // Catches everything from the try, including the PayBizException thrown just above.
            // Every failure therefore reaches the caller as one BIZ_FC_ERROR, after the cause is
            // logged here.
            logger.error("51体系请求异常，信息为:", e);
            throw new PayBizException(ErrorCode.BIZ_FC_ERROR);
        } finally {
            // Runs on both success and failure, so the connection is always released after the
            // body has been read or the call has failed.
            if (post != null) {
                post.releaseConnection();
            }
        }
        // Only reachable when parsing produced a non-null object, so callers can read "code"
        // without a null check.
        return jsonObject;
    }

    /**
     * Builds the envelope the remote side expects. The plaintext request JSON is encrypted with
     * the remote public key into data, and the signature is computed over the same plaintext, not
     * the ciphertext, with the local private key. The two steps are independent, so their order
     * does not matter.
     */
    private BaseReq getBaseReq(String reqData, PaymentSysEnum paymentSysEnum) {
        BaseReq baseReq = new BaseReq();
        // The partner id is fixed at "3" for every payment system; only the product id varies with
        // paymentSysEnum.
        baseReq.setPartnerId("3");
        baseReq.setProductId(fcConfig.getProductId(paymentSysEnum));
        baseReq.setSignType("RSA");
        // Local server time in "yyyy-MM-dd HH:mm:ss" form, taken at envelope build time rather
        // than at send time.
        baseReq.setTimestamp(DateUtil.getDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        baseReq.setData(RSACodecUtil.buildRSAEncryptByPublicKey(reqData, fcConfig.getRpPubkey()));
        baseReq.setSign(RSACodecUtil.buildRSASignByPrivateKey(reqData, fcConfig.getSdzzPrikey()));
        return baseReq;
    }

    /**
     * Second step of the v1 binding flow. Only code "0" promotes the stored binding to success,
     * passing null in place of an account id. A history row is appended for every reply with an
     * empty bank account and the raw, undecrypted reply JSON, because this method never decrypts
     * "data".
     */
    @Override
    public BindCardConfirmResponse bindCardConfirm(PaymentSysEnum paymentSysEnum, BindCardConfirmRequest bindCardConfirmReq) {
        BindCardConfirmResponse bindCardConfirmResponse = new BindCardConfirmResponse();
        String reqData = JSON.toJSONString(bindCardConfirmReq);
        String thirdUserId = bindCardConfirmReq.getThirdUserId();
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, thirdUserId, "/fc-openapi-service/api/v1/sign/bindCard/confirm", reqData);
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("msg");

        // 二次确认更新用户状态为成功
        if("0".equals(code)) {
            // Runs before code and msg are copied, so if the update throws, the caller gets the
            // exception and no response object.
            pUserAuthService.updateUserAuthSuccess(bindCardConfirmReq.getThirdUserId(), null, paymentSysEnum, UserBindCardTypeEnum.CARD_51);
        }
        pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(paymentSysEnum.getType(), bindCardConfirmReq.getThirdUserId(), "", UserBindCardTypeEnum.CARD_51.getCode(), "bindCardConfirm", jsonObject.toJSONString()));

        // Filled only after persistence, so the returned object carries the remote code even when
        // that code was a failure.
        bindCardConfirmResponse.setCode(code);
        bindCardConfirmResponse.setMsg(msg);
        return bindCardConfirmResponse;
    }

    /**
     * Pushes a loan order and, on code "0", returns the remote orderOriginalId. An operation log
     * row is written on every reply. Its last field is the decrypted payload on success and the
     * raw reply JSON otherwise.
     */
    @Override
    public PushOrderResponse pushOrder(PaymentSysEnum paymentSysEnum, PushOrderRequest pushOrderReq) {
        String requestApi = "/fc-openapi-service/api/v2/order/pushOrder";
        PushOrderResponse pushOrderResponse = new PushOrderResponse();
        String reqData = JSON.toJSONString(pushOrderReq);
        // Logged under the user account id, although the operation log below keys the row by
        // thirdUserId.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, pushOrderReq.getUserAccountId(), requestApi, reqData);
        String code = jsonObject.getString("code");
        pushOrderResponse.setCode(code);
        pushOrderResponse.setMsg(jsonObject.getString("msg"));
        String json = jsonObject.toJSONString();
        if("0".equals(code)){
            // The bank account is cached as soon as the code is "0", before decryption. A
            // decryption or parse error after this point still leaves the card number in the
            // cache.
            cacheHandler.setCardNo(pushOrderReq.getBankAccount());
            String data =  decryptByPrivateKey(jsonObject.getString("data"));
            json = data;
            logger.info("............................pushOrder userAccountId:" + pushOrderReq.getUserAccountId() + ",pushOrder data:" + data);
            // A blank payload leaves orderOriginalId null even though the code was "0", so callers
            // must check both.
            if(StringUtils.isNotBlank(data)){
                JSONObject responseObject = JSONObject.parseObject(data);
                pushOrderResponse.setOrderOriginalId(responseObject.getString("orderOriginalId"));
            }
        }
        // reqData appears twice in the log row, and the operation type is the literal
        // "51pushOrder". Code and msg come from the remote reply.
        payLogHandler.syncOperationLog(new OperationLog(paymentSysEnum.getType(), pushOrderReq.getThirdUserId(), reqData, pushOrderReq.getUserAccountId(), "51pushOrder", reqData, code, pushOrderResponse.getMsg(), json));
        return pushOrderResponse;
    }

    /**
     * Looks an order up by the caller's own order id through the v2 endpoint. On code "0" with a
     * non-blank payload it returns the remote id, status and the arrival and payment-success
     * times. On any other code only code and msg are set.
     */
    @Override
    public QueryByOrderOriginalIdResponse queryByThirdPartyOrderId(PaymentSysEnum paymentSysEnum, QueryByThirdPartyOrderRequest queryByThirdPartyOrderRequest) {
        String requestApi = "/fc-openapi-service/api/v2/order/query";
        QueryByOrderOriginalIdResponse queryByOrderOriginalIdResponse = new QueryByOrderOriginalIdResponse();
        String reqData = JSON.toJSONString(queryByThirdPartyOrderRequest);
        // The third-party order id doubles as the log tag, so request, response and decrypted data
        // can be correlated by it.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, queryByThirdPartyOrderRequest.getThirdPartyOrderId(), requestApi, reqData);
        String code = jsonObject.getString("code");
        queryByOrderOriginalIdResponse.setCode(code);
        queryByOrderOriginalIdResponse.setMsg(jsonObject.getString("msg"));
        if("0".equals(code)){
            String data =  decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................queryByThirdPartyOrderId:" + queryByThirdPartyOrderRequest.getThirdPartyOrderId() + ",data:" + data);
            if(StringUtils.isNotBlank(data)){
                JSONObject responseObject = JSONObject.parseObject(data);
                queryByOrderOriginalIdResponse.setOrderOriginalId(responseObject.getString("orderOriginalId"));
                // getInteger returns null when "status" is absent, so the response status may be
                // null even on success.
                queryByOrderOriginalIdResponse.setStatus(responseObject.getInteger("status"));
                queryByOrderOriginalIdResponse.setArrivalTime(responseObject.getString("arrivalTime"));
                queryByOrderOriginalIdResponse.setPaySucTime(responseObject.getString("paySucTime"));
            }
        }
        return queryByOrderOriginalIdResponse;
    }

    /**
     * Looks an order up by the remote orderOriginalId through the v1 endpoint. Unlike the
     * third-party lookup, it maps p2pFullfilledAt instead of the arrival and payment times, and it
     * does not log the decrypted payload.
     */
    @Override
    public QueryByOrderOriginalIdResponse queryByOrderOriginalId(PaymentSysEnum paymentSysEnum, QueryByOrderRequest queryByOrderRequest) {
        QueryByOrderOriginalIdResponse queryByOrderOriginalIdResponse = new QueryByOrderOriginalIdResponse();
        String reqData = JSON.toJSONString(queryByOrderRequest);
        String orderOriginalId = queryByOrderRequest.getOrderOriginalId();
        // The original order id is the log tag.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, orderOriginalId, "/fc-openapi-service/api/v1/loanObject/queryByOrderOriginalId", reqData);
        String code = jsonObject.getString("code");
        queryByOrderOriginalIdResponse.setCode(code);
        queryByOrderOriginalIdResponse.setMsg(jsonObject.getString("msg"));
        if("0".equals(code)){
            String data =  decryptByPrivateKey(jsonObject.getString("data"));
            if(StringUtils.isNotBlank(data)){
                JSONObject responseObject = JSONObject.parseObject(data);
                queryByOrderOriginalIdResponse.setOrderOriginalId(responseObject.getString("orderOriginalId"));
                queryByOrderOriginalIdResponse.setStatus(responseObject.getInteger("status"));
                // Copied as the raw string from the payload, with no date parsing.
                queryByOrderOriginalIdResponse.setP2pFullfilledAt(responseObject.getString("p2pFullfilledAt"));
            }
        }
        return queryByOrderOriginalIdResponse;
    }

    /**
     * Previews a repayment plan before an order exists. The list is built only when the code is
     * "0", a "data" key exists, and the decrypted text is non-blank and contains "{". For example,
     * a decrypted "[]" fails the "{" test and leaves the list unset (null) rather than empty.
     */
    @Override
    public RepaymentScheduleResponse repaymentSchedulePreview(PaymentSysEnum paymentSysEnum, RepaymentScheduleRequest repaymentScheduleReq) {
        RepaymentScheduleResponse repaymentScheduleResponse = new RepaymentScheduleResponse();
        String reqData = JSON.toJSONString(repaymentScheduleReq);
        // No natural key is available here, so the log tag is null.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, null, "/fc-openapi-service/api/v2/schedule/preview", reqData);
        String code = jsonObject.getString("code");
        repaymentScheduleResponse.setCode(code);
        repaymentScheduleResponse.setMsg(jsonObject.getString("msg"));
        // containsKey guards against replies that carry code "0" but no data field, which would
        // otherwise hand a null into decryption.
        if("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            // The "{" test also means a payload such as a bare string or number is ignored instead
            // of being handed to parseArray.
            if(StringUtils.isNotBlank(data) && data.contains("{")) {
                JSONArray previewArrayList = JSONObject.parseArray(data);
                List<RepaymentSchedule> repaymentScheduleList = new ArrayList<>();
                // A null or empty array leaves an empty list, which is still set on the response
                // below. The "{" guard makes that case rare.
                if (null != previewArrayList && previewArrayList.size() > 0) {
                    for (int i = 0; i < previewArrayList.size(); i++) {
                        RepaymentSchedule repaymentSchedule = new RepaymentSchedule();
                        // Each element must be a JSON object, and all six keys read below must be
                        // present. A missing key makes toString throw, and that exception is not
                        // caught here.
                        Map previewMap = (Map) previewArrayList.get(i);
                        // The stage is converted through its string form, for example 3 becomes
                        // "3" and then 3. A fractional value such as 3.5 would not parse as an
                        // Integer.
                        repaymentSchedule.setStage(Integer.valueOf(previewMap.get("stage").toString()));
                        // Amounts and dates are kept as the string form of the JSON value; no
                        // numeric conversion or rounding happens in this method.
                        repaymentSchedule.setCapital(previewMap.get("capital").toString());
                        repaymentSchedule.setInterest(previewMap.get("interest").toString());
                        repaymentSchedule.setUserStartAt(previewMap.get("userStartAt").toString());
                        repaymentSchedule.setUserDueAt(previewMap.get("userDueAt").toString());
                        repaymentSchedule.setAmount(previewMap.get("amount").toString());

                        repaymentScheduleList.add(repaymentSchedule);
                    }
                }
                // Set only when the data guards pass, so on failure codes the list stays null
                // rather than empty.
                repaymentScheduleResponse.setRepaymentScheduleList(repaymentScheduleList);
            }
        }
        return repaymentScheduleResponse;
    }

    /**
     * Reads the existing schedule of a user account through the v1 endpoint. It has the same
     * guards as the preview, but each element must also carry penalty, repayAt, isClear and
     * status, ten keys in all, or mapping throws.
     */
    @Override
    public RepaymentScheduleResponse repaymentScheduleQuery(PaymentSysEnum paymentSysEnum, RepaymentQueryRequest repaymentQueryRequest) {
        RepaymentScheduleResponse repaymentScheduleResponse = new RepaymentScheduleResponse();
        String reqData = JSON.toJSONString(repaymentQueryRequest);
        String userAccountId = repaymentQueryRequest.getUserAccountId();
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, userAccountId, "/fc-openapi-service/api/v1/repaymentSchedule/query", reqData);
        String code = jsonObject.getString("code");
        repaymentScheduleResponse.setCode(code);
        repaymentScheduleResponse.setMsg(jsonObject.getString("msg"));
        // Both conditions are required. A code "0" reply with no data field returns code and msg
        // with a null schedule list.
        if("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            if(StringUtils.isNotBlank(data) && data.contains("{")) {
                JSONArray previewArrayList = JSONObject.parseArray(data);
                List<RepaymentSchedule> repaymentScheduleList = new ArrayList<>();
                if (null != previewArrayList && previewArrayList.size() > 0) {
                    for (int i = 0; i < previewArrayList.size(); i++) {
                        RepaymentSchedule repaymentSchedule = new RepaymentSchedule();
                        Map previewMap = (Map) previewArrayList.get(i);
                        repaymentSchedule.setStage(Integer.valueOf(previewMap.get("stage").toString()));
                        repaymentSchedule.setCapital(previewMap.get("capital").toString());
                        repaymentSchedule.setInterest(previewMap.get("interest").toString());
                        // Penalty is present only in the query variants; the preview has none.
                        repaymentSchedule.setPenalty(previewMap.get("penalty").toString());
                        repaymentSchedule.setUserStartAt(previewMap.get("userStartAt").toString());
                        repaymentSchedule.setUserDueAt(previewMap.get("userDueAt").toString());
                        repaymentSchedule.setRepayAt(previewMap.get("repayAt").toString());
                        repaymentSchedule.setAmount(previewMap.get("amount").toString());
                        // isClear and status are parsed as integers from their string form, so
                        // non-integer values throw.
                        repaymentSchedule.setIsClear(Integer.valueOf(previewMap.get("isClear").toString()));
                        repaymentSchedule.setStatus(Integer.valueOf(previewMap.get("status").toString()));

                        repaymentScheduleList.add(repaymentSchedule);
                    }
                }
                repaymentScheduleResponse.setRepaymentScheduleList(repaymentScheduleList);
            }
        }
        return repaymentScheduleResponse;
    }

    /**
     * 正常还款
     * @param paymentSysEnum
     * @param repaymentRequest
     * @return
     */
    @Override
    public RepaymentResponse normalRepayment(PaymentSysEnum paymentSysEnum, RepaymentRequest repaymentRequest) {
        // Standard repayment of an account through the v1 endpoint. The outcome has two layers:
        // the transport code "0", then the payload's "result". Deduction details are mapped only
        // when result equals 1, so any other result returns result and resultMsg with a null
        // detail list.
        RepaymentResponse repaymentResponse = new RepaymentResponse();
        String reqData = JSON.toJSONString(repaymentRequest);
        String userAccountId = repaymentRequest.getUserAccountId();
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, userAccountId, "/fc-openapi-service/api/v1/repayment/normalRepayment", reqData);
        String code = jsonObject.getString("code");
        repaymentResponse.setCode(code);
        repaymentResponse.setMsg(jsonObject.getString("msg"));
        // A reply with code "0" but no data key returns just code and msg, with result left at its
        // default.
        if("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            JSONObject responseObject = JSONObject.parseObject(data);
            // getIntValue yields 0 when "result" is missing, which then fails the result == 1 test
            // below.
            int result = responseObject.getIntValue("result");
            repaymentResponse.setResult(result);
            repaymentResponse.setResultMsg(responseObject.getString("resultMsg"));
            String detailData = responseObject.getString("detailList");
            logger.info("............................userAccountId:" + repaymentRequest.getUserAccountId() + ",detailList data:" + detailData);
            // Example: result 1 with detailList "[{...},{...}]" yields two RepaymentDetail
            // entries, while result 0 or a blank detailList leaves the list null.
            if(result == 1 && StringUtils.isNotBlank(detailData)) {
                JSONArray detailArrayList = JSONObject.parseArray(detailData);

                List<RepaymentDetail> detailList = new ArrayList<>();
                // An array that parses to null yields an empty list, which is still set on the
                // response.
                if (null != detailArrayList) {
                    for (int i = 0; i < detailArrayList.size(); i++) {
                        RepaymentDetail repaymentDetail = new RepaymentDetail();

                        Map detailMap = (Map) detailArrayList.get(i);
                        repaymentDetail.setAmount(detailMap.get("amount").toString());
                        repaymentDetail.setSerialNo(detailMap.get("serialNo").toString());
                        repaymentDetail.setStatus(detailMap.get("status").toString());
                        // Each detail must carry amount, serialNo, status and deductMethod.
                        // deductMethod must be an integer value, or parsing throws.
                        repaymentDetail.setDeductMethod(Integer.valueOf(detailMap.get("deductMethod").toString()));

                        detailList.add(repaymentDetail);
                    }
                }
                repaymentResponse.setDetailList(detailList);
            }
        }
        return repaymentResponse;
    }

    /**
     * Early full settlement through the v1 advanceClear endpoint. It parses like normalRepayment
     * but also returns totalAmount from the payload, even when result is not 1.
     */
    @Override
    public RepaymentResponse repaymentAdvanceClear(PaymentSysEnum paymentSysEnum, RepaymentRequest repaymentRequest) {

        RepaymentResponse repaymentResponse = new RepaymentResponse();
        String reqData = JSON.toJSONString(repaymentRequest);
        String userAccountId = repaymentRequest.getUserAccountId();
        // Tagged by the user account id in the trace log.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, userAccountId, "/fc-openapi-service/api/v1/repayment/advanceClear", reqData);
        String code = jsonObject.getString("code");
        repaymentResponse.setCode(code);
        repaymentResponse.setMsg(jsonObject.getString("msg"));
        if("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            JSONObject responseObject = JSONObject.parseObject(data);
            int result = responseObject.getIntValue("result");
            repaymentResponse.setResult(result);
            repaymentResponse.setResultMsg(responseObject.getString("resultMsg"));
            // Copied as a string whenever the payload was parsed, independent of the result check
            // below.
            repaymentResponse.setTotalAmount(responseObject.getString("totalAmount"));
            String detailData = responseObject.getString("detailList");
            logger.info("............................userAccountId:" + repaymentRequest.getUserAccountId() + ",detailList data:" + detailData);
            if(result == 1 && StringUtils.isNotBlank(detailData)) {

                JSONArray detailArrayList = JSONObject.parseArray(detailData);

                List<RepaymentDetail> detailList = new ArrayList<>();
                if (null != detailArrayList) {
                    for (int i = 0; i < detailArrayList.size(); i++) {
                        RepaymentDetail repaymentDetail = new RepaymentDetail();

                        Map detailMap = (Map) detailArrayList.get(i);
                        repaymentDetail.setAmount(detailMap.get("amount").toString());
                        repaymentDetail.setSerialNo(detailMap.get("serialNo").toString());
                        repaymentDetail.setStatus(detailMap.get("status").toString());
                        repaymentDetail.setDeductMethod(Integer.valueOf(detailMap.get("deductMethod").toString()));

                        detailList.add(repaymentDetail);
                    }
                }
                repaymentResponse.setDetailList(detailList);
            }
        }
        return repaymentResponse;
    }

    /**
     * Repayment status by remote order id through the v1 endpoint. On code "0" with a non-blank
     * payload it returns totalAmount and status, where status may be null if absent.
     */
    @Override
    public RepaymentResultResponse queryRepaymentResult(PaymentSysEnum paymentSysEnum, QueryByOrderRequest queryByOrderRequest) {
        RepaymentResultResponse repaymentResultResponse = new RepaymentResultResponse();
        String reqData = JSON.toJSONString(queryByOrderRequest);
        String orderOriginalId = queryByOrderRequest.getOrderOriginalId();
        // The original order id is the log tag, and the decrypted payload is logged under the same
        // id.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, orderOriginalId, "/fc-openapi-service/api/v1/repayment/queryRepaymentResult", reqData);
        String code = jsonObject.getString("code");
        repaymentResultResponse.setCode(code);
        repaymentResultResponse.setMsg(jsonObject.getString("msg"));
        if("0".equals(code)){
            String data =  decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................queryRepaymentResult orderOriginalId:" + queryByOrderRequest.getOrderOriginalId() + ",query data:" + data);
            if(StringUtils.isNotBlank(data)){
                JSONObject responseObject = JSONObject.parseObject(data);
                repaymentResultResponse.setTotalAmount(responseObject.getString("totalAmount"));
                repaymentResultResponse.setStatus(responseObject.getInteger("status"));
            }
        }
        return repaymentResultResponse;
    }

    /**
     * Same mapping as the v1 result query, but it identifies the order by the caller's outer order
     * id and uses the v2 repay result endpoint.
     */
    @Override
    public RepaymentResultResponse queryRepaymentResult(PaymentSysEnum paymentSysEnum,
			QueryByOuterOrderRequest queryByOuterOrderRequest) {
    	RepaymentResultResponse repaymentResultResponse = new RepaymentResultResponse();
        String reqData = JSON.toJSONString(queryByOuterOrderRequest);
        String outerOrderId = queryByOuterOrderRequest.getOuterOrderId();
        // The outer order id serves as the log tag and, through reqData, as the lookup key sent to
        // the remote side.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, outerOrderId, "/fc-openapi-service/api/v2/repay/result/query", reqData);
        String code = jsonObject.getString("code");
        repaymentResultResponse.setCode(code);
        repaymentResultResponse.setMsg(jsonObject.getString("msg"));
        if("0".equals(code)){
            String data =  decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................queryRepaymentResult outerOrderId:" + queryByOuterOrderRequest.getOuterOrderId() + ",query data:" + data);
            if(StringUtils.isNotBlank(data)){
                JSONObject responseObject = JSONObject.parseObject(data);
                repaymentResultResponse.setTotalAmount(responseObject.getString("totalAmount"));
                repaymentResultResponse.setStatus(responseObject.getInteger("status"));
            }
        }
        return repaymentResultResponse;
	}

	/**
	 * v2 schedule query keyed by outer order id. Elements must carry dueAt in addition to the keys
	 * the v1 query requires, eleven in all, and the same blank and "{" guards decide whether a
	 * list is returned.
	 */
	@Override
	public RepaymentScheduleResponse repaymentScheduleQuery(PaymentSysEnum paymentSysEnum,
			QueryByOuterOrderRequest queryByOuterOrderRequest) {
		RepaymentScheduleResponse repaymentScheduleResponse = new RepaymentScheduleResponse();
        String reqData = JSON.toJSONString(queryByOuterOrderRequest);
        String outerOrderId = queryByOuterOrderRequest.getOuterOrderId();
        // The decrypted schedule is logged in full under the outer order id before it is parsed.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, outerOrderId, "/fc-openapi-service/api/v2/schedule/query", reqData);
        String code = jsonObject.getString("code");
        repaymentScheduleResponse.setCode(code);
        repaymentScheduleResponse.setMsg(jsonObject.getString("msg"));
        if("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................outerOrderId:" + queryByOuterOrderRequest.getOuterOrderId() + ",repaymentScheduleQuery data:" + data);
            if(StringUtils.isNotBlank(data) && data.contains("{")) {
                JSONArray previewArrayList = JSONObject.parseArray(data);
                List<RepaymentSchedule> repaymentScheduleList = new ArrayList<>();
                if (null != previewArrayList && previewArrayList.size() > 0) {
                    for (int i = 0; i < previewArrayList.size(); i++) {
                        RepaymentSchedule repaymentSchedule = new RepaymentSchedule();
                        Map previewMap = (Map) previewArrayList.get(i);
                        repaymentSchedule.setStage(Integer.valueOf(previewMap.get("stage").toString()));
                        repaymentSchedule.setCapital(previewMap.get("capital").toString());
                        repaymentSchedule.setInterest(previewMap.get("interest").toString());
                        repaymentSchedule.setPenalty(previewMap.get("penalty").toString());
                        repaymentSchedule.setUserStartAt(previewMap.get("userStartAt").toString());
                        repaymentSchedule.setUserDueAt(previewMap.get("userDueAt").toString());
                        // dueAt is read only by this outer-order query; the user-facing start and
                        // due dates are read as well.
                        repaymentSchedule.setDueAt(previewMap.get("dueAt").toString());
                        repaymentSchedule.setRepayAt(previewMap.get("repayAt").toString());
                        repaymentSchedule.setAmount(previewMap.get("amount").toString());
                        repaymentSchedule.setIsClear(Integer.valueOf(previewMap.get("isClear").toString()));
                        repaymentSchedule.setStatus(Integer.valueOf(previewMap.get("status").toString()));

                        repaymentScheduleList.add(repaymentSchedule);
                    }
                }
                repaymentScheduleResponse.setRepaymentScheduleList(repaymentScheduleList);
            }
        }
        return repaymentScheduleResponse;
	}

	/**
	 * v2 normal repayment by outer order id. Result and resultMsg are set whenever a payload
	 * exists. The details are built by convertRepaymentDetail, which also requires a bankAccount
	 * key on each entry.
	 */
	@Override
	public RepaymentOuterResponse normalRepayment(PaymentSysEnum paymentSysEnum,
			RepaymentOuterRequest repaymentOuterRequest) {
		RepaymentOuterResponse repaymentResponse = new RepaymentOuterResponse();
        String reqData = JSON.toJSONString(repaymentOuterRequest);
        String outerOrderId = repaymentOuterRequest.getOuterOrderId();
        // Tag and key are the outer order id; the whole request object, not just the id, is
        // encrypted and sent.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, outerOrderId, "/fc-openapi-service/api/v2/repay/normal", reqData);
        String code = jsonObject.getString("code");
        repaymentResponse.setCode(code);
        repaymentResponse.setMsg(jsonObject.getString("msg"));
        if("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................outerOrderId:" + repaymentOuterRequest.getOuterOrderId() + ",normalRepayment data:" + data);
            JSONObject responseObject = JSONObject.parseObject(data);
            int result = responseObject.getIntValue("result");
            repaymentResponse.setResult(result);
            repaymentResponse.setResultMsg(responseObject.getString("resultMsg"));
            String detailData = responseObject.getString("detailList");
            logger.info("............................outerOrderId:" + repaymentOuterRequest.getOuterOrderId() + ",detailList data:" + detailData);
            // Leaves detailList untouched unless result is 1, so callers must check result before
            // reading details.
            convertRepaymentDetail(repaymentResponse, result, detailData);

        }
        return repaymentResponse;
	}

	/**
	 * Early settlement through the v2 settle endpoint. Unlike the v1 advanceClear it does not read
	 * totalAmount, so only result, resultMsg and details are returned.
	 */
	@Override
	public RepaymentOuterResponse repaymentAdvanceClear(PaymentSysEnum paymentSysEnum,
			RepaymentOuterRequest repaymentOuterRequest) {
		RepaymentOuterResponse repaymentResponse = new RepaymentOuterResponse();
        String reqData = JSON.toJSONString(repaymentOuterRequest);
        String outerOrderId = repaymentOuterRequest.getOuterOrderId();
        // Tagged by outer order id, like the other v2 repayment calls.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, outerOrderId, "/fc-openapi-service/api/v2/repay/settle", reqData);
        String code = jsonObject.getString("code");
        repaymentResponse.setCode(code);
        repaymentResponse.setMsg(jsonObject.getString("msg"));
        if("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................outerOrderId:" + repaymentOuterRequest.getOuterOrderId() + ",repaymentAdvanceClear data:" + data);
            JSONObject responseObject = JSONObject.parseObject(data);
            int result = responseObject.getIntValue("result");
            repaymentResponse.setResult(result);
            repaymentResponse.setResultMsg(responseObject.getString("resultMsg"));
            String detailData = responseObject.getString("detailList");
            logger.info("............................outerOrderId:" + repaymentOuterRequest.getOuterOrderId() + ",detailList data:" + detailData);
            // The same detail rules apply as for normal repayment: result must be 1, and every
            // entry needs all five keys.
            convertRepaymentDetail(repaymentResponse, result, detailData);
        }
        return repaymentResponse;
    }

	/**
	 * Fetches one repayment record. The payload is read as a single object, not a list, and maps
	 * identity, amounts, stage and repayment time. Stage is Integer and may be null.
	 */
	@Override
	public RepaymentRecordResponse repaymentRecordQuery(PaymentSysEnum paymentSysEnum,
			RepaymentRecordQueryRequest repaymentRecordQueryRequest) {
		RepaymentRecordResponse repaymentRecordResponse = new RepaymentRecordResponse();
        String reqData = JSON.toJSONString(repaymentRecordQueryRequest);
        // No tag is passed, so correlation relies on the request JSON logged after decryption.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, null, "/fc-openapi-service/api/v2/repay/record", reqData);
        String code = jsonObject.getString("code");
        repaymentRecordResponse.setCode(code);
        repaymentRecordResponse.setMsg(jsonObject.getString("msg"));
        if("0".equals(code)){
            String data =  decryptByPrivateKey(jsonObject.getString("data"));
            // The plaintext request is re-serialised here for logging alongside the decrypted
            // reply.
            logger.info("............................repaymentRecordQueryRequest param:" + JSON.toJSONString(repaymentRecordQueryRequest) + ",query data:" + data);
            if(StringUtils.isNotBlank(data)){
                JSONObject responseObject = JSONObject.parseObject(data);
                repaymentRecordResponse.setUserId(responseObject.getString("userId"));
                repaymentRecordResponse.setName(responseObject.getString("name"));
                repaymentRecordResponse.setOrderOriginalId(responseObject.getString("orderOriginalId"));
                repaymentRecordResponse.setNormalPay(responseObject.getString("normalPay"));
                repaymentRecordResponse.setPenalty(responseObject.getString("penalty"));
                repaymentRecordResponse.setRepaidAmount(responseObject.getString("repaidAmount"));
                // getInteger returns null for a missing stage instead of throwing, unlike the list
                // parsers above.
                repaymentRecordResponse.setStage(responseObject.getInteger("stage"));
                repaymentRecordResponse.setRepayAt(responseObject.getString("repayAt"));
            }
        }
        return repaymentRecordResponse;
	}

	/**
	 * Records a repayment made outside the automated deduction flow, tagged by the third-party
	 * repayment order id. Result and detail handling match the other v2 repayment calls.
	 */
	@Override
	public RepaymentOuterResponse offlineRepayment(PaymentSysEnum paymentSysEnum,
			OfflineRepaymentRequest offlineRepaymentRequest) {
		RepaymentOuterResponse repaymentResponse = new RepaymentOuterResponse();
        String reqData = JSON.toJSONString(offlineRepaymentRequest);
        String thirdRepayOrderId = offlineRepaymentRequest.getThirdRepayOrderId();
        // Both the endpoint and the tag differ from the online repayment calls, but the reply
        // shape is the same and is handled identically.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, thirdRepayOrderId, "/fc-openapi-service/api/v2/offlineRepayment", reqData);
        String code = jsonObject.getString("code");
        repaymentResponse.setCode(code);
        repaymentResponse.setMsg(jsonObject.getString("msg"));
        if("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................thirdRepayOrderId:" + offlineRepaymentRequest.getThirdRepayOrderId() + ",offlineRepayment data:" + data);
            JSONObject responseObject = JSONObject.parseObject(data);
            int result = responseObject.getIntValue("result");
            repaymentResponse.setResult(result);
            repaymentResponse.setResultMsg(responseObject.getString("resultMsg"));
            String detailData = responseObject.getString("detailList");
            logger.info("............................thirdRepayOrderId:" + offlineRepaymentRequest.getThirdRepayOrderId() + ",detailList data:" + detailData);
            // Details are filled only on result 1, and each one needs a bankAccount entry.
            convertRepaymentDetail(repaymentResponse, result, detailData);
        }
        return repaymentResponse;
	}

	/**
	 * Shared by the three v2 repayment calls. It writes detailList only when result is 1 and
	 * detailData is non-blank, so in every other case whatever the response already holds is kept.
	 */
	private void convertRepaymentDetail(RepaymentOuterResponse repaymentResponse, int result, String detailData) {
		// There is no "{" guard here, unlike the schedule parsers. A detailData of "[]" passes,
		// parses to an empty array and sets an empty list rather than null.
		if(result == 1 && StringUtils.isNotBlank(detailData)) {
            // detailData must be a JSON array; an object or scalar here makes parseArray throw.
            JSONArray detailArrayList = JSONObject.parseArray(detailData);
            List<RepaymentOuterDetail> detailList = new ArrayList<>();
            if (null != detailArrayList) {
                for (int i = 0; i < detailArrayList.size(); i++) {
                    RepaymentOuterDetail repaymentDetail = new RepaymentOuterDetail();

                    Map detailMap = (Map) detailArrayList.get(i);
                    repaymentDetail.setAmount(detailMap.get("amount").toString());
                    repaymentDetail.setSerialNo(detailMap.get("serialNo").toString());
                    repaymentDetail.setStatus(detailMap.get("status").toString());
                    repaymentDetail.setDeductMethod(Integer.valueOf(detailMap.get("deductMethod").toString()));
                    // bankAccount is the one extra field compared with the v1 RepaymentDetail, and
                    // it is required: a missing key throws.
                    repaymentDetail.setBankAccount(detailMap.get("bankAccount").toString());
                    detailList.add(repaymentDetail);
                }
            }
            // The list is set even when the parsed array was null, in which case it is empty.
            repaymentResponse.setDetailList(detailList);
        }
	}
	
	/**
	 * v2 account opening and card signing. Codes "0" and "120" both store a binding record, with
	 * status success for "120" and init for "0". Only "0" carries SMS-verification data that is
	 * decrypted into the response. A history row is written on every reply.
	 */
	@Override
	public FcBindCardResponse bindCardV2(PaymentSysEnum paymentSysEnum, FcBindCardRequest fcBindCardRequest){
		FcBindCardResponse bindCardResponse = new FcBindCardResponse();
		// Sent to the openSign endpoint, with the outer user id as the log tag.
		JSONObject jsonObject = doRequestPostJson(paymentSysEnum, fcBindCardRequest.getOuterUserId(), "/fc-openapi-service/api/v2/depository/account/openSign", JSON.toJSONString(fcBindCardRequest));
		String code = jsonObject.getString("code");
		String msg = jsonObject.getString("msg");
		bindCardResponse.setCode(code);
		bindCardResponse.setMsg(msg);
		// Holds the raw reply JSON unless code "0" replaces it with the decrypted payload, so a
		// "120" reply stores raw JSON in history.
		String data = jsonObject.toJSONString();
		if("0".equals(code) || "120".equals(code)) {
			// A "120" reply skips decryption, so expire, interval, mobile, orderNo and smsSerialNo
			// remain null for it.
			if("0".equals(code)) {
				data =  decryptByPrivateKey(jsonObject.getString("data"));
				logger.info("............................data:"+data);
				JSONObject responseObject = JSONObject.parseObject(data);
				bindCardResponse.setExpire(responseObject.getInteger("expire"));
				bindCardResponse.setInterval(responseObject.getInteger("interval"));
				bindCardResponse.setMobile(responseObject.getString("mobile"));
				bindCardResponse.setOrderNo(responseObject.getString("orderNo"));
				bindCardResponse.setSmsSerialNo(responseObject.getString("smsSerialNo"));
			}
			// 加卡成功
			Integer validStatus = "120".equals(code) ? UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_SUCCESS.getType() : UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_INIT.getType();
			// The account id is null here, unlike v1 bindCard, which stores the userAccountId
			// returned by the remote side.
			UserAuthPayment userAuthPayment = new UserAuthPayment(fcBindCardRequest.getOuterUserId(), null, fcBindCardRequest.getCardNo(), validStatus);
            userAuthPayment.setAcctName(fcBindCardRequest.getRealName());
            userAuthPayment.setIdNo(fcBindCardRequest.getIdNo());
            // The request's bank value goes straight to the name lookup without the numeric
            // parsing and error wrapping that v1 bindCard applies.
            userAuthPayment.setBankName(Fc51BankCodeEnum.getBankName(fcBindCardRequest.getBank()));
            pUserAuthService.addUserAuthKey(paymentSysEnum, userAuthPayment, UserBindCardTypeEnum.CARD_51);
		}
		
        // The operation label "bindCard" is shared with v1, so history rows from the two flows are
        // told apart only by their contents.
        pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(paymentSysEnum.getType(), fcBindCardRequest.getOuterUserId(), fcBindCardRequest.getCardNo(), UserBindCardTypeEnum.CARD_51.getCode(), "bindCard", data));
		return bindCardResponse;
	}
	
	/**
	 * Switches the user's default card. Only outerUserId and cardNo are taken from the request
	 * object and sent. On code "0" the decrypted SMS details are returned in a FcBindCardResponse,
	 * with orderNo left unset. Nothing is persisted locally.
	 */
	@Override
	public FcBindCardResponse changeDefaultCard(PaymentSysEnum paymentSysEnum,
			FcBindCardRequest fcBindCardRequest){
		FcBindCardResponse bindCardResponse = new FcBindCardResponse();
		// Built by hand instead of serialising fcBindCardRequest, so any other fields on that
		// request never reach the remote side.
		JSONObject requset = new JSONObject();
		requset.put("outerUserId", fcBindCardRequest.getOuterUserId());
		requset.put("cardNo", fcBindCardRequest.getCardNo());
		JSONObject jsonObject = doRequestPostJson(paymentSysEnum, fcBindCardRequest.getOuterUserId(), "/fc-openapi-service/api/v2/depository/account/setDefaultCard", requset.toJSONString());
		String code = jsonObject.getString("code");
		String msg = jsonObject.getString("msg");
		bindCardResponse.setCode(code);
		bindCardResponse.setMsg(msg);
		// On any other code only code and msg are set.
		if("0".equals(code)) {
			String data =  decryptByPrivateKey(jsonObject.getString("data"));
			logger.info("............................data:"+data);
			JSONObject responseObject = JSONObject.parseObject(data);
			bindCardResponse.setExpire(responseObject.getInteger("expire"));
			bindCardResponse.setInterval(responseObject.getInteger("interval"));
			bindCardResponse.setMobile(responseObject.getString("mobile"));
			bindCardResponse.setSmsSerialNo(responseObject.getString("smsSerialNo"));
		}
		return bindCardResponse;
	}
	
	/**
	 * Confirms a v2 binding or card change. The endpoint path is supplied by the caller, so one
	 * method serves several confirmation endpoints. Local success requires both reply code "0" and
	 * decrypted status "0". Only then is the binding promoted and a history row written; every
	 * other outcome leaves local state untouched.
	 */
	@Override
	public FcBindCardConfirmResponse bindCardConfirmV2(PaymentSysEnum paymentSysEnum,
			FcBindCardConfirmRequest fcBindCardConfirmRequest,String requsetApi){
		FcBindCardConfirmResponse bindCardConfirmResponse = new FcBindCardConfirmResponse();
        String reqData = JSON.toJSONString(fcBindCardConfirmRequest);
        // requsetApi is used as given and appended to the base URL, so it must start with "/".
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, fcBindCardConfirmRequest.getOuterUserId(), requsetApi, reqData);
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("msg");
        // The status is set on the response for any code "0" reply, even when it is not "0" and
        // nothing was persisted.
        if("0".equals(code)){
        	 String data =  decryptByPrivateKey(jsonObject.getString("data"));
        	 logger.info("............................data:"+data);
        	 JSONObject responseObject = JSONObject.parseObject(data);
        	 String status = responseObject.getString("status");
        	 bindCardConfirmResponse.setStatus(status);
        	 // Two-level check: a transport-level "0" with a business status of, say, "1" returns
        	 // that status but skips both the update and the history row.
        	 if("0".equals(status)) {
        		// 更新用户状态为成功
                 pUserAuthService.updateUserAuthSuccess(fcBindCardConfirmRequest.getOuterUserId(), null, paymentSysEnum, UserBindCardTypeEnum.CARD_51);
                 // Combines the reply code, msg and decrypted payload into one string that becomes
                 // the history row's data.
                 data = "code:" + code + "msg:" + msg + "data:" + data;
                 // Keeps at most the first 400 characters. For example, a 450-character summary is
                 // cut to characters 0 through 399 before it is stored.
                 if(StringUtils.isNotEmpty(data) && data.length() > 400) {
                 	data = data.substring(0, 400);
                 }
                 // Unlike v1 confirm, the history row here records the card number from the
                 // request and is written only on confirmed success.
                 pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(paymentSysEnum.getType(), fcBindCardConfirmRequest.getOuterUserId(), fcBindCardConfirmRequest.getCardNo(), UserBindCardTypeEnum.CARD_51.getCode(), "bindCardConfirm", data));
        	 }
        }
        // Code and msg are copied last, after any persistence, so an exception from the auth
        // service replaces the whole response.
        bindCardConfirmResponse.setCode(code);
        bindCardConfirmResponse.setMsg(msg);
		return bindCardConfirmResponse;
	}
	
	/**
	 * Fetches an agreement document. On code "0" with a non-blank payload it returns the base64
	 * content and its MIME type as received, without decoding.
	 */
	@Override
	public FcAgreementQueryResponse agreementQuery(PaymentSysEnum paymentSysEnum,
			FcAgreementQueryRequest fcAgreementQueryRequest) {
		FcAgreementQueryResponse fcAgreementQueryResponse = new FcAgreementQueryResponse();
        String reqData = JSON.toJSONString(fcAgreementQueryRequest);
        // This exact path makes doRequestPostJson replace the logged response with a placeholder,
        // because the body holds the whole document.
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, fcAgreementQueryRequest.getOuterUserId(), "/fc-openapi-service/api/v2/agreement/query", reqData);
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("msg");
        // Other codes return only code and msg, with both content fields null.
        if("0".equals(code)){
       	 	String data =  decryptByPrivateKey(jsonObject.getString("data"));
       	 	// Only code and msg are logged, so the large decrypted document stays out of the trace
       	 	// log.
       	 	logger.info("............................协议查询接口返回信息--code:{},msg:{}:",code,msg);
       	 	if(StringUtils.isNotBlank(data)){
        		JSONObject responseObject = JSONObject.parseObject(data);
        		String base64Context = responseObject.getString("base64Context");
        		String contextMimeType = responseObject.getString("contextMimeType");
        		// The document is handed back still base64-encoded; decoding is left to the
        		// caller.
        		fcAgreementQueryResponse.setBase64Context(base64Context);
        		fcAgreementQueryResponse.setContextMimeType(contextMimeType);
        	}
       }
       fcAgreementQueryResponse.setCode(code);
       fcAgreementQueryResponse.setMsg(msg);
		return fcAgreementQueryResponse;
	}

	/**
	 * Lists the cards bound to a user, identified by the outer user id and ID number. On code "0"
	 * the decrypted payload must be an object with a "list" array, and each element is mapped onto
	 * FcBindCardInfo by matching field names.
	 */
	@Override
	public FcQueryBindCardResponse queryBindCardInfo(PaymentSysEnum paymentSysEnum, String userCode, String idNo){
		FcQueryBindCardResponse fcQueryBindCardResponse = new FcQueryBindCardResponse();
		// The request is built from the two arguments alone, and userCode is sent as outerUserId.
		JSONObject jsonObjectReq =new JSONObject();
		jsonObjectReq.put("outerUserId",userCode);
		jsonObjectReq.put("idNo",idNo);
		String reqData = jsonObjectReq.toJSONString();
		// userCode is also the log tag, and the decrypted card list is logged in full below.
		JSONObject jsonObject = doRequestPostJson(paymentSysEnum, userCode, "/fc-openapi-service/api/v2/depository/account/queryCards", reqData);
		String code = jsonObject.getString("code");
		String msg = jsonObject.getString("msg");
		if("0".equals(code)){
			String data =  decryptByPrivateKey(jsonObject.getString("data"));
			logger.info("............................data:"+data);
			if(StringUtils.isNotBlank(data)) {
				// If the payload has no "list" key, getJSONArray returns null and the following
				// call throws.
				JSONArray jsonArray = JSON.parseObject(data).getJSONArray("list");
				// An empty "list" array yields an empty list on the response, while a blank
				// payload leaves the data field null.
				List<FcBindCardInfo> fcBindCardInfos = jsonArray.toJavaList(FcBindCardInfo.class);
				fcQueryBindCardResponse.setData(fcBindCardInfos);
			}

		}
		fcQueryBindCardResponse.setCode(code);
		fcQueryBindCardResponse.setMsg(msg);
		return fcQueryBindCardResponse;
	}
}
