package com.zenvilix.pay;

import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.executor.ShardingContexts;
import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.PaymentPushRequest;
import com.zenvilix.pay.client.domain.payment.response.PaymentPushResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.PaymentPushService;
import org.springframework.beans.BeanUtils;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * What the payout tests share: disbursement orders made up per test, pushed over Motan, and reads
 * of the rows the program writes for them.
 */
abstract class PayoutTestSupport extends ProgramTestBase {

    /** The merchant's notify URL, answered by the channel stand-in. */
    static final String NOTIFY = "http://localhost:18090/notify/payout";

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /** A fresh order: unique bizNo, user and order id; 7 days, one stage, a bank no rule singles out. */
    static PaymentPushRequest order(String tag) {
        String id = "PO" + tag + System.nanoTime() % 100000000 + SEQUENCE.incrementAndGet();
        PaymentPushRequest request = new PaymentPushRequest();
        request.setBizNo("B" + id);
        request.setUserCode("U" + id);
        request.setOrderId("O" + id);
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setAcctName("测试用户");
        request.setIdNo("110101199001011234");
        request.setMobile("13800000000");
        request.setBankName("测试银行");
        request.setCardNo("62220200" + (10000000 + SEQUENCE.get()));
        request.setContractAmount("1000");
        request.setArrivalAmount("900");
        request.setDuration(1);
        request.setStages(1);
        request.setLoanDays(7);
        request.setNotifyUrl(NOTIFY);
        return request;
    }

    static PaymentPushRequest order(String tag, FundSiteEnum site, PaymentChannelEnum channel) {
        PaymentPushRequest request = order(tag);
        request.setFundSiteEnum(site);
        request.setPaymentChannelEnum(channel);
        return request;
    }

    /** The context elastic-job hands a task for one shard item. */
    static ShardingContext shard(String job, int total, int item) {
        return new ShardingContext(new ShardingContexts("t", job, total, "", Collections.singletonMap(item, "")), item);
    }

    static String push(PaymentPushRequest request) {
        Response<PaymentPushResponse> answer = motan(PaymentPushService.class).pushOrder(request);
        assertTrue(answer.isSuccess(), answer.getMsg());
        return answer.getData().getAcceptNo();
    }

    /** The pay request a caller sends for a pushed order. */
    static PayRequest payRequest(PaymentPushRequest pushed, String acceptNo) {
        PayRequest request = new PayRequest();
        BeanUtils.copyProperties(pushed, request);
        request.setAcceptNo(acceptNo);
        return request;
    }

    Map<String, Object> preRow(String acceptNo) {
        return jdbcTemplate.queryForMap("SELECT * FROM p_order_pre_payment WHERE accept_no = ? ORDER BY id DESC LIMIT 1", acceptNo);
    }

    Map<String, Object> acceptRow(String acceptNo) {
        return jdbcTemplate.queryForMap("SELECT * FROM p_accept WHERE accept_no = ?", acceptNo);
    }

    int count(String sql, Object... args) {
        return jdbcTemplate.queryForObject(sql, Integer.class, args);
    }

    /** Waits up to 30 s for work the program hands to its own thread pools. */
    static <T> T await(Supplier<T> probe, java.util.function.Predicate<T> done) {
        long end = System.currentTimeMillis() + 30000;
        T value = probe.get();
        while (!done.test(value)) {
            if (System.currentTimeMillis() > end) {
                fail("still " + value);
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
            value = probe.get();
        }
        return value;
    }
}
