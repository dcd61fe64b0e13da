/*
 * Covers how a payout handed to ZHAOCAIMAO_PAY reaches its result, and how the merchant is told.
 * Every test starts from paying(), which leaves the accept at status 1 and the order at PAYING.
 * The result is then driven by the payment query or SyncAcceptTask, or by posting a channel
 * notification to /gateway/<method> as JSON or form data. assertPaid checks that status 2 on the
 * accept, PAY_SUCCESS on the order and a single p_order_payment row agree. The callback history
 * tables show whether the merchant callback succeeded and whether SyncCallBackTask retried it.
 */
package com.zenvilix.pay;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.channelstub.StubCrypto;
import com.zenvilix.pay.client.domain.payment.request.PaymentPushRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.PayService;
import com.zenvilix.pay.client.service.QueryService;
import com.zenvilix.pay.task.SyncAcceptTask;
import com.zenvilix.pay.task.SyncCallBackTask;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

import java.util.TreeMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Payout results: the status query and its task, the channels' notifications, the merchant callback and its retry. */
class PayoutCallbackTest extends PayoutTestSupport {

    /**
     * Static because the static post helpers below share it. Non-2xx replies throw, so a gateway
     * reply that is read always came with a success status.
     */
    private static final RestTemplate WEB_CLIENT = new RestTemplate();

    /**
     * Both tasks are run through execute with a shard context built by shard() from the support
     * class.
     */
    @Autowired
    SyncAcceptTask syncAcceptTask;
    @Autowired
    SyncCallBackTask syncCallBackTask;

    @Test
    void paymentQueryFinishesPayingOrders() {
        String queried = paying();
        PaymentQueryRequest query = new PaymentQueryRequest();
        query.setAcceptNo(queried);
        query.setUserCode((String) acceptRow(queried).get("USER_CODE"));
        query.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        // The first query leaves out the channel and is refused by parameter validation before any
        // channel is asked.
        assertEquals("参数错误：通道【paymentChannelEnum】不能为空", motan(QueryService.class).paymentQuery(query).getMsg());
        query.setPaymentChannelEnum(PaymentChannelEnum.ZHAOCAIMAO_PAY);
        // With ZHAOCAIMAO_PAY set, code 1 comes back, and the order is settled as paid within the
        // same call.
        assertEquals(1, motan(QueryService.class).paymentQuery(query).getData().getCode());
        assertPaid(queried);
        // callback_status 1 with deleted 0 means that exactly one live, successful merchant
        // callback was recorded.
        assertEquals(1, count("SELECT COUNT(*) FROM p_callback_history WHERE accept_no = ? AND callback_status = 1 AND deleted = 0", queried));

        // the sync task queries handling payouts accepted between 7 days and 10 minutes ago
        String old = paying();
        String recent = paying();
        // The old accept is back-dated 20 minutes, inside the task's window of 10 minutes to 7
        // days. The recent one stays under 10 minutes, so the run skips it, and its status 1 is
        // then checked.
        jdbcTemplate.update("UPDATE p_accept SET gmt_create = DATEADD('MINUTE', -20, CURRENT_TIMESTAMP) WHERE accept_no = ?", old);
        syncAcceptTask.execute(shard("SyncAcceptTask", 3, 1));
        // Polled because the task's effect can land after execute returns.
        await(() -> acceptRow(old).get("STATUS"), status -> Integer.valueOf(2).equals(status));
        assertEquals(1, acceptRow(recent).get("STATUS"));
    }

    @Test
    void failedMerchantCallbackIsRetried() {
        String acceptNo = paying();
        // a merchant answering no JSON counts as a failed callback
        jdbcTemplate.update("UPDATE p_accept SET notify_url = ? WHERE accept_no = ?", WEB + "/ok", acceptNo);
        JSONObject zcm = new JSONObject();
        zcm.put("no_order", acceptNo);
        zcm.put("result_pay", "SUCCESS");
        zcm.put("dt_order", "2025-06-01 10:00:00");
        // "0000" in the gateway's reply is its acknowledgement of the notification.
        assertTrue(postJson("zcm.callback.payment", zcm).contains("0000"));
        assertPaid(acceptNo);
        // The payout itself succeeded; only the merchant callback failed, and callback_status 0
        // records that.
        assertEquals(0, jdbcTemplate.queryForObject("SELECT callback_status FROM p_callback_history WHERE accept_no = ? AND deleted = 0", Integer.class, acceptNo));

        jdbcTemplate.update("UPDATE p_accept SET notify_url = ? WHERE accept_no = ?", NOTIFY, acceptNo);
        // Restores a working notify URL and moves notify_next_time a minute into the past, so the
        // retry task treats the callback as due now.
        jdbcTemplate.update("UPDATE p_callback_history SET notify_next_time = DATEADD('MINUTE', -1, CURRENT_TIMESTAMP) WHERE accept_no = ?", acceptNo);
        syncCallBackTask.execute(shard("SyncCallBackTask", 1, 0));
        // callback_times 2 counts the failed first attempt plus the retry, which now succeeded.
        assertEquals(2, jdbcTemplate.queryForObject("SELECT callback_times FROM p_callback_history WHERE accept_no = ? AND deleted = 0 AND callback_status = 1", Integer.class, acceptNo));
    }

    @Test
    void channelNotificationsSettlePayouts() {
        String llPaid = paying();
        String llFailed = paying();
        // Two accepts differ only in result_pay: SUCCESS settles the payout, while FAILURE sets
        // the accept to -1 and the order to PAY_FAILED.
        postJson("api.pay.lianlian.payment", lianLian(llPaid, "SUCCESS"));
        postJson("api.pay.lianlian.payment", lianLian(llFailed, "FAILURE"));
        assertPaid(llPaid);
        assertEquals(-1, acceptRow(llFailed).get("STATUS"));
        assertEquals(PaidStatusEnum.PAY_FAILED.getType(), preRow(llFailed).get("STATUS"));

        String fc = paying();
        JSONObject fcData = new JSONObject();
        fcData.put("thirdPartyOrderId", fc);
        fcData.put("orderOriginalId", "FC" + fc);
        fcData.put("lendTime", "2025-06-01 10:00:00");
        JSONObject fcNotice = new JSONObject();
        // The FC notice holds only an encrypted "data" field, encrypted with the public key
        // StubCrypto loads under "fc.sdzz-public-key".
        fcNotice.put("data", StubCrypto.encryptBase64(StubCrypto.publicKey("fc.sdzz-public-key"), fcData.toJSONString()));
        postJson("api.pay.fc.payment", fcNotice);
        assertPaid(fc);
        // A paid FC notice also leaves one loan agreement with an http URL for the order's biz
        // number.
        assertEquals(1, count("SELECT COUNT(*) FROM p_user_loan_agreement WHERE biz_no = ? AND agreement_url LIKE 'http%'", acceptRow(fc).get("BIZ_NO")));
        postJson("api.pay.fc.deduct", fcNotice);
        // The same notice sent to the deduct method is logged under fcDeduct. The LIKE matches the
        // first 20 characters of the encrypted data, which is enough to find this notice.
        assertEquals(1, count("SELECT COUNT(*) FROM p_callback_triple_history WHERE method_url = 'fcDeduct' AND notify_msg LIKE ?", "%" + fcNotice.getString("data").substring(0, 20) + "%"));

        String sxs = paying();
        JSONObject sxsData = new JSONObject();
        sxsData.put("loanNo", sxs);
        sxsData.put("LoanState", "WITHDRAW_SUCCESS");
        MultiValueMap<String, String> sxsForm = new LinkedMultiValueMap<>();
        sxsForm.add("serviceName", "LOAN_STATE_CHANGE");
        sxsForm.add("reqData", StubCrypto.encryptBase64(StubCrypto.publicKey("shaxiaoseng.yt-public-key"), sxsData.toJSONString()));
        // The SXS method takes a form with serviceName and encrypted reqData, and answers the
        // literal "success".
        assertEquals("success", postForm("api.pay.sxs.callback", sxsForm));
        assertPaid(sxs);

        String weiDai = paying();
        String forged = paying();
        postForm("api.pay.weidai.payment", weiDai(weiDai, true));
        // The forged notice carries the sign "AAAA". Its accept staying at status 1 shows that the
        // signature is checked before anything changes.
        postForm("api.pay.weidai.payment", weiDai(forged, false));
        assertPaid(weiDai);
        assertEquals(1, acceptRow(forged).get("STATUS"), "an unsigned notification changes nothing");

        String zcmFailed = paying();
        String zcmCancelled = paying();
        postJson("zcm.callback.payment", zcm(zcmFailed, "FAIL"));
        postJson("zcm.callback.payment", zcm(zcmCancelled, "CANCEL"));
        assertEquals(-1, acceptRow(zcmFailed).get("STATUS"));
        // CANCEL gives status 4 on both the accept and the order, while FAIL only sets the accept
        // to -1.
        assertEquals(4, acceptRow(zcmCancelled).get("STATUS"));
        assertEquals(4, preRow(zcmCancelled).get("STATUS"));

        // The reply body carries 404. Since RestTemplate would have thrown on a real 404 status,
        // an unknown method must be answered with a success status.
        assertTrue(postJson("api.pay.unknown.payment", new JSONObject()).contains("404"));
    }

    /** An order pushed and handed to ZHAOCAIMAO, which pays later: the accept is handling. */
    private String paying() {
        PaymentPushRequest pushed = order("CB", FundSiteEnum.FUND_SITE_BEIMIDIRECT, PaymentChannelEnum.ZHAOCAIMAO_PAY);
        String acceptNo = push(pushed);
        // Code 3 is the handed-over answer. Any other code fails here, so every caller starts from
        // the same handling state.
        assertEquals(3, motan(PayService.class).pay(payRequest(pushed, acceptNo)).getData().getCode());
        return acceptNo;
    }

    private void assertPaid(String acceptNo) {
        assertEquals(2, acceptRow(acceptNo).get("STATUS"), acceptNo);
        assertEquals(PaidStatusEnum.PAY_SUCCESS.getType(), preRow(acceptNo).get("STATUS"), acceptNo);
        // The acceptNo is the message of each check, so a failure names the payout.
        assertEquals(1, count("SELECT COUNT(*) FROM p_order_payment WHERE accept_no = ?", acceptNo), acceptNo);
    }

    /**
     * Only the accept number and result_pay vary between LianLian notices; amount, settle date and
     * bill id are fixed.
     */
    private static JSONObject lianLian(String acceptNo, String result) {
        JSONObject notice = new JSONObject();
        notice.put("no_order", acceptNo);
        notice.put("result_pay", result);
        notice.put("money_order", "900.00");
        notice.put("settle_date", "20250601");
        notice.put("oid_paybill", "LL" + acceptNo);
        notice.put("info_order", "放款");
        return notice;
    }

    private static JSONObject zcm(String acceptNo, String result) {
        JSONObject notice = new JSONObject();
        notice.put("no_order", acceptNo);
        notice.put("result_pay", result);
        notice.put("dt_order", "2025-06-01 10:00:00");
        notice.put("info_order", "招财猫");
        return notice;
    }

    private static MultiValueMap<String, String> weiDai(String acceptNo, boolean signed) {
        JSONObject detail = new JSONObject();
        detail.put("loanOrder", acceptNo);
        detail.put("payTime", "2025-06-01 10:00:00");
        // A TreeMap keeps the signed fields in key order, so linkString builds the same string as
        // the form carries. The sign itself is added after and is not part of the signed content.
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("code", "0000");
        fields.put("jsonData", detail.toJSONString());
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        fields.forEach(form::add);
        form.add("sign", signed ? StubCrypto.signBase64(StubCrypto.privateKey("weidai.private-key"), StubCrypto.linkString(fields)) : "AAAA");
        return form;
    }

    /**
     * The body is serialized to a JSON string and posted to the gateway route named by method.
     */
    private static String postJson(String method, JSONObject body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return WEB_CLIENT.postForObject(WEB + "/gateway/" + method, new HttpEntity<>(body.toJSONString(), headers), String.class);
    }

    /**
     * Sends form data to the gateway. The SXS and WeiDai notices are posted through this helper.
     */
    private static String postForm(String method, MultiValueMap<String, String> form) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return WEB_CLIENT.postForObject(WEB + "/gateway/" + method, new HttpEntity<>(form, headers), String.class);
    }
}
