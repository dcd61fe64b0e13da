/*
 * Drives the card-binding, confirmation, unbinding and card-query services through their Motan
 * proxies from motan(...). It then checks the stored p_user_auth_payment rows and
 * p_user_auth_history actions with jdbcTemplate. bind and confirm build requests with fixed
 * defaults, and a test changes single fields to reach a refusal. user hands out a fresh user code,
 * so each test's row queries see only its own records. withChannel starts a local HTTP server that
 * answers from a script keyed by request path. Nested inside it, withSetting points a config
 * bean's URL field at that server for the body's duration and restores it afterwards; fcReply
 * builds the FC_PAY reply bodies that server returns.
 */
package com.zenvilix.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fqgj.common.api.Response;
import com.sun.net.httpserver.HttpServer;
import com.zenvilix.pay.channelstub.StubCrypto;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.auth.request.BindCardConfirmRequest;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.UnBindCardRequest;
import com.zenvilix.pay.client.domain.auth.response.BindCardResponse;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.response.BankCardResponse;
import com.zenvilix.pay.client.enums.BindCardTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.PayAuthService;
import com.zenvilix.pay.client.service.QueryService;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.config.FcConfig;
import com.zenvilix.pay.config.FuYouConfig;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Card binding, its confirmation, unbinding and the card BIN lookup, over Motan. */
public class AuthCardTest extends ProgramTestBase {

    /**
     * Seeded from the current milliseconds mod 1,000,000, so separate runs are likely to start at
     * different counters. For example, a clock ending in ...123456789 seeds 456789, and the first
     * user("AUL") is AUL456790. The counter is shared by every test in the class, and
     * incrementAndGet never hands out the same number twice within a run.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 1000000);

    /**
     * These config beans are injected only so withSetting can swap fields on them: configUtil's
     * fcNewVerison, fcConfig's reqUrl and fuYouConfig's fyChecksignUrl.
     */
    @Autowired
    ConfigUtil configUtil;
    @Autowired
    FcConfig fcConfig;
    @Autowired
    FuYouConfig fuYouConfig;

    /**
     * Prefix plus the next counter value, for example "AUT456791"; two calls in one test (the
     * `other` users) therefore never share rows.
     */
    static String user(String prefix) {
        return prefix + SEQ.incrementAndGet();
    }

    /**
     * Fills every field the gateway checks, always for the SDZZ system; a test clears one field
     * (idNo) to reach the refusal path. urlReturn is what the WAP form must carry back.
     */
    static BindCardRequest bind(String userCode, PaymentChannelEnum channel, BindCardTypeEnum type, String cardNo) {
        BindCardRequest request = new BindCardRequest();
        request.setUserCode(userCode);
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setPaymentChannelEnum(channel);
        request.setBindCardTypeEnum(type);
        request.setAcctName("张三");
        request.setIdNo("110101199003070011");
        request.setCardNo(cardNo);
        request.setMobile("13800000001");
        request.setBankName("招商银行");
        request.setBankCode("03080000");
        request.setUrlReturn("http://localhost/return");
        return request;
    }

    /**
     * SMS serial, verify code, default flag and order number are fixed. The FC_PAY tests overwrite
     * smsSerialNo with the bind reply's value and pass "-" as userKey, while the LIANLIAN_PAY
     * tests pass the agreement number.
     */
    static BindCardConfirmRequest confirm(String userCode, PaymentChannelEnum channel, String userKey) {
        BindCardConfirmRequest request = new BindCardConfirmRequest();
        request.setUserCode(userCode);
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setPaymentChannelEnum(channel);
        request.setUserKey(userKey);
        request.setSmsSerialNo("SMS1");
        request.setVerifyCode("123456");
        request.setDefaultCard(true);
        request.setOrderNo("FCO1");
        return request;
    }

    /** The auth rows of a user: "type/valid_status/card_no", oldest first. */
    List<String> authRows(String userCode) {
        // Each row is rendered as "type/valid_status/card_no", and ORDER BY id gives insertion
        // order. In these tests LIANLIAN_PAY rows have type 1, FC_PAY rows type 2 and FUYOU_PAY
        // rows type 6; valid_status is 0 after bind and 1 after confirm.
        return jdbcTemplate.queryForList("SELECT CONCAT(type, '/', valid_status, '/', card_no) FROM p_user_auth_payment"
                + " WHERE user_code = ? ORDER BY id", String.class, userCode);
    }

    /**
     * Fails the test with the service's own message when the call is not a success. Otherwise it
     * converts the payload to a JSONObject, so fields are read by wire name ("code", "bindData")
     * whatever the concrete response type.
     */
    static JSONObject data(Response<? extends BaseResponse> response) {
        assertTrue(response.isSuccess(), response.getMsg());
        return (JSONObject) JSON.toJSON(response.getData());
    }

    /**
     * Runs the body while a setting of a config bean has another value (a channel URL pointed at a
     * scripted channel, a version switch), then puts the setting back.
     */
    public static void withSetting(Object bean, String field, Object value, Runnable body) {
        // The old value is read before the change, and the finally block restores it even when an
        // assertion in the body throws. The beans are shared by the other tests in the Spring
        // context.
        Object old = ReflectionTestUtils.getField(bean, field);
        ReflectionTestUtils.setField(bean, field, value);
        try {
            body.run();
        } finally {
            ReflectionTestUtils.setField(bean, field, old);
        }
    }

    /** A channel server answering each request path with the body the script gives for it. */
    public static void withChannel(Function<String, String> script, java.util.function.Consumer<String> body) {
        HttpServer server;
        try {
            // Port 0 lets the OS pick a free port, read back later with getAddress(); a backlog of
            // 0 means the system default.
            server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", exchange -> {
            // The request body is read to the end and thrown away; only the path chooses the
            // reply.
            exchange.getRequestBody().readAllBytes();
            // The script sees just the path, for example a path ending in "/openSign", so any
            // route not matched falls to its last branch.
            byte[] reply = script.apply(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, which matters once a
            // reply holds non-ASCII text.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            body.accept("http://localhost:" + server.getAddress().getPort());
        } finally {
            // Stopping with delay 0 in finally frees the port even when the body fails.
            server.stop(0);
        }
    }

    /** A 51 open API reply: code, msg and the payload encrypted for us. */
    static String fcReply(String code, Object payload) {
        // The msg is always "msg-" plus the code, so fcReply("0", ...) yields "msg-0", the text
        // one refusal assertion expects. A null payload leaves out "data" entirely, as with code
        // "120". Otherwise the payload is serialized with JSON, then encrypted and Base64-encoded
        // under the key named "fc.sdzz-public-key".
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", "msg-" + code);
        if (payload != null) {
            reply.put("data", StubCrypto.encryptBase64(StubCrypto.publicKey("fc.sdzz-public-key"), JSON.toJSONString(payload)));
        }
        return reply.toJSONString();
    }

    @Test
    void bindsConfirmsAndUnbindsLianLianCard() {
        PayAuthService auth = motan(PayAuthService.class);
        String userCode = user("AUL");

        // SDK_FOUR_FACTORS returns channel data holding a token and the user id, and writes one
        // not-yet-valid row.
        JSONObject bound = data(auth.bindCard(bind(userCode, PaymentChannelEnum.LIANLIAN_PAY, BindCardTypeEnum.SDK_FOUR_FACTORS, "6214830000000002")));
        assertEquals(CodeResponse.SUCCESS.getCode(), bound.getInteger("code"));
        JSONObject bindData = bound.getJSONObject("bindData");
        assertTrue(bindData.getString("token").startsWith("TK"), bindData.toJSONString());
        assertEquals(userCode, bindData.getString("user_id"));
        assertEquals(List.of("1/0/6214830000000002"), authRows(userCode));

        // Confirm flips that same row to valid_status 1 rather than adding a second row, and
        // records both steps in history in call order.
        assertEquals(CodeResponse.SUCCESS.getCode(), data(auth.bindCardConfirm(confirm(userCode, PaymentChannelEnum.LIANLIAN_PAY, "AGR1"))).getInteger("code"));
        assertEquals(List.of("1/1/6214830000000002"), authRows(userCode));
        assertEquals(List.of("bindCard", "bindCardConfirm"), jdbcTemplate.queryForList(
                "SELECT action FROM p_user_auth_history WHERE user_code = ? ORDER BY id", String.class, userCode));

        UnBindCardRequest unbind = new UnBindCardRequest();
        unbind.setUserCode(userCode);
        unbind.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        unbind.setPaymentChannelEnum(PaymentChannelEnum.LIANLIAN_PAY);
        unbind.setNoAgree("AGR1");
        assertEquals(CodeResponse.SUCCESS.getCode(), data(auth.unBindCard(unbind)).getInteger("code"));

        // A user code of a single space counts as missing: the reply is BIZ_ERROR with a message
        // naming userCode.
        unbind.setUserCode(" ");
        Response<?> refused = auth.unBindCard(unbind);
        assertEquals(CodeResponse.BIZ_ERROR.getCode(), refused.getCode());
        assertTrue(refused.getMsg().contains("userCode"), refused.getMsg());
    }

    @Test
    void lianLianBindTypesGatewayChecksAndOneValidCard() {
        PayAuthService auth = motan(PayAuthService.class);
        String userCode = user("AUT");

        // three factors: MD5-signed SDK parameters, made here without a channel call
        JSONObject sdk = data(auth.bindCard(bind(userCode, PaymentChannelEnum.LIANLIAN_PAY, BindCardTypeEnum.SDK_THREE_FACTORS, "6214830000000011")))
                .getJSONObject("bindData");
        assertEquals("MD5", sdk.getString("sign_type"));
        // 32 characters is the hex length of a 16-byte MD5 digest.
        assertEquals(32, sdk.getString("sign").length());
        assertEquals("6214830000000011", sdk.getString("card_no"));

        // WAP: an auto-submitting form to the sign page, carrying the return URL
        String form = (String) data(auth.bindCard(bind(userCode, PaymentChannelEnum.LIANLIAN_PAY, BindCardTypeEnum.WAP, "6214830000000012"))).get("bindData");
        // For WAP, bindData is a plain String of HTML, not an object, hence the cast instead of
        // getJSONObject.
        assertTrue(form.contains("https://wap.lianlianpay.com/signApply.htm") && form.contains("http://localhost/return"), form);

        // the confirm validates the newest record and invalidates the user's older ones
        auth.bindCardConfirm(confirm(userCode, PaymentChannelEnum.LIANLIAN_PAY, "AGR2"));
        assertEquals(List.of("1/0/6214830000000011", "1/1/6214830000000012"), authRows(userCode));

        // the gateway refuses a request missing a field, before any record is written
        String other = user("AUT");
        // A second user keeps the earlier rows out of the emptiness check at the end.
        BindCardRequest noIdNo = bind(other, PaymentChannelEnum.LIANLIAN_PAY, BindCardTypeEnum.WAP, "6214830000000013");
        noIdNo.setIdNo("");
        Response<BindCardResponse> refused = auth.bindCard(noIdNo);
        assertEquals(CodeResponse.BIZ_ERROR.getCode(), refused.getCode());
        assertTrue(refused.getMsg().contains("idNo"), refused.getMsg());
        // An empty userKey is refused the same way, with a message naming the field.
        assertTrue(auth.bindCardConfirm(confirm(other, PaymentChannelEnum.LIANLIAN_PAY, "")).getMsg().contains("userKey"));
        assertTrue(authRows(other).isEmpty());
    }

    @Test
    void fc51BindsAndConfirmsInBothApiVersions() {
        PayAuthService auth = motan(PayAuthService.class);
        String userCode = user("AUF");

        // Under the default API version the FC_PAY bind returns SMS data (smsSerialNo, orderNo,
        // isDefaultCard) instead of a serial number.
        JSONObject v2 = data(auth.bindCard(bind(userCode, PaymentChannelEnum.FC_PAY, BindCardTypeEnum.SDK_FOUR_FACTORS, "6214830000000021")));
        JSONObject sms = v2.getJSONObject("bindData");
        assertEquals("true", sms.getString("isDefaultCard"));
        assertTrue(sms.getString("smsSerialNo").startsWith("SMS") && sms.getString("orderNo") != null, sms.toJSONString());
        assertEquals(List.of("2/0/6214830000000021"), authRows(userCode));
        BindCardConfirmRequest confirm = confirm(userCode, PaymentChannelEnum.FC_PAY, "-");
        // The confirm must carry the smsSerialNo from the bind reply; the fixed "SMS1" from
        // confirm() is replaced.
        confirm.setSmsSerialNo(sms.getString("smsSerialNo"));
        assertEquals(CodeResponse.SUCCESS.getCode(), data(auth.bindCardConfirm(confirm)).getInteger("code"));
        assertEquals(List.of("2/1/6214830000000021"), authRows(userCode));

        // the first API version returns the bind serial number, which the confirm carries as userKey
        String v1User = user("AUF");
        // The lambda captures v1User, which is effectively final, and fcNewVerison returns to its
        // old value when the body ends.
        withSetting(configUtil, "fcNewVerison", false, () -> {
            Object serialNo = data(auth.bindCard(bind(v1User, PaymentChannelEnum.FC_PAY, BindCardTypeEnum.SDK_FOUR_FACTORS, "6214830000000022"))).get("bindData");
            assertTrue(String.valueOf(serialNo).startsWith("FC"), String.valueOf(serialNo));
            assertEquals(CodeResponse.SUCCESS.getCode(), data(auth.bindCardConfirm(confirm(v1User, PaymentChannelEnum.FC_PAY, (String) serialNo))).getInteger("code"));
        });
    }

    @Test
    void fc51RepeatBindAndRefusedConfirm() {
        PayAuthService auth = motan(PayAuthService.class);
        String card = "6214830000000031";
        // 120 (already bound) and the card already default: a repeat, no SMS step
        Map<String, String> defaultCard = Map.of("cardNo", card, "defaultCard", "true", "status", "2");
        // Any path other than /openSign, here the card query, answers with a list in which the
        // card is already default (status "2").
        withChannel(path -> path.endsWith("/openSign") ? fcReply("120", null) : fcReply("0", Map.of("list", List.of(defaultCard))),
                url -> withSetting(fcConfig, "reqUrl", url, () -> {
                    JSONObject repeat = data(auth.bindCard(bind(user("AUR"), PaymentChannelEnum.FC_PAY, BindCardTypeEnum.SDK_FOUR_FACTORS, card)));
                    // SUCCESS_REPET with no bindData: the service stops without an SMS step and
                    // without sending any data back.
                    assertEquals(CodeResponse.SUCCESS_REPET.getCode(), repeat.getInteger("code"));
                    assertNull(repeat.get("bindData"));
                }));
        // 120 and the card not default: the default-card switch is asked for, then its confirm is refused
        Map<String, String> otherCard = Map.of("cardNo", card, "defaultCard", "false", "status", "2");
        // A route table by path suffix. openSign answers 120, queryCards lists the card as not
        // default, setDefaultCard sends an SMS serial, and every other path, including the
        // confirm, gets status "1".
        withChannel(path -> path.endsWith("/openSign") ? fcReply("120", null)
                        : path.endsWith("/queryCards") ? fcReply("0", Map.of("list", List.of(otherCard)))
                        : path.endsWith("/setDefaultCard") ? fcReply("0", Map.of("smsSerialNo", "SMS9", "expire", 5, "interval", 60))
                        : fcReply("0", Map.of("status", "1")),
                url -> withSetting(fcConfig, "reqUrl", url, () -> {
                    String userCode = user("AUR");
                    JSONObject switchCard = data(auth.bindCard(bind(userCode, PaymentChannelEnum.FC_PAY, BindCardTypeEnum.SDK_FOUR_FACTORS, card)));
                    assertEquals("false", switchCard.getJSONObject("bindData").getString("isDefaultCard"));
                    assertEquals("SMS9", switchCard.getJSONObject("bindData").getString("smsSerialNo"));
                    BindCardConfirmRequest confirm = confirm(userCode, PaymentChannelEnum.FC_PAY, "-");
                    // The confirm is sent as a non-default-card switch naming the card, which
                    // routes it away from the plain SMS confirm.
                    confirm.setDefaultCard(false);
                    confirm.setCardNo(card);
                    Response<?> refused = auth.bindCardConfirm(confirm);
                    assertEquals(CodeResponse.BIZ_ERROR.getCode(), refused.getCode());
                    // The refusal message is the msg of the channel's reply to the confirm path,
                    // built by fcReply("0", ...).
                    assertEquals("msg-0", refused.getMsg());
                }));
    }

    @Test
    void fuYouThreeFactorContract() {
        PayAuthService auth = motan(PayAuthService.class);
        String userCode = user("AUY");
        BindCardRequest request = bind(userCode, PaymentChannelEnum.FUYOU_PAY, BindCardTypeEnum.SDK_THREE_FACTORS, "6214830000000041");
        assertEquals(CodeResponse.SUCCESS.getCode(), data(auth.bindCard(request)).getInteger("code"));
        // A FUYOU_PAY three-factor bind is valid right away (valid_status 1), with no confirm
        // call.
        assertEquals(List.of("6/1/6214830000000041"), authRows(userCode));

        // a contract the channel does not sign or an unreadable reply is a failure; no reply at all is -2; none stores a card
        String refused = "<custmrBusi><contractSt><![CDATA[0]]></contractSt><contractNo><![CDATA[]]></contractNo></custmrBusi>";
        String other = user("AUY");
        withChannel(path -> refused, url -> withSetting(fuYouConfig, "fyChecksignUrl", url, () ->
                assertEquals(CodeResponse.FAIL.getCode(), data(auth.bindCard(bind(other, PaymentChannelEnum.FUYOU_PAY,
                        BindCardTypeEnum.SDK_THREE_FACTORS, "6214830000000042"))).getInteger("code"))));
        withChannel(path -> "<html>busy</html>", url -> withSetting(fuYouConfig, "fyChecksignUrl", url, () ->
                assertEquals(CodeResponse.FAIL.getCode(), data(auth.bindCard(bind(other, PaymentChannelEnum.FUYOU_PAY,
                        BindCardTypeEnum.SDK_THREE_FACTORS, "6214830000000042"))).getInteger("code"))));
        // Nothing is expected to listen on localhost port 1, so the call cannot connect, which the
        // service answers with code -2.
        withSetting(fuYouConfig, "fyChecksignUrl", "http://localhost:1/checksign", () ->
                assertEquals(-2, data(auth.bindCard(bind(other, PaymentChannelEnum.FUYOU_PAY,
                        BindCardTypeEnum.SDK_THREE_FACTORS, "6214830000000042"))).getInteger("code")));
        // All three failed attempts used the same user, and none left a row.
        assertTrue(authRows(other).isEmpty());
    }

    @Test
    void queriesCardBinThroughLianLian() {
        QueryService query = motan(QueryService.class);
        BankCardQueryRequest request = new BankCardQueryRequest();
        request.setUserCode(user("AUB"));
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setPaymentChannelEnum(PaymentChannelEnum.LIANLIAN_PAY);
        request.setCardNo("6214830000000051");
        Response<BankCardResponse> answer = query.bankCardQuery(request);
        assertTrue(answer.isSuccess(), answer.getMsg());
        assertEquals("03080000", answer.getData().getBankCode());
        assertEquals("招商银行", answer.getData().getBankName());
        // The channel's card type is checked as the string "2".
        assertEquals("2", answer.getData().getCardType());

        // An empty card number is refused before any channel call, and the message names cardNo.
        request.setCardNo("");
        Response<BankCardResponse> refused = query.bankCardQuery(request);
        assertFalse(refused.isSuccess());
        assertTrue(refused.getMsg().contains("cardNo"), refused.getMsg());
    }
}
