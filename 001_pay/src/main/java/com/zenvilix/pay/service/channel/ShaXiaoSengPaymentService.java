/*
 * Calls a remote platform's HTTP gateway with RSA-encrypted request data and decrypts its
 * responses. openAccount goes through postInfo, which builds the whole parameter set itself and
 * encrypts the request JSON with the platform public key. postInfo then binds the decrypted reply
 * straight onto a response class. assetPush and queryLoan instead post caller-built HttpParams,
 * decrypt the respData field with the local private key via decodeRsa, and copy selected fields by
 * hand. All three return null when the post yields no response.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.config.ShaXiaoSengConfig;
import com.zenvilix.pay.domain.channel.shaxiaoseng.SXSAssetPushResponse;
import com.zenvilix.pay.domain.channel.shaxiaoseng.SXSOpenAccountRequest;
import com.zenvilix.pay.domain.channel.shaxiaoseng.SXSOpenAccountResponse;
import com.zenvilix.pay.domain.channel.shaxiaoseng.SXSQueryLoanResponse;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.exception.PayBizException;
import com.zenvilix.pay.util.channel.shaxiaoseng.HttpParams;
import com.zenvilix.pay.util.channel.shaxiaoseng.HttpRequest;
import com.zenvilix.pay.util.channel.shaxiaoseng.RSAUtils;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShaXiaoSengPaymentService {

	private static Log logger = LogFactory.getLog(ShaXiaoSengPaymentService.class);

	@Autowired
	ShaXiaoSengConfig shaXiaoSengConfig;

	/**
	 * The literal OPEN_STORAGE_USER is sent as serviceName, and the request object is serialized
	 * with fastjson before encryption.
	 */
	public SXSOpenAccountResponse openAccount(SXSOpenAccountRequest sxsOpenAccountRequest){
		return postInfo("OPEN_STORAGE_USER", sxsOpenAccountRequest, SXSOpenAccountResponse.class);
	}

	/**
	 * 推送标的
	 * @param httpParams
	 * @return
	 */
	public SXSAssetPushResponse assetPush(HttpParams httpParams){
		// httpParams is posted as given; unlike postInfo, nothing is added or encrypted here.
		String respData = HttpRequest.sendPost(shaXiaoSengConfig.getBaseUrl(), httpParams);
		if(respData==null){
			logger.info("..............................................沙小僧推单接口无响应......");
			return null;
		}

		try{
			// decodeRsa returns an empty string instead of throwing when decryption fails. Any
			// exception from parsing or reading the decrypted text becomes PayBizException, with
			// the cause only logged.
			String decodeData  = decodeRsa(respData);
			logger.info("...............................................................沙小僧解密之后的数据："+decodeData);
			System.out.println("-------解密后的数据为:" + decodeData);
			JSONObject jsonObject = JSONObject.parseObject(decodeData);
			String code = jsonObject.getString("code");
			SXSAssetPushResponse sxsAssetPushResponse = new SXSAssetPushResponse();
			// Any code other than "0", including a missing one, takes the else branch and also
			// fills the error fields.
			if("0".equals(code)){
				String batchNo = jsonObject.getString("batchNo");
				String requestNo = jsonObject.getString("requestNo");

				sxsAssetPushResponse.setCode(code);
				sxsAssetPushResponse.setBatchNO(batchNo);
				sxsAssetPushResponse.setRequestNo(requestNo);
			}else{
				String requestNo = jsonObject.getString("requestNo");
				String batchNo = jsonObject.getString("batchNo");
				String errorCode = jsonObject.getString("errorCode");
				String errorMsg = jsonObject.getString("errorMsg");

				sxsAssetPushResponse.setCode(code);
				sxsAssetPushResponse.setBatchNO(batchNo);
				sxsAssetPushResponse.setRequestNo(requestNo);
				sxsAssetPushResponse.setErrorCode(errorCode);
				sxsAssetPushResponse.setErrorMsg(errorMsg);
			}
			return sxsAssetPushResponse;
		}catch (Exception e){
			logger.info("沙小僧解密异常："+e);
			throw new PayBizException(ErrorCode.BIZ_SHAXIAOSENG_ERROR);
		}
	}

	/**
	 * 查询标的
	 * @param httpParams
	 * @return
	 */
	public SXSQueryLoanResponse queryLoan(HttpParams httpParams){
		String respData = HttpRequest.sendPost(shaXiaoSengConfig.getBaseUrl(), httpParams);
		if(respData==null){
			logger.info("..............................................沙小僧推单接口无响应......");
			return null;
		}

		SXSQueryLoanResponse sxsQueryLoanResponse = new SXSQueryLoanResponse();
		try{
			String decodeData  = decodeRsa(respData);
			logger.info("...............................................................沙小僧解密之后的数据："+decodeData);
			JSONObject jsonObject = JSONObject.parseObject(decodeData);
			String code = jsonObject.getString("code");

			// Only codes 0 and 1 fill fields; any other code, for example "2", returns a response
			// whose fields are all unset.
			if("0".equals(code)){
				String state = jsonObject.getString("state");
				String operationTime = jsonObject.getString("operationTime");

				sxsQueryLoanResponse.setCode(code);
				sxsQueryLoanResponse.setState(state);
				sxsQueryLoanResponse.setOperationTime(operationTime);
			}else if ("1".equals(code)){
				String errorCode = jsonObject.getString("errorCode");
				String errorMsg = jsonObject.getString("errorMsg");

				sxsQueryLoanResponse.setCode(code);
				sxsQueryLoanResponse.setErrorCode(errorCode);
				sxsQueryLoanResponse.setErrorMsg(errorMsg);
			}
			return sxsQueryLoanResponse;
		}catch (Exception e){
			logger.info("沙小僧解密异常："+e);
			throw new PayBizException(ErrorCode.BIZ_SHAXIAOSENG_ERROR);
		}
	}
	/**
	 * The response envelope's respData field is decrypted with the local private key and bound to
	 * clazz. Unlike assetPush and queryLoan, exceptions here are not wrapped in PayBizException.
	 */
	private <T> T postInfo(String serviceName, Object request, Class<T> clazz) {
		logger.info("=======serviceName:{},request：{}",serviceName,request);

		HttpParams httpParams = new HttpParams();
		httpParams.put("platformNo", shaXiaoSengConfig.getPlatformNo());
		httpParams.put("platformName", "示例平台");
		httpParams.put("serviceName", serviceName);

		String json = JSONObject.toJSONString(request);

		String reqData = RSAUtils.encryptByPublicKey(json,shaXiaoSengConfig.getSxsPubicKey());

		httpParams.put("reqData", reqData);

		String respData = HttpRequest.sendPost(shaXiaoSengConfig.getBaseUrl(), httpParams);
		if(respData==null){
			logger.info("..............................................沙小僧接口无响应......");
			return null;
		}

		logger.info("=======未解密数据：{}",respData);

		String decodeData = RSAUtils.decryptByPrivateKey(JSON.parseObject(respData).getString("respData"), shaXiaoSengConfig.getYtPrivateKey());

		logger.info("=======解密数据：{}",decodeData);

		return JSON.parseObject(decodeData, clazz);
	}

	/**
	 * Parsing the envelope sits outside the try, so a non-JSON body throws to the caller. A
	 * decryption error, by contrast, is printed and yields an empty string.
	 */
	private String decodeRsa(String json) {

		//1.将原报文通过JSON转化为JSONObject对象
		JSONObject requestJson = JSONObject.parseObject(json);

		//2.获取平台商提供的私钥
		String sd_privateKey = shaXiaoSengConfig.getYtPrivateKey();

		//3.解密报文
		try {
			String aaa = RSAUtils.decryptByPrivateKey(requestJson.getString("respData"), sd_privateKey);
			return aaa;
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

}
