/*
 * Talks to a remote lending API over HTTP to bind and confirm bank cards, push orders, query
 * orders and repayment schedules, submit repayments, fetch agreement documents and list a user's
 * cards, and maps each JSON reply into a response object. Every public operation serializes its
 * request with fastjson and passes it to doRequestPostJson. That method uses getBaseReq to wrap
 * the request in an envelope whose data is RSA-encrypted with the configured public key and signed
 * with the configured private key, posts it, and returns the parsed reply. Callers then check the
 * reply's code, and mostly only on "0" (card binding also accepts "120") decrypt its data field
 * through decryptByPrivateKey and copy fields out. Card-binding flows also write binding records
 * and history rows through PUserAuthService, while pushOrder caches the card number and writes an
 * operation log.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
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
import com.zenvilix.pay.domain.fc.PushOrderRequest;
import com.zenvilix.pay.domain.fc.PushOrderResponse;
import com.zenvilix.pay.domain.fc.QueryByOrderOriginalIdResponse;
import com.zenvilix.pay.domain.fc.QueryByOrderRequest;
import com.zenvilix.pay.domain.fc.QueryByOuterOrderRequest;
import com.zenvilix.pay.domain.fc.QueryByThirdPartyOrderRequest;
import com.zenvilix.pay.domain.fc.RepaymentDetail;
import com.zenvilix.pay.domain.fc.RepaymentQueryRequest;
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
 * A Spring singleton whose only instance state is the injected beans; each call builds its own
 * HttpClient and envelope, so no request state is shared between concurrent calls.
 */
@Service
public class Fc51PaymentService {

    /**
     * Traces every outgoing envelope and incoming body, keyed by the tagId each caller passes.
     */
    private static Log logger = LogFactory.getLog(Fc51PaymentService.class);
    /**
     * Separate "event" logger used only by bindCard to record success or failure together with a
     * PayArmsEnum code.
     */
    private static Log loggerEvent = LogFactory.getLog("event");

    /**
     * Supplies the base URL, the product id for each payment system, the public key used to
     * encrypt outgoing data and the private key used both to sign requests and to decrypt replies.
     */
    @Autowired
    FcConfig fcConfig;
    /**
     * Used only by pushOrder, to remember the bank account of an order the remote side accepted.
     */
    @Autowired
    CacheHandler cacheHandler;
    /**
     * Stores card-binding records, marks them verified after confirmation and appends history
     * rows; the bind and confirm methods are its only callers here.
     */
    @Autowired
    PUserAuthService pUserAuthService;
    /**
     * Receives the operation log that pushOrder writes for every reply.
     */
    @Autowired
    RequestLogHandler payLogHandler;
    @Autowired
    ConfigUtil configUtil;

    /**
     * This overload and the ones below it pass PaymentSysEnum.SDZZ to the two-argument form, and
     * getBaseReq uses that value only to pick the productId placed in the envelope.
     */
    public BindCardResponse bindCard(BindCardRequest bindCardReq) {
        return this.bindCard(PaymentSysEnum.SDZZ, bindCardReq);
    }

    public BindCardConfirmResponse bindCardConfirm(BindCardConfirmRequest bindCardConfirmReq) {
        return this.bindCardConfirm(PaymentSysEnum.SDZZ, bindCardConfirmReq);
    }

    public PushOrderResponse pushOrder(PushOrderRequest pushOrderReq) {
        return this.pushOrder(PaymentSysEnum.SDZZ, pushOrderReq);
    }

    public QueryByOrderOriginalIdResponse queryByThirdPartyOrderId(QueryByThirdPartyOrderRequest queryByThirdPartyOrderRequest) {
        return queryByThirdPartyOrderId(PaymentSysEnum.SDZZ, queryByThirdPartyOrderRequest);
    }

    public QueryByOrderOriginalIdResponse queryByOrderOriginalId(QueryByOrderRequest queryByOrderRequest) {
        return queryByOrderOriginalId(PaymentSysEnum.SDZZ, queryByOrderRequest);
    }

    public RepaymentScheduleResponse repaymentSchedulePreview(RepaymentScheduleRequest repaymentScheduleReq) {
        return repaymentSchedulePreview(PaymentSysEnum.SDZZ, repaymentScheduleReq);
    }

    public RepaymentScheduleResponse repaymentScheduleQuery(RepaymentQueryRequest repaymentQueryRequest) {
        return repaymentScheduleQuery(PaymentSysEnum.SDZZ, repaymentQueryRequest);
    }

    public RepaymentResponse normalRepayment(RepaymentRequest repaymentRequest) {
        return normalRepayment(PaymentSysEnum.SDZZ, repaymentRequest);
    }

    public RepaymentResponse repaymentAdvanceClear(RepaymentRequest repaymentRequest) {
        return repaymentAdvanceClear(PaymentSysEnum.SDZZ, repaymentRequest);
    }

    /**
     * Decrypts a reply's data field with the same private key getBaseReq signs with; every success
     * path below depends on it before reading any payload field.
     */
    public String decryptByPrivateKey(String data){
        return RSACodecUtil.buildRSADecryptByPrivateKey(data,fcConfig.getSdzzPrikey());
    }

    /**
     * Binds a card through the v1 sign endpoint. On code "0" or "120" it decrypts the payload,
     * copies serialNo and userAccountId, and stores a UserAuthPayment record for the user. Any
     * other code only writes an event log line. A history row is appended in both cases, and the
     * returned response always carries the remote code and msg.
     */
    public BindCardResponse bindCard(PaymentSysEnum paymentSysEnum, BindCardRequest bindCardReq) {
        BindCardResponse bindCardResponse = new BindCardResponse();
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,bindCardReq.getThirdUserId(), "/fc-openapi-service/api/v1/sign/bindCard", JSON.toJSONString(bindCardReq));
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("msg");
        bindCardResponse.setCode(code);
        bindCardResponse.setMsg(msg);
        // Starts as the whole raw reply so the history row written at the end has content when
        // binding fails; on success it is replaced by the decrypted payload.
        String data = jsonObject.toJSONString();
        if ("0".equals(code) || "120".equals(code)){
            data = decryptByPrivateKey(jsonObject.getString("data"));
            JSONObject responseObject = JSONObject.parseObject(data);
            bindCardResponse.setSerialNo(responseObject.getString("serialNo"));
            bindCardResponse.setUserAccountId(responseObject.getString("userAccountId"));

            // code 120: card already bound, record it as verified
            Integer validStatus = "120".equals(code) ? UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_SUCCESS.getType() : UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_INIT.getType();
            UserAuthPayment userAuthPayment = new UserAuthPayment(bindCardReq.getThirdUserId(), bindCardResponse.getUserAccountId(), bindCardReq.getBankAccount(), validStatus);
            userAuthPayment.setAcctName(bindCardReq.getRealName());
            userAuthPayment.setIdNo(bindCardReq.getIdCard());
            try {
                // The request's bank code must be a decimal integer string, for example "3"
                // becomes 3 for the enum lookup; a null or non-numeric value, or any exception
                // from the lookup, is logged and becomes BIZ_UNKNOW_ERROR, and then neither the
                // binding record nor the history row is written.
                String bankCode = bindCardReq.getBank();
                userAuthPayment.setBankName(Fc51BankCodeEnum.getBankName(Integer.parseInt(bankCode)));
            }catch (Exception e){
                logger.info("===================【银行编码转换错误】={}",e);
                throw new PayBizException(ErrorCode.BIZ_UNKNOW_ERROR);
            }
            // The record is stored only after the bank name resolves, so a saved binding always
            // has its bank name set.
            pUserAuthService.addUserAuthKey(paymentSysEnum, userAuthPayment, UserBindCardTypeEnum.CARD_51);
            loggerEvent.info(PayArmsEnum.bindfccardsuccess.getDesc()+ "requestParams={}", PayArmsEnum.bindfccardsuccess::getCode, data);
        }else {
            loggerEvent.info(PayArmsEnum.bindfccardfail.getDesc()+ "requestParams={}", PayArmsEnum.bindfccardfail::getCode, data);
        }
        // Reached on both the success and failure paths (but not after the bank-code exception)
        // and tagged "bindCard"; the last argument is the decrypted payload on success or the raw
        // reply otherwise.
        pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(paymentSysEnum.getType(), bindCardReq.getThirdUserId(), bindCardReq.getBankAccount(), UserBindCardTypeEnum.CARD_51.getCode(), "bindCard", data));
        return bindCardResponse;
    }

    /**
     * Shared transport for every operation. It builds the signed envelope, posts it as JSON to the
     * base URL joined with requestApi, buffers the whole body, decodes it as UTF-8 and parses it
     * as a JSON object. Any failure (connection error, body that is not JSON, or an empty body
     * that parses to null) is logged and rethrown as PayBizException with BIZ_FC_ERROR, so callers
     * never receive null. tagId only labels log lines and may be null, as the schedule preview
     * passes.
     */
    private JSONObject doRequestPostJson(PaymentSysEnum paymentSysEnum,String tagId, String requestApi, String reqData) {

        // The envelope is built first so that the logged request is the encrypted and signed form,
        // not the plain request JSON.
        BaseReq baseReq = getBaseReq(reqData, paymentSysEnum);
        logger.info("............................tagId:" + tagId + ",action:" + requestApi + ",request:" + JSONObject.toJSONString(baseReq));
        HttpClient client = new HttpClient();
        // Every path passed in begins with "/", and the base URL is joined to it as-is with no
        // separator added.
        PostMethod post = new PostMethod(fcConfig.getReqUrl() + requestApi);

        JSONObject jsonObject;
        try {
            post.addRequestHeader("Content-Type", "application/json");
            post.setRequestBody(JSONObject.toJSONString(baseReq));
            // The HTTP status is not inspected; any body that parses as a JSON object is handed
            // back, and the callers rely on its code field instead.
            client.executeMethod(post);
            InputStream in = post.getResponseBodyAsStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Collects the body in 4096-byte chunks until read returns -1 and decodes once at the
            // end, so a multi-byte UTF-8 character split across two chunks is still decoded
            // correctly.
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }
            String response = new String(out.toByteArray(), StandardCharsets.UTF_8);
            // agreement documents are large, so their response body is not logged
            if(requestApi.equals("/fc-openapi-service/api/v2/agreement/query")){
                logger.info("............................tagId:" + tagId + ",action:" + requestApi + ",response:省略");
            }else {
                logger.info("............................tagId:" + tagId + ",action:" + requestApi + ",response:" + response);
            }

            // fastjson returns null for an empty body, which is turned into BIZ_FC_ERROR just
            // below; a malformed body throws instead and is caught by the same handler.
            jsonObject = JSONObject.parseObject(response);
            if (jsonObject == null) {
                throw new PayBizException(ErrorCode.BIZ_FC_ERROR);
            }
        } catch (Exception e) {
            logger.error("51体系请求异常，信息为:", e);
            throw new PayBizException(ErrorCode.BIZ_FC_ERROR);
        } finally {
            // Runs on every path, including after an exception, so the connection taken by
            // executeMethod is always returned.
            if (post != null) {
                post.releaseConnection();
            }
        }
        return jsonObject;
    }

    /**
     * Builds the envelope for one request. The plain request JSON is both encrypted with the
     * remote public key, which becomes data, and signed with the local private key, which becomes
     * sign; the signature covers the plaintext, not the ciphertext. partnerId is fixed to "3",
     * productId comes from the payment system, and the timestamp is the current time formatted as
     * yyyy-MM-dd HH:mm:ss.
     */
    private BaseReq getBaseReq(String reqData, PaymentSysEnum paymentSysEnum) {

        BaseReq baseReq = new BaseReq();
        baseReq.setPartnerId("3");
        baseReq.setProductId(fcConfig.getProductId(paymentSysEnum));
        baseReq.setSignType("RSA");
        baseReq.setTimestamp(DateUtil.getDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        baseReq.setData(RSACodecUtil.buildRSAEncryptByPublicKey(reqData,fcConfig.getRpPubkey()));
        baseReq.setSign(RSACodecUtil.buildRSASignByPrivateKey(reqData, fcConfig.getSdzzPrikey()));
        return baseReq;
    }

    /**
     * Confirms a v1 binding. On code "0" it marks the user's stored card-51 binding as verified,
     * passing null as the second argument. It never decrypts the reply. The history row is written
     * for every reply, with an empty card number and the raw reply text.
     */
    public BindCardConfirmResponse bindCardConfirm(PaymentSysEnum paymentSysEnum, BindCardConfirmRequest bindCardConfirmReq) {
        BindCardConfirmResponse bindCardConfirmResponse = new BindCardConfirmResponse();
        String reqData = JSON.toJSONString(bindCardConfirmReq);
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,bindCardConfirmReq.getThirdUserId(), "/fc-openapi-service/api/v1/sign/bindCard/confirm", reqData);
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("msg");

        if ("0".equals(code)) {
            pUserAuthService.updateUserAuthSuccess(bindCardConfirmReq.getThirdUserId(), null, paymentSysEnum, UserBindCardTypeEnum.CARD_51);
        }
        pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(paymentSysEnum.getType(), bindCardConfirmReq.getThirdUserId(), "", UserBindCardTypeEnum.CARD_51.getCode(), "bindCardConfirm", jsonObject.toJSONString()));
        bindCardConfirmResponse.setCode(code);
        bindCardConfirmResponse.setMsg(msg);

        return bindCardConfirmResponse;
    }

    /**
     * Pushes an order. On code "0" it caches the card number, decrypts the payload and returns its
     * orderOriginalId when the payload is not blank. An operation log entry is written for every
     * reply.
     */
    public PushOrderResponse pushOrder(PaymentSysEnum paymentSysEnum, PushOrderRequest pushOrderReq) {
        String requestApi = "/fc-openapi-service/api/v2/order/pushOrder";
        PushOrderResponse pushOrderResponse = new PushOrderResponse();
        String reqData = JSON.toJSONString(pushOrderReq);

        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,pushOrderReq.getUserAccountId(), requestApi, reqData);
        String code = jsonObject.getString("code");
        pushOrderResponse.setCode(code);
        pushOrderResponse.setMsg(jsonObject.getString("msg"));
        String json = jsonObject.toJSONString();
        if ("0".equals(code)) {
            // Runs before decryption, so the card number is cached even if decrypting or parsing
            // the payload throws afterwards.
            cacheHandler.setCardNo(pushOrderReq.getBankAccount());

            String data = decryptByPrivateKey(jsonObject.getString("data"));
            json = data;
            logger.info("............................pushOrder userAccountId:" + pushOrderReq.getUserAccountId() + ",pushOrder data:" + data);
            if (StringUtils.isNotBlank(data)) {
                JSONObject responseObject = JSONObject.parseObject(data);
                pushOrderResponse.setOrderOriginalId((responseObject.getString("orderOriginalId")));
            }
        }

        // Records the request JSON (passed in two argument positions), the code, msg and json;
        // json is the decrypted payload on success or the full raw reply otherwise, so failed
        // pushes are logged too.
        payLogHandler.syncOperationLog(new OperationLog(paymentSysEnum.getType(), pushOrderReq.getThirdUserId(), reqData, pushOrderReq.getUserAccountId(), "51pushOrder", reqData, code, pushOrderResponse.getMsg(), json));

        return pushOrderResponse;
    }

    /**
     * Queries an order by the caller's own order id through the v2 order endpoint. Only code "0"
     * with a non-blank payload fills orderOriginalId, status, arrivalTime and paySucTime. Any
     * other case leaves them null and returns just code and msg.
     */
    public QueryByOrderOriginalIdResponse queryByThirdPartyOrderId(PaymentSysEnum paymentSysEnum, QueryByThirdPartyOrderRequest queryByThirdPartyOrderRequest) {
        String requestApi = "/fc-openapi-service/api/v2/order/query";
        QueryByOrderOriginalIdResponse queryByOrderOriginalIdResponse = new QueryByOrderOriginalIdResponse();
        String reqData = JSON.toJSONString(queryByThirdPartyOrderRequest);
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,queryByThirdPartyOrderRequest.getThirdPartyOrderId(), requestApi, reqData);
        String code = jsonObject.getString("code");
        queryByOrderOriginalIdResponse.setCode(code);
        queryByOrderOriginalIdResponse.setMsg(jsonObject.getString("msg"));
        if ("0".equals(code)) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................queryByThirdPartyOrderId:" + queryByThirdPartyOrderRequest.getThirdPartyOrderId() + ",data:" + data);
            if (StringUtils.isNotBlank(data)) {
                JSONObject responseObject = JSONObject.parseObject(data);
                queryByOrderOriginalIdResponse.setOrderOriginalId((responseObject.getString("orderOriginalId")));
                queryByOrderOriginalIdResponse.setStatus((responseObject.getInteger("status")));
                queryByOrderOriginalIdResponse.setArrivalTime((responseObject.getString("arrivalTime")));
                queryByOrderOriginalIdResponse.setPaySucTime((responseObject.getString("paySucTime")));
            }
        }
        return queryByOrderOriginalIdResponse;
    }

    /**
     * Queries by the remote orderOriginalId through the v1 loan-object endpoint. It fills
     * orderOriginalId, status and p2pFullfilledAt from the payload only when the code is "0" and
     * the payload is not blank.
     */
    public QueryByOrderOriginalIdResponse queryByOrderOriginalId(PaymentSysEnum paymentSysEnum, QueryByOrderRequest queryByOrderRequest) {
        QueryByOrderOriginalIdResponse queryByOrderOriginalIdResponse = new QueryByOrderOriginalIdResponse();
        String reqData = JSON.toJSONString(queryByOrderRequest);
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,queryByOrderRequest.getOrderOriginalId(), "/fc-openapi-service/api/v1/loanObject/queryByOrderOriginalId", reqData);
        String code = jsonObject.getString("code");
        queryByOrderOriginalIdResponse.setCode(code);
        queryByOrderOriginalIdResponse.setMsg(jsonObject.getString("msg"));
        if ("0".equals(code)) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            if (StringUtils.isNotBlank(data)) {
                JSONObject responseObject = JSONObject.parseObject(data);
                queryByOrderOriginalIdResponse.setOrderOriginalId((responseObject.getString("orderOriginalId")));
                queryByOrderOriginalIdResponse.setStatus((responseObject.getInteger("status")));
                queryByOrderOriginalIdResponse.setP2pFullfilledAt((responseObject.getString("p2pFullfilledAt")));
            }
        }
        return queryByOrderOriginalIdResponse;
    }

    /**
     * Previews a repayment schedule before an order exists, so no tagId is available and null is
     * logged. The schedule list is set only when the code is "0", the reply has a data key and the
     * decrypted payload contains "{". For example, "[]" leaves the list null, while "[{...}]" is
     * parsed into one RepaymentSchedule per element.
     */
    public RepaymentScheduleResponse repaymentSchedulePreview(PaymentSysEnum paymentSysEnum, RepaymentScheduleRequest repaymentScheduleReq) {
        RepaymentScheduleResponse repaymentScheduleResponse = new RepaymentScheduleResponse();
        String reqData = JSON.toJSONString(repaymentScheduleReq);
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,null, "/fc-openapi-service/api/v2/schedule/preview", reqData);
        String code = jsonObject.getString("code");
        repaymentScheduleResponse.setCode(code);
        repaymentScheduleResponse.setMsg(jsonObject.getString("msg"));
        if ("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            if (StringUtils.isNotBlank(data) && data.contains("{")) {
                JSONArray previewArrayList = JSONObject.parseArray(data);
                List<RepaymentSchedule> repaymentScheduleList = new ArrayList<>();
                if (null != previewArrayList && previewArrayList.size() > 0) {
                    for (int i = 0; i < previewArrayList.size(); i++) {
                        RepaymentSchedule repaymentSchedule = new RepaymentSchedule();
                        // Each array element is a fastjson object read through the raw Map view.
                        // Every key used below must be present and non-null, or the toString call
                        // throws NullPointerException out of this method. stage must be an
                        // integer, so 3 gives 3 but 3.5 throws NumberFormatException.
                        Map previewMap = (Map) previewArrayList.get(i);
                        repaymentSchedule.setStage(Integer.valueOf(previewMap.get("stage").toString()));
                        repaymentSchedule.setCapital(previewMap.get("capital").toString());
                        repaymentSchedule.setInterest(previewMap.get("interest").toString());
                        repaymentSchedule.setUserStartAt(previewMap.get("userStartAt").toString());
                        repaymentSchedule.setUserDueAt(previewMap.get("userDueAt").toString());
                        repaymentSchedule.setAmount(previewMap.get("amount").toString());
                        repaymentScheduleList.add(repaymentSchedule);
                    }
                }
                repaymentScheduleResponse.setRepaymentScheduleList(repaymentScheduleList);
            }
        }
        return repaymentScheduleResponse;
    }

    /**
     * Queries the live schedule of an account through the v1 endpoint keyed by userAccountId. It
     * parses the same way as the preview, but each element must also carry penalty, repayAt,
     * isClear and status, with the last two being integers.
     */
    public RepaymentScheduleResponse repaymentScheduleQuery(PaymentSysEnum paymentSysEnum, RepaymentQueryRequest repaymentQueryRequest) {
        RepaymentScheduleResponse repaymentScheduleResponse = new RepaymentScheduleResponse();
        String reqData = JSON.toJSONString(repaymentQueryRequest);
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,repaymentQueryRequest.getUserAccountId(), "/fc-openapi-service/api/v1/repaymentSchedule/query", reqData);
        String code = jsonObject.getString("code");
        repaymentScheduleResponse.setCode(code);
        repaymentScheduleResponse.setMsg(jsonObject.getString("msg"));
        if ("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            if (StringUtils.isNotBlank(data) && data.contains("{")) {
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
                        repaymentSchedule.setRepayAt((previewMap.get("repayAt").toString()));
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
     * Submits a normal repayment. With code "0" and a data key, result and resultMsg are always
     * copied. The detail list is built only when result is 1 and detailList is not blank.
     * getIntValue yields 0 for a missing result, so such a reply returns result 0 with detailList
     * null.
     */
    public RepaymentResponse normalRepayment(PaymentSysEnum paymentSysEnum, RepaymentRequest repaymentRequest) {
        RepaymentResponse repaymentResponse = new RepaymentResponse();
        String reqData = JSON.toJSONString(repaymentRequest);
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,repaymentRequest.getUserAccountId(), "/fc-openapi-service/api/v1/repayment/normalRepayment", reqData);
        String code = jsonObject.getString("code");
        repaymentResponse.setCode(code);
        repaymentResponse.setMsg(jsonObject.getString("msg"));
        if ("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            JSONObject responseObject = JSONObject.parseObject(data);
            int result = responseObject.getIntValue("result");
            repaymentResponse.setResult(result);
            repaymentResponse.setResultMsg((responseObject.getString("resultMsg")));
            String detailData = responseObject.getString("detailList");
            logger.info("............................userAccountId:" + repaymentRequest.getUserAccountId() + ",detailList data:" + detailData);
            if (result == 1 && StringUtils.isNotBlank(detailData)) {
                JSONArray detailArrayList = JSONObject.parseArray(detailData);
                List<RepaymentDetail> detailList = new ArrayList<>();
                if (null != detailArrayList) {
                    for (int i = 0; i < detailArrayList.size(); i++) {
                        RepaymentDetail repaymentDetail = new RepaymentDetail();
                        // Each detail needs amount, serialNo, status and an integer deductMethod;
                        // a missing key throws NullPointerException and a non-integer deductMethod
                        // throws NumberFormatException.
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
     * Clears the remaining debt early through the v1 advanceClear endpoint. It parses like
     * normalRepayment and also copies totalAmount whenever code is "0" and data is present,
     * whatever result is.
     */
    public RepaymentResponse repaymentAdvanceClear(PaymentSysEnum paymentSysEnum, RepaymentRequest repaymentRequest) {
        RepaymentResponse repaymentResponse = new RepaymentResponse();
        String reqData = JSON.toJSONString(repaymentRequest);
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,repaymentRequest.getUserAccountId(), "/fc-openapi-service/api/v1/repayment/advanceClear", reqData);
        String code = jsonObject.getString("code");
        repaymentResponse.setCode(code);
        repaymentResponse.setMsg(jsonObject.getString("msg"));
        if ("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            JSONObject responseObject = JSONObject.parseObject(data);
            int result = responseObject.getIntValue("result");
            repaymentResponse.setResult(result);
            repaymentResponse.setResultMsg((responseObject.getString("resultMsg")));
            repaymentResponse.setTotalAmount(responseObject.getString("totalAmount"));
            String detailData = responseObject.getString("detailList");
            logger.info("............................userAccountId:" + repaymentRequest.getUserAccountId() + ",detailList data:" + detailData);
            // Details are attached only for result 1, the same rule as normalRepayment; with any
            // other result detailList stays null even when totalAmount is set.
            if (result == 1 && StringUtils.isNotBlank(detailData)) {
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
     * Looks up a repayment by the caller's outer order id. When the code is "0" and the payload is
     * not blank it copies totalAmount and status, and otherwise returns just code and msg.
     */
    public RepaymentResultResponse queryRepaymentResult(PaymentSysEnum paymentSysEnum, QueryByOuterOrderRequest queryByOuterOrderRequest) {
        RepaymentResultResponse repaymentResultResponse = new RepaymentResultResponse();
        String reqData = JSON.toJSONString(queryByOuterOrderRequest);
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,queryByOuterOrderRequest.getOuterOrderId(), "/fc-openapi-service/api/v2/repay/result/query", reqData);
        String code = jsonObject.getString("code");
        repaymentResultResponse.setCode(code);
        repaymentResultResponse.setMsg(jsonObject.getString("msg"));
        if ("0".equals(code)) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................queryRepaymentResult outerOrderId:" + queryByOuterOrderRequest.getOuterOrderId() + ",query data:" + data);
            if (StringUtils.isNotBlank(data)) {
                JSONObject responseObject = JSONObject.parseObject(data);
                repaymentResultResponse.setTotalAmount(responseObject.getString("totalAmount"));
                repaymentResultResponse.setStatus((responseObject.getInteger("status")));
            }
        }
        return repaymentResultResponse;
    }

    /**
     * Overload of repaymentScheduleQuery keyed by outer order id against the v2 schedule endpoint.
     * Each element must carry all eleven keys read below, dueAt included, which the v1 form does
     * not read.
     */
    public RepaymentScheduleResponse repaymentScheduleQuery(PaymentSysEnum paymentSysEnum, QueryByOuterOrderRequest queryByOuterOrderRequest) {
        RepaymentScheduleResponse repaymentScheduleResponse = new RepaymentScheduleResponse();
        String reqData = JSON.toJSONString(queryByOuterOrderRequest);
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,queryByOuterOrderRequest.getOuterOrderId(), "/fc-openapi-service/api/v2/schedule/query", reqData);
        String code = jsonObject.getString("code");
        repaymentScheduleResponse.setCode(code);
        repaymentScheduleResponse.setMsg(jsonObject.getString("msg"));
        if ("0".equals(code) && jsonObject.containsKey("data")) {
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................outerOrderId:" + queryByOuterOrderRequest.getOuterOrderId() + ",repaymentScheduleQuery data:" + data);
            if (StringUtils.isNotBlank(data) && data.contains("{")) {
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
                        repaymentSchedule.setDueAt(previewMap.get("dueAt").toString());
                        repaymentSchedule.setRepayAt((previewMap.get("repayAt").toString()));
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
     * Opens an account and binds a card through the v2 openSign endpoint. Unlike bindCard, only
     * code "0" decrypts the payload and fills the SMS fields (expire, interval, mobile, orderNo,
     * smsSerialNo). A "120" reply stores the binding without reading data. Both codes store a
     * record whose account id is null, and the bank value goes to the enum lookup unconverted and
     * without a catch.
     */
    public FcBindCardResponse bindCardV2(PaymentSysEnum paymentSysEnum, FcBindCardRequest fcBindCardRequest) {
        FcBindCardResponse bindCardResponse = new FcBindCardResponse();
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,fcBindCardRequest.getOuterUserId(), "/fc-openapi-service/api/v2/depository/account/openSign", JSON.toJSONString(fcBindCardRequest));
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("msg");
        bindCardResponse.setCode(code);
        bindCardResponse.setMsg(msg);
        // Remains the raw reply for code "120" and for failures, so the history row at the end
        // shows what the remote side returned.
        String data = jsonObject.toJSONString();
        if ("0".equals(code) || "120".equals(code)){
            if("0".equals(code)){
                data = decryptByPrivateKey(jsonObject.getString("data"));
                logger.info("............................data:" + data);
                JSONObject responseObject = JSONObject.parseObject(data);
                bindCardResponse.setExpire(responseObject.getInteger("expire"));
                bindCardResponse.setInterval(responseObject.getInteger("interval"));
                bindCardResponse.setMobile(responseObject.getString("mobile"));
                bindCardResponse.setOrderNo(responseObject.getString("orderNo"));
                bindCardResponse.setSmsSerialNo((responseObject.getString("smsSerialNo")));
            }
            // "0" stores the record as INIT until bindCardConfirmV2 sees a zero status, while
            // "120" stores it as SUCCESS at once.
            Integer validStatus = "120".equals(code) ? UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_SUCCESS.getType() : UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_INIT.getType();
            UserAuthPayment userAuthPayment = new UserAuthPayment(fcBindCardRequest.getOuterUserId(), null, fcBindCardRequest.getCardNo(), validStatus);
            userAuthPayment.setAcctName(fcBindCardRequest.getRealName());
            userAuthPayment.setIdNo(fcBindCardRequest.getIdNo());
            userAuthPayment.setBankName(Fc51BankCodeEnum.getBankName(fcBindCardRequest.getBank()));
            pUserAuthService.addUserAuthKey(paymentSysEnum, userAuthPayment, UserBindCardTypeEnum.CARD_51);

        }
        // Written for every reply, including failures, under the same "bindCard" tag the v1 flow
        // uses.
        pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(paymentSysEnum.getType(), fcBindCardRequest.getOuterUserId(), fcBindCardRequest.getCardNo(), UserBindCardTypeEnum.CARD_51.getCode(), "bindCard",data));
        return bindCardResponse;
    }

    /**
     * Sets the user's default card. Only outerUserId and cardNo are taken from the request and
     * every other field is ignored. On code "0" it returns expire, interval, mobile and
     * smsSerialNo (no orderNo) for an SMS confirmation step. No binding record or history row is
     * written here.
     */
    public FcBindCardResponse changeDefaultCard(PaymentSysEnum paymentSysEnum, FcBindCardRequest fcBindCardRequest) {
        FcBindCardResponse bindCardResponse = new FcBindCardResponse();
        JSONObject requset = new JSONObject();
        requset.put("outerUserId",fcBindCardRequest.getOuterUserId());
        requset.put("cardNo",fcBindCardRequest.getCardNo());
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,fcBindCardRequest.getOuterUserId(), "/fc-openapi-service/api/v2/depository/account/setDefaultCard", requset.toJSONString());
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("msg");
        bindCardResponse.setCode(code);
        bindCardResponse.setMsg(msg);
        if("0".equals(code)){
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................data:" + data);
            JSONObject responseObject = JSONObject.parseObject(data);
            bindCardResponse.setExpire(responseObject.getInteger("expire"));
            bindCardResponse.setInterval(responseObject.getInteger("interval"));
            bindCardResponse.setMobile(responseObject.getString("mobile"));
            bindCardResponse.setSmsSerialNo((responseObject.getString("smsSerialNo")));
        }

        return bindCardResponse;
    }

    /**
     * Confirms a v2 operation against the endpoint path the caller passes, so one method serves
     * any confirm call whose payload carries a status. The binding is marked verified and a
     * history row is written only when both the code and the decrypted status are "0". Any other
     * outcome returns code, msg and status (null when the code is not "0") and leaves no history.
     */
    public FcBindCardConfirmResponse bindCardConfirmV2(PaymentSysEnum paymentSysEnum, FcBindCardConfirmRequest fcBindCardConfirmRequest, String requsetApi) {
        FcBindCardConfirmResponse bindCardConfirmResponse = new FcBindCardConfirmResponse();
        String reqData = JSON.toJSONString(fcBindCardConfirmRequest);
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,fcBindCardConfirmRequest.getOuterUserId(), requsetApi, reqData);
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("msg");
        if("0".equals(code)){
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................data:" + data);
            JSONObject responseObject = JSONObject.parseObject(data);
            String status = responseObject.getString("status");
            bindCardConfirmResponse.setStatus(status);
            if("0".equals(status)){
                pUserAuthService.updateUserAuthSuccess(fcBindCardConfirmRequest.getOuterUserId(), null,paymentSysEnum, UserBindCardTypeEnum.CARD_51);
                // The history text joins the parts with no separators, e.g. code "0", msg "ok" and
                // data "{...}" give "code:0msg:okdata:{...}"; a 450-character result is then cut
                // to its first 400 characters.
                data = "code:"+code+"msg:"+msg+"data:"+data;
                // history entry is capped at 400 characters
                if(StringUtils.isNotEmpty(data) && data.length() > 400){
                    data = data.substring(0,400);
                }
                pUserAuthService.addPUserAuthHistory(new PUserAuthHistory(paymentSysEnum.getType(), fcBindCardConfirmRequest.getOuterUserId(), fcBindCardConfirmRequest.getCardNo(), UserBindCardTypeEnum.CARD_51.getCode(), "bindCardConfirm",data));
            }
        }
        bindCardConfirmResponse.setCode(code);
        bindCardConfirmResponse.setMsg(msg);
        return bindCardConfirmResponse;
    }

    /**
     * Fetches an agreement document. Its path is the one doRequestPostJson checks to skip body
     * logging, and only code and msg are logged here, so the document is never written to the log.
     * On code "0" with a non-blank payload, base64Context and contextMimeType are returned
     * unchanged.
     */
    public FcAgreementQueryResponse agreementQuery(PaymentSysEnum paymentSysEnum, FcAgreementQueryRequest fcAgreementQueryRequest) {
        FcAgreementQueryResponse fcAgreementQueryResponse = new FcAgreementQueryResponse();
        String reqData = JSON.toJSONString(fcAgreementQueryRequest);
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,fcAgreementQueryRequest.getOuterUserId(), "/fc-openapi-service/api/v2/agreement/query", reqData);
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("msg");
        if("0".equals(code)){
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................协议查询接口返回信息--code:{},msg:{}:",code,msg);
            if (StringUtils.isNotBlank(data)) {
                JSONObject responseObject = JSONObject.parseObject(data);
                String base64Context = responseObject.getString("base64Context");
                String contextMimeType = responseObject.getString("contextMimeType");
                fcAgreementQueryResponse.setBase64Context(base64Context);
                fcAgreementQueryResponse.setContextMimeType(contextMimeType);
            }
        }
        fcAgreementQueryResponse.setCode(code);
        fcAgreementQueryResponse.setMsg(msg);
        return fcAgreementQueryResponse;
    }

    /**
     * Lists a user's bound cards from outerUserId and idNo. On code "0" with a non-blank payload,
     * the payload must be an object whose "list" array maps onto FcBindCardInfo by field name. A
     * payload with no list makes getJSONArray return null, and the following toJavaList call then
     * throws NullPointerException.
     */
    public FcQueryBindCardResponse queryBindCardInfo(PaymentSysEnum paymentSysEnum, String userCode, String idNo) {
        FcQueryBindCardResponse fcQueryBindCardResponse = new FcQueryBindCardResponse();
        JSONObject jsonObjectReq = new JSONObject();
        jsonObjectReq.put("outerUserId",userCode);
        jsonObjectReq.put("idNo",idNo);
        String reqData = jsonObjectReq.toJSONString();
        JSONObject jsonObject = doRequestPostJson(paymentSysEnum,userCode,"/fc-openapi-service/api/v2/depository/account/queryCards", reqData);
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("msg");
        if("0".equals(code)){
            String data = decryptByPrivateKey(jsonObject.getString("data"));
            logger.info("............................data:" + data);
            if (StringUtils.isNotBlank(data)) {
                JSONArray jsonArray = JSON.parseObject(data).getJSONArray("list");
                List<FcBindCardInfo> fcBindCardInfos = jsonArray.toJavaList(FcBindCardInfo.class);
                fcQueryBindCardResponse.setData(fcBindCardInfos);
            }
        }
        fcQueryBindCardResponse.setCode(code);
        fcQueryBindCardResponse.setMsg(msg);
        return fcQueryBindCardResponse;
    }
}
