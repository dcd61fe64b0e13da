/*
 * Covers the moment money is paid out on an order. The first test pushes one order per channel in
 * CHANNELS under the direct BEIMIDIRECT site and records the user's depository sign-ups. It then
 * runs PaymentCashTask once and checks that every order moves from PAY_WAIT to PAYING on its own
 * channel, with a target bill for every channel but LIANLIAN_PAY. The second test covers
 * PayService.pay choosing a channel, its refusals, and a HuiYing refusal served by a local channel
 * whose URL is swapped in through ConfigUtil. The third covers compensatory payout to a fixed
 * company account.
 */
package com.zenvilix.pay;

import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.PaymentPushRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.PayService;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.task.PaymentCashTask;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.zenvilix.pay.AuthCardTest.withChannel;
import static com.zenvilix.pay.AuthCardTest.withSetting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Paying out: the payment task over every payout channel, direct pay calls and their refusals, compensatory payout. */
class PayoutPayTest extends PayoutTestSupport {

    /**
     * Nine payout channels, each pushed and paid once in the cash-task test.
     */
    private static final PaymentChannelEnum[] CHANNELS = {PaymentChannelEnum.LIANLIAN_PAY, PaymentChannelEnum.FC_PAY,
            PaymentChannelEnum.BEIMI_PAY, PaymentChannelEnum.HUIYING_PAY, PaymentChannelEnum.KOUDAI_PAY,
            PaymentChannelEnum.SHAXIAOSENG_PAY, PaymentChannelEnum.TUANDAI_PAY, PaymentChannelEnum.WEIDAI_PAY,
            PaymentChannelEnum.ZHAOCAIMAO_PAY};

    @Autowired
    PaymentCashTask cashTask;

    @Autowired
    ConfigUtil configUtil;

    @Test
    void cashTaskPaysWaitingOrdersOverEachChannel() throws Exception {
        Map<PaymentChannelEnum, String> accepts = new LinkedHashMap<>();
        for (PaymentChannelEnum channel : CHANNELS) {
            // BEIMIDIRECT is a direct fund site: its orders wait for payment as soon as they are pushed
            PaymentPushRequest pushed = order("CT", FundSiteEnum.FUND_SITE_BEIMIDIRECT, channel);
            // Set before signedUp, which copies the bank name into every sign-up row.
            pushed.setBankName("中国工商银行");
            accepts.put(channel, push(pushed));
            signedUp(pushed);
        }
        Thread.sleep(1100); // the task takes orders whose next paid date has passed, to the second
        // The shard index passed is BEIMIDIRECT's code minus one, so the run picks up the orders
        // pushed above.
        cashTask.execute(shard("PaymentCashTask", 15, FundSiteEnum.FUND_SITE_BEIMIDIRECT.getCode() - 1));

        for (Map.Entry<PaymentChannelEnum, String> paid : accepts.entrySet()) {
            String acceptNo = paid.getValue();
            // Waits until the order leaves PAY_WAIT. The pause after it gives any further status
            // change time to land, so the PAYING check sees where the order settles.
            await(() -> preRow(acceptNo).get("STATUS"), status -> !PaidStatusEnum.PAY_WAIT.getType().equals(status));
            Thread.sleep(300);
            assertEquals(PaidStatusEnum.PAYING.getType(), preRow(acceptNo).get("STATUS"), paid.getKey().name());
            assertEquals(paid.getKey().getCode(), preRow(acceptNo).get("PAYMENT_CHANNEL_CODE"));
            assertEquals(1, acceptRow(acceptNo).get("STATUS"), paid.getKey().name());
            // every channel but LianLian keeps a target bill of the pushed loan
            assertEquals(paid.getKey() == PaymentChannelEnum.LIANLIAN_PAY ? 0 : 1,
                    count("SELECT COUNT(*) FROM p_fund_side_target_bill WHERE accept_no = ?", acceptNo), paid.getKey().name());
        }
    }

    @Test
    void payRoutesChannelAndRefuses() {
        PayService pay = motan(PayService.class);
        // No channel is preset, so pay takes the channel from the ZHAOCAIMAO fund site.
        PaymentPushRequest pushed = order("PY", FundSiteEnum.FUND_SITE_ZHAOCAIMAO, null);
        String acceptNo = push(pushed);
        PayRequest request = payRequest(pushed, acceptNo);
        Response<PayResponse> routed = pay.pay(request);
        assertEquals(3, routed.getData().getCode(), "ZHAOCAIMAO takes the order and pays later");
        assertEquals(PaymentChannelEnum.ZHAOCAIMAO_PAY.getCode(), preRow(acceptNo).get("PAYMENT_CHANNEL_CODE"), "channel from the fund site's map");
        // The same request again within 10 minutes is refused with the repeat message, not paid
        // twice.
        assertEquals("业务单号10分钟内多次发起！！", pay.pay(request).getMsg());

        // The accept number "none" is enough because the blank card is refused before any lookup.
        PayRequest blankCard = payRequest(order("PY", FundSiteEnum.FUND_SITE_ZHAOCAIMAO, null), "none");
        blankCard.setCardNo("");
        assertEquals("参数错误：银行卡【cardNo】不能为空", pay.pay(blankCard).getMsg());
        PayRequest zero = payRequest(order("PY", FundSiteEnum.FUND_SITE_ZHAOCAIMAO, null), "none");
        // An amount of zero is refused with the same message as a negative one.
        zero.setArrivalAmount("0");
        assertEquals("金额不能为负数！！", pay.pay(zero).getMsg());
        // a preset fund site is checked against its quota: an order above it is refused
        PayRequest overQuota = payRequest(order("PY", FundSiteEnum.FUND_SITE_ZHAOCAIMAO, null), "none");
        overQuota.setContractAmount("20000000");
        assertEquals("未成功路由资金端,请检查资金规则！", pay.pay(overQuota).getMsg());

        // a push HuiYing refuses puts the order back to wait for the next payment run
        PaymentPushRequest refusedPush = order("PY", FundSiteEnum.FUND_SITE_BEIMIDIRECT, PaymentChannelEnum.HUIYING_PAY);
        String waiting = push(refusedPush);
        signedUp(refusedPush);
        // withChannel serves the fixed refusal, and withSetting points huiYingBaseUrl at it only
        // for this call. The channel's statusDesc becomes the response message, and the order
        // returns to PAY_WAIT.
        withChannel(path -> "{\"status\":\"999\",\"statusDesc\":\"系统繁忙\"}", url -> withSetting(configUtil,
                "huiYingBaseUrl", url, () -> assertEquals("系统繁忙", pay.pay(payRequest(refusedPush, waiting)).getMsg())));
        assertEquals(PaidStatusEnum.PAY_WAIT.getType(), preRow(waiting).get("STATUS"));
    }

    @Test
    void compensatoryPaysTheCompanyAccount() {
        PayService pay = motan(PayService.class);
        PayRequest request = payRequest(order("CP"), null);
        // The account name may be missing, because compensatory payout fills in the company
        // account's own card and id.
        request.setAcctName(null);
        Response<PayResponse> paid = pay.compensatory(request);
        assertEquals(1, paid.getData().getCode(), paid.getMsg());
        Map<String, Object> row = preRow(paid.getData().getAcceptNo());
        // The order is booked on the HAINANXIAODAI site and the LIANLIAN channel, whatever the
        // request carried.
        assertEquals(FundSiteEnum.FUND_SITE_HAINANXIAODAI.getCode(), row.get("FUND_CODE"));
        assertEquals(PaymentChannelEnum.LIANLIAN_PAY.getCode(), row.get("PAYMENT_CHANNEL_CODE"));
        assertEquals("6214830000000001", row.get("CARD_NO"));
        assertEquals("1", row.get("ID_NO"));

        PayRequest zero = payRequest(order("CP"), null);
        zero.setArrivalAmount("0");
        assertEquals("金额不能为负数！！", pay.compensatory(zero).getMsg());
        PayRequest noOrder = payRequest(order("CP"), null);
        noOrder.setOrderId(null);
        // A missing orderId is refused by parameter validation, naming the field.
        Response<PayResponse> refused = pay.compensatory(noOrder);
        assertFalse(refused.isSuccess());
        assertEquals("参数错误：订单ID【orderId】不能为空", refused.getMsg());
    }

    /** The user has signed up with the depository channels, as their card binding leaves it. */
    private void signedUp(PaymentPushRequest pushed) {
        // Writes four valid rows, for types 2 through 5, all with the pushed card data and user
        // key "K" plus the user code.
        for (int type = 2; type <= 5; type++) {
            jdbcTemplate.update("INSERT INTO p_user_auth_payment (user_code, payment_sys_code, type, user_key, valid_status,"
                            + " acct_name, id_no, bank_name, card_no) VALUES (?, ?, ?, ?, 1, ?, ?, ?, ?)",
                    pushed.getUserCode(), PaymentSysEnum.SDZZ.getType(), type, "K" + pushed.getUserCode(),
                    pushed.getAcctName(), pushed.getIdNo(), pushed.getBankName(), pushed.getCardNo());
        }
    }
}
