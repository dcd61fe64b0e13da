/*
 * Sends requests to a payment channel over HTTP and maps its replies into response objects, using
 * two request styles. The order create and status queries fill a request object, sign it with
 * getMD5Sign from the configured account and password plus the ID number and a seconds timestamp,
 * then post it as JSON through doRequestPostJson to the base URL plus an action path. The withdraw
 * calls sign a parameter map with createSign, send it form-encoded through sendPostRequestBody,
 * and read code and msg. verifySign reuses createSign to check a signature carried in a reply.
 */
package com.zenvilix.pay.front;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.KouDaiPaymentService;
import com.zenvilix.pay.config.KouDaiConfig;
import com.zenvilix.pay.domain.channel.koudai.CreateOrder;
import com.zenvilix.pay.domain.channel.koudai.CreateOrderRequest;
import com.zenvilix.pay.domain.channel.koudai.CreateOrderResponse;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatus;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatusRequest;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatusResponse;
import com.zenvilix.pay.domain.channel.koudai.QueryRepaymentStatus;
import com.zenvilix.pay.domain.channel.koudai.QueryRepaymentStatusRequest;
import com.zenvilix.pay.domain.channel.koudai.QueryRepaymentStatusResponse;
import com.zenvilix.pay.domain.channel.koudai.QueryWithdrawStatusResponse;
import com.zenvilix.pay.domain.channel.koudai.WithdrawResponse;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.exception.PayBizException;
import com.zenvilix.pay.handler.CacheHandler;
import com.zenvilix.pay.util.Md5Algorithm;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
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

/**
 * Exposed both as a Spring bean and as a Motan RPC service; it keeps no per-request state in
 * fields, so every method builds its own request and connection.
 */
@Service("kouDaiPaymentService")
@MotanService(basicService="basicServiceConfig")
public class KouDaiPaymentServiceImpl implements KouDaiPaymentService{

	
	private static Log logger = LogFactory.getLog(KouDaiPaymentServiceImpl.class);
	
	/**
	 * Supplies the account and password for each payment system, the base URLs, and the key used
	 * by the form-style calls.
	 */
	@Autowired
	private KouDaiConfig kouDaiConfig;
	
	/**
	 * Only createOrder writes to it, recording the receiving card number after a successful
	 * create.
	 */
	@Autowired
	CacheHandler cacheHandler;
	
	/**
	 * Takes the ID number, user, order and card data from the caller and the account from config,
	 * then signs the request and posts it to the create-order action. A code of 0 is treated as
	 * success.
	 */
	@Override
	public CreateOrderResponse createOrder(PaymentSysEnum paymentSysEnum,CreateOrderRequest createOrderRequest) {
		
		CreateOrderResponse createOrderResponse = new CreateOrderResponse();
		
		CreateOrder createOrder = new CreateOrder();

		createOrder.setAccount(kouDaiConfig.getAccount(paymentSysEnum));
		createOrder.setIdNumber(createOrderRequest.getIdNumber());
		// Seconds since the epoch, truncated, so 5,999 ms gives 5. The sign reads this value and
		// the ID number back from createOrder, so both must be set before the sign.
		createOrder.setTimestamp((int) (System.currentTimeMillis() / 1000));
		createOrder.setUserBase(createOrderRequest.getUserBase());
		createOrder.setOrderBase(createOrderRequest.getOrderBase());
		createOrder.setReceiveCard(createOrderRequest.getReceiveCard());
		createOrder.setSign(this.getMD5Sign(createOrder.getIdNumber(), createOrder.getTimestamp(),paymentSysEnum));

		String action = "asset-cooperate-interface/create-order";
		JSONObject jsonObject = doRequestPostJson(paymentSysEnum,action, JSONObject.toJSONString(createOrder));
		
		if(0 == jsonObject.getIntValue("code")){
			// Skipped for any nonzero code, so a failed create leaves the cache untouched;
			// getReceiveCard must be non-null here.
			cacheHandler.setCardNo(createOrderRequest.getReceiveCard().getCardNo());
		}
		createOrderResponse.setCode(jsonObject.getIntValue("code"));
		// order_id is optional in the reply, and when it is absent the response keeps its default
		// order id.
		if (jsonObject.containsKey("order_id")) {
			createOrderResponse.setOrderId(jsonObject.getInteger("order_id"));
		}
		createOrderResponse.setMessage(jsonObject.containsKey("message") ? jsonObject.getString("message") : "");
		return createOrderResponse;
	}

	/**
	 * Only the ID number and timestamp go into the sign; order id and out trade number travel in
	 * the body without being signed. A missing status keeps the response default, and a missing
	 * message or loan_time becomes an empty string.
	 */
	@Override
	public QueryOrderStatusResponse queryOrderStatus(PaymentSysEnum paymentSysEnum,QueryOrderStatusRequest queryOrderStatusRequest) {
		
		QueryOrderStatus queryOrderStatus = new QueryOrderStatus();
		queryOrderStatus.setOrderId(queryOrderStatusRequest.getOrderId());
		queryOrderStatus.setAccount(kouDaiConfig.getAccount(paymentSysEnum));
		queryOrderStatus.setIdNumber(queryOrderStatusRequest.getIdNumber());
		queryOrderStatus.setOutTradeNo(queryOrderStatusRequest.getOutTradeNo());
		queryOrderStatus.setTimestamp((int) (System.currentTimeMillis()/1000));
		queryOrderStatus.setSign(this.getMD5Sign(queryOrderStatus.getIdNumber(), 
				queryOrderStatus.getTimestamp(),paymentSysEnum));
		
		String action = "asset-cooperate-interface/query-order-status";
		JSONObject jsonObject = doRequestPostJson(paymentSysEnum,action,JSONObject.toJSONString(queryOrderStatus));
		
		QueryOrderStatusResponse queryOrderStatusResponse = new QueryOrderStatusResponse();
		queryOrderStatusResponse.setCode(jsonObject.getIntValue("code"));
		
		if(jsonObject.containsKey("status")){
			queryOrderStatusResponse.setStatus(jsonObject.getIntValue("status"));
		}
		
		queryOrderStatusResponse.setMessage(jsonObject.containsKey("message")?jsonObject.getString("message"):"");
		queryOrderStatusResponse.setLoanTime(jsonObject.containsKey("loan_time")?jsonObject.getString("loan_time"):"");
		
		return queryOrderStatusResponse;
	}

	/**
	 * Same pattern as queryOrderStatus, but there is no out trade number in the request and no
	 * loan time in the reply.
	 */
	@Override
	public QueryRepaymentStatusResponse queryRepaymentStatus(PaymentSysEnum paymentSysEnum,
			QueryRepaymentStatusRequest queryRepaymentStatusRequest) {
		
		QueryRepaymentStatus queryRepaymentStatus = new QueryRepaymentStatus();
		queryRepaymentStatus.setOrderId(queryRepaymentStatusRequest.getOrderId());
		queryRepaymentStatus.setAccount(kouDaiConfig.getAccount(paymentSysEnum));
		queryRepaymentStatus.setIdNumber(queryRepaymentStatusRequest.getIdNumber());
		queryRepaymentStatus.setTimestamp((int) (System.currentTimeMillis()/1000));
		queryRepaymentStatus.setSign(this.getMD5Sign(queryRepaymentStatus.getIdNumber(), 
				queryRepaymentStatus.getTimestamp(),paymentSysEnum));
		
		String action = "asset-cooperate-interface/query-repayment-status";
		JSONObject jsonObject = doRequestPostJson(paymentSysEnum,action,JSONObject.toJSONString(queryRepaymentStatus));
		
		QueryRepaymentStatusResponse queryRepaymentStatusResponse = new QueryRepaymentStatusResponse();
		queryRepaymentStatusResponse.setCode(jsonObject.getIntValue("code"));
		if(jsonObject.containsKey("status")){
			queryRepaymentStatusResponse.setStatus(jsonObject.getIntValue("status"));
		}
		queryRepaymentStatusResponse.setMessage(jsonObject.containsKey("message")?jsonObject.getString("message"):"");

		return queryRepaymentStatusResponse;
	}
	
	/**
	 * For account acc and timestamp 5, the hashed input is acc, then md5(password), then
	 * md5(idNo), then "5". The remote side must build the same string, so the order of the parts
	 * and the seconds unit cannot change.
	 */
	private String getMD5Sign(String idNo,int timeStamp,PaymentSysEnum paymentSysEnum){
		
		String idSign = Md5Algorithm.getInstance().md5Digest(idNo);
		// The password is looked up per payment system, like the account, so each system signs
		// with its own credentials.
		String pwdSign = Md5Algorithm.getInstance().md5Digest(kouDaiConfig.getPassWd(paymentSysEnum));
		/*
            sign = md5{
                        account + md5{password} + md5{id_number} + timestamp
                      }
         * */
		return Md5Algorithm.getInstance().md5Digest(kouDaiConfig.getAccount(paymentSysEnum)+pwdSign+idSign+
                				timeStamp);
	}
	
	/**
	 * Returns the parsed JSON reply. Each call builds its own SSL context, connection manager and
	 * client and closes them in finally, so no connection is shared between requests. Any failure,
	 * including a body that is not JSON, is logged and becomes PayBizException with
	 * BIZ_KOUDAI_ERROR.
	 */
	private JSONObject doRequestPostJson(PaymentSysEnum paymentSysEnum,String requestAPI,String reqData) {
		logger.info("............................action:"+requestAPI+",reqData:"+reqData);
        JSONObject jsonObject = null;
        HttpPost httpPost = null;
        CloseableHttpClient client = null;
        try {
            SSLContext sslcontext = createSSLContext();

            // The action path is appended as is, with no separator added between it and the base
            // URL.
            String requestUrl = kouDaiConfig.getRequestUrl() + requestAPI;


            // Registering both schemes lets the same client serve an http or https base URL; https
            // uses the context from createSSLContext.
            Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.INSTANCE)
                    .register("https", new SSLConnectionSocketFactory(sslcontext))
                    .build();

            PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager(socketFactoryRegistry);
            HttpClients.custom().setConnectionManager(connManager);
            //创建自定义的httpclient对象
            client = HttpClients.custom().setConnectionManager(connManager).build();

            //创建post方式请求对象
            httpPost = new HttpPost(requestUrl);
            httpPost.setHeader("Content-type", "application/json;charset=utf-8");

            //装填参数
            StringEntity se = new StringEntity(reqData, "UTF-8");
            se.setContentType("text/json");
            se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));

            //设置参数到请求对象中
            httpPost.setEntity(se);

            //执行请求操作，并拿到结果（同步阻塞）
            CloseableHttpResponse response = client.execute(httpPost);

            //获取结果实体
            HttpEntity entity = response.getEntity();

            // With no entity jsonObject stays null, and the check after finally turns that into
            // the same PayBizException as a transport failure.
            if (entity != null) {
                //按指定编码转换结果实体为String类型
                String responseData = EntityUtils.toString(entity, "utf-8");
                logger.info("............................requestUrl:"+requestUrl+",responseData:"+responseData);
                jsonObject = JSONObject.parseObject(responseData);

            }
            EntityUtils.consume(entity);
            //释放链接
            response.close();

        } catch (Exception e) {
			logger.error("口袋交易请求异常，信息为:", e);
			throw new PayBizException(ErrorCode.BIZ_KOUDAI_ERROR);
        } finally {
            // Runs on success and on failure; closeQuietly swallows any error from closing the
            // client.
            if (httpPost != null) {
                httpPost.releaseConnection();
            }
            IOUtils.closeQuietly(client);
        }
        // Reached when no entity came back or parsing yielded null.
        if (jsonObject == null) {
            throw new PayBizException(ErrorCode.BIZ_KOUDAI_ERROR);
        }
        return jsonObject;
    }

    /**
     * Passing null managers makes the JVM's default key and trust managers apply, so server
     * certificates are checked against the default trust store.
     */
    private SSLContext createSSLContext() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sc = SSLContext.getInstance("TLS");

        // 使用JVM默认的证书校验
        sc.init(null, null, null);
        return sc;
    }
    
    /**
     * createSign rewrites every value in reqMap with its URL-encoded form, so the caller's map is
     * changed and the body carries encoded values. An empty reply leaves the response at its
     * defaults; otherwise code is read and msg defaults to an empty string.
     */
    @Override
	public WithdrawResponse withdraw(Map<String,String> reqMap) {
		
    		WithdrawResponse withdrawResponse = new WithdrawResponse();
		String sign = this.createSign(reqMap, kouDaiConfig.getKey());
		// A Base64 sign may contain +, / and =, so it is URL-encoded before it is joined into the
		// form body.
		reqMap.put("sign", this.urlEncode(sign));
		String param = this.reqStrUtil(reqMap);
		String result = this.sendPostRequestBody(kouDaiConfig.getPayRequestUrl(), param);
		if(StringUtils.isNotEmpty(result)){
			JSONObject jsonObject = JSONObject.parseObject(result);
			withdrawResponse.setCode(jsonObject.getIntValue("code"));
			withdrawResponse.setMsg(jsonObject.containsKey("msg")?jsonObject.getString("msg"):"");
		}
		return withdrawResponse;
	}

	/**
	 * Signs and posts like withdraw, but to the status URL. It also reads opr_dat from a nested
	 * data object as the loan time, leaves that unset when data is absent, and sets it empty when
	 * data lacks opr_dat.
	 */
	@Override
	public QueryWithdrawStatusResponse queryWithdrawStatus(Map<String,String> reqMap) {
		
		QueryWithdrawStatusResponse queryWithdrawStatusResponse = new QueryWithdrawStatusResponse();
		
		String sign = this.createSign(reqMap, kouDaiConfig.getKey());
		reqMap.put("sign", this.urlEncode(sign));
		String param = this.reqStrUtil(reqMap);
		logger.info("queryWithdrawStatus params =: "+param);
		String result = this.sendPostRequestBody(kouDaiConfig.queryStatusRequestUrl(), param);
		logger.info("queryWithdrawStatus  result =: "+result);
		if(StringUtils.isNotEmpty(result)){
			JSONObject jsonObject = JSONObject.parseObject(result);
			queryWithdrawStatusResponse.setCode(jsonObject.getIntValue("code"));
			queryWithdrawStatusResponse.setMsg(jsonObject.containsKey("msg")?jsonObject.getString("msg"):"");
			JSONObject data = jsonObject.getJSONObject("data");
			if(null != data){
				queryWithdrawStatusResponse.setLoanTime(data.containsKey("opr_dat")?data.getString("opr_dat"):"");
			}
		}
		return queryWithdrawStatusResponse;
	}
	
	/**
	 * 生成签名
	 */
	private String createSign(Map<String,String> reqMap,String key) {
		String signSource = "";
		try {
			// Replaces each value in place with its URL-encoded form. A null value or an encoding
			// error stops the loop and is only logged, leaving the later values raw.
			for(Map.Entry<String, String> entry : reqMap.entrySet()){
				reqMap.put(entry.getKey(), URLEncoder.encode(entry.getValue(), "utf-8"));
			}
		} catch (Exception e) {
			logger.info("============生成验签参数异常======== : " + e);
		}
		// Sorting by key makes the sign independent of the map's iteration order: {b=2, a=1} with
		// key K gives a=1&b=2K before Base64.
		List<Map.Entry<String, String>> sortMap = argSort(reqMap);
		for(int i=0;i<sortMap.size();i++){
			signSource+=sortMap.get(i).getKey()+"="+sortMap.get(i).getValue()+"&";
		}
		// Drops the trailing &; an empty map leaves signSource empty, so the sign is Base64 of the
		// key alone.
		if(signSource.length()>1) {
	        signSource = signSource.substring(0, signSource.length()-1);
	    }
		signSource+=key;
		// getBytes uses the platform default charset; the values are URL-encoded by now, but the
		// map keys and the key are not.
		return new String(Base64.encodeBase64(signSource.getBytes()));
	}
	
	/**
	 * Returns the entries as a new list ordered by String.compareTo on the keys; the map itself is
	 * not reordered.
	 */
	private List<Map.Entry<String, String>> argSort(Map<String, String> map) {

		List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(map.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
			@Override
			public int compare(Map.Entry<String, String> o1,
					Map.Entry<String, String> o2) {
				return o1.getKey().compareTo(o2.getKey());
			}
		});

		return list;
	}
	
	/**
	 * Joins the entries as key=value pairs separated by &, in the map's own iteration order rather
	 * than sorted, and adds no encoding because createSign has already encoded the values. The map
	 * must not be empty, since an empty string makes substring(0, -1) throw.
	 */
	private String reqStrUtil(Map<String,String> reqMap){
		String reqStr = "";
		for(Map.Entry<String, String> entry : reqMap.entrySet()){
			reqStr+=entry.getKey()+"="+entry.getValue()+"&";
		}
		return reqStr.substring(0, reqStr.length()-1);
	}
	
	/**
	 * Returns the raw value if UTF-8 encoding throws.
	 */
	private String urlEncode(String value) {
		try {
			return URLEncoder.encode(value, "utf-8");
		} catch (Exception e) {
			return value;
		}
	}
	
	/**
	 * Posts param as a form-encoded UTF-8 body over a plain URLConnection and returns the whole
	 * reply as text. Any failure, including an error status that makes getInputStream throw, is
	 * logged and rethrown as PayBizException, so callers only receive a string, which may be
	 * empty.
	 */
	private String sendPostRequestBody(String requestUrl,String param){
		logger.info("============调用口袋接口请求参数================= : " + param);
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		String result = "";
		try {
			URL url = new URL(requestUrl); 
			URLConnection urlConnection = url.openConnection();
			// setDoOutput must come before getOutputStream, and for an HTTP URL it also makes the
			// request a POST.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type","application/x-www-form-urlencoded; charset=UTF-8");
			out = new OutputStreamWriter(urlConnection.getOutputStream(),"UTF-8");
			out.write(param);
			// Flushing before getInputStream makes sure the whole body is sent before the reply is
			// read.
			out.flush();
			inputStream = urlConnection.getInputStream();
			result = IOUtils.toString(inputStream, "UTF-8");
			logger.info("==========口袋接口返回结果=========== : " + result);
		} catch (Exception e) {
			logger.error("=============调用口袋接口异常=========== : ", e);
			throw new PayBizException(ErrorCode.BIZ_KOUDAI_ERROR);
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
		return result;
	}
	
	/**
	 * Rebuilds the sign from every field of params except sign, using createSign with the given
	 * key, and compares it with the received sign by string equality. It returns false at once
	 * when there is no sign. Copying into a new HashMap keeps params itself free of the removal
	 * and of the URL-encoding that createSign applies.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public boolean verifySign(JSONObject  params,String securtyKey) {
		if(params.getString("sign")==null) {
			return false;
		}
		String resultSign = params.getString("sign");
		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap = new HashMap<String, String>((Map) params);
		resultMap.remove("sign");
		// code is replaced by its text form so that a String is joined into the sign source; the
		// number 0 becomes "0", and a missing code becomes "null".
		resultMap.put("code", params.get("code")+"");

		String sign = createSign(resultMap,securtyKey);
		return resultSign.equals(sign);
		
	}

}
