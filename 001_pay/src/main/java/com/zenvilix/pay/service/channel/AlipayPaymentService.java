/*
 * Handles MD5-signed traffic for an Alipay repayment channel: it verifies the sign on an incoming
 * JSON request and builds a signed repayment page URL. Both use the MD5 key that AlipayConfig
 * holds for the given payment system, so a request signed with another system's key will not
 * verify.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.config.AlipayConfig;
import com.zenvilix.pay.domain.channel.alipay.RepaymentWap;
import com.zenvilix.pay.domain.channel.alipay.RepaymentWapRequest;
import com.zenvilix.pay.util.Md5Algorithm;
import com.zenvilix.pay.util.YinTongUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlipayPaymentService {

	private static Log logger = LogFactory.getLog(AlipayPaymentService.class);
	
	@Autowired
    private AlipayConfig alipayConfig;

	/**
    * @描述 验证签名
    */
	public Boolean checkSign (PaymentSysEnum paymentSysEnum, String reqStr){
		JSONObject reqObj = JSON.parseObject(reqStr);
		// A null parse result fails the check here instead of reaching checkSignMD5.
		if (reqObj == null){
			return false;
		}
		return checkSignMD5(reqObj, alipayConfig.getMD5Key(paymentSysEnum));
	}

	/**
    * 按参数顺序拼接订单信息并签名，生成还款地址
    */
	public String repaymentWap (PaymentSysEnum paymentSysEnum, RepaymentWapRequest repaymentWapRequest){
		RepaymentWap repaymentWap = new RepaymentWap();
		
		StringBuilder orderInfo = new StringBuilder();
		// Fields are appended in a fixed order because the signature covers this exact string. For
		// example, order A1, merid M, nonce N, money 10 and time T give
		// merchantOutOrderNo=A1&merid=M&noncestr=N&orderMoney=10&orderTime=T.
		orderInfo.append("merchantOutOrderNo=" + repaymentWapRequest.getNoOrder());
		orderInfo.append("&merid=" + repaymentWapRequest.getMerid());
		orderInfo.append("&noncestr=" + repaymentWapRequest.getNonceStr());
		orderInfo.append("&orderMoney=" + repaymentWapRequest.getMoneyOrder());
		orderInfo.append("&orderTime=" + repaymentWapRequest.getTimeOrder());
		
		// The sign is computed over the string before &sign= is added, and is then appended as the
		// last parameter of the gateway address.
		String sign = Md5Algorithm.getInstance().sign(orderInfo.toString(), alipayConfig.getMD5Key(paymentSysEnum));
		orderInfo.append("&sign=" + sign);
	    String repaymentWapURL = "https://pay.ebjfinance.com/alijspay.php?" + orderInfo.toString();
	    
	    logger.info("#########益倍嘉支付宝还款拼接 repaymentWapURL,merchantOutOrderNo:" + repaymentWapRequest.getNoOrder()
				+ ",repaymentWapURL:" + repaymentWapURL + "##########");
		
		return repaymentWapURL;
	}

    /**
     * Rebuilds the source string from the request with YinTongUtil.genSignData, appends &key= and
     * the MD5 key, and digests the UTF-8 bytes. The digest is then compared with the sign field. A
     * missing sign, a mismatch or an encoding error all return false.
     */
    private static boolean checkSignMD5(JSONObject reqObj, String md5_key) {
        String sign = reqObj.getString("sign");
        if (sign == null) {
            return false;
        }

        String sign_src = YinTongUtil.genSignData(reqObj);
        logger.info("商户["+reqObj.getString("merid")+"]待签名原串" + sign_src);
        sign_src += "&key=" + md5_key;

        try {

            byte[] sign_src_bytes = sign_src.getBytes("utf-8");

            String md5code = Md5Algorithm.getInstance().md5Digest(sign_src_bytes);
            // Compares the raw bytes, so the sign must match the digest's exact text, including
            // letter case.
            if (!MessageDigest.isEqual(sign.getBytes("utf-8"), md5code.getBytes("utf-8"))) {
                return false;
            } else {

                return true;
            }
        } catch (UnsupportedEncodingException e) {
        	logger.info("商户["+reqObj.getString("merid")+"]MD5签名验证异常" + e);
        }
        return false;

    }

	
}
