/*
 * Drives PayService.repayment over Motan for each channel and repayment type, and checks what
 * comes back. Depending on the channel, that is signed SDK fields, an HTML form, a signed redirect
 * URL, or, for the manual channels, an accept number settled at once. The tests also post channel
 * notifications to the gateway paths, first with a bad signature or amount and then correctly, and
 * check that the accept moves only on the correct one. Repayment queries go over Motan and the ops
 * path, and SyncAcceptTask item 0 is run to close stale repayments. Each case uses a fresh user,
 * and acceptOf finds its accept.
 */
package com.zenvilix.pay.repay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.internal.util.AlipaySignature;
import com.fqgj.common.api.Response;
import com.zenvilix.pay.channelstub.StubCrypto;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.RepaymentResponse;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.response.RepaymentQueryResponse;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;
import com.zenvilix.pay.client.service.PayService;
import com.zenvilix.pay.client.service.QueryService;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** PayService.repayment per channel, the channels' repayment notifications, repayment queries, task item 0. */
@ExtendWith(OutputCaptureExtension.class)
class RepayRepaymentTest extends RepayTestSupport {

    /**
     * The tests recompute LianLian signatures with this key. It must equal the key the program
     * signs and checks with, or the sign asserts and the notification test fail.
     */
    static final String LIANLIAN_MD5_KEY = "lianlian-test-md5-key-0001";

    /**
     * Returns the raw Response so tests can check both successful answers and refusal messages.
     */
    static Response<RepaymentResponse> repay(RepaymentRequest request) {
        return motan(PayService.class).repayment(request);
    }

    static RepaymentRequest alipayOri(String user) {
        RepaymentRequest request = repayment(user, PaymentChannelEnum.ALI_PAY_ORI, RepaymentTypeEnum.WAP);
        // The partner type selects the merchant account; queriesRepaymentStatus shows that without
        // it the program answers with 商户号不存在.
        request.setPartnerTypeEnum(PartnerTypeEnum.PARTNER_QLZD_ALIPAY);
        // the Alipay partner's gateway check asks for no card data
        request.setCardNo(null);
        request.setIdNo(null);
        return request;
    }

    /**
     * Asserts Motan success and code 1, then returns repaymentData as text. When the channel gave
     * an object, it is serialised to JSON, so callers can parse it or match text alike.
     */
    static String data(Response<RepaymentResponse> answer) {
        assertTrue(answer.isSuccess(), answer.getMsg());
        assertEquals(1, answer.getData().getCode());
        Object data = answer.getData().getRepaymentData();
        return data instanceof String ? (String) data : JSON.toJSONString(data);
    }

    @Test
    void repaysThroughEachChannel() {
        String user = user("L3");
        JSONObject sdk = JSON.parseObject(data(repay(repayment(user, PaymentChannelEnum.LIANLIAN_PAY, RepaymentTypeEnum.SDK_THREE_FACTORS))));
        assertEquals(acceptOf(user, REPAYMENT), sdk.getString("no_order"));
        // Rebuilds the string the program signs: fields sorted by name and joined with &, with
        // sign itself left out. money_order is the request's 100.50, and notify_url points back at
        // this program's LianLian repayment gateway. The MD5 therefore matches only if every field
        // and the key agree.
        String signed = "busi_partner=101001&dt_order=" + sdk.getString("dt_order") + "&money_order=100.50&name_goods=" + sdk.getString("name_goods")
                + "&no_order=" + sdk.getString("no_order") + "&notify_url=" + WEB + "/gateway/api.pay.lianlian.repayment&oid_partner=201800000000001"
                + "&risk_item=" + sdk.getString("risk_item") + "&sign_type=MD5&valid_order=120";
        assertEquals(DigestUtils.md5Hex(signed + "&key=" + LIANLIAN_MD5_KEY), sdk.getString("sign"));

        user = user("L4");
        JSONObject bill = JSON.parseObject(data(repay(repayment(user, PaymentChannelEnum.LIANLIAN_PAY, RepaymentTypeEnum.SDK_FOUR_FACTORS))));
        assertEquals(acceptOf(user, REPAYMENT), bill.getString("no_order"));
        // The four-factor SDK type answers with a token starting TK instead of a set of signed
        // fields.
        assertTrue(bill.getString("token").startsWith("TK"), bill.toJSONString());

        user = user("LW");
        String form = data(repay(repayment(user, PaymentChannelEnum.LIANLIAN_PAY, RepaymentTypeEnum.WAP)));
        // WAP answers with an HTML form posting to the installment page with the order JSON
        // embedded. The accept number inside ties the form to the stored record.
        assertTrue(form.startsWith("<form id='form' action='https://wap.lianlianpay.com/installment.htm'"), form);
        assertTrue(form.contains("\"no_order\":\"" + acceptOf(user, REPAYMENT) + "\""), form);

        user = user("AO");
        form = data(repay(alipayOri(user)));
        // The ALI_PAY_ORI form targets the Alipay gateway served by ChannelStubServer on port
        // 18090 and names the WAP pay method.
        assertTrue(form.contains("action=\"http://localhost:18090/alipay/gateway.do?") && form.contains("alipay.trade.wap.pay"), form);
        assertTrue(form.contains(acceptOf(user, REPAYMENT)), form);

        user = user("EB");
        String url = data(repay(repayment(user, PaymentChannelEnum.ALI_PAY, RepaymentTypeEnum.WAP)));
        // ALI_PAY returns a URL instead. Its merchantOutOrderNo is the request bizNo, B plus the
        // user, rather than the accept number, and settlesOnTheChannelsNotifications relies on
        // this.
        assertTrue(url.startsWith("https://pay.ebjfinance.com/alijspay.php?merchantOutOrderNo=B" + user + "&merid=YOUR_MERCHANT_ID&"), url);
        // The sign is the MD5 of everything between ? and &sign=, followed by &key= and the
        // channel key. For example, for ...?a=1&b=2&sign=X, the value checked is
        // md5("a=1&b=2&key=ebj-alipay-test-md5-key-0001").
        String query = url.substring(url.indexOf('?') + 1, url.indexOf("&sign="));
        assertEquals(DigestUtils.md5Hex(query + "&key=ebj-alipay-test-md5-key-0001"), url.substring(url.indexOf("&sign=") + 6));

        // CHINA_BANK and HAND_PAY settle without any channel call. repaymentData is the accept
        // number itself and the accept goes straight to status 2. The repayment row records the
        // receiving account named for the channel, and the merchant is called back.
        Map<PaymentChannelEnum, String> accounts = Map.of(PaymentChannelEnum.CHINA_BANK, "中行", PaymentChannelEnum.HAND_PAY, "人工");
        for (Map.Entry<PaymentChannelEnum, String> channel : accounts.entrySet()) {
            user = user("MB");
            String acceptNo = data(repay(repayment(user, channel.getKey(), RepaymentTypeEnum.COMMON)));
            assertEquals(acceptOf(user, REPAYMENT), acceptNo);
            assertEquals(2, status(acceptNo));
            assertEquals(channel.getValue(), jdbcTemplate.queryForObject(
                    "SELECT receive_account FROM p_order_repayment WHERE accept_no = ? AND amount = 100.50", String.class, acceptNo));
            assertEquals(1, callbackStatus(acceptNo));
        }
    }

    @Test
    void refusesWhatTheChecksRefuse() {
        String user = user("NC");
        RepaymentRequest noCard = repayment(user, PaymentChannelEnum.LIANLIAN_PAY, RepaymentTypeEnum.WAP);
        // A blank card number is refused just like a missing one.
        noCard.setCardNo(" ");
        assertEquals("参数错误：银行卡【cardNo】不能为空", repay(noCard).getMsg());
        RepaymentRequest longBizNo = repayment(user, PaymentChannelEnum.HAND_PAY, RepaymentTypeEnum.COMMON);
        // This bizNo is 33 characters, one past the 32 limit.
        longBizNo.setBizNo("B2345678901234567890123456789012X");
        assertEquals("参数错误：业务号【bizNo】长度不能超过32位", repay(longBizNo).getMsg());
        // Both refusals happen before any accept is written, so MAX over no rows gives null.
        assertNull(acceptOf(user, REPAYMENT));

        // a repayment type the channel does not offer
        assertEquals("业务处理错误", repay(repayment(user("LC"), PaymentChannelEnum.LIANLIAN_PAY, RepaymentTypeEnum.COMMON)).getMsg());
        // ALI_PAY with an SDK type gets the same generic refusal.
        assertEquals("业务处理错误", repay(repayment(user("EC"), PaymentChannelEnum.ALI_PAY, RepaymentTypeEnum.SDK_THREE_FACTORS)).getMsg());

        // the user's last repayment succeeded within 30 minutes but the merchant was not told yet
        user = user("RK");
        RepaymentRequest first = repayment(user, PaymentChannelEnum.HAND_PAY, RepaymentTypeEnum.COMMON);
        // NOTIFY_DOWN makes the merchant callback fail, leaving callback status 0. The next
        // repayment for this user is therefore refused as still in progress.
        first.setNotifyUrl(NOTIFY_DOWN);
        assertTrue(repay(first).isSuccess());
        assertEquals(0, callbackStatus(acceptOf(user, REPAYMENT)));
        assertEquals("订单正在处理中，请稍后再试！", repay(repayment(user, PaymentChannelEnum.LIANLIAN_PAY, RepaymentTypeEnum.WAP)).getMsg());
    }

    @Test
    void settlesOnTheChannelsNotifications() throws Exception {
        String user = user("NL");
        repay(repayment(user, PaymentChannelEnum.LIANLIAN_PAY, RepaymentTypeEnum.WAP));
        String acceptNo = acceptOf(user, REPAYMENT);
        JSONObject notice = new JSONObject();
        notice.put("oid_partner", "201800000000001");
        notice.put("no_order", acceptNo);
        notice.put("dt_order", "20261217100000");
        notice.put("result_pay", "SUCCESS");
        notice.put("money_order", "100.50");
        notice.put("settle_date", "20261217");
        notice.put("oid_paybill", "LLPB" + user);
        notice.put("sign_type", "MD5");
        // The notice is signed with a wrong key first: the gateway answers 9999 and the accept
        // keeps status 0. lianLianMd5 skips the sign field, so re-signing the same fields with the
        // right key gives 0000 and status 2. It also stores the channel's bill number as triple_no
        // and triggers a merchant callback.
        notice.put("sign", lianLianMd5(notice, "wrong-key"));
        assertTrue(post("/gateway/api.pay.lianlian.repayment", notice.toJSONString(), MediaType.APPLICATION_JSON).getBody().contains("9999"));
        assertEquals(0, status(acceptNo));
        notice.put("sign", lianLianMd5(notice, LIANLIAN_MD5_KEY));
        assertTrue(post("/gateway/api.pay.lianlian.repayment", notice.toJSONString(), MediaType.APPLICATION_JSON).getBody().contains("0000"));
        assertEquals(2, status(acceptNo));
        assertEquals("LLPB" + user, jdbcTemplate.queryForObject("SELECT triple_no FROM p_order_repayment WHERE accept_no = ?", String.class, acceptNo));
        assertEquals(1, callbackStatus(acceptNo));

        // Alipay posts a form signed with RSA2
        user = user("NA");
        repay(alipayOri(user));
        acceptNo = acceptOf(user, REPAYMENT);
        // The TreeMap orders the fields for Alipay's sign content, and the RSA2 signature covers
        // the real amount. The form is first posted with total_amount changed to 0.01, which must
        // be refused with "failure" and status 0. The untouched amount then succeeds.
        Map<String, String> fields = new TreeMap<>(Map.of("out_trade_no", acceptNo, "trade_no", "AP" + user, "trade_status", "TRADE_SUCCESS",
                "total_amount", "100.50", "gmt_payment", "2026-12-17 10:00:00", "buyer_logon_id", "b***@example.com", "sign_type", "RSA2"));
        fields.put("sign", AlipaySignature.rsa256Sign(AlipaySignature.getSignCheckContentV1(fields),
                StubCrypto.key("alipayori.alipay-private-key"), "UTF-8"));
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        fields.forEach(form::add);
        form.set("total_amount", "0.01");
        assertEquals("failure", post("/gateway/api.pay.alipayori.repayment", form, MediaType.APPLICATION_FORM_URLENCODED).getBody());
        assertEquals(0, status(acceptNo));
        form.set("total_amount", "100.50");
        assertEquals("success", post("/gateway/api.pay.alipayori.repayment", form, MediaType.APPLICATION_FORM_URLENCODED).getBody());
        assertEquals(2, status(acceptNo));
        assertEquals(1, callbackStatus(acceptNo));

        // EBJ names the order by the bizNo it was given, which is no accept number
        user = user("NE");
        repay(repayment(user, PaymentChannelEnum.ALI_PAY, RepaymentTypeEnum.WAP));
        acceptNo = acceptOf(user, REPAYMENT);
        // The first post uses the bizNo as merchantOutOrderNo and carries no sign. The program
        // answers 0000, but no accept has that number, so nothing changes. Next, the accept number
        // goes in with a wrong-key sign, which gets 9999. Finally, the same MD5 scheme with this
        // channel's key settles the accept.
        JSONObject ebj = new JSONObject();
        ebj.put("merid", "YOUR_MERCHANT_ID");
        ebj.put("merchantOutOrderNo", "B" + user);
        ebj.put("orderNo", "EBJ" + user);
        ebj.put("payResult", true);
        ebj.put("msg", "{\"tradeDate\":\"2026-12-17\",\"payMoney\":\"100.50\",\"thirdNo\":\"T1\"}");
        assertTrue(post("/gateway/api.pay.alipay.repayment", ebj.toJSONString(), MediaType.APPLICATION_JSON).getBody().contains("0000"));
        assertEquals(0, status(acceptNo));
        ebj.put("merchantOutOrderNo", acceptNo);
        ebj.put("sign", lianLianMd5(ebj, "wrong-key"));
        assertTrue(post("/gateway/api.pay.alipay.repayment", ebj.toJSONString(), MediaType.APPLICATION_JSON).getBody().contains("9999"));
        assertEquals(0, status(acceptNo));
        ebj.put("sign", lianLianMd5(ebj, "ebj-alipay-test-md5-key-0001"));
        post("/gateway/api.pay.alipay.repayment", ebj.toJSONString(), MediaType.APPLICATION_JSON);
        assertEquals(2, status(acceptNo));
    }

    @Test
    void queriesRepaymentStatus(CapturedOutput output) {
        QueryService queries = motan(QueryService.class);
        String user = user("QL");
        repay(repayment(user, PaymentChannelEnum.LIANLIAN_PAY, RepaymentTypeEnum.WAP));
        RepaymentQueryRequest request = new RepaymentQueryRequest();
        request.setUserCode(user);
        request.setAcceptNo(acceptOf(user, REPAYMENT));
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setPaymentChannelEnum(PaymentChannelEnum.LIANLIAN_PAY);
        // The LianLian query by accept number answers code 1. The ops path below only logs the
        // channel's answer, so the test matches that log line.
        Response<RepaymentQueryResponse> answer = queries.repaymentQuery(request);
        assertEquals(1, answer.getData().getCode());

        assertEquals(200, get("/lianlian/query?acceptNo={a}&userCode={u}", request.getAcceptNo(), user).getStatusCodeValue());
        assertTrue(output.getOut().contains("连连还款返回结果response:{\"code\":1,\"message\":\"成功\"}acceptNo" + request.getAcceptNo()));

        user = user("QA");
        repay(alipayOri(user));
        request.setUserCode(user);
        request.setAcceptNo(acceptOf(user, REPAYMENT));
        request.setPaymentChannelEnum(PaymentChannelEnum.ALI_PAY_ORI);
        // For ALI_PAY_ORI the partner type picks the merchant. With it the query answers code 1;
        // without it the call fails with 商户号不存在.
        request.setPartnerTypeEnum(PartnerTypeEnum.PARTNER_QLZD_ALIPAY);
        assertEquals(1, queries.repaymentQuery(request).getData().getCode());
        request.setPartnerTypeEnum(null);
        answer = queries.repaymentQuery(request);
        assertFalse(answer.isSuccess());
        assertEquals("商户号不存在", answer.getMsg());
    }

    @Test
    void closesRepaymentsLeftHandlingOverThreeHours() throws Exception {
        String stale = user("S0");
        String recent = user("S1");
        for (String user : new String[] {stale, recent}) {
            repay(repayment(user, PaymentChannelEnum.LIANLIAN_PAY, RepaymentTypeEnum.WAP));
        }
        // Both repayments are forced to status 1, one created 4 hours ago and one 2 hours ago, on
        // either side of the 3-hour cut-off. Item 0 must close only the older one, to status -1
        // with the 超过3小时直接关闭 message, and leave the other at 1.
        jdbcTemplate.update("UPDATE p_accept SET status = 1, gmt_create = DATEADD('HOUR', -4, CURRENT_TIMESTAMP) WHERE accept_no = ?", acceptOf(stale, REPAYMENT));
        jdbcTemplate.update("UPDATE p_accept SET status = 1, gmt_create = DATEADD('HOUR', -2, CURRENT_TIMESTAMP) WHERE accept_no = ?", acceptOf(recent, REPAYMENT));
        runSyncAcceptTask(0);
        // The status is polled because the close may complete after execute returns.
        await("stale repayment closed", () -> status(acceptOf(stale, REPAYMENT)) == -1);
        assertEquals("超过3小时直接关闭", accept(acceptOf(stale, REPAYMENT)).get("ACCEPT_MESSAGE"));
        assertEquals(1, status(acceptOf(recent, REPAYMENT)));
    }
}
