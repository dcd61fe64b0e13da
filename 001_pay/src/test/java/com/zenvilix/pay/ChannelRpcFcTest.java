/*
 * Calls each FcPaymentService method over Motan, including the overloads that take a
 * PaymentSysEnum and those that do not. It then checks the replies and what the service stored:
 * binding rows in p_user_auth_payment, history actions in p_user_auth_history and the push log in
 * p_request_log. Every user, order and account id starts with RUN plus a per-test suffix, so rows
 * from other runs do not match the queries. auth reads the newest binding row of a user, and
 * history lists that user's actions in insertion order.
 */
package com.zenvilix.pay;

import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.FcPaymentService;
import com.zenvilix.pay.domain.channel.fc.FcAgreementQueryRequest;
import com.zenvilix.pay.domain.channel.fc.FcAgreementQueryResponse;
import com.zenvilix.pay.domain.channel.fc.FcBindCardConfirmRequest;
import com.zenvilix.pay.domain.channel.fc.FcBindCardRequest;
import com.zenvilix.pay.domain.channel.fc.FcBindCardResponse;
import com.zenvilix.pay.domain.fc.BindCardConfirmRequest;
import com.zenvilix.pay.domain.fc.BindCardRequest;
import com.zenvilix.pay.domain.fc.BindCardResponse;
import com.zenvilix.pay.domain.fc.OfflineRepaymentRequest;
import com.zenvilix.pay.domain.fc.PushOrderRequest;
import com.zenvilix.pay.domain.fc.PushOrderResponse;
import com.zenvilix.pay.domain.fc.QueryByOrderOriginalIdResponse;
import com.zenvilix.pay.domain.fc.QueryByOrderRequest;
import com.zenvilix.pay.domain.fc.QueryByOuterOrderRequest;
import com.zenvilix.pay.domain.fc.QueryByThirdPartyOrderRequest;
import com.zenvilix.pay.domain.fc.RepaymentOuterRequest;
import com.zenvilix.pay.domain.fc.RepaymentOuterResponse;
import com.zenvilix.pay.domain.fc.RepaymentQueryRequest;
import com.zenvilix.pay.domain.fc.RepaymentRecordQueryRequest;
import com.zenvilix.pay.domain.fc.RepaymentRequest;
import com.zenvilix.pay.domain.fc.RepaymentResponse;
import com.zenvilix.pay.domain.fc.RepaymentResultResponse;
import com.zenvilix.pay.domain.fc.RepaymentSchedule;
import com.zenvilix.pay.domain.fc.RepaymentScheduleRequest;
import com.zenvilix.pay.domain.fc.RepaymentScheduleResponse;
import com.zenvilix.pay.channelstub.StubCrypto;
import com.zenvilix.pay.helpers.RSACodecUtil;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The 51 open-API services exported over Motan, against the channel stand-in. */
class ChannelRpcFcTest extends ProgramTestBase {

    /**
     * Example: a clock ending in ...012345678 gives "CRF12345678", and cardBinding's first user is
     * "CRF12345678B1".
     */
    private static final String RUN = "CRF" + (System.currentTimeMillis() % 100000000);

    private static FcPaymentService fc() {
        return motan(FcPaymentService.class);
    }

    /**
     * Newest row first with LIMIT 1, so after a later bind this sees the latest one. queryForMap
     * throws if the user has no row.
     */
    private Map<String, Object> auth(String userCode) {
        return jdbcTemplate.queryForMap("SELECT * FROM p_user_auth_payment WHERE user_code = ? ORDER BY id DESC LIMIT 1", userCode);
    }

    private List<String> history(String userCode) {
        return jdbcTemplate.queryForList("SELECT action FROM p_user_auth_history WHERE user_code = ? ORDER BY id", String.class, userCode);
    }

    @Test
    void cardBinding() {
        // v1: bind stores the card as INIT with the account id 51 gives, confirm makes it valid
        String user = RUN + "B1";
        BindCardRequest bind = new BindCardRequest();
        bind.setThirdUserId(user);
        bind.setRealName("张三");
        bind.setIdCard("110101199001011234");
        bind.setBank("6");
        bind.setBankAccount("6214830000001111");
        bind.setMobile("13800000001");
        BindCardResponse bound = fc().bindCard(bind);
        assertEquals("0", bound.getCode());
        assertNotNull(bound.getSerialNo());
        Map<String, Object> row = auth(user);
        assertEquals(0, ((Number) row.get("valid_status")).intValue());
        // user_key stores the userAccountId the bind reply returns.
        assertEquals(bound.getUserAccountId(), row.get("user_key"));
        // bank_name is filled in from the numeric bank code "6".
        assertEquals("招商银行", row.get("bank_name"));
        BindCardConfirmRequest confirm = new BindCardConfirmRequest();
        confirm.setThirdUserId(user);
        confirm.setSerialNo(bound.getSerialNo());
        confirm.setVerifyCode("123456");
        assertEquals("0", fc().bindCardConfirm(confirm).getCode());
        assertEquals(1, ((Number) auth(user).get("valid_status")).intValue());
        assertEquals(List.of("bindCard", "bindCardConfirm"), history(user));

        // a bank code that is no number is refused before anything is stored
        String wrong = RUN + "B2";
        bind.setThirdUserId(wrong);
        // A bank code that is not numeric; the QSYQ overload is used here, and the failure reaches
        // the caller as a RuntimeException.
        bind.setBank("招商");
        assertThrows(RuntimeException.class, () -> fc().bindCard(PaymentSysEnum.QSYQ, bind));
        // Counting rather than calling auth(), because queryForMap would throw on the expected
        // empty result.
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM p_user_auth_payment WHERE user_code = ?", Integer.class, wrong));

        // v2: openSign sends an SMS, the caller-named verify step makes the card valid
        String user2 = RUN + "B3";
        FcBindCardRequest open = new FcBindCardRequest();
        open.setOuterUserId(user2);
        open.setRealName("李四");
        open.setIdNo("110101199001015678");
        open.setCardNo("6222020000002222");
        // In the v2 request the bank code is an int, and 1 resolves to a different bank_name than
        // "6" did above.
        open.setBank(1);
        open.setMobile("13800000002");
        FcBindCardResponse opened = fc().bindCardV2(PaymentSysEnum.SDZZ, open);
        assertEquals("0", opened.getCode());
        assertNotNull(opened.getSmsSerialNo());
        assertEquals(0, ((Number) auth(user2).get("valid_status")).intValue());
        assertEquals("中国工商银行", auth(user2).get("bank_name"));
        FcBindCardConfirmRequest verify = new FcBindCardConfirmRequest();
        verify.setOuterUserId(user2);
        verify.setCardNo(open.getCardNo());
        verify.setOrderNo(opened.getOrderNo());
        verify.setSmsSerialNo(opened.getSmsSerialNo());
        verify.setVerifyCode("654321");
        // The caller passes the verify endpoint path, and the result is read from getStatus rather
        // than getCode.
        assertEquals("0", fc().bindCardConfirmV2(PaymentSysEnum.SDZZ, verify,
                "/fc-openapi-service/api/v2/depository/account/openSignSmsVerify").getStatus());
        assertEquals(1, ((Number) auth(user2).get("valid_status")).intValue());
        // The history detail joins code and message with no separator, for example
        // "code:0msg:..."; only its prefix is checked.
        assertTrue(jdbcTemplate.queryForObject("SELECT detail FROM p_user_auth_history WHERE user_code = ? AND action = 'bindCardConfirm'",
                String.class, user2).startsWith("code:0msg:"));

        // The same open request is reused to ask for a default-card switch, which returns a new
        // SMS serial.
        FcBindCardResponse changed = fc().changeDefaultCard(PaymentSysEnum.SDZZ, open);
        assertEquals("0", changed.getCode());
        assertNotNull(changed.getSmsSerialNo());
        assertTrue(fc().queryBindCardInfo(PaymentSysEnum.SDZZ, user2, open.getIdNo()).getData().isEmpty());
    }

    @Test
    void loanPushAndOrderQueries() {
        PushOrderRequest push = new PushOrderRequest();
        push.setThirdUserId(RUN + "P1");
        push.setUserAccountId(RUN + "UA1");
        push.setOuterUserId(RUN + "P1");
        push.setOuterOrderId(RUN + "O1");
        push.setContractAmount("1000.00");
        push.setArrivalAmount("950.00");
        push.setPeriod("3");
        push.setBankAccount("6214830000003333");
        PushOrderResponse pushed = fc().pushOrder(push);
        assertEquals("0", pushed.getCode());
        assertNotNull(pushed.getOrderOriginalId());
        // The push is logged under the userAccountId as request_no with action '51pushOrder', and
        // the channel's code "0" is kept.
        assertEquals("0", jdbcTemplate.queryForObject(
                "SELECT response_code FROM p_request_log WHERE request_no = ? AND action = '51pushOrder'", String.class, push.getUserAccountId()));

        QueryByThirdPartyOrderRequest byThird = new QueryByThirdPartyOrderRequest();
        byThird.setThirdPartyOrderId(RUN + "O1");
        QueryByOrderOriginalIdResponse third = fc().queryByThirdPartyOrderId(byThird);
        // A status of 6 is expected together with a pay success time.
        assertEquals(Integer.valueOf(6), third.getStatus());
        assertNotNull(third.getPaySucTime());

        // the loan status sits in the decrypted data, as with the order query
        QueryByOrderRequest byOriginal = new QueryByOrderRequest();
        byOriginal.setOrderOriginalId(pushed.getOrderOriginalId());
        QueryByOrderOriginalIdResponse original = fc().queryByOrderOriginalId(PaymentSysEnum.SDZZ, byOriginal);
        assertEquals(pushed.getOrderOriginalId(), original.getOrderOriginalId());
        assertEquals(Integer.valueOf(6), original.getStatus());
        assertNotNull(original.getP2pFullfilledAt());
    }

    @Test
    void repaymentSchedules() {
        // An empty request still yields one stage, and that stage has no penalty.
        RepaymentScheduleResponse preview = fc().repaymentSchedulePreview(new RepaymentScheduleRequest());
        assertEquals(1, preview.getRepaymentScheduleList().size());
        assertNull(preview.getRepaymentScheduleList().get(0).getPenalty());

        RepaymentQueryRequest query = new RepaymentQueryRequest();
        query.setUserAccountId(RUN + "UA2");
        RepaymentSchedule stage = fc().repaymentScheduleQuery(query).getRepaymentScheduleList().get(0);
        assertEquals(Integer.valueOf(1), stage.getStage());
        // Querying by account gives a penalty of "0.00" but no due date, while the outer-order
        // query below does return dueAt.
        assertEquals("0.00", stage.getPenalty());
        assertNull(stage.getDueAt());

        QueryByOuterOrderRequest outer = new QueryByOuterOrderRequest();
        outer.setOuterOrderId(RUN + "O2");
        outer.setOuterUserId(RUN + "U2");
        assertNotNull(fc().repaymentScheduleQuery(PaymentSysEnum.SDZZ, outer).getRepaymentScheduleList().get(0).getDueAt());
    }

    @Test
    void repaymentsAndTheirResults() {
        RepaymentRequest repay = new RepaymentRequest();
        repay.setUserAccountId(RUN + "UA3");
        RepaymentResponse normal = fc().normalRepayment(repay);
        assertEquals(1, normal.getResult());
        assertTrue(normal.getDetailList().isEmpty());
        // the advance-clear total comes from the decrypted data
        RepaymentResponse clear = fc().repaymentAdvanceClear(repay);
        assertEquals("成功", clear.getResultMsg());
        assertEquals("0.00", clear.getTotalAmount());

        RepaymentOuterRequest outer = new RepaymentOuterRequest();
        outer.setOuterOrderId(RUN + "O3");
        // All three outer-order calls, the offline one included, are expected to answer code "0".
        for (RepaymentOuterResponse answer : new RepaymentOuterResponse[]{fc().normalRepayment(PaymentSysEnum.SDZZ, outer),
                fc().repaymentAdvanceClear(PaymentSysEnum.SDZZ, outer), fc().offlineRepayment(PaymentSysEnum.SDZZ, offline())}) {
            assertEquals("0", answer.getCode());
        }
        // A second normal repayment for the same outer order still reports result 1.
        assertEquals(1, fc().normalRepayment(PaymentSysEnum.SDZZ, outer).getResult());

        QueryByOrderRequest byOriginal = new QueryByOrderRequest();
        byOriginal.setOrderOriginalId(RUN + "L3");
        RepaymentResultResponse result = fc().queryRepaymentResult(byOriginal);
        assertEquals(Integer.valueOf(1), result.getStatus());
        assertEquals("0.00", result.getTotalAmount());
        QueryByOuterOrderRequest byOuter = new QueryByOuterOrderRequest();
        byOuter.setOuterOrderId(RUN + "O3");
        assertEquals(Integer.valueOf(1), fc().queryRepaymentResult(PaymentSysEnum.SDZZ, byOuter).getStatus());
        assertEquals("0", fc().repaymentRecordQuery(PaymentSysEnum.SDZZ, new RepaymentRecordQueryRequest()).getCode());
    }

    /**
     * Only the third-party repayment order id is set; RUN keeps it unique per run.
     */
    private static OfflineRepaymentRequest offline() {
        OfflineRepaymentRequest offline = new OfflineRepaymentRequest();
        offline.setThirdRepayOrderId(RUN + "R3");
        return offline;
    }

    @Test
    void loanAgreementAndDecryption() {
        FcAgreementQueryRequest agreement = new FcAgreementQueryRequest();
        agreement.setOuterUserId(RUN + "U4");
        agreement.setOuterOrderId(RUN + "O4");
        agreement.setAgreementType(1);
        FcAgreementQueryResponse document = fc().agreementQuery(PaymentSysEnum.SDZZ, agreement);
        assertEquals("application/pdf", document.getContextMimeType());
        // The Base64 content is decoded and checked for the "%PDF" header, which every PDF file
        // begins with.
        assertTrue(new String(Base64.getDecoder().decode(document.getBase64Context()), StandardCharsets.US_ASCII).startsWith("%PDF"));

        // what 51 encrypts with our public key, decryptByPrivateKey opens; anything else is refused
        String sealed = RSACodecUtil.buildRSAEncryptByPublicKey("{\"orderOriginalId\":\"" + RUN + "\"}", StubCrypto.key("fc.sdzz-public-key"));
        assertEquals("{\"orderOriginalId\":\"" + RUN + "\"}", fc().decryptByPrivateKey(sealed));
        // A Base64 string that is not RSA ciphertext is refused with a RuntimeException instead of
        // returning text.
        assertThrows(RuntimeException.class, () -> fc().decryptByPrivateKey("bm55WUThB4C1mDMcDP=="));
    }
}
