/*
 * Sends withholding and status-query requests to a payment channel as signed XML and parses the
 * verified replies. Both public methods turn their request object into XML with XStream and pass
 * it to senMsg. senMsg Base64-encodes and RSA-signs the XML, posts it, then decodes the reply and
 * checks its signature against the channel public key. withHold maps the reply XML straight onto
 * the response class, while queryOrderStatus converts it to JSON first. Any failure, including a
 * bad signature, reaches callers as a single generic PayBizException.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.config.ZhongJinConfig;
import com.zenvilix.pay.domain.channel.zhongjin.ZJQueryRequest;
import com.zenvilix.pay.domain.channel.zhongjin.ZJQueryResponse;
import com.zenvilix.pay.domain.channel.zhongjin.ZJWithHoldRequest;
import com.zenvilix.pay.domain.channel.zhongjin.ZJWithHoldResponse;
import com.zenvilix.pay.exception.PayBizException;
import com.zenvilix.pay.helpers.Base64;
import com.zenvilix.pay.util.TraderRSAUtil;
import com.zenvilix.pay.util.channel.baofu.rsa.RsaReadUtil;
import com.zenvilix.pay.util.channel.baofu.util.FormatUtil;
import com.zenvilix.pay.util.channel.shaxiaoseng.HttpParams;
import com.zenvilix.pay.util.channel.shaxiaoseng.HttpRequest;
import com.zenvilix.pay.util.channel.zhongjin.XstreamUtils;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;
import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.json.JSONObject;
import org.json.XML;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 中金支付 服务
 */
@Service
public class ZhongJinPayService {
	
	private static Log logger = LogFactory.getLog(ZhongJinPayService.class);
	
	/**
	 * Supplies what senMsg reads: the private key path and password, the channel public key path
	 * and the request URL.
	 */
	@Autowired
    ZhongJinConfig zhongJinConfig;
	
	/**
	 * 中金支付代扣接口
	 * @param zjWithHoldRequest
	 * @return
	 */
	public ZJWithHoldResponse withHold(ZJWithHoldRequest zjWithHoldRequest){
		// Every exception in this block is caught below and replaced by a generic request-failed
		// PayBizException, including the signature PayBizException from senMsg, which is
		// unchecked. The real cause therefore appears only in the log.
		try {
			logger.info("===================【中金支付-代扣-zjWithHoldRequest】={}",zjWithHoldRequest);
			XStream xStream = new XStream();
			// Annotation autodetection lets XStream aliases declared on the request class decide
			// the element names in the XML.
			xStream.autodetectAnnotations(true);
			String xmlRequest =  xStream.toXML(zjWithHoldRequest);
			String msg = senMsg(xmlRequest);
			XStream xStream2 = XstreamUtils.getXstream(ZJWithHoldResponse.class);
			return (ZJWithHoldResponse)xStream2.fromXML(msg);
		} catch (Exception e) {
			logger.error("中金支付请求失败", e);
			throw new PayBizException("中金支付请求失败");
		}
	}
	
	/**
	 * 中金支付代扣查询接口
	 * @param zjQueryRequest
	 * @return
	 */
	public ZJQueryResponse queryOrderStatus(ZJQueryRequest zjQueryRequest){
		try {
			logger.info("===================【中金支付-代扣查询-zjQueryRequest】={}",zjQueryRequest);
			XStream xStream = new XStream();
			xStream.autodetectAnnotations(true);
			String xmlRequest =  xStream.toXML(zjQueryRequest);
			String msg = senMsg(xmlRequest);
			// The reply is converted to JSON and only its Response element is handed to fastjson,
			// so the response class must mirror that element's fields rather than the whole
			// document.
			JSONObject jsonObject = XML.toJSONObject(msg);
			String response = jsonObject.getString("Response");
			ZJQueryResponse zjQueryResponse= JSON.parseObject(response, ZJQueryResponse.class);
			return zjQueryResponse;
		} catch (Exception e) {
			logger.error("中金支付请求失败", e);
			throw new PayBizException("中金支付请求失败");
		}
	}
	
	
	
	/**
	 * Returns the decoded reply XML once its signature has been checked, and throws
	 * PayBizException when the signature does not match.
	 */
	private String senMsg(String xmlRequest) throws Exception{
		logger.info("===================【中金支付请求 xml】={}",xmlRequest);
		byte[] bData = xmlRequest.getBytes("UTF-8");
		// The signature is computed over this Base64 text rather than over the raw bytes, and both
		// values are posted as form fields.
		String message = Base64.encode(bData);
		InputStream pcPrivate = BaoFuPayService.class.getClassLoader().getResourceAsStream(zhongJinConfig.getPrivateKeyPath());
		PrivateKey key = RsaReadUtil.getPrivateKeyFromFile(pcPrivate,zhongJinConfig.getKeyPassword());
        String signature = TraderRSAUtil.signA(key, message);

        HttpParams params = new HttpParams();
        params.put("message", message);
        params.put("signature", signature);

        String responseStr = HttpRequest.sendPost(zhongJinConfig.getRequestUrl(), params);
        // The reply is expected as two comma-separated parts: the Base64 message first, then a hex
        // signature. If the reply has no comma, res[1] throws and the caller reports a request
        // failure.
        String[] res = responseStr.split(",");
        
        String resultMessage = res[0];
		resultMessage = Base64.getFromBASE64(resultMessage);
		logger.info("===================【中金支付返回resultMessage】={}",resultMessage);
        String resultSign = res[1];
        
        InputStream zhongjinPublicKey = BaoFuPayService.class.getClassLoader().getResourceAsStream(zhongJinConfig.getPublicKeyPath());
        PublicKey publicKey = RsaReadUtil.getPublicKeyFromFile(zhongjinPublicKey);
        // Verification runs on the decoded message text, with the hex signature converted back to
        // bytes.
        boolean checksign = TraderRSAUtil.checksign(publicKey,resultMessage,FormatUtil.hex2Bytes(resultSign));
        if(!checksign){
        	throw new PayBizException("中金支付验证签名失败");
        }
        return resultMessage;
	}

}
