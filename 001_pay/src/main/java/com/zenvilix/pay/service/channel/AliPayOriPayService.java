/*
 * Calls Alipay through its SDK for two operations: creating a mobile-web payment and querying a
 * trade by merchant order number. Both build a fresh DefaultAlipayClient on each call from the
 * partner's row in the payment channel config table (partner code and private key), plus the
 * shared gateway URL and Alipay public key from AliPayOriConfig, using JSON, UTF-8 and RSA2
 * signing. The return URL comes from the caller, while the asynchronous notify URL always comes
 * from config. SDK errors are logged and turned into a null result rather than thrown.
 */
package com.zenvilix.pay.service.channel;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeWapPayRequest;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeWapPayResponse;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.config.AliPayOriConfig;
import com.zenvilix.pay.dao.PPaymentChannelConfigDao;
import com.zenvilix.pay.domain.alipay.AliWapPayInfo;
import com.zenvilix.pay.entity.PPaymentChannelConfigEntity;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AliPayOriPayService {

    @Autowired
    AliPayOriConfig aliPayOriConfig;

    @Autowired
    PPaymentChannelConfigDao pPaymentChannelConfigDao;

    private static Log logger = LogFactory.getLog(AliPayOriPayService.class);

    /**
     * Returns the body of the pageExecute response, or null when the SDK throws
     * AlipayApiException. If the config lookup returns null, the method throws
     * NullPointerException before any request is built.
     */
    public String wapPay(AliWapPayInfo aliWapPayInfo, PartnerTypeEnum partnerTypeEnum){
        logger.info("========[支付宝 手机网站支付请求参数],aliWapPayInfo={}",aliWapPayInfo);
        PPaymentChannelConfigEntity configEntity = pPaymentChannelConfigDao.selectConfigEntityByPartnerType(partnerTypeEnum.getType());
        //实例化客户端
        AlipayClient alipayClient = new DefaultAlipayClient(aliPayOriConfig.getServerUrl(),
                configEntity.getPartnerCode(), configEntity.getPriKey(),
                "json", "UTF-8", aliPayOriConfig.getAlipayPublickKey(), "RSA2");
        //实例化具体API对应的request类,类名称和接口名称对应,当前调用接口名称：alipay.trade.wap.pay
        AlipayTradeWapPayRequest alipayRequest = new AlipayTradeWapPayRequest();
        //同步跳转地址
        alipayRequest.setReturnUrl(aliWapPayInfo.getReturnUrl());
        //异步通知地址
        alipayRequest.setNotifyUrl(aliPayOriConfig.getNotifyUrl());
        //填充业务参数
        String bizContent =  "{\"out_trade_no\":\""+aliWapPayInfo.getOutTradeNo()+"\","
                + "\"total_amount\":"+aliWapPayInfo.getTotalAmount()+","
                + "\"subject\":\""+aliWapPayInfo.getSubject()+"\","
                + "\"product_code\":\"QUICK_WAP_WAY\"}";
        // The business fields are joined into JSON by hand: out_trade_no and subject are quoted,
        // total_amount goes in as a bare number, and product_code is fixed to QUICK_WAP_WAY. For
        // example, order A1 with amount 0.01 and subject S gives
        // {"out_trade_no":"A1","total_amount":0.01,"subject":"S","product_code":"QUICK_WAP_WAY"}.
        alipayRequest.setBizContent(bizContent);

        //请求
        try {
            AlipayTradeWapPayResponse alipayTradeWapPayResponse = alipayClient.pageExecute(alipayRequest);
            return alipayTradeWapPayResponse.getBody();
        } catch (AlipayApiException e) {
            logger.error("========[支付宝 手机网站支付请求失败]",e);
            return null;
        }
    }

    /**
     * Here the config lookup sits inside the try, but only AlipayApiException is caught, so other
     * exceptions still propagate; when that exception occurs, the method returns null.
     */
    public AlipayTradeQueryResponse tradeQuery(PartnerTypeEnum partnerTypeEnum, String outTradeNo){
        AlipayTradeQueryResponse response = null;
        try {
            PPaymentChannelConfigEntity configEntity = pPaymentChannelConfigDao.selectConfigEntityByPartnerType(partnerTypeEnum.getType());
            AlipayClient alipayClient = new DefaultAlipayClient(aliPayOriConfig.getServerUrl(), configEntity.getPartnerCode(), configEntity.getPriKey(), "json", "UTF-8", aliPayOriConfig.getAlipayPublickKey(), "RSA2");

            AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
            // The query is keyed only by out_trade_no; for example, A1 gives
            // {"out_trade_no":"A1"}.
            request.setBizContent("{\"out_trade_no\":"+ "\""+ outTradeNo +"\"}");
            response = alipayClient.execute(request);
        } catch (AlipayApiException e) {
            logger.error("========[支付宝 查询请求失败]",e);
        }
        return response;
    }



}
