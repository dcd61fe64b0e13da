/*
 * Sends loan orders and loan-status queries to the BeiMi channel over HTTPS with a client
 * certificate, and maps the JSON replies into response objects. BmPushOrder and BmQueryLoanStatus
 * each serialize their request to JSON and post it through doRequest to a URL taken from
 * BeiMiConfig. They then read the top-level code field: "0" fills the response from the result
 * object, any other code copies code and message, and a failed call with no reply yields code "2".
 * doRequest builds a new certificate-backed HTTP client for every call and closes it afterwards.
 * TimeStamp2Date turns the epoch-second updatedAt field into formatted text.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.config.BeiMiConfig;
import com.zenvilix.pay.domain.channel.beimi.BeiMiPushOrderRequest;
import com.zenvilix.pay.domain.channel.beimi.BeiMiPushOrderResponse;
import com.zenvilix.pay.domain.channel.beimi.BeiMiQueryLoanStatusRequest;
import com.zenvilix.pay.domain.channel.beimi.BeiMiQueryLoanStatusResponse;
import com.zenvilix.pay.handler.CacheHandler;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.io.InputStream;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.apache.http.util.TextUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BeiMiPaymentService {
    private static Log logger = LogFactory.getLog(BeiMiPaymentService.class);
    /**
     * Supplies the push-order URL, the status-query URL and the classpath path of the PKCS12
     * client certificate.
     */
    @Autowired
    BeiMiConfig beiMiConfig;
    /**
     * Receives the bank card number after a successful push.
     */
    @Autowired
    CacheHandler cacheHandler;

    /**
     * Returns a response in every case: code "2" when the call threw or gave no JSON, the
     * channel's own code and message when it is not "0", and the full loan, borrower and card
     * fields when it is "0".
     */
    public BeiMiPushOrderResponse BmPushOrder(PaymentSysEnum paymentSysEnum, BeiMiPushOrderRequest beiMiPushOrderRequest) {
        BeiMiPushOrderResponse beiMiPushOrderResponse = new BeiMiPushOrderResponse();
        // Serialized before the call so the same JSON text is posted; the request object itself is
        // only logged.
        String requestData = JSON.toJSONString(beiMiPushOrderRequest);
        logger.info(".................................................................贝米推单请求参数："+beiMiPushOrderRequest);
        JSONObject resultData = null;
        try {
            resultData = doRequest(beiMiConfig.getBmPushOrderUrl(), requestData);
        } catch (Exception e) {
            logger.info(".................................................................贝米调用推单接口失败" + e);
            e.printStackTrace();
        }
        // Exceptions from doRequest are caught above and leave resultData null, so network,
        // certificate and parsing failures all end here as code "2".
        if (resultData == null) {
            beiMiPushOrderResponse.setCode("2");
            return beiMiPushOrderResponse;
        }
        // The result object is read before the code check but only used on the "0" branch.
        String code = resultData.getString("code");
        JSONObject result = resultData.getJSONObject("result");
        logger.info(".......................................................................贝米调用推单接口返回码：" + code);
        // On success the reply must carry result.loan, result.borrower and result.bankcard
        // objects, and termAsDay, loanAmount and payAmount must be integer strings, since they are
        // parsed with Integer.parseInt below.
        if ("0".equals(code)) {
            JSONObject loanRes = result.getJSONObject("loan");
            String loanNo = loanRes.getString("loanNo");
            String merchantLoanNo = loanRes.getString("merchantLoanNo");
            String status = loanRes.getString("status");
            String applyDate = loanRes.getString("applyDate");
            String startDate = loanRes.getString("startDate");
            String termAsDay = loanRes.getString("termAsDay");
            String loanAmount = loanRes.getString("loanAmount");
            String payAmount = loanRes.getString("payAmount");
            String createdAt = loanRes.getString("createdAt");
            String updatedAt = loanRes.getString("updatedAt");
            String note = loanRes.getString("note");
            JSONObject borrowerRes = result.getJSONObject("borrower");
            String realName = borrowerRes.getString("realName");
            String idCardNumber = borrowerRes.getString("idCardNumber");
            JSONObject bankcard = result.getJSONObject("bankcard");
            String bank = bankcard.getString("bank");
            String number = bankcard.getString("number");
            String securityMobile = bankcard.getString("securityMobile");
            //时间戳转日期格式
            String date = TimeStamp2Date(updatedAt, "yyyy-MM-dd HH:mm:ss");
            //返回码
            beiMiPushOrderResponse.setCode(code);
            //贝米单号
            beiMiPushOrderResponse.setLoanNo(loanNo);
            //商户单号
            beiMiPushOrderResponse.setMerchantLoanNo(merchantLoanNo);
            //订单状态
            beiMiPushOrderResponse.setStatus(status);
            //申请日期
            beiMiPushOrderResponse.setApplyDate(applyDate);
            //借款开始日期
            beiMiPushOrderResponse.setStartDate(startDate);
            //借款期限（天）
            beiMiPushOrderResponse.setTermAsDay(Integer.parseInt(termAsDay));
            //借款金额（分）
            beiMiPushOrderResponse.setLoanAmount(Integer.parseInt(loanAmount));
            //放款金额（分）
            beiMiPushOrderResponse.setPayAmount(Integer.parseInt(payAmount));
            //创建时间
            beiMiPushOrderResponse.setCreatedAt(createdAt);
            //更新时间
            beiMiPushOrderResponse.setUpdatedAt(date);
            //提醒消息
            beiMiPushOrderResponse.setNote(note);
            //真实姓名
            beiMiPushOrderResponse.setRealName(realName);
            //身份证号
            beiMiPushOrderResponse.setIdCardNumber(idCardNumber);
            //银行名称
            beiMiPushOrderResponse.setBank(bank);
            //银行卡号
            beiMiPushOrderResponse.setNumber(number);
            //银行预留电话
            beiMiPushOrderResponse.setSecurityMobile(securityMobile);


            // Runs only on the success branch, after the response is fully populated, so a failed
            // push never reaches the cache handler.
            cacheHandler.setCardNo(number);
        } else {
            // Code is read again from the top level; message is stored through setMes, unlike the
            // query method, which uses setMessage.
            String co = resultData.getString("code");
            String mes = resultData.getString("message");
            //返回码
            beiMiPushOrderResponse.setCode(co);
            //错误信息
            beiMiPushOrderResponse.setMes(mes);
        }
        return beiMiPushOrderResponse;
    }


    /**
     * Same flow as BmPushOrder against the query URL, but amounts and term stay as strings and the
     * formatted updatedAt is stored as the start date.
     */
    public BeiMiQueryLoanStatusResponse BmQueryLoanStatus(PaymentSysEnum paymentSysEnum, BeiMiQueryLoanStatusRequest beiMiQueryLoanStatusRequest) {
        String requestParam = JSONObject.toJSONString(beiMiQueryLoanStatusRequest);
        BeiMiQueryLoanStatusResponse beiMiQueryStatusResponse = new BeiMiQueryLoanStatusResponse();
        logger.info(".............................................贝米查询借款状态请求参数："+beiMiQueryLoanStatusRequest);
        JSONObject queryData = null;
        try {
            queryData = doRequest(beiMiConfig.getQueryOrderStatusUrl(), requestParam);
        } catch (Exception e) {
            logger.info("...................................................贝米调用查询借款接口失败" + e);
            e.printStackTrace();
        }
        // Reached when doRequest threw or returned null; code "2" marks that no channel answer was
        // received.
        if (queryData == null) {
            logger.info("..................................................调用资方接口没有返回结果.......................");
            beiMiQueryStatusResponse.setCode("2");
            return beiMiQueryStatusResponse;
        }
        String code = queryData.getString("code");
        JSONObject results = queryData.getJSONObject("result");
        logger.info("...............................................................贝米调用查询借款状态接口返回码：" + code);
        // Only result.loan is read here; updatedAt must be a numeric epoch-second string or the
        // conversion below throws.
        if ("0".equals(code)) {
            JSONObject loanResult = results.getJSONObject("loan");
            String loanNo = loanResult.getString("loanNo");
            String merchantLoanNo = loanResult.getString("merchantLoanNo");
            String status = loanResult.getString("status");
            String updatedAt = loanResult.getString("updatedAt");
            String note = loanResult.getString("note");
            String termAsDay = loanResult.getString("termAsDay");
            String loanAmount = loanResult.getString("loanAmount");
            String payAmount = loanResult.getString("payAmount");
            // Example: updatedAt "1500000000" becomes 1500000000000 ms and is formatted as
            // "yyyy-MM-dd HH:mm:ss" in the JVM's default time zone.
            String date = TimeStamp2Date(updatedAt, "yyyy-MM-dd HH:mm:ss");
            //返回码
            beiMiQueryStatusResponse.setCode(code);
            //贝米单号
            beiMiQueryStatusResponse.setLoanNo(loanNo);
            //商户单号
            beiMiQueryStatusResponse.setMerchantLoanNo(merchantLoanNo);
            //订单状态
            beiMiQueryStatusResponse.setStatus(status);
            //提醒消息
            beiMiQueryStatusResponse.setNote(note);
            //借款期限(天)
            beiMiQueryStatusResponse.setTermAsDay(termAsDay);
            //借款金额(分)
            beiMiQueryStatusResponse.setLoanAmount(loanAmount);
            //放款金额（分）
            beiMiQueryStatusResponse.setPayAmount(payAmount);
            //放款时间
            beiMiQueryStatusResponse.setStartDate(date);
        } else {
            // Any code other than "0" is passed through unchanged together with the channel's
            // message text.
            String co = queryData.getString("code");
            String message = queryData.getString("message");
            //返回码
            beiMiQueryStatusResponse.setCode(co);
            //返回信息
            beiMiQueryStatusResponse.setMessage(message);
        }
        return beiMiQueryStatusResponse;
    }

    /**
     * Throws on any certificate, connection or I/O error; both callers catch that and report code
     * "2".
     */
    private JSONObject doRequest(String url, String requestData) throws Exception {
        // The keystore is loaded anew on every call from the classpath resource named in the
        // config.
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream(beiMiConfig.getCertificateUrl());
        //密码
        String password = "";
        // The stream is closed in finally so it is released even when loading the keystore fails.
        try {
            keyStore.load(inputStream, password.toCharArray());
        } finally {
            inputStream.close();
        }
        // The same password opens the keystore and unlocks its private key, which the SSL context
        // presents as the client certificate.
        SSLContext sslContext = SSLContexts.custom()
                .loadKeyMaterial(keyStore, password.toCharArray())
                .build();
        // The socket factory and the client builder use the same hostname verifier, so both paths
        // check the server name the same way.
        SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(
                sslContext, SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        //httpclient对象
        CloseableHttpClient httpClient = HttpClients.custom()
                .setHostnameVerifier(SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER)
                .setSSLSocketFactory(sslsf)
                .build();
        // The client is closed in finally, so each call opens and releases its own connections and
        // nothing is pooled between calls.
        try {
            HttpPost httPost = new HttpPost(url);
            //封装的集合数据
            StringEntity postingString = new StringEntity(requestData.toString(), ContentType.APPLICATION_JSON);
            // The body is the JSON text sent with an application/json content type.
            httPost.setEntity(postingString);
            //httClient对象发起请求
            CloseableHttpResponse response = httpClient.execute(httPost);
            // The HTTP status is not checked; whatever body comes back is parsed as JSON.
            HttpEntity entity = response.getEntity();
            //获取服务器返回数据
            String responseData = EntityUtils.toString(entity);
            // Consuming the entity after reading it frees the underlying connection before the
            // client is closed.
            EntityUtils.consume(entity);
            // The parsed object is returned whole; callers pick code, message and result from it.
            JSONObject resData = JSONObject.parseObject(responseData);
            logger.info("............................................贝米推单响应结果..............:" + resData);
            return resData;
        } finally {
            //关闭连接，释放资源
            httpClient.close();
        }
    }

    //将时间戳转换为时间
    private static String TimeStamp2Date(String timestampString, String formats) {
        // A null or empty format falls back to the same pattern both callers pass explicitly.
        if (TextUtils.isEmpty(formats))
            formats = "yyyy-MM-dd HH:mm:ss";
        // The input is taken as seconds and multiplied by 1000 for Date, which expects
        // milliseconds; a null or non-numeric string throws NumberFormatException.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        // A new SimpleDateFormat is built for every call, and the output uses the default time
        // zone with Chinese locale symbols.
        String date = new java.text.SimpleDateFormat(formats, Locale.CHINA).format(new Date(timestamp));
        return date;
    }

}
