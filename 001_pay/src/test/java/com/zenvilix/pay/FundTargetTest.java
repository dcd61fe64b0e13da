/*
 * Checks that paying out an order through a fund site writes one target bill per stage into
 * p_fund_side_target_bill, and that each sync route later moves those bills to status 1. The
 * routes are the per-bill sync endpoint, the autowired SyncFundSideTargetTask, the fund-target
 * Motan query and the /target endpoint. The helper paidOut pushes an order, pays it out through
 * the manual payout endpoint and returns the bill rows, which later steps re-read one by one
 * through status and allPaid. Each bizNo carries a nanoTime stamp so repeated runs never reuse an
 * order. The last test also checks the plain operations endpoints and a manual accept sync.
 */
package com.zenvilix.pay;

import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.domain.query.request.FundTargetQueryRequest;
import com.zenvilix.pay.client.domain.query.response.FundTargetQueryResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.service.QueryService;
import com.zenvilix.pay.task.SyncFundSideTargetTask;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Target bills of the fund sites: written when an order is paid out through a fund site, then kept
 * in step with the site by the sync task, the manual sync endpoints and the fund-target query.
 */
class FundTargetTest extends ProgramTestBase {

    /**
     * Invoked directly from the first test, so a sync pass runs on demand. Its outcome is checked
     * by polling with allPaid.
     */
    @Autowired
    SyncFundSideTargetTask syncFundSideTargetTask;

    /**
     * Shared by all tests. RestTemplate's default error handler throws on 4xx and 5xx replies, so
     * a failing endpoint fails the test before any assertion runs.
     */
    private static final RestTemplate WEB_CLIENT = new RestTemplate();

    /**
     * Pushes an order for the fund site, pays it out through the manual payout endpoint and returns its bills.
     * KouDai pays only in working hours, so its orders go through the direct fund site with its channel preset.
     */
    private List<Map<String, Object>> paidOut(String bizNo, FundSiteEnum site, int duration) {
        // For FUND_SITE_KOUDAI the order is pushed under the direct site instead, and only its
        // channel code is switched to KOUDAI_PAY. This update has to come before the payout
        // request below so that the payout finds the preset channel.
        boolean kouDai = site == FundSiteEnum.FUND_SITE_KOUDAI;
        String acceptNo = FundOfflineTest.push(bizNo, "13700000055", 14, "2000", kouDai ? FundSiteEnum.FUND_SITE_BEIMIDIRECT : site);
        if (kouDai) {
            jdbcTemplate.update("UPDATE p_order_pre_payment SET payment_channel_code = ? WHERE accept_no = ?", PaymentChannelEnum.KOUDAI_PAY.getCode(), acceptNo);
        }
        // Duration and stages are set to the same value, so duration 2 gives a two-stage order and
        // two bills. The default of 1 is left untouched.
        if (duration > 1) {
            jdbcTemplate.update("UPDATE p_order_pre_payment SET duration = ?, stages = ? WHERE accept_no = ?", duration, duration, acceptNo);
        }
        String reply = WEB_CLIENT.getForObject(WEB + "/test/task/paymentOrder?acceptNo=" + acceptNo, String.class);
        // The raw reply is passed as the assertion message, so a refused payout shows the body it
        // returned.
        assertTrue(reply.contains("\"success\":true"), reply);
        return bills(acceptNo);
    }

    /**
     * Rows are ordered by stage, so index 0 is the first stage. The maps are a snapshot taken at
     * read time; later status changes are only seen through status().
     */
    private List<Map<String, Object>> bills(String acceptNo) {
        return jdbcTemplate.queryForList("SELECT id, accept_no, order_original_id, stage, status, capital, user_start_at, due_at"
                + " FROM p_fund_side_target_bill WHERE accept_no = ? ORDER BY stage", acceptNo);
    }

    /**
     * Re-reads every bill's status up to 100 times, 200 ms apart, which is about 20 seconds in
     * all. It returns true as soon as every status is 1 and false on timeout. An empty list passes
     * at once, because allMatch is true on no elements.
     */
    private boolean allPaid(List<Map<String, Object>> bills) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (bills.stream().allMatch(b -> Integer.valueOf(1).equals(status(b)))) {
                return true;
            }
            Thread.sleep(200);
        }
        return false;
    }

    /**
     * Queries by id each time, so the result is never the stale value held in the map. Spring's
     * queryForObject throws if the row is missing.
     */
    private Object status(Map<String, Object> bill) {
        return jdbcTemplate.queryForObject("SELECT status FROM p_fund_side_target_bill WHERE id = ?", Integer.class, bill.get("id"));
    }

    @Test
    void billsOfPaidOrdersAreSyncedWithTheirFundSites() throws Exception {
        // One stamp is shared by both orders, and the different prefixes keep their bizNos apart.
        String stamp = String.valueOf(System.nanoTime());
        List<Map<String, Object>> kouDai = paidOut("FTKD" + stamp, FundSiteEnum.FUND_SITE_KOUDAI, 2);
        List<Map<String, Object>> zcm = paidOut("FTZC" + stamp, FundSiteEnum.FUND_SITE_ZHAOCAIMAO, 1);
        assertEquals(2, kouDai.size());
        assertEquals(1, zcm.size());
        // Right after payout the first bill is still status 0, so any later 1 comes from a sync.
        assertEquals(0, kouDai.get(0).get("status"));
        // Casting through Number keeps the comparison independent of which numeric class the
        // driver returns for capital.
        assertEquals(1000d, ((Number) kouDai.get(1).get("capital")).doubleValue());

        // One bill by hand, the rest by the task.
        WEB_CLIENT.getForObject(WEB + "/test/syncTargetBill?billId=" + zcm.get(0).get("id"), String.class);
        // Checked without polling: the manual sync has already set the bill to status 1 when its
        // reply comes back.
        assertEquals(1, status(zcm.get(0)));
        // The bill list is read again because the map from paidOut was taken before the sync
        // filled due_at.
        assertNotNull(bills((String) zcm.get(0).get("accept_no")).get(0).get("due_at"));
        syncFundSideTargetTask.syncTargetBill();
        assertTrue(allPaid(kouDai));
    }

    @Test
    void fundTargetQueryAsksTheSiteOfTheAccept() throws Exception {
        Map<String, Object> bill = paidOut("FTQ" + System.nanoTime(), FundSiteEnum.FUND_SITE_KOUDAI, 1).get(0);
        FundTargetQueryRequest request = new FundTargetQueryRequest();
        request.setAcceptNo((String) bill.get("accept_no"));
        request.setOrderOriginalId((String) bill.get("order_original_id"));
        request.setStage((Integer) bill.get("stage"));
        request.setTargetBillId((Long) bill.get("id"));
        // The answer reports status 1 for a bill stored as 0, so the query takes the state from
        // the fund site rather than echoing the stored row.
        Response<FundTargetQueryResponse> answer = motan(QueryService.class).fundTargetQuery(request);
        assertTrue(answer.isSuccess(), answer.getMsg());
        assertEquals(Integer.valueOf(1), answer.getData().getTargetBillDTO().getStatus());
        assertEquals(bill.get("id"), answer.getData().getTargetBillDTO().getId());

        // Zcm's answer for a paid bill carries the bill's new status
        request.setAcceptNo((String) paidOut("FTQZ" + System.nanoTime(), FundSiteEnum.FUND_SITE_ZHAOCAIMAO, 1).get(0).get("accept_no"));
        answer = motan(QueryService.class).fundTargetQuery(request);
        assertTrue(answer.isSuccess(), answer.getMsg());
        assertEquals(Integer.valueOf(1), answer.getData().getTargetBillDTO().getStatus());

        // An empty acceptNo is refused with the missing-parameter message instead of reaching any
        // fund site.
        request.setAcceptNo("");
        Response<FundTargetQueryResponse> missing = motan(QueryService.class).fundTargetQuery(request);
        assertFalse(missing.isSuccess());
        assertEquals("查询参数缺失", missing.getMsg());

        // The reply is ignored; the effect on the stored bill is confirmed by polling.
        WEB_CLIENT.getForObject(WEB + "/target?size=1000", String.class);
        assertTrue(allPaid(List.of(bill)));
    }

    @Test
    void operationsEndpointsAnswer() {
        // Returns plain text, not JSON. The callback test uses this as a merchant URL that answers
        // without JSON.
        assertEquals("ok", WEB_CLIENT.getForObject(WEB + "/ok", String.class));
        // Only the fixed leading characters of the reply are checked.
        assertTrue(WEB_CLIENT.getForObject(WEB + "/ok2", String.class).startsWith("MIIBIjAN"));
        // The fixed one-yuan LianLian payout locks its quota and answers with the request it paid.
        String payout = WEB_CLIENT.postForObject(WEB + "/gateway/payment", null, String.class);
        assertTrue(payout.contains("\"acceptNo\":\"123456123456\""), payout);
        // Counted with > 0 because the biz number is fixed, so rows left by earlier calls under
        // the same number are accepted too.
        assertTrue(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM p_fund_pool_stat_history WHERE biz_no = '1231bdh13412123'", Integer.class) > 0);

        // A Zcm payout, then its status synced by hand and queried.
        String acceptNo = FundOfflineTest.push("FTS" + System.nanoTime(), "13700000066", 14, "2000", FundSiteEnum.FUND_SITE_ZHAOCAIMAO);
        assertTrue(WEB_CLIENT.getForObject(WEB + "/test/task/paymentOrder?acceptNo=" + acceptNo, String.class).contains("\"success\":true"));
        // The manual accept sync runs after the payout and moves the pre-payment row to status 3,
        // which the next line checks.
        WEB_CLIENT.getForObject(WEB + "/test/syncAcceptOrder?acceptNo=" + acceptNo, String.class);
        assertEquals(3, jdbcTemplate.queryForObject("SELECT status FROM p_order_pre_payment WHERE accept_no = ?", Integer.class, acceptNo));
        String query = WEB_CLIENT.getForObject(WEB + "/query?acceptNo=" + acceptNo, String.class);
        assertTrue(query.contains("\"code\":1"), query);
    }
}
