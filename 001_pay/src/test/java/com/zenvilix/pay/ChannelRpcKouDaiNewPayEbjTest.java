/*
 * Calls the KouDai, NewPay and EBJ Alipay channel services over Motan and checks the replies and
 * the signature checks they expose. Where a method is not exported, the test calls the injected
 * NewPayPayServiceImpl bean directly. Each order id starts with RUN plus a per-test suffix. Every
 * signature test builds a passing case first, then changes one input and expects the check to
 * fail.
 */
package com.zenvilix.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.EbjAlipayPaymentService;
import com.zenvilix.pay.client.service.KouDaiPaymentService;
import com.zenvilix.pay.client.service.NewPayPayService;
import com.zenvilix.pay.domain.channel.alipay.RepaymentWapRequest;
import com.zenvilix.pay.domain.channel.koudai.CreateOrderRequest;
import com.zenvilix.pay.domain.channel.koudai.CreateOrderResponse;
import com.zenvilix.pay.domain.channel.koudai.OrderBase;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatusRequest;
import com.zenvilix.pay.domain.channel.koudai.QueryOrderStatusResponse;
import com.zenvilix.pay.domain.channel.koudai.QueryRepaymentStatusRequest;
import com.zenvilix.pay.domain.channel.koudai.ReceiveCard;
import com.zenvilix.pay.domain.channel.koudai.UserBase;
import com.zenvilix.pay.domain.channel.newpay.MsgCiphertext;
import com.zenvilix.pay.domain.channel.newpay.WithHoldParam;
import com.zenvilix.pay.domain.channel.newpay.WithHoldQueryParam;
import com.zenvilix.pay.domain.channel.newpay.WithHoldQueryResult;
import com.zenvilix.pay.domain.channel.newpay.WithHoldResult;
import com.zenvilix.pay.front.NewPayPayServiceImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The KouDai, NewPay and EBJ Alipay services exported over Motan, against the channel stand-in. */
class ChannelRpcKouDaiNewPayEbjTest extends ProgramTestBase {

    /**
     * Example: a clock ending in ...012345678 gives "CRK12345678", and the KouDai order number is
     * "CRK12345678K1".
     */
    private static final String RUN = "CRK" + (System.currentTimeMillis() % 100000000);

    /** withHoldQuery and checkSign(String, ..) are public on the bean but not part of the exported interface. */
    @Autowired
    NewPayPayServiceImpl newPayBean;

    @Test
    void kouDaiLoanOrders() {
        KouDaiPaymentService kouDai = motan(KouDaiPaymentService.class);
        CreateOrderRequest order = new CreateOrderRequest();
        order.setIdNumber("110101199001011111");
        order.setUserBase(new UserBase(order.getIdNumber(), "孙七", "13800000007", "1"));
        OrderBase base = new OrderBase();
        base.setOutTradeNo(RUN + "K1");
        // The amount is an integer, 100000, not a decimal string.
        base.setMoneyAmount(100000);
        base.setLoanTerm(30);
        order.setOrderBase(base);
        order.setReceiveCard(new ReceiveCard(1, "6214830000007777", "孙七"));
        CreateOrderResponse created = kouDai.createOrder(PaymentSysEnum.SDZZ, order);
        assertEquals(Integer.valueOf(0), created.getCode());
        assertNotNull(created.getOrderId());

        QueryOrderStatusRequest status = new QueryOrderStatusRequest();
        status.setOrderId(created.getOrderId());
        status.setIdNumber(order.getIdNumber());
        status.setOutTradeNo(RUN + "K1");
        QueryOrderStatusResponse loan = kouDai.queryOrderStatus(PaymentSysEnum.SDZZ, status);
        // The loan status is expected as 21, with a loan time set.
        assertEquals(Integer.valueOf(21), loan.getStatus());
        assertNotNull(loan.getLoanTime());
        QueryRepaymentStatusRequest repaid = new QueryRepaymentStatusRequest();
        repaid.setOrderId(created.getOrderId());
        repaid.setIdNumber(order.getIdNumber());
        // The repayment status is queried under QSYQ rather than SDZZ and is expected as 31.
        assertEquals(Integer.valueOf(31), kouDai.queryRepaymentStatus(PaymentSysEnum.QSYQ, repaid).getStatus());
    }

    @Test
    void kouDaiWithdrawAndSignature() {
        KouDaiPaymentService kouDai = motan(KouDaiPaymentService.class);
        Map<String, String> withdraw = new HashMap<>();
        withdraw.put("order_id", RUN + "K2");
        withdraw.put("money", "100.00");
        assertEquals("success", kouDai.withdraw(withdraw).getMsg());
        assertNotNull(kouDai.queryWithdrawStatus(withdraw).getLoanTime());

        // the "sign" is Base64 of the sorted, URL-encoded pairs followed by the key
        JSONObject notice = new JSONObject();
        notice.put("code", "0");
        notice.put("order_id", RUN + "K2");
        notice.put("msg", "a b");
        // Keys are sorted, with sign left out: code, msg, order_id. "a b" becomes "a+b" as in form
        // encoding, and the key follows the last value with no separator before the whole string
        // is Base64-encoded.
        notice.put("sign", Base64.getEncoder().encodeToString(
                ("code=0&msg=a+b&order_id=" + RUN + "K2" + "kd-test-key-0001").getBytes(StandardCharsets.UTF_8)));
        assertTrue(kouDai.verifySign(notice, "kd-test-key-0001"));
        assertFalse(kouDai.verifySign(notice, "another-key"));
        notice.remove("sign");
        // A notice with no sign field returns false rather than throwing.
        assertFalse(kouDai.verifySign(notice, "kd-test-key-0001"));
    }

    @Test
    void newPayWithholdQueryAndSignature() {
        WithHoldParam param = new WithHoldParam();
        param.setMerOrderId(RUN + "N1");
        param.setSignType("1");
        MsgCiphertext cipher = new MsgCiphertext();
        cipher.setTranAmt("100.00");
        cipher.setCardNo("6214830000008888");
        cipher.setHolderName("周八");
        cipher.setIdentityType("1");
        cipher.setIdentityCode("110101199001018888");
        cipher.setMobileNo("13800000008");
        // the reply comes back only when its signature checks out with the channel's key
        WithHoldResult result = motan(NewPayPayService.class).doWithHold(PaymentSysEnum.SDZZ, param, cipher);
        // The withhold is expected to succeed with "0000", echo the merchant order id and carry a
        // channel order id starting "HN".
        assertEquals("0000", result.getResultCode());
        assertEquals(RUN + "N1", result.getMerOrderId());
        assertTrue(result.getHnapayOrderId().startsWith("HN"));

        // The reply itself, with errorMsg dropped, verifies. Changing resultCode to "9999" breaks
        // the check, and a blank string is rejected rather than throwing.
        JSONObject notice = (JSONObject) JSON.toJSON(result);
        notice.remove("errorMsg");
        assertTrue(newPayBean.checkSign(notice.toJSONString(), PaymentSysEnum.SDZZ));
        notice.put("resultCode", "9999");
        assertFalse(newPayBean.checkSign(notice.toJSONString(), PaymentSysEnum.SDZZ));
        assertFalse(newPayBean.checkSign(" ", PaymentSysEnum.SDZZ));

        WithHoldQueryParam query = new WithHoldQueryParam();
        query.setOrderID(RUN + "N1");
        query.setMode("1");
        query.setType("1");
        query.setSignType("1");
        WithHoldQueryResult state = newPayBean.withHoldQuery(PaymentSysEnum.SDZZ, query);
        assertEquals("0000", state.getResultCode());
        assertEquals(RUN + "N1", state.getQueryDetails().getOrderID());
        // The query is expected to report state code "2" for the order just withheld.
        assertEquals("2", state.getQueryDetails().getStateCode());
    }

    @Test
    void ebjAlipayRepaymentUrlAndSignature() {
        EbjAlipayPaymentService ebj = motan(EbjAlipayPaymentService.class);
        RepaymentWapRequest wap = new RepaymentWapRequest();
        wap.setNoOrder(RUN + "E1");
        wap.setMerid("YOUR_MERCHANT_ID");
        wap.setNonceStr("n" + RUN);
        wap.setMoneyOrder("100.00");
        wap.setTimeOrder("20300101120000");
        String url = ebj.repaymentWap(PaymentSysEnum.SDZZ, wap);
        // The URL starts with the order number and then merid; the rest is parsed below.
        String prefix = "https://pay.repay-gateway.example/alijspay.php?merchantOutOrderNo=" + RUN + "E1&merid=";
        assertTrue(url.startsWith(prefix), url);

        // the URL's own parameters pass the MD5 check, a changed amount does not
        JSONObject params = new JSONObject();
        // Each pair is split at its first '=' and the value is kept exactly as it appears in the
        // URL, not URL-decoded.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        assertTrue(ebj.checkSign(PaymentSysEnum.SDZZ, params.toJSONString()));
        // Changing orderMoney after signing makes the MD5 check fail.
        params.put("orderMoney", "1.00");
        assertFalse(ebj.checkSign(PaymentSysEnum.SDZZ, params.toJSONString()));
        params.remove("sign");
        assertFalse(ebj.checkSign(PaymentSysEnum.SDZZ, params.toJSONString()));
        // A params JSON with no sign field and an empty string are both rejected rather than
        // throwing.
        assertFalse(ebj.checkSign(PaymentSysEnum.SDZZ, ""));
    }
}
