/*
 * Wraps Redis calls for three expiring markers: card numbers, business numbers and accept numbers.
 * Each is stored with itself as the value, so a non-null get means the marker was set and has not
 * yet expired.
 */
package com.zenvilix.pay.handler;

import com.zenvilix.pay.constant.ConstantBean;
import com.fqgj.base.services.redis.RedisClient;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CacheHandler {

    private static Log                        logger                           = LogFactory
                                                                                       .getLog(CacheHandler.class);

    @Autowired
    RedisClient redisClient;

    public void setCardNo(String cardNo) {
        // Passes the literal key card_{cardNo} with the card number as an extra argument, under
        // the CACHE_EIGHT_HOUR expiry. getCardNo passes the same pair, so the two calls must
        // change together.
        redisClient.set("card_{cardNo}", cardNo, ConstantBean.CACHE_EIGHT_HOUR, cardNo);
    }

    public Object getCardNo(String cardNo) {
        return redisClient.get("card_{cardNo}", cardNo);
    }

    public void setBizNo(String bizNo) {
        // Business and accept numbers are used as keys directly, with no prefix, so equal strings
        // from the two kinds would share one entry.
        redisClient.set(bizNo, bizNo, ConstantBean.CACHE_TEN_MIN);
    }

    public Object getBizNo(String bizNo) {
        return redisClient.get(bizNo);
    }

    public void setAcceptNo(String acceptNo) {
        redisClient.set(acceptNo, acceptNo, ConstantBean.CACHE_FIVE_MIN);
    }

    public Object getAcceptNo(String acceptNo) {
        return redisClient.get(acceptNo);
    }

    /**
     * Removing the accept marker lets getAcceptNo return null again before its CACHE_FIVE_MIN
     * expiry runs out.
     */
    public void delAcceptNo(String acceptNo) {
        redisClient.del(acceptNo);
    }
}
