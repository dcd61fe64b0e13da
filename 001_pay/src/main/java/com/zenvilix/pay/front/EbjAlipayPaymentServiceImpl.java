/*
 * Exposed both as a Spring bean and as a Motan RPC service, this class builds signed WAP repayment
 * URLs and checks MD5 signatures on incoming JSON callbacks. In both flows the MD5 key is chosen
 * per `PaymentSysEnum` from `AlipayConfig`. `repaymentWap` concatenates five order fields in a
 * fixed order, signs them and appends the signature. `checkSign` rebuilds the sorted field string
 * from the JSON, appends the key, hashes it and compares the result with the received sign.
 */
package com.zenvilix.pay.front;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.EbjAlipayPaymentService;
import com.zenvilix.pay.config.AlipayConfig;
import com.zenvilix.pay.domain.channel.alipay.RepaymentWap;
import com.zenvilix.pay.domain.channel.alipay.RepaymentWapRequest;
import com.zenvilix.pay.util.Md5Algorithm;
import com.zenvilix.pay.util.YinTongUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("ebjAlipayPaymentService")
@MotanService(basicService = "basicServiceConfig")
public class EbjAlipayPaymentServiceImpl implements EbjAlipayPaymentService {
	private static Log logger = LogFactory.getLog(EbjAlipayPaymentServiceImpl.class);
	@Autowired
	private AlipayConfig alipayConfig;
	


	@Override
	public Boolean checkSign(PaymentSysEnum paymentSysEnum,String reqStr) {
		// A body that parses to null yields false rather than an exception.
		JSONObject reqObj = JSON.parseObject(reqStr);
		if(reqObj == null)
			return false;
		return checkSignMD5(reqObj,alipayConfig.getMD5Key(paymentSysEnum));
	}
	
	@Override
	public String repaymentWap(PaymentSysEnum paymentSysEnum, RepaymentWapRequest repaymentWapRequest) {
		
		RepaymentWap repaymentWap = new RepaymentWap();
		
		StringBuilder orderInfo = new StringBuilder();
		// Fields are joined in this fixed order, for example
		// `merchantOutOrderNo=A1&merid=M1&noncestr=N1&orderMoney=2&orderTime=T1`, and that exact
		// string is what gets signed.
		orderInfo.append("merchantOutOrderNo="+repaymentWapRequest.getNoOrder());
		orderInfo.append("&merid="+repaymentWapRequest.getMerid());
		orderInfo.append("&noncestr="+repaymentWapRequest.getNonceStr());
		orderInfo.append("&orderMoney="+repaymentWapRequest.getMoneyOrder());
		orderInfo.append("&orderTime="+repaymentWapRequest.getTimeOrder());
		
		// The signature covers only the five fields, because it is computed before `&sign=` is
		// appended.
		String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), alipayConfig.getMD5Key(paymentSysEnum));
		
		orderInfo.append("&sign="+sign);
		
		StringBuilder sb = new StringBuilder();
		// The signed query string is attached to a fixed gateway address to form the URL returned
		// to the caller.
		sb.append("https://pay.repay-gateway.example/alijspay.php?").append(orderInfo.toString());
		
		String repaymentWapURL = sb.toString();
		logger.info("#########示例金融支付宝还款拼接 repaymentWapURL,merchantOutOrderNo:"
				+ repaymentWapRequest.getNoOrder() + ",repaymentWapURL:" + repaymentWapURL + "##########");
		return repaymentWapURL;
	}
	
	/**
	 * MD5签名校验
	 * 
	 * @param reqObj
	 * @param md5_key
	 * @return
	 */
	private static boolean checkSignMD5(JSONObject reqObj, String md5_key) {
		// A request with no `sign` field fails verification at once.
		String sign = reqObj.getString("sign");
		if (sign == null) {
			return false;
		}

		/**
		 * 构造待签名的原串，规则为：
		 * 1. 除sign字段外，将所有字段名排序
		 * 2. 排序后的结果按照以下结构组成：字段名=字段值&字段名=字段值&...&字段名=字段值作为待签名原串
		 *   例如：有以下交易字段
		 *   merid : 151010104027300
		 *   orderNo : 151010104027300_20151124060823
		 *   orderMoney : 2
		 *   productName : iPhone5S
		 *   参与签名的字符串结果为：merid=151010104027300&orderMoney=2&orderNo=151010104027300_20151124060823&productName=iPhone5S   
		 */
		String sign_src = YinTongUtil.genSignData(reqObj);
		logger.info("商户["+reqObj.getString("merid")+"]待签名原串" + sign_src);

		// 原串末尾加上key参与签名
		sign_src += "&key=" + md5_key;

		try {
			// 返回的sign与本地生成的签名比较
			String localSign = Md5Algorithm.getInstance().md5Digest(sign_src.getBytes("utf-8"));
			// `MessageDigest.isEqual` compares the UTF-8 bytes of both signatures in constant
			// time, and a null local digest counts as a mismatch.
			if (localSign != null && MessageDigest.isEqual(sign.getBytes("utf-8"), localSign.getBytes("utf-8"))) {
				return true;
			}else {
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is only logged, and control falls through to return false.
			logger.info("商户["+reqObj.getString("merid")+"]MD5签名验证异常" + e);
		}
		return false;
	}

	
}
