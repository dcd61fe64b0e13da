/*
 * Sends create-order and order-status requests to a payment channel as JSON POSTs, for whichever
 * payment system the caller picks. Each public method copies request fields into a wire object and
 * stamps it with the current Unix time in seconds. It signs the object with getMD5Sign, then posts
 * it through doRequestPostJson, which returns the parsed reply or throws PayBizException. Reply
 * fields are copied into a response object, with an absent message or loan_time becoming an empty
 * string. KouDaiConfig supplies the account and password per payment system, so signing and
 * sending use the same enum value.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.config.KouDaiConfig;
import com.zenvilix.pay.domain.channel.koudai.CreateOrder;
import com.zenvilix.pay.domain.channel.koudai.CreateOrderRequest;
import com.zenvilix.pay.domain.channel.koudai.CreateOrderResponse;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatus;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatusRequest;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatusResponse;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.exception.PayBizException;
import com.zenvilix.pay.handler.CacheHandler;
import com.zenvilix.pay.util.Md5Algorithm;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KDPaymentService {
    private static Log logger = LogFactory.getLog(KDPaymentService.class);

    @Autowired
    private KouDaiConfig kouDaiConfig;

    /**
     * Used only by createOrder, and only after the channel reports code 0.
     */
    @Autowired
    CacheHandler cacheHandler;

    /**
     * Returns the channel's code, message and, when present, its order id. Transport or parse
     * failures surface as PayBizException rather than a response.
     */
    public CreateOrderResponse createOrder(PaymentSysEnum paymentSysEnum, CreateOrderRequest createOrderRequest) {
        CreateOrderResponse createOrderResponse = new CreateOrderResponse();
        CreateOrder createOrder = new CreateOrder();
        createOrder.setAccount(kouDaiConfig.getAccount(paymentSysEnum));
        createOrder.setIdNumber(createOrderRequest.getIdNumber());
        createOrder.setTimestamp((int) (System.currentTimeMillis() / 1000));
        createOrder.setUserBase(createOrderRequest.getUserBase());
        createOrder.setOrderBase(createOrderRequest.getOrderBase());
        createOrder.setReceiveCard(createOrderRequest.getReceiveCard());
        // The sign is set last because it is built from the idNumber and timestamp already stored
        // on the object. That keeps the signed timestamp equal to the one sent.
        createOrder.setSign(getMD5Sign(createOrder.getIdNumber(), createOrder.getTimestamp(), paymentSysEnum));

        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, "asset-cooperate-interface/create-order", JSONObject.toJSONString(createOrder));
        // fastjson's getIntValue yields 0 when "code" is absent, so a reply without a code also
        // takes this branch and caches the card number.
        if (0 == jsonObject.getIntValue("code")) {
            cacheHandler.setCardNo(createOrderRequest.getReceiveCard().getCardNo());
        }
        createOrderResponse.setCode(jsonObject.getIntValue("code"));
        // When the reply has no order_id, the response's order id is left unset rather than given
        // a default.
        if (jsonObject.containsKey("order_id"))
            createOrderResponse.setOrderId(jsonObject.getInteger("order_id"));
        createOrderResponse.setMessage(jsonObject.containsKey("message") ? jsonObject.getString("message") : "");

        return createOrderResponse;
    }

    /**
     * Builds its signature the same way as createOrder but has no cache side effect. status is
     * copied only when the reply contains it.
     */
    public QueryOrderStatusResponse queryOrderStatus(PaymentSysEnum paymentSysEnum, QueryOrderStatusRequest queryOrderStatusRequest) {
        QueryOrderStatus queryOrderStatus = new QueryOrderStatus();
        queryOrderStatus.setOrderId(queryOrderStatusRequest.getOrderId());
        queryOrderStatus.setAccount(kouDaiConfig.getAccount(paymentSysEnum));
        queryOrderStatus.setIdNumber(queryOrderStatusRequest.getIdNumber());
        queryOrderStatus.setOutTradeNo(queryOrderStatusRequest.getOutTradeNo());
        queryOrderStatus.setTimestamp((int) (System.currentTimeMillis() / 1000));
        queryOrderStatus.setSign(getMD5Sign(queryOrderStatus.getIdNumber(), queryOrderStatus.getTimestamp(), paymentSysEnum));

        JSONObject jsonObject = doRequestPostJson(paymentSysEnum, "asset-cooperate-interface/query-order-status", JSONObject.toJSONString(queryOrderStatus));

        QueryOrderStatusResponse queryOrderStatusResponse = new QueryOrderStatusResponse();
        queryOrderStatusResponse.setCode(jsonObject.getIntValue("code"));
        if (jsonObject.containsKey("status"))
            queryOrderStatusResponse.setStatus(jsonObject.getIntValue("status"));

        queryOrderStatusResponse.setMessage(jsonObject.containsKey("message") ? jsonObject.getString("message") : "");
        queryOrderStatusResponse.setLoanTime(jsonObject.containsKey("loan_time") ? jsonObject.getString("loan_time") : "");

        return queryOrderStatusResponse;
    }

    /**
     * Computes md5(account + md5(password) + md5(idNo) + timeStamp), with the int appended as
     * decimal text. For example, timestamp 42 appends the characters "42" after the two inner
     * digests.
     */
    private String getMD5Sign(String idNo, int timeStamp, PaymentSysEnum paymentSysEnum) {
        String idSign = Md5Algorithm.getInstance().md5Digest(idNo);
        String pwdSign = Md5Algorithm.getInstance().md5Digest(kouDaiConfig.getPassWd(paymentSysEnum));
        return Md5Algorithm.getInstance().md5Digest(kouDaiConfig.getAccount(paymentSysEnum) + pwdSign + idSign + timeStamp);
    }

    /**
     * Builds a fresh TLS context and connection pool on every call, closed before returning. A
     * response without a body counts as a failure. Any failure, including a JSON parse error, is
     * logged and rethrown as BIZ_KOUDAI_ERROR.
     */
    private JSONObject doRequestPostJson(PaymentSysEnum paymentSysEnum, String requestAPI, String reqData) {
        logger.info("............................action:" + requestAPI + ",reqData:" + reqData);
        JSONObject jsonObject = null;
        HttpPost httpPost = null;
        CloseableHttpClient client = null;
        try {
            SSLContext sslcontext = createSSLContext();
            // The base URL and API path are joined with no separator. The configured base must
            // therefore end in '/', or the path runs into the host or last segment.
            String requestUrl = kouDaiConfig.getRequestUrl() + requestAPI;
            @SuppressWarnings("deprecation")
            Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.INSTANCE)
                    .register("https", new SSLConnectionSocketFactory(sslcontext))
                    .build();
            // The pool is built from the registry so both http and https base URLs work. The https
            // side uses the context from createSSLContext.
            PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager(socketFactoryRegistry);
            HttpClients.custom().setConnectionManager(connManager);
            client = HttpClients.custom().setConnectionManager(connManager).build();
            httpPost = new HttpPost(requestUrl);
            httpPost.setHeader("Content-type", "application/json;charset=utf-8");
            StringEntity se = new StringEntity(reqData, "UTF-8");
            se.setContentType("text/json");
            se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
            httpPost.setEntity(se);
            // The HTTP status is not examined. Any returned body is parsed as JSON whatever the
            // status code.
            CloseableHttpResponse response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String responseData = EntityUtils.toString(entity, "utf-8");
                logger.info("............................requestUrl:" + requestUrl + ",responseData:" + responseData);
                jsonObject = JSONObject.parseObject(responseData);
            }
            // The entity is consumed before the response is closed so the connection returns to
            // the pool cleanly.
            EntityUtils.consume(entity);
            response.close();
            // jsonObject is still null here when there was no entity or when the body parsed to
            // null.
            if (jsonObject == null) {
                throw new PayBizException(ErrorCode.BIZ_KOUDAI_ERROR);
            }
        } catch (Exception e) {
            logger.error("口袋交易请求异常，信息为:", e);
            throw new PayBizException(ErrorCode.BIZ_KOUDAI_ERROR);
        } finally {
            // The finally block runs on success and failure. closeQuietly tolerates a null client
            // when the failure happened before the client was built.
            if (httpPost != null) {
                httpPost.releaseConnection();
            }
            IOUtils.closeQuietly(client);
        }
        return jsonObject;
    }

    /**
     * 产生一个使用默认信任库校验证书的SSLContext
     */
    private SSLContext createSSLContext() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sc = SSLContext.getInstance("TLS");
        // Passing null for all three arguments makes JSSE use the installed providers' default key
        // managers, trust managers and random source.
        sc.init(null, null, null);
        return sc;
    }
}
