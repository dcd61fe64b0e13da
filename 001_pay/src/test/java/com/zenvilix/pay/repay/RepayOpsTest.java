/*
 * Checks the merchant balance answered over Motan for two channels. It also checks two ops HTTP
 * endpoints that act on one payout: a query that settles an order already marked as paid out, and
 * a LianLian confirm call. The confirm's outcome is only visible in the log, which
 * OutputCaptureExtension captures. Orders come from pushOrder, which keeps them out of other
 * tests' payout runs.
 */
package com.zenvilix.pay.repay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.query.request.BalanceRequest;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.QueryService;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** QueryService.balance and the ops endpoints that query or confirm a payout. */
@ExtendWith(OutputCaptureExtension.class)
class RepayOpsTest extends RepayTestSupport {

    /**
     * Returns the balance text exactly as the channel answered it, so the asserts compare strings,
     * not amounts.
     */
    static String balance(PaymentChannelEnum channel) {
        BalanceRequest request = new BalanceRequest();
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setPaymentChannelEnum(channel);
        return motan(QueryService.class).balance(request).getData().getBalance();
    }

    @Test
    void answersTheMerchantBalance() {
        // The two channels format balances differently: one with two decimals, one as a whole
        // number.
        assertEquals("99999999.00", balance(PaymentChannelEnum.LIANLIAN_PAY));
        assertEquals("1122", balance(PaymentChannelEnum.KOUDAI_PAY));
    }

    @Test
    void queriesAPayoutFromTheOpsEndpoint() {
        String user = user("OQ");
        String acceptNo = pushOrder(user);
        // as the order stands once paid out through ShaXiaoSeng
        jdbcTemplate.update("UPDATE p_accept SET status = 1, payment_channel_code = 13 WHERE accept_no = ?", acceptNo);
        // Both rows are set by hand so the query endpoint finds the order in flight on that
        // channel and fund. The row id is then read back because the endpoint takes the
        // pre-payment id, not the accept number.
        jdbcTemplate.update("UPDATE p_order_pre_payment SET fund_code = 6 WHERE accept_no = ?", acceptNo);
        Long paymentId = jdbcTemplate.queryForObject("SELECT id FROM p_order_pre_payment WHERE accept_no = ?", Long.class, acceptNo);
        JSONObject answer = JSON.parseObject(get("/test/beimi/paymentOrder?paymentId={p}&userCode={u}", paymentId, user).getBody());
        // After data code 1, the accept must have moved to status 2 and a merchant callback must
        // be recorded with status 1.
        assertEquals(1, answer.getJSONObject("data").getIntValue("code"), answer.toJSONString());
        assertEquals(2, status(acceptNo));
        assertEquals(1, callbackStatus(acceptNo));
    }

    @Test
    void confirmsALianLianPayoutFromTheOpsEndpoint(CapturedOutput output) {
        String acceptNo = pushOrder(user("OC"));
        // Only the status code of the reply is checked. The real evidence is the log line, which
        // must name the accept and carry the partner id and return code 0000.
        assertEquals(200, get("/lianlian/confirm?acceptNo={a}&confirmCode=123456", acceptNo).getStatusCodeValue());
        assertTrue(output.getOut().contains("acceptNo:" + acceptNo + ",lianlianConfirm:{\"oidPartner\":\"201800000000002\""), output.getOut());
        assertTrue(output.getOut().contains("\"retCode\":\"0000\""));
    }
}
