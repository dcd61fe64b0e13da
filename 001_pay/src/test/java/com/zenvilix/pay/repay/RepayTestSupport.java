/*
 * Builds repayment, withhold and disbursement requests for fresh users, reads back the p_accept
 * and p_callback_history rows the program writes, runs SyncAcceptTask directly and calls the
 * program's web paths. Users come from a per-JVM counter, so each test's rows are told apart by
 * user_code, and acceptOf finds a user's latest accept of a given type. Web calls go through a
 * RestTemplate that does not throw on error status codes, so tests assert on the status and body
 * of every answer.
 */
package com.zenvilix.pay.repay;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.executor.ShardingContexts;
import com.zenvilix.pay.ProgramTestBase;
import com.zenvilix.pay.client.domain.payment.request.PaymentPushRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;
import com.zenvilix.pay.client.service.PaymentPushService;
import com.zenvilix.pay.task.SyncAcceptTask;
import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Requests, reads of the accept records and web calls shared by the repayment and withhold tests. */
abstract class RepayTestSupport extends ProgramTestBase {

    /**
     * Merchant notify URL served by ChannelStubServer; the tests expect callbacks to it to be
     * recorded with status 1.
     */
    static final String NOTIFY = "http://localhost:18090/notify/merchant";
    /** A merchant notify URL that answers 404, so the merchant callback is recorded as failed. */
    static final String NOTIFY_DOWN = "http://localhost:18090/nowhere";
    /**
     * accept_type values in p_accept for repayments and withholds, passed to acceptOf.
     */
    static final int REPAYMENT = 2;
    static final int WITHHOLD = 4;

    /**
     * Counter shared by all subclasses in the JVM; it makes the number part of each user code
     * distinct.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private static final RestTemplate WEB_CLIENT = new RestTemplate();

    static {
        // With hasError returning false, 4xx and 5xx answers come back as a ResponseEntity instead
        // of an exception, so refusal bodies and status codes can be asserted.
        WEB_CLIENT.setErrorHandler(new DefaultResponseErrorHandler() {
            @Override
            public boolean hasError(ClientHttpResponse response) {
                return false;
            }
        });
    }

    /**
     * The task bean itself, called directly instead of waiting for its schedule.
     */
    @Autowired
    SyncAcceptTask syncAcceptTask;

    static String user(String tag) {
        // For example, user("L3") yields RPYL3 followed by the next counter value. bizNo, noOrder
        // and the withhold card number are all derived from this code.
        return "RPY" + tag + SEQUENCE.incrementAndGet();
    }

    static RepaymentRequest repayment(String user, PaymentChannelEnum channel, RepaymentTypeEnum type) {
        RepaymentRequest request = new RepaymentRequest();
        request.setUserCode(user);
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setPaymentChannelEnum(channel);
        request.setRepaymentTypeEnum(type);
        request.setBizNo("B" + user);
        // The notification and signature tests check against the 100.50 amount and the B-plus-user
        // bizNo.
        request.setRepayAmount("100.50");
        request.setAcctName("测试丙");
        request.setIdNo("110101199001010033");
        request.setCardNo("6214830000001234");
        request.setMobile("13800000002");
        request.setNotifyUrl(NOTIFY);
        request.setUrlReturn("http://localhost/return");
        request.setInfoOrder("还款");
        return request;
    }

    /**
     * Builds a 20.00 withhold. The card is 6214 plus the absolute hash of the user code, so it
     * differs between users and repeats for the same user.
     */
    static WithHoldRequest withHold(String user, PaymentChannelEnum channel) {
        return new WithHoldRequest().setUserCode(user).setPaymentSysEnum(PaymentSysEnum.SDZZ).setPaymentChannelEnum(channel)
                .setRepaymentTypeEnum(RepaymentTypeEnum.SDK_THREE_FACTORS).setNoOrder("N" + user).setMoneyOrder("20.00")
                .setAcctName("测试丁").setIdNo("110101199001010044").setCardNo("6214" + Math.abs(user.hashCode()))
                .setBankName("招商银行").setUserInfoBindPhone("13800000003").setNotifyUrl(NOTIFY);
    }

    /**
     * Pushes a disbursement order and marks it as being paid out (PAYING), so that no distribution
     * or payout run of other tests takes it; gives its accept number.
     */
    String pushOrder(String user) {
        PaymentPushRequest request = new PaymentPushRequest();
        request.setUserCode(user);
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setBizNo("P" + user);
        request.setOrderId("O" + user);
        request.setAcctName("测试戊");
        request.setIdNo("110101199001010055");
        request.setMobile("13800000005");
        request.setBankName("招商银行");
        request.setCardNo("6214830000009999");
        request.setContractAmount("1000.00");
        request.setArrivalAmount("900.00");
        request.setDuration(1);
        request.setLoanDays(14);
        request.setNotifyUrl(NOTIFY);
        // The push answer is not asserted. The accept number it returns is what the update uses to
        // find the pre-payment row.
        String acceptNo = motan(PaymentPushService.class).pushOrder(request).getData().getAcceptNo();
        // This must run after the push, since the row and its accept number only exist once
        // pushOrder has answered.
        jdbcTemplate.update("UPDATE p_order_pre_payment SET status = 2 WHERE accept_no = ?", acceptNo);
        return acceptNo;
    }

    String acceptOf(String user, int acceptType) {
        // MAX picks the highest accept number for the user and type. It gives null when there is
        // none, which refusesWhatTheChecksRefuse relies on.
        return jdbcTemplate.queryForObject("SELECT MAX(accept_no) FROM p_accept WHERE user_code = ? AND accept_type = ?",
                String.class, user, acceptType);
    }

    Map<String, Object> accept(String acceptNo) {
        return jdbcTemplate.queryForMap("SELECT * FROM p_accept WHERE accept_no = ?", acceptNo);
    }

    int status(String acceptNo) {
        // The map keys are the upper-case column names the database reports; Number covers
        // whichever integer type the driver returns.
        return ((Number) accept(acceptNo).get("STATUS")).intValue();
    }

    /** Callback status of the merchant callbacks sent for the accept; null when none was sent. */
    Integer callbackStatus(String acceptNo) {
        // The newest row by id comes first, so the latest callback attempt decides the status.
        return jdbcTemplate.queryForList("SELECT callback_status FROM p_callback_history WHERE accept_no = ? ORDER BY id DESC",
                Integer.class, acceptNo).stream().findFirst().orElse(null);
    }

    void runSyncAcceptTask(int item) {
        // Builds a 3-shard context with no item parameters and runs the given item on the calling
        // thread. Which accepts belong to an item is decided inside the task.
        syncAcceptTask.execute(new ShardingContext(new ShardingContexts("repay", "SyncAcceptTask", 3, "", new HashMap<>()), item));
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 s in all. It then checks once more so that a
     * failure names what was awaited.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), what);
    }

    static ResponseEntity<String> post(String path, Object body, MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(type);
        return WEB_CLIENT.exchange(WEB + path, HttpMethod.POST, new HttpEntity<>(body, headers), String.class);
    }

    static ResponseEntity<String> get(String path, Object... variables) {
        return WEB_CLIENT.getForEntity(WEB + path, String.class, variables);
    }

    /** LianLian's MD5 signature: the sorted non-empty fields but sign, then "&key=" and the MD5 key. */
    static String lianLianMd5(JSONObject message, String key) {
        // For example, {b:"2", a:"1", c:"", sign:"x"} with key K signs "a=1&b=2&key=K". The
        // TreeSet sorts the names; sign and empty or null values are skipped, and & goes only
        // between fields.
        StringBuilder source = new StringBuilder();
        for (String name : new TreeSet<>(message.keySet())) {
            if (!"sign".equals(name) && message.getString(name) != null && !message.getString(name).isEmpty()) {
                source.append(source.length() == 0 ? "" : "&").append(name).append('=').append(message.getString(name));
            }
        }
        return DigestUtils.md5Hex(source + "&key=" + key);
    }
}
