/*
 * Drives the withhold path end to end. Each test makes fresh users with user(tag) and sends
 * WithHoldRequest objects through the WithHoldService proxy that motan returns. It then reads the
 * resulting p_accept row back through the inherited accept, status and callbackStatus helpers.
 * Results arrive either inside the withHold call or, for NEWPAY_PAY, only through a posted
 * notification that settlesNewPayOnItsNotification signs with the stub key. Tests share the
 * database through jdbcTemplate and edit rows directly, moving gmt_create or status, so that the
 * query, the sync task and the ops endpoints find those rows inside or outside their windows.
 */
package com.zenvilix.pay.repay;

import com.fqgj.common.api.Response;
import com.zenvilix.pay.channelstub.StubCrypto;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.query.response.WithholdQueryResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.domain.withhold.response.WithHoldResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;
import com.zenvilix.pay.client.service.QueryService;
import com.zenvilix.pay.client.service.WithHoldService;
import com.zenvilix.pay.config.FuYouConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.context.WebApplicationContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.zenvilix.pay.AuthCardTest.withChannel;
import static com.zenvilix.pay.AuthCardTest.withSetting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** WithHoldService.withHold through the router, NewPay's notification, withhold queries, task item 2, the ops endpoints. */
class RepayWithHoldTest extends RepayTestSupport {

    /**
     * Used only to build a MockMvc, so that one request can carry a chosen remote address.
     */
    @Autowired
    WebApplicationContext web;

    /**
     * Its fyChecksignUrl is pointed at the stub channel's url, through withSetting, while one
     * assertion runs.
     */
    @Autowired
    FuYouConfig fuYouConfig;

    /**
     * Channels whose result is settled and called back before withHold returns; NEWPAY_PAY is left
     * out because it settles only on its notification.
     */
    static final List<PaymentChannelEnum> CALLED_BACK = List.of(PaymentChannelEnum.FUYOU_PAY, PaymentChannelEnum.BAOFU_PAY,
            PaymentChannelEnum.HELIBAO_PAY, PaymentChannelEnum.ZHONGJIN_PAY);

    static Response<WithHoldResponse> withHold(WithHoldRequest request) {
        return motan(WithHoldService.class).withHold(request);
    }

    /** Withholds for a new user on the channel and gives the accept number. */
    String withHeld(String tag, PaymentChannelEnum channel) {
        String user = user(tag);
        // Data code 1 is what an accepted withhold returns here; any other code fails at this
        // line, before the accept lookup.
        assertEquals(1, withHold(withHold(user, channel)).getData().getCode());
        // The accept number is found from the user and the WITHHOLD type, which is why each call
        // needs a new user.
        return acceptOf(user, WITHHOLD);
    }

    static Response<WithholdQueryResponse> query(String acceptNo, String bizNo, PaymentChannelEnum channel) {
        WithholdQueryRequest request = new WithholdQueryRequest();
        request.setAcceptNo(acceptNo);
        request.setBizNo(bizNo);
        // userCode and system are fixed and only the accept number, business number and channel
        // vary, so a null bizNo reaches the parameter check.
        request.setUserCode("RPYQUERY");
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setPaymentChannelEnum(channel);
        return motan(QueryService.class).withHoldQuery(request);
    }

    @Test
    void withHoldsThroughEachChannel() {
        for (PaymentChannelEnum channel : CALLED_BACK) {
            String acceptNo = withHeld("W", channel);
            // The channel name is the assertion message below, so a failure names the channel that
            // broke.
            assertEquals(channel.getCode(), accept(acceptNo).get("PAYMENT_CHANNEL_CODE"));
            assertEquals(2, status(acceptNo), channel.getName());
            assertEquals(1, callbackStatus(acceptNo), channel.getName());
        }
        // NewPay's result comes by its notification: nothing is settled or called back yet
        String acceptNo = withHeld("W", PaymentChannelEnum.NEWPAY_PAY);
        assertEquals(0, status(acceptNo));
        assertNull(callbackStatus(acceptNo));

        // without a channel the router picks one of the withhold channels by weight
        String user = user("WR");
        assertTrue(withHold(withHold(user, null)).isSuccess());
        // The column comes back from the row map as some Number type, so it is widened through
        // Number before the comparison.
        int routed = ((Number) accept(acceptOf(user, WITHHOLD)).get("PAYMENT_CHANNEL_CODE")).intValue();
        // Only channel codes 2 through 6 pass, whichever one the router drew by weight.
        assertTrue(routed >= 2 && routed <= 6, "routed to " + routed);
    }

    @Test
    void settlesNewPayOnItsNotification() {
        String acceptNo = withHeld("WN", PaymentChannelEnum.NEWPAY_PAY);
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("version", "2.0");
        form.add("tranCode", "EXP02");
        form.add("merOrderId", acceptNo);
        form.add("merId", "11000000001");
        form.add("charset", "1");
        form.add("signType", "1");
        form.add("resultCode", "9999");
        form.add("hnapayOrderId", "HN" + acceptNo);
        // Result code 9999 is acknowledged with "200" like every notification here, so only the
        // row status, still 0, shows that it was not taken as a success.
        assertEquals("200", post("/gateway/api.pay.newpay.withhold", form, MediaType.APPLICATION_FORM_URLENCODED).getBody());
        assertEquals(0, status(acceptNo));
        // a success that NewPay did not sign settles nothing
        form.set("resultCode", "0000");
        assertEquals("200", post("/gateway/api.pay.newpay.withhold", form, MediaType.APPLICATION_FORM_URLENCODED).getBody());
        assertEquals(0, status(acceptNo));
        // The signed text is each field written as name=[value], joined with no separator in the
        // map's insertion order. Because set above kept resultCode in its original place, the text
        // runs version=[2.0]tranCode=[EXP02]... resultCode=[0000]hnapayOrderId=[...].
        StringBuilder signed = new StringBuilder();
        form.forEach((name, values) -> signed.append(name).append("=[").append(values.get(0)).append(']'));
        // signValue is added after the text is built, so it is not part of what is signed.
        form.add("signValue", StubCrypto.signBase64(StubCrypto.privateKey("newpay.private-key"), signed.toString()));
        assertEquals("200", post("/gateway/api.pay.newpay.withhold", form, MediaType.APPLICATION_FORM_URLENCODED).getBody());
        assertEquals(2, status(acceptNo));
        // The hnapayOrderId from the notification is stored as the repayment's triple_no.
        assertEquals("HN" + acceptNo, jdbcTemplate.queryForObject("SELECT triple_no FROM p_order_repayment WHERE accept_no = ?", String.class, acceptNo));
        assertEquals(1, callbackStatus(acceptNo));
    }

    @Test
    void refusesWhatTheChecksRefuse() {
        String user = user("WG");
        assertEquals("参数错误：用户绑定的手机号【userInfoBindPhone】不能为空",
                withHold(withHold(user, PaymentChannelEnum.BAOFU_PAY).setUserInfoBindPhone("")).getMsg());
        assertNull(acceptOf(user, WITHHOLD));

        // FuYou refuses a card whose FuYou contract is still pending
        user = user("WF");
        WithHoldRequest request = withHold(user, PaymentChannelEnum.FUYOU_PAY);
        // This row, with valid_status 0 for the request's card, is what makes the FuYou contract
        // check refuse.
        jdbcTemplate.update("INSERT INTO p_user_auth_payment (user_code, payment_sys_code, type, valid_status, card_no) VALUES (?, 2, 6, 0, ?)",
                user, request.getCardNo());
        WithHoldResponse refused = withHold(request).getData();
        // The refusal comes back inside the data as code 2, not as a failed Response.
        assertEquals(2, refused.getCode());
        assertEquals("签名验证失败！", refused.getMessage());
        // and one whose contract check FuYou answers unreadably
        String unread = user("WF");
        // A second fresh user is used so the pending row above does not decide this case. The stub
        // answers every path with an HTML page, and fyChecksignUrl points at it only while the
        // lambda runs.
        withChannel(path -> "<html>busy</html>", url -> withSetting(fuYouConfig, "fyChecksignUrl", url, () ->
                assertEquals("富友代扣验证签名失败", withHold(withHold(unread, PaymentChannelEnum.FUYOU_PAY)).getData().getMessage())));

        // the user's last withhold succeeded within 30 minutes but the merchant was not told yet; the
        // check is reached past a repayment of the last two hours that the channel reports settled
        user = user("WK");
        RepayRepaymentTest.repay(repayment(user, PaymentChannelEnum.LIANLIAN_PAY, RepaymentTypeEnum.WAP));
        // With NOTIFY_DOWN as the notify url, the merchant callback does not go through and
        // callbackStatus stays 0 for the check that follows.
        assertEquals(1, withHold(withHold(user, PaymentChannelEnum.BAOFU_PAY).setNotifyUrl(NOTIFY_DOWN)).getData().getCode());
        assertEquals(0, callbackStatus(acceptOf(user, WITHHOLD)));
        // This refusal is carried on the Response message, not inside the data.
        assertEquals("订单正在处理中，请稍后！", withHold(withHold(user, PaymentChannelEnum.HELIBAO_PAY)).getMsg());
        // and for a user who never repaid
        user = user("WJ");
        // The same refusal with no prior repayment, so the recent withhold whose merchant was not
        // told is enough to cause it.
        assertEquals(1, withHold(withHold(user, PaymentChannelEnum.BAOFU_PAY).setNotifyUrl(NOTIFY_DOWN)).getData().getCode());
        assertEquals("订单正在处理中，请稍后！", withHold(withHold(user, PaymentChannelEnum.HELIBAO_PAY)).getMsg());
    }

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void queriesWithHoldStatus(CapturedOutput output) {
        for (PaymentChannelEnum channel : List.of(PaymentChannelEnum.FUYOU_PAY, PaymentChannelEnum.BAOFU_PAY, PaymentChannelEnum.HELIBAO_PAY,
                PaymentChannelEnum.ZHONGJIN_PAY, PaymentChannelEnum.NEWPAY_PAY)) {
            String acceptNo = withHeld("Q", channel);
            // BIZ_NO is read from the stored accept row, so each query pairs an accept number with
            // its own business number.
            Response<WithholdQueryResponse> answer = query(acceptNo, (String) accept(acceptNo).get("BIZ_NO"), channel);
            assertEquals(1, answer.getData().getCode(), channel.getName());
        }
        // BaoFu is asked about a withhold by the time it was made
        String earlier = withHeld("Q", PaymentChannelEnum.BAOFU_PAY);
        // A fixed creation time. BaoFu's query must send it back as orig_trade_date in
        // yyyyMMddHHmmss form, and the captured stdout is searched for that text.
        jdbcTemplate.update("UPDATE p_accept SET gmt_create = TIMESTAMP '2026-01-02 03:04:05' WHERE accept_no = ?", earlier);
        query(earlier, (String) accept(earlier).get("BIZ_NO"), PaymentChannelEnum.BAOFU_PAY);
        assertTrue(output.getOut().contains("\"orig_trade_date\":\"20260102030405\""));
        // A null bizNo is refused at the Response level with a parameter message.
        assertEquals("参数错误：业务号【bizNo】不能为空", query("PH0", null, PaymentChannelEnum.BAOFU_PAY).getMsg());
        // An unknown accept number still returns data, with 订单不存在 as its message.
        assertEquals("订单不存在", query("PH-NO-SUCH", "N0", PaymentChannelEnum.HELIBAO_PAY).getData().getMessage());
    }

    @Test
    void syncsWithHoldsLeftHandling() throws Exception {
        String recent = withHeld("S", PaymentChannelEnum.ZHONGJIN_PAY);
        String old = withHeld("S", PaymentChannelEnum.HELIBAO_PAY);
        // Both rows are put back to status 1, so only the sync decides whether they settle.
        jdbcTemplate.update("UPDATE p_accept SET status = 1 WHERE accept_no IN (?, ?)", recent, old);
        jdbcTemplate.update("UPDATE p_accept SET gmt_create = DATEADD('MINUTE', -1, CURRENT_TIMESTAMP) WHERE accept_no = ?", recent);
        // One accept is a minute old and the other forty days old. The task settles the recent one
        // and leaves the old one at 1, so the task's window reaches back less than forty days.
        jdbcTemplate.update("UPDATE p_accept SET gmt_create = DATEADD('DAY', -40, CURRENT_TIMESTAMP) WHERE accept_no = ?", old);
        // await polls the status until it reaches 2, so the task may finish after this call
        // returns.
        runSyncAcceptTask(2);
        await("handling withhold settled", () -> status(recent) == 2);
        assertEquals(1, status(old));

        // the ops endpoint takes the window from the caller
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(200, get("/test/queryWithHoldStatus?startDate={s}&endDate={e}", day.format(new Date(System.currentTimeMillis() - 60L * 86400000)),
                day.format(new Date(System.currentTimeMillis() + 86400000))).getStatusCodeValue());
        // The forty-day-old row, which the task skipped, settles once the caller's window covers
        // it.
        await("old withhold settled through the ops endpoint", () -> status(old) == 2);
    }

    @Test
    void withHoldsThroughFuYouFromTheOpsEndpoint() throws Exception {
        String user = user("WO");
        // pushOrder gives the payout accept number that the ops endpoint withholds against.
        String payout = pushOrder(user);
        // a caller on another machine is refused and starts no withhold
        MockMvcBuilders.webAppContextSetup(web).build().perform(MockMvcRequestBuilders.get("/test/withHold")
                .param("acceptNo", payout).param("noOrder", "NO" + user).param("idNO", "110101199001010055")
                .with(request -> { request.setRemoteAddr("203.0.113.7"); return request; }))
                .andExpect(MockMvcResultMatchers.status().isForbidden());
        // The refused call left no withhold row for the user.
        assertNull(acceptOf(user, WITHHOLD));
        assertEquals(200, get("/test/withHold?acceptNo={a}&noOrder={n}&idNO=110101199001010055", payout, "NO" + user).getStatusCodeValue());
        String acceptNo = acceptOf(user, WITHHOLD);
        // The noOrder parameter becomes the withhold's BIZ_NO, and the channel is FUYOU_PAY even
        // though the request named none.
        assertEquals("NO" + user, accept(acceptNo).get("BIZ_NO"));
        assertEquals(PaymentChannelEnum.FUYOU_PAY.getCode(), accept(acceptNo).get("PAYMENT_CHANNEL_CODE"));
        assertEquals(2, status(acceptNo));
    }
}
