/*
 * Sends withhold and status-query requests to an external payment gateway. Both public methods
 * serialise their request to JSON and pass it to sendData with a different sub-type code. sendData
 * Base64-encodes the payload and RSA-encrypts it with a PFX private key from the classpath, then
 * posts it with fixed form fields from BaoFuConfig. It decrypts the reply with a CER public key,
 * Base64-decodes it and parses it into a BfResponse. Any failure on this path, including a reply
 * that cannot be decrypted, yields null rather than an exception.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.config.BaoFuConfig;
import com.zenvilix.pay.domain.channel.baofu.BfQueryRequest;
import com.zenvilix.pay.domain.channel.baofu.BfResponse;
import com.zenvilix.pay.domain.channel.baofu.BfWithHoldRequest;
import com.zenvilix.pay.helpers.Base64;
import com.zenvilix.pay.util.channel.baofu.rsa.RsaCodingUtil;
import com.zenvilix.pay.util.channel.shaxiaoseng.HttpParams;
import com.zenvilix.pay.util.channel.shaxiaoseng.HttpRequest;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BaoFuPayService {
	private static Log logger = LogFactory.getLog(BaoFuPayService.class);

	@Autowired
	BaoFuConfig baoFuConfig;

	/**
	 * 代扣
	 * 
	 * @param request
	 */
	public BfResponse doWithHold(BfWithHoldRequest request) {
		String dataContent = JSON.toJSONString(request);
		// doWithHold sends sub-type "13" and queryStatus sends "31"; sendData's log labels only
		// "31" as a query and anything else as a withhold.
		String txnSubType = "13";
		BfResponse resp = sendData(dataContent, txnSubType);
		return resp;
	}

	/**
	 * 查询
	 * 
	 * @param queryRequest
	 */
	public BfResponse queryStatus(BfQueryRequest queryRequest) {
		String dataContent = JSON.toJSONString(queryRequest);
		String txnSubType = "31";
		BfResponse resp = sendData(dataContent, txnSubType);
		return resp;
	}

	/**
	 * The gateway receives the RSA-encrypted Base64 of the UTF-8 JSON. The reply is undone in
	 * reverse order: RSA decrypt first, then Base64 decode, then UTF-8 decode.
	 */
	private BfResponse sendData(String dataContent, String txnSubType) {
		BfResponse resp = null;
		try {
			logger.info("===================【宝付接口请求未加密 data_content参数】={}", dataContent);
			dataContent = Base64.encode(dataContent.getBytes("utf-8"));
			
			// Both key files are read from the classpath on every call, using the paths and
			// password held in BaoFuConfig.
			InputStream privateKeyInputStream = BaoFuPayService.class.getClassLoader().getResourceAsStream(baoFuConfig.getPrivateKeyPath());
			dataContent = RsaCodingUtil.encryptByPriPfxFile(dataContent, privateKeyInputStream, baoFuConfig.getKeyPassword());
			
			logger.info("===================【宝付接口请求加密后 data_content参数】={}", dataContent);

			logger.info("===================【接口类型】={}", "31".equals(txnSubType) ? "查询接口" : "代扣接口");
			HttpParams params = new HttpParams();
			params.put("version", "4.0.0.0");
			params.put("terminal_id", baoFuConfig.getTerminalId());
			params.put("txn_type", "0431");
			params.put("txn_sub_type", txnSubType);
			params.put("member_id", baoFuConfig.getMemberId());
			params.put("data_type", "json");
			params.put("data_content", dataContent);

			String result = HttpRequest.sendPost(baoFuConfig.getBaofuUrl(), params);
			logger.info("===================【宝付接口响应内容未解密】={}", result);
			
			InputStream publicKeyInputStream = BaoFuPayService.class.getClassLoader().getResourceAsStream(baoFuConfig.getPublicKeyPath());
			result = RsaCodingUtil.decryptByPubCerFile(result, publicKeyInputStream);
			
			// An empty decrypt result is taken as a wrong public key, and the method returns null
			// without parsing.
			if(StringUtils.isEmpty(result)){
				logger.info("===================【检查解密公钥是否正确！】===================");
				return null;
			}
			byte[] decodeResult = Base64.decode(result);
			result = new String(decodeResult, "utf-8");
			logger.info("===================【宝付接口响应内容解密结果】={}", result);
			resp = JSON.parseObject(result, BfResponse.class);
		} catch (Exception e) {
			// Every exception, whether from the network, the crypto or the JSON step, is logged
			// and dropped here, so callers must handle a null response.
			logger.info("===================【宝付代扣请求异常】={}", e);
		}
		return resp;
	}
}
