/*
 * Calls the LianLian payment service through its Motan client and checks what comes back. Each
 * test fills request beans and calls overloads that take a payment system, a partner type, both or
 * neither, then asserts on return codes, tokens and merchant numbers. Signatures are verified by
 * handing the signed fields back to the service's own checkSign. Some tests also read
 * p_request_log through the inherited jdbcTemplate to confirm that a call was logged. User ids and
 * order numbers all start with RUN.
 */
package com.zenvilix.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.LianLianPaymentService;
import com.zenvilix.pay.domain.lianlian.AgreeNoAuthApplyRequest;
import com.zenvilix.pay.domain.lianlian.BankCardQueryResponse;
import com.zenvilix.pay.domain.lianlian.BankCardRepaymentReponse;
import com.zenvilix.pay.domain.lianlian.BankCardRepaymentRequest;
import com.zenvilix.pay.domain.lianlian.BindCardBindRequest;
import com.zenvilix.pay.domain.lianlian.BindSignApplyRequest;
import com.zenvilix.pay.domain.lianlian.BindSignAuthorizationRequest;
import com.zenvilix.pay.domain.lianlian.BindSignCreateBillRequest;
import com.zenvilix.pay.domain.lianlian.BindSignCreateBillResponse;
import com.zenvilix.pay.domain.lianlian.CardUnBindRequest;
import com.zenvilix.pay.domain.lianlian.ConfirmPayRequest;
import com.zenvilix.pay.domain.lianlian.ConfirmPayResponse;
import com.zenvilix.pay.domain.lianlian.InstantPayRequest;
import com.zenvilix.pay.domain.lianlian.InstantPayResponse;
import com.zenvilix.pay.domain.lianlian.InstantResultQueryRequest;
import com.zenvilix.pay.domain.lianlian.LianLianPayInfo;
import com.zenvilix.pay.domain.lianlian.LianLianPaymentInfo;
import com.zenvilix.pay.domain.lianlian.PayApplyRequest;
import com.zenvilix.pay.domain.lianlian.PayCreateBillRequest;
import com.zenvilix.pay.domain.lianlian.PayCreateBillResponse;
import com.zenvilix.pay.domain.lianlian.RepaymentPlan;
import com.zenvilix.pay.domain.lianlian.RepaymentPlanChangeRequest;
import com.zenvilix.pay.domain.lianlian.RepaymentWapRequest;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The LianLian services exported over Motan, against the channel stand-in. */
class ChannelRpcLianLianTest extends ProgramTestBase {

    /**
     * Prefix is the clock in milliseconds modulo 100000000, so at most eight digits: 1000012345678
     * ms gives CRL12345678. The value repeats only every 100000000 ms (about 27.8 hours), so ids
     * from separate runs usually differ.
     */
    private static final String RUN = "CRL" + (System.currentTimeMillis() % 100000000);
    /**
     * Merchant number expected in oid_partner from the default and SDZZ answers: SDK params, sign
     * apply and pay apply.
     */
    private static final String PARTNER = "201800000000001";
    /**
     * Merchant number expected from the SDZZ instant payout, distinct from PARTNER.
     */
    private static final String LOAN_PARTNER = "201800000000002";

    /**
     * Every call goes through the base class's motan lookup; tests call ll() each time instead of
     * keeping a reference.
     */
    private static LianLianPaymentService ll() {
        return motan(LianLianPaymentService.class);
    }

    /** The service's own check, as LianLian checks MD5-signed data: the named fields and sign. */
    private static boolean signed(Object bean, String... keys) {
        // The bean is round-tripped through JSON, so the keys must be the names it serialises to,
        // such as oid_partner.
        JSONObject all = JSON.parseObject(JSON.toJSONString(bean));
        JSONObject data = new JSONObject();
        // Only the named fields go into the checked data, so extra fields the bean carries take no
        // part. A key the bean lacks puts a null, which fastjson leaves out when serialising.
        for (String key : keys) {
            data.put(key, all.get(key));
        }
        // The sign is copied beside the fields so checkSign can compare it with its own digest
        // over them.
        data.put("sign", all.get("sign"));
        return ll().checkSign(data.toJSONString());
    }

    /** The JSON a WAP form carries in req_data. */
    private static JSONObject reqData(String form, String action) {
        // The form must post to the expected action; the whole form is the failure message.
        assertTrue(form.startsWith("<form id='form' action='" + action + "'"), form);
        // Cuts from the first value=' to the final ' /> </form>, so the form must carry a single
        // hidden value that ends the form.
        String value = form.substring(form.indexOf("value='") + 7, form.indexOf("' /> </form>"));
        // Undoes the attribute escaping, with &amp; last: an escaped &amp;lt; becomes &lt; and not
        // <.
        return JSON.parseObject(value.replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
    }

    /** A request of the given type filled with one user's card, order and URLs. */
    private static <T> T person(Class<T> type, String user) {
        // Building the bean from a JSON map lets one set of fields fill any request type; fields a
        // type lacks are ignored by toJavaObject.
        JSONObject fields = new JSONObject();
        // userId and noOrder share RUN plus the tag, so a request_no of RUN+S1 in the log points
        // at this user's order.
        fields.put("userId", RUN + user);
        fields.put("acctName", "王五");
        fields.put("idNo", "110101199001019999");
        fields.put("cardNo", "6214830000009999");
        fields.put("userInfoBindPhone", "13800000009");
        // Given with separators; the SDK test expects risk_item to carry it as digits only.
        fields.put("userInfoDtRegister", "2024-01-02 03:04:05");
        fields.put("noOrder", RUN + user);
        fields.put("moneyOrder", "100.00");
        fields.put("notifyUrl", "http://localhost:18080/gateway/api.pay.lianlian.repayment");
        fields.put("urlReturn", "http://localhost/return");
        fields.put("appRequest", "3");
        return fields.toJavaObject(type);
    }

    @Test
    void repaymentSdkParamsAreSignedForLianLian() {
        // The ten fields the SDK sign covers, by their JSON names.
        String[] signedKeys = {"busi_partner", "dt_order", "money_order", "name_goods", "no_order", "notify_url",
                "oid_partner", "risk_item", "sign_type", "valid_order"};
        LianLianPaymentInfo info = person(LianLianPaymentInfo.class, "S1");
        for (Object params : new Object[]{ll().generatePaymentInfo(info), ll().generatePaymentInfo(PaymentSysEnum.QSYQ, info),
                ll().generatePaymentInfo(PaymentSysEnum.SDZZ, info, PartnerTypeEnum.PARTNER_SDZZ)}) {
            JSONObject json = JSON.parseObject(JSON.toJSONString(params));
            assertEquals(PARTNER, json.getString("oid_partner"));
            // Dashes, spaces and colons of the register time are removed in risk_item.
            assertEquals("20240102030405", json.getJSONObject("risk_item").getString("user_info_dt_register"));
            assertTrue(signed(params, signedKeys), json.toJSONString());
        }
        // Exactly one row matches although three calls share the order number, so the other two
        // either log under another payment system code or not at all.
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM p_request_log WHERE action = 'generatePaymentInfo' AND payment_sys_code = 1 AND request_no = ?",
                Integer.class, RUN + "S1"));
    }

    @Test
    void signAndBindAuthorisation() {
        // Both authorisation overloads must sign the same seven fields.
        BindSignAuthorizationRequest auth = person(BindSignAuthorizationRequest.class, "A1");
        String[] authKeys = {"acct_name", "card_no", "id_no", "oid_partner", "risk_item", "sign_type", "user_id"};
        assertTrue(signed(ll().binSignAuthorization(auth), authKeys));
        assertTrue(signed(ll().binSignAuthorization(PartnerTypeEnum.PARTNER_SDZZ, PaymentSysEnum.SDZZ, auth), authKeys));
        // The WAP variant returns an HTML form; its req_data must verify as a whole.
        JSONObject page = reqData(ll().binSignAuthorizationWap(auth), "https://wap.lianlianpay.com/signApply.htm");
        assertTrue(ll().checkSign(page.toJSONString()));
        // Without a payment system the form carries no platform; with QSYQ it carries that
        // system's platform name.
        assertNull(page.get("platform"));
        assertEquals("zenvilix.test", reqData(ll().binSignAuthorizationWap(PaymentSysEnum.QSYQ, auth), "https://wap.lianlianpay.com/signApply.htm").get("platform"));

        BindSignCreateBillRequest bill = person(BindSignCreateBillRequest.class, "A2");
        bill.setBindMob("13800000009");
        // signCreateBill and bindSignAuthPay, with and without a partner type, must each return a
        // TK token and an order number. YJ paired with the SDZZ partner type is accepted as well.
        for (BindSignCreateBillResponse created : new BindSignCreateBillResponse[]{ll().signCreateBill(PaymentSysEnum.SDZZ, bill),
                ll().signCreateBill(PartnerTypeEnum.PARTNER_SDZZ, PaymentSysEnum.YJ, bill), ll().bindSignAuthPay(PaymentSysEnum.SDZZ, bill),
                ll().bindSignAuthPay(PartnerTypeEnum.PARTNER_SDZZ, PaymentSysEnum.SDZZ, bill)}) {
            assertEquals("0000", created.getRetCode());
            assertTrue(created.getToken().startsWith("TK"));
            assertNotNull(created.getNoOrder());
        }
        // The apply step is given only a token; the merchant number must come from the SDZZ setup
        // and the token is echoed back.
        BindSignApplyRequest apply = new BindSignApplyRequest();
        apply.setToken("TK" + RUN);
        assertEquals(PARTNER, ll().bindSignApply(PaymentSysEnum.SDZZ, apply).getOidPartner());
        assertEquals("TK" + RUN, ll().bindSignApply(PartnerTypeEnum.PARTNER_SDZZ, apply).getToken());
    }

    @Test
    void cardUnbindAndCardInfo() {
        CardUnBindRequest unbind = new CardUnBindRequest();
        unbind.setUserId(RUN + "C1");
        unbind.setNoAgree("AGR" + RUN);
        // Unbinding succeeds both by payment system and by partner type.
        assertEquals("0000", ll().cardUnBind(PaymentSysEnum.SDZZ, unbind).getRetCode());
        assertEquals("0000", ll().cardUnBind(PartnerTypeEnum.PARTNER_SDZZ, unbind).getRetCode());

        // These card, bank and area inputs must map to bank code 03080000.
        assertEquals("03080000", ll().queryCardCode(1L, "6214830000001234", "招商银行", "310000").getBankCode());
        // The three BIN lookups, by numeric id, by system and by system plus partner type, must
        // all name the same bank and card type 2.
        for (BankCardQueryResponse bin : new BankCardQueryResponse[]{ll().queryBankCardBin(1L, "6214830000001234"),
                ll().queryBankCardBin(PaymentSysEnum.QSYQ, RUN, "6214830000001234"),
                ll().queryBankCardBin(PaymentSysEnum.SDZZ, RUN, "6214830000001234", PartnerTypeEnum.PARTNER_SDZZ)}) {
            assertEquals("招商银行", bin.getBankName());
            assertEquals("2", bin.getCardType());
        }
        BindCardBindRequest bound = new BindCardBindRequest();
        bound.setUserId(RUN + "C1");
        // The bound-card query must find an agreement number for the user.
        assertTrue(ll().queryBindCardBind(PaymentSysEnum.SDZZ, bound).getNoAgree().startsWith("AGR"));
    }

    @Test
    void payoutsAndTheirResults() {
        // The plain payout and its result query are linked only by the shared order number.
        LianLianPayInfo card = new LianLianPayInfo();
        card.setNoOrder(RUN + "P1");
        card.setCardNo("6214830000005555");
        assertEquals("0000", ll().lianlianPay(card).getRetCode());
        assertEquals("SUCCESS", ll().queryLianLianPayResult(card).getResultPay());

        InstantPayRequest pay = new InstantPayRequest();
        pay.setUserId(RUN + "P2");
        pay.setNoOrder(RUN + "P2");
        pay.setMoneyOrder("500.00");
        pay.setCardNo("6214830000006666");
        pay.setAcctName("赵六");
        // The SDZZ instant payout answers under LOAN_PARTNER rather than PARTNER and returns a
        // paybill number.
        InstantPayResponse paid = ll().lianlianInstantPay(PaymentSysEnum.SDZZ, pay);
        assertEquals("0000", paid.getRetCode());
        assertEquals(LOAN_PARTNER, paid.getOidPartner());
        assertNotNull(paid.getOidPaybill());
        // the order number is read from no_order, never from the merchant number
        assertNotEquals(LOAN_PARTNER, paid.getNoOrder());
        assertNotEquals(LOAN_PARTNER, ll().lianlianInstantPay(PaymentSysEnum.SDZZ, pay, PartnerTypeEnum.PARTNER_SDZZ).getNoOrder());
        // ORDER BY id LIMIT 1 picks the earlier of the two payout calls for this order; it must
        // have logged 0000.
        assertEquals("0000", jdbcTemplate.queryForObject(
                "SELECT response_code FROM p_request_log WHERE action = 'lianlianInstantPay' AND request_no = ? ORDER BY id LIMIT 1", String.class, RUN + "P2"));

        ConfirmPayRequest confirm = new ConfirmPayRequest();
        confirm.setNoOrder(RUN + "P2");
        confirm.setConfirmCode("123456");
        // Both confirm overloads must succeed and keep the merchant number out of no_order.
        for (ConfirmPayResponse confirmed : new ConfirmPayResponse[]{ll().lianlianConfirmPay(PaymentSysEnum.SDZZ, confirm),
                ll().lianlianConfirmPay(PaymentSysEnum.SDZZ, confirm, PartnerTypeEnum.PARTNER_SDZZ)}) {
            assertEquals("0000", confirmed.getRetCode());
            assertNotEquals(LOAN_PARTNER, confirmed.getNoOrder());
        }
        InstantResultQueryRequest query = new InstantResultQueryRequest();
        query.setNoOrder(RUN + "P2");
        assertEquals("SUCCESS", ll().queryInstanPayResult(PaymentSysEnum.SDZZ, query).getResultPay());

        // BigDecimal.equals also compares scale, so the balance must come back as 99999999.00
        // exactly; 99999999.0 would fail.
        assertEquals(new BigDecimal("99999999.00"), ll().getMerChantBaseBalance().getBalance());
        // The partner overload is checked only by its response code.
        assertEquals("0000", ll().getMerChantBaseBalance(PartnerTypeEnum.PARTNER_SDZZ).getResponseCode());
    }

    @Test
    void withholdAgreementAndDebit() {
        RepaymentPlan plan = new RepaymentPlan();
        plan.setDate("2030-01-01");
        plan.setAmount("100.00");
        AgreeNoAuthApplyRequest agree = new AgreeNoAuthApplyRequest();
        agree.setUserId(RUN + "W1");
        agree.setRepaymentPlan(new ArrayList<>(List.of(plan)));
        // The agreement and the later plan change share the user id; the change goes through QSYQ.
        assertEquals("0000", ll().agreeNoAuthApply(PaymentSysEnum.SDZZ, agree).getRetCode());
        RepaymentPlanChangeRequest change = new RepaymentPlanChangeRequest();
        change.setUserId(RUN + "W1");
        change.setRepaymentPlan(new ArrayList<>(List.of(plan)));
        assertEquals("0000", ll().repaymentPlanChange(PaymentSysEnum.QSYQ, change).getRetCode());
        // a plan is needed to build the request
        agree.setRepaymentPlan(null);
        // With the plan removed the call must fail, and through Motan that failure reaches the
        // caller as a RuntimeException.
        assertThrows(RuntimeException.class, () -> ll().agreeNoAuthApply(PaymentSysEnum.SDZZ, agree));

        // The debit reuses person's W2 order and card; info_order must come back as the fixed text
        // below.
        BankCardRepaymentReponse debit = ll().bankCardRepayment(PaymentSysEnum.SDZZ, person(BankCardRepaymentRequest.class, "W2"));
        assertEquals("0000", debit.getRetCode());
        assertNotNull(debit.getOidPaybill());
        assertEquals("商户代扣", debit.getInfoOrder());
    }

    @Test
    void repaymentBillAndWap() {
        // The repayment bill needs an agreement number besides the person fields.
        PayCreateBillRequest bill = person(PayCreateBillRequest.class, "R1");
        bill.setNoAgree("AGR" + RUN);
        // Both overloads must return a TK token and echo the amount 100.00 that person sets; the
        // YJ call pairs YJ with its own partner type.
        for (PayCreateBillResponse created : new PayCreateBillResponse[]{ll().payCreateBill(PaymentSysEnum.SDZZ, bill),
                ll().payCreateBill(PaymentSysEnum.YJ, bill, PartnerTypeEnum.PARTNER_YJ)}) {
            assertEquals("0000", created.getRetCode());
            assertTrue(created.getToken().startsWith("TK"));
            assertEquals("100.00", created.getMoneyOrder());
        }
        // As with sign apply, payApply is given a token; it must answer with PARTNER and the
        // requested amount.
        PayApplyRequest apply = new PayApplyRequest();
        apply.setToken("TK" + RUN);
        apply.setMoneyOrder("100.00");
        assertEquals(PARTNER, ll().payApply(PaymentSysEnum.SDZZ, apply).getOidPartner());
        assertEquals("100.00", ll().payApply(PaymentSysEnum.SDZZ, apply, PartnerTypeEnum.PARTNER_SDZZ).getMoneyOrder());

        RepaymentWapRequest wap = person(RepaymentWapRequest.class, "R2");
        // Both WAP forms post to the installment page, tag name_goods with a (WAP) suffix and
        // carry data that verifies under SDZZ.
        for (String form : new String[]{ll().repaymentWap(PaymentSysEnum.SDZZ, wap), ll().repaymentWap(PaymentSysEnum.SDZZ, wap, PartnerTypeEnum.PARTNER_SDZZ)}) {
            JSONObject data = reqData(form, "https://wap.lianlianpay.com/installment.htm");
            assertTrue(data.getString("name_goods").endsWith("(WAP)"));
            assertTrue(ll().checkSign(PaymentSysEnum.SDZZ, data.toJSONString()), data.toJSONString());
        }
    }

    @Test
    void checkSign() {
        // A notice signed by hand. The MD5 digest covers the fields in alphabetical key order,
        // joined as key=value with &, then the merchant key.
        JSONObject notice = new JSONObject();
        notice.put("oid_partner", PARTNER);
        notice.put("no_order", RUN + "N1");
        notice.put("result_pay", "SUCCESS");
        notice.put("sign_type", "MD5");
        // Order here is no_order, oid_partner, result_pay, sign_type, then key.
        notice.put("sign", com.zenvilix.pay.util.Md5Algorithm.getInstance().md5Digest(
                "no_order=" + RUN + "N1&oid_partner=" + PARTNER + "&result_pay=SUCCESS&sign_type=MD5&key=lianlian-test-md5-key-0001"));
        assertTrue(ll().checkSign(notice.toJSONString()));
        // Altering a signed field after signing must fail the check, here through the SDZZ
        // overload.
        notice.put("result_pay", "FAILURE");
        assertFalse(ll().checkSign(PaymentSysEnum.SDZZ, notice.toJSONString()));
        notice.put("sign_type", "RSA");
        assertFalse(ll().checkSign(notice.toJSONString()));
        // Input that is not JSON yields false rather than an exception.
        assertFalse(ll().checkSign("not json"));
    }
}
