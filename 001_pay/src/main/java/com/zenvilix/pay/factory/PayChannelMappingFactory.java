/*
 * Indexes the Spring beans of four processor base types (pay, withhold, auth and query) by the
 * `PaymentChannelEnum` that each bean reports from `getPayType`. Callers can then pick the
 * implementation for a channel. Spring calls `setApplicationContext` during bean setup, and that
 * call builds all four maps. The four getters only read those maps and return null for a channel
 * that has no registered processor of that kind.
 */
package com.zenvilix.pay.factory;

import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.core.process.auth.BaseAuthProcesser;
import com.zenvilix.pay.core.process.payment.BasePayProcesser;
import com.zenvilix.pay.core.process.query.BaseQueryProcesser;
import com.zenvilix.pay.core.process.withhold.BaseWithHoldProcesser;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

/**
 * 对支付通道的抽象，负责初始化PayProcessor对象
 */
@Service
public class PayChannelMappingFactory implements ApplicationContextAware {

    /**
     * 支付类型和支付实现映射
     */
    private Map<PaymentChannelEnum, BasePayProcesser> payProcesserMap;
    /**
     * Same channel-keyed index as `payProcesserMap`, holding withhold processors; the auth and
     * query maps below follow the same pattern for their own base types.
     */
    private Map<PaymentChannelEnum, BaseWithHoldProcesser> withHoldProcesserMap;
    private Map<PaymentChannelEnum, BaseAuthProcesser> authProcesserMap;
    private Map<PaymentChannelEnum, BaseQueryProcesser> queryProcesserMap;

    /**
     * 获取支付实现
     * @param payType
     * @return
     */
    public BasePayProcesser getPayProcessor(PaymentChannelEnum payType) {
        // Reads the map filled in `setApplicationContext`, so it gives a result only after Spring
        // has injected the context.
        return payProcesserMap.get(payType);
    }

    /**
     * 获取代扣实现
     * @param payType
     * @return
     */
    public BaseWithHoldProcesser getWithHoldProcessor(PaymentChannelEnum payType) {
        return withHoldProcesserMap.get(payType);
    }

    /**
     * 获取认证实现
     * @param payType
     * @return
     */
    public BaseAuthProcesser getAuthProcessor(PaymentChannelEnum payType) {
        return authProcesserMap.get(payType);
    }

    /**
     * 获取查询实现
     * @param payType
     * @return
     */
    public BaseQueryProcesser getQueryProcessor(PaymentChannelEnum payType) {
        return queryProcesserMap.get(payType);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        //初始化支付实现
        Map payMap = applicationContext.getBeansOfType(BasePayProcesser.class);
        // `getBeansOfType` is assigned to a raw `Map`, so each bean value is cast back to the base
        // type before it is indexed.
        payProcesserMap = new HashMap<>(payMap.size());
        for (Object object : payMap.values()) {
            BasePayProcesser processor = (BasePayProcesser) object;
            // The key is the channel the processor reports itself; if two beans report the same
            // channel, the one visited later overwrites the earlier one.
            payProcesserMap.put(processor.getPayType(), processor);
        }

        //初始化代扣实现
        Map withHoldMap = applicationContext.getBeansOfType(BaseWithHoldProcesser.class);
        withHoldProcesserMap = new HashMap<>(withHoldMap.size());
        for (Object object : withHoldMap.values()) {
            BaseWithHoldProcesser processor = (BaseWithHoldProcesser) object;
            withHoldProcesserMap.put(processor.getPayType(), processor);
        }

        //初始化认证实现
        Map authMap = applicationContext.getBeansOfType(BaseAuthProcesser.class);
        authProcesserMap = new HashMap<>(authMap.size());
        for (Object object : authMap.values()) {
            BaseAuthProcesser processor = (BaseAuthProcesser) object;
            authProcesserMap.put(processor.getPayType(), processor);
        }
        
        //初始化查询实现
        Map queryMap = applicationContext.getBeansOfType(BaseQueryProcesser.class);
        queryProcesserMap = new HashMap<>(authMap.size());
        for (Object object : queryMap.values()) {
            BaseQueryProcesser processor = (BaseQueryProcesser) object;
            queryProcesserMap.put(processor.getPayType(), processor);
        }
    }

}
