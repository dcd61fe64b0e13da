/*
 * Covers the order-side life of a disbursement, from push to the state it is finally marked with.
 * The first test pushes four orders through PaymentPushService: an offline one, an online one from
 * jyd, one with a direct LIANLIAN fund site and one too large for any site. It checks push
 * validation and idempotency, runs DistributePaymentOrderTask once, then checks each order's site
 * and status and the list, count and lookup methods. The second test hands two orders to
 * ZHAOCAIMAO and marks them paid or failed through the push service. One of them first gets a
 * paidOrderSuccess whose outer transaction is rolled back.
 */
package com.zenvilix.pay;

import com.fqgj.common.api.Page;
import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.domain.payment.request.PaymentPushRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentOrderRequest;
import com.zenvilix.pay.client.domain.query.response.PayOrderCountResponse;
import com.zenvilix.pay.client.domain.query.response.PayOrderResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.PayService;
import com.zenvilix.pay.client.service.PaymentPushService;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.service.POrderPaymentService;
import com.zenvilix.pay.task.DistributePaymentOrderTask;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Pushing disbursement orders, the distribution task that gives them a fund site, and the order reads. */
class PayoutOrderTest extends PayoutTestSupport {

    @Autowired
    DistributePaymentOrderTask distributeTask;

    @Autowired
    POrderPaymentService paymentService;

    /**
     * Used to open a transaction around paidOrderSuccess so that it can be rolled back.
     */
    @Autowired
    PlatformTransactionManager transactionManager;

    @Test
    void pushedOrdersAreDistributedAndRead() {
        PaymentPushService push = motan(PaymentPushService.class);
        PaymentPushRequest offline = order("OF");
        PaymentPushRequest online = order("ON");
        online.setChannelFrom("jyd");
        PaymentPushRequest direct = order("DI", FundSiteEnum.FUND_SITE_LIANLIAN, null);
        PaymentPushRequest tooBig = order("BG");
        // A contract amount no fund rule accepts. After distribution the order keeps PAY_INIT and
        // no fund code.
        tooBig.setContractAmount("20000000");
        String offlineNo = push(offline);
        String onlineNo = push(online);
        String directNo = push(direct);
        String tooBigNo = push(tooBig);
        // Pushing the same request again returns the first acceptNo instead of creating a second
        // order.
        assertEquals(onlineNo, push(online), "a repeated bizNo gives the first acceptNo");
        PaymentPushRequest blank = order("BL");
        // A name of only a space counts as blank. The push is refused and no pre-payment row is
        // written.
        blank.setAcctName(" ");
        Response<?> refused = push.pushOrder(blank);
        assertFalse(refused.isSuccess());
        assertEquals("参数错误：姓名【acctName】不能为空", refused.getMsg());
        assertEquals(0, count("SELECT COUNT(*) FROM p_order_pre_payment WHERE biz_no = ?", blank.getBizNo()));
        assertEquals(PaidStatusEnum.PAY_WAIT.getType(), preRow(directNo).get("STATUS"), "a direct fund site waits for payment at once");
        assertEquals(PaidStatusEnum.PAY_INIT.getType(), preRow(offlineNo).get("STATUS"));

        // A single distribution run. The direct order already waits, and the oversized one matches
        // no site.
        distributeTask.execute(shard("DistributePaymentOrderTask", 1, 0));

        // offline rules leave only ZONGHENG for a 7-day loan under 5000; jyd orders are online only,
        // where a 7-day one-stage loan on a bank TuanDai does not map can go to ZHAOCAIMAO alone
        assertSite(offlineNo, FundSiteEnum.FUND_SITE_ZONGHENG, PaidStatusEnum.PAY_LOCKED);
        assertSite(onlineNo, FundSiteEnum.FUND_SITE_ZHAOCAIMAO, PaidStatusEnum.PAY_WAIT);
        assertSite(tooBigNo, null, PaidStatusEnum.PAY_INIT);
        // Each distributed order locks fund stock exactly once. The direct and oversized orders
        // are not checked here.
        for (PaymentPushRequest locked : Arrays.asList(offline, online)) {
            assertEquals(1, count("SELECT COUNT(*) FROM p_fund_pool_stat_history WHERE biz_no = ?", locked.getBizNo()), "stock locked once");
        }
        // One flow row per distributed order, with the distribution message prefix: two rows for
        // the offline and online orders.
        assertEquals(2, count("SELECT COUNT(*) FROM p_accept_flow WHERE accept_no IN (?, ?) AND accept_message LIKE '分单到-资金-%'", offlineNo, onlineNo));

        PaymentOrderRequest list = new PaymentOrderRequest();
        list.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        list.setPaidStatusEnum(PaidStatusEnum.PAY_WAIT);
        // Of the three users, only the online order (PAY_WAIT after distribution) and the direct
        // order (PAY_WAIT on push) match. The offline one is PAY_LOCKED, so two are listed.
        list.setUserCodeList(Arrays.asList(online.getUserCode(), direct.getUserCode(), offline.getUserCode()));
        list.setPage(new Page());
        Response<PayOrderResponse> listed = push.selectPayOrder(list);
        assertEquals(2, listed.getData().getPaymentOrderList().size());
        // The totals cover the same two waiting orders as the list.
        Response<PayOrderCountResponse> counted = push.countPayOrder(list);
        assertEquals("2000.00", counted.getData().getBorrowCapital());
        assertEquals("1800.00", counted.getData().getPaidCapital());
        // Without a system code both the list and the count are refused with the same message.
        list.setPaymentSysEnum(null);
        assertEquals("系统Code不能为空", push.selectPayOrder(list).getMsg());
        assertEquals("系统Code不能为空", push.countPayOrder(list).getMsg());

        Long id = ((Number) preRow(onlineNo).get("ID")).longValue();
        assertEquals(onlineNo, push.selectPaymentOrderByPaymentId(id).getData().getAcceptNo());
        assertEquals(Integer.valueOf(10), push.selectPaymentOrderByUserCodeAndOrderId(online.getUserCode(), online.getOrderId()).getData().getFundCode());
        // Unknown keys give a successful response with null data rather than an error.
        assertNull(push.selectPaymentOrderByUserCodeAndOrderId(online.getUserCode(), "none").getData());
        assertNull(push.selectPaymentOrderByPaymentId(-1L).getData());
        assertEquals(online.getBizNo(), push.selectAcceptInfoByAcceptNo(onlineNo).getData().getBizNo());
        assertNull(push.selectAcceptInfoByAcceptNo("none").getData());
    }

    @Test
    void ordersAreMarkedPaidOrFailedByHand() {
        PaymentPushService push = motan(PaymentPushService.class);
        String[] accepts = new String[2];
        for (int i = 0; i < 2; i++) {
            PaymentPushRequest pushed = order("MK", FundSiteEnum.FUND_SITE_BEIMIDIRECT, PaymentChannelEnum.ZHAOCAIMAO_PAY);
            accepts[i] = push(pushed);
            // ZHAOCAIMAO takes the order and pays later: the accept stays handling
            assertTrue(motan(PayService.class).pay(payRequest(pushed, accepts[i])).isSuccess());
            assertEquals(PaidStatusEnum.PAYING.getType(), preRow(accepts[i]).get("STATUS"));
        }
        // a success whose transaction is rolled back leaves the order to the next try
        new TransactionTemplate(transactionManager).executeWithoutResult(transaction -> {
            paymentService.paidOrderSuccess(accepts[0], new PaymentCallBack());
            transaction.setRollbackOnly();
        });
        assertEquals(PaidStatusEnum.PAYING.getType(), preRow(accepts[0]).get("STATUS"));
        // The manual success then settles the order fully: PAY_SUCCESS, accept status 2 and one
        // payment row.
        assertTrue(push.paymentOrderSuccess(accepts[0]).getData());
        assertEquals(PaidStatusEnum.PAY_SUCCESS.getType(), preRow(accepts[0]).get("STATUS"));
        assertEquals(2, acceptRow(accepts[0]).get("STATUS"));
        assertEquals(1, count("SELECT COUNT(*) FROM p_order_payment WHERE accept_no = ?", accepts[0]));

        // The failure reason is stored as RET_MSG and the accept goes to -1.
        assertTrue(push.paymentOrderFail(accepts[1], "银行拒绝").getData());
        assertEquals(PaidStatusEnum.PAY_FAILED.getType(), preRow(accepts[1]).get("STATUS"));
        assertEquals("银行拒绝", preRow(accepts[1]).get("RET_MSG"));
        assertEquals(-1, acceptRow(accepts[1]).get("STATUS"));
        // marking by hand tells the merchant nothing
        assertEquals(0, count("SELECT COUNT(*) FROM p_callback_history WHERE accept_no IN (?, ?)", accepts[0], accepts[1]));
    }

    /**
     * A null site means the order must have no fund code at all.
     */
    private void assertSite(String acceptNo, FundSiteEnum site, PaidStatusEnum status) {
        assertEquals(site == null ? null : site.getCode(), preRow(acceptNo).get("FUND_CODE"), acceptNo);
        assertEquals(status.getType(), preRow(acceptNo).get("STATUS"), acceptNo);
    }
}
