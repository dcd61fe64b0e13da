/*
 * Posts a caller-built JSON string to a payment endpoint or a status-query endpoint from zcmConfig
 * and returns the parsed JSON reply. doPayment and doQuery differ only in the URL and their
 * logging. Both return null for a null parse result and for any exception, so a caller gets no
 * error detail either way.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.config.ZcmConfig;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZcmPayService {
	
	@Autowired
	ZcmConfig zcmConfig;
	
    private static Log logger = LogFactory.getLog(ZcmPayService.class);
    private static Log loggerEvent = LogFactory.getLog("event");
	
	/**
	 * 执行打款接口
	 * 
	 * @param acceptNo
	 * @param requestParams
	 * @return
	 */
	public JSONObject doPayment(String acceptNo, String requestParams){
		try {
			JSONObject resData = doRequest(zcmConfig.getPushOrderUrl(), requestParams);
			if (resData != null) {
				return resData;
			}else {
				logger.info("..........调用招财猫接口无响应, acceptNo:" + acceptNo);
				return null;
			}
		} catch (Exception e) {
			logger.info("..........招财猫调用打款接口发生异常，acceptNo:" + acceptNo);
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 执行查询接口
	 * 
	 * @param acceptNo
	 * @param queryParams
	 * @return
	 */
	public JSONObject doQuery(String acceptNo, String queryParams) {
		try {
			JSONObject resData = doRequest(zcmConfig.getQueryUrl(), queryParams);
			if (resData != null) {
				return resData;
			}else {
				logger.info("..........调用招财猫接口无响应, acceptNo:" + acceptNo);
				return null;
			}
		} catch (Exception e) {
			// Unlike doPayment, no acceptNo is logged on failure; only the stack trace is printed.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds a new client per call and closes it in finally, even when execute or parsing throws.
	 * The body is sent as application/json. The reply entity is read to text with
	 * EntityUtils.toString without a charset argument, consumed, and then parsed into a
	 * JSONObject, which is logged before it is returned.
	 */
	private JSONObject doRequest(String url, String requestData) throws Exception {
		CloseableHttpClient httpClient = HttpClients.custom().build();
		try {
			HttpPost httPost = new HttpPost(url);
			StringEntity postingString = new StringEntity(requestData.toString(),ContentType.APPLICATION_JSON);// 这里采用json格式来构造请求参数
			httPost.setEntity(postingString);
			CloseableHttpResponse response = httpClient.execute(httPost);
			HttpEntity entity = response.getEntity();// 获取响应实体
			String responseData = EntityUtils.toString(entity);
			EntityUtils.consume(entity);
			// JSON解析收到的数据
			JSONObject resData = JSONObject.parseObject(responseData);
			logger.info("............................................招财猫推单响应结果..............:" + resData);
			return resData;
		} finally {
			httpClient.close();
		}
	}

}
