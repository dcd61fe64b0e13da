/*
 * Calls a second payment channel's HTTP API for withholding and order queries. Both calls flatten
 * a request bean into an ordered map with convertBean. getSigned then builds a signing string: the
 * field values joined by '&', with the configured sign key appended. That string is digested by
 * Disguiser.disguiseMD5, and the map plus sign is sent through HttpUtil.postPage. The JSON reply
 * is parsed with fastjson and returned only if checkSign rebuilds the same digest from the parsed
 * reply. A mismatch returns null, and any exception is rethrown as PayBizException.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.config.HeLiBaoConfig;
import com.zenvilix.pay.domain.channel.helibao.HLBQueryOrderRequest;
import com.zenvilix.pay.domain.channel.helibao.HLBQueryOrderResponse;
import com.zenvilix.pay.domain.channel.helibao.HLBWithHoldRequest;
import com.zenvilix.pay.domain.channel.helibao.HLBWithHoldResponse;
import com.zenvilix.pay.exception.PayBizException;
import com.zenvilix.pay.util.channel.helibao.Des3Encryption;
import com.zenvilix.pay.util.channel.helibao.Disguiser;
import com.fqgj.common.utils.HttpUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.beans.IntrospectionException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HeLiBaoPayService {

    /**
     * Supplies the DES key, the request URL and the MD5 sign key.
     */
    @Autowired
    HeLiBaoConfig heLiBaoConfig;

    private static Log logger = LogFactory.getLog(HeLiBaoPayService.class);

    /**
     * 调用合利宝代扣接口
     *
     * @param hlbWithHoldRequest
     * @return
     */
    public HLBWithHoldResponse doWithHold(HLBWithHoldRequest hlbWithHoldRequest) {
        logger.info("===================【合利宝 hlbWithHoldRequest】={}", new Object[]{hlbWithHoldRequest});
        try {
            //加密敏感信息
            hlbWithHoldRequest.setP7_idCardNo(Des3Encryption.encode(heLiBaoConfig.getDesKey(), hlbWithHoldRequest.getP7_idCardNo()));
            hlbWithHoldRequest.setP8_cardNo(Des3Encryption.encode(heLiBaoConfig.getDesKey(), hlbWithHoldRequest.getP8_cardNo()));

            //转成有序Map
            Map<String, String> map = convertBean(hlbWithHoldRequest, new LinkedHashMap());
            // The static type Map selects the Map overload of getSigned. null means no extra
            // exclusions; "sign" is always excluded.
            String oriMessage = getSigned(map, null);
            //获取签名
            String sign = Disguiser.disguiseMD5(oriMessage.trim());
            //获取最终请求参数
            map.put("sign", sign);
            logger.info("===================【请求URL】={}【合利宝代扣请求参数】={}", new Object[]{heLiBaoConfig.getRequestUrl(), JSON.toJSONString(map)});
            //发送请求
            String response = HttpUtil.postPage(heLiBaoConfig.getRequestUrl(), map);
            logger.info("===================【合利宝代扣返回结果】={}", new Object[]{response});
            //转对象
            HLBWithHoldResponse hlbWithHoldResponse = JSON.parseObject(response, HLBWithHoldResponse.class);
            //验证签名
            String[] excludes = {};
            // With an empty exclude array, every reply field except sign is covered by the check.
            if (checkSign(hlbWithHoldResponse, hlbWithHoldResponse.getSign(), excludes)) {
                return hlbWithHoldResponse;
            }
            logger.error("===================【合利宝验证签名失败！！！】===================");
            return null;
        } catch (Exception e) {
            // Any exception is wrapped here, including a reply fastjson cannot parse, or a null
            // parse result that getSign then dereferences. Callers therefore get a verified
            // response, null, or PayBizException.
            logger.error("==========【合利宝代扣请求异常】{}", e);
            throw new PayBizException("合利宝代扣请求异常");
        }
    }

    /**
     * 调用合利宝订单查询接口
     *
     * @param hlbQueryOrderRequest
     * @return
     */
    public HLBQueryOrderResponse queryOrder(HLBQueryOrderRequest hlbQueryOrderRequest) {
        logger.info("===================【合利宝 hlbQueryOrderRequest】={}", new Object[]{hlbQueryOrderRequest});
        try {
            //转成有序Map
            Map<String, String> map = convertBean(hlbQueryOrderRequest, new LinkedHashMap());
            String oriMessage = getSigned(map, null);
            //获取签名
            String sign = Disguiser.disguiseMD5(oriMessage.trim());
            //获取最终请求参数
            map.put("sign", sign);
            logger.info("===================【合利宝查询请求参数】={}", new Object[]{JSON.toJSONString(map)});
            //发送请求
            String response = HttpUtil.postPage(heLiBaoConfig.getRequestUrl(), map);
            logger.info("===================【合利宝查询返回结果】={}", new Object[]{response});
            HLBQueryOrderResponse hlbQueryOrderResponse = JSON.parseObject(response, HLBQueryOrderResponse.class);
            //验证签名
            String[] excludes = {"rt14_reason"};
            // rt14_reason is left out of the verification string for query replies.
            if (checkSign(hlbQueryOrderResponse, hlbQueryOrderResponse.getSign(), excludes)) {
                return hlbQueryOrderResponse;
            }
            logger.error("===================【合利宝验证签名失败！！！】===================");
            return null;
        } catch (Exception e) {
            logger.error("==========【合利宝查询请求异常】{}", e);
            throw new PayBizException("合利宝查询请求异常");
        }
    }

    /**
     * 校验签名
     *
     * @param response
     * @param responseSign
     * @return
     */
    private boolean checkSign(Object response, String responseSign, String[] excludes) throws Exception {
        // Rebuilds the digest from the parsed reply's own fields and compares it with the sign the
        // reply carried. A null responseSign gives false rather than an exception.
        String assemblyRespOriSign = getSigned(response, excludes);
        String checkSign = Disguiser.disguiseMD5(assemblyRespOriSign.trim());
        return checkSign.equals(responseSign);
    }

    /**
     * Keys are the field names, taken from the text after the last '.' in Field.toString. Values
     * follow the order getDeclaredFields returns, and the LinkedHashMap keeps that order for
     * signing. Null values become "", so they still add an empty slot to the signing string.
     */
    private Map convertBean(Object bean, Map retMap) throws IntrospectionException, IllegalAccessException, InvocationTargetException {
        Class clazz = bean.getClass();
        //返回此 Class 对象表示的类或接口的全部字段，但不包括继承的字段。
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
        }

        for (Field f : fields) {
            String key = f.toString().substring(f.toString().lastIndexOf(".") + 1);
            Object value = f.get(bean);
            if (value == null) {
                value = "";
            }
            retMap.put(key, value);
        }
        return retMap;
    }

    /**
     * Only values are joined, never keys, so the signature depends on field order. For example,
     * fields a="x", b=null and sign="s" give "&x&&K", where K is the configured sign key.
     */
    private String getSigned(Map<String, String> map, String[] excludes) {
        StringBuffer sb = new StringBuffer();
        Set<String> excludeSet = new HashSet<>();
        excludeSet.add("sign");
        if (excludes != null) {
            for (String exclude : excludes) {
                excludeSet.add(exclude);
            }
        }
        for (String key : map.keySet()) {
            if (excludeSet.contains(key)) {
                continue;
            }
            String value = map.get(key);
            value = (value == null) ? "" : value;
            sb.append("&");
            sb.append(value);
        }
        sb.append("&");
        sb.append(heLiBaoConfig.getSignkeyMd5());
        return sb.toString();
    }

    /**
     * Used for replies: the bean is flattened with convertBean, then signed under the same rules
     * as a request map.
     */
    private String getSigned(Object bean, String[] excludes) throws IllegalAccessException, IntrospectionException, InvocationTargetException {
        Map map = convertBean(bean, new LinkedHashMap());
        String signedStr = this.getSigned(map, excludes);
        return signedStr;
    }

}
