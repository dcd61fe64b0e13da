/*
 * A smoke test for the started program on all three fronts. A Motan query for an unknown accept
 * number succeeds with no data. The web health path answers "ok". A payout callback is accepted,
 * while an unknown gateway path gets an answer mentioning 404. Finally, each of the four
 * elastic-job tasks must have its configuration node in ZooKeeper.
 */
package com.zenvilix.pay;

import com.dangdang.ddframe.job.reg.zookeeper.ZookeeperRegistryCenter;
import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.service.QueryService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest extends ProgramTestBase {

    @Autowired
    ZookeeperRegistryCenter regCenter;

    @Test
    void servesMotanCallbacksAndTasks() {
        Response<AcceptInfo> answer = motan(QueryService.class).selectAcceptInfoByAcceptNo("NO-SUCH-ACCEPT");
        assertTrue(answer.isSuccess());
        assertNull(answer.getData());

        RestTemplate web = new RestTemplate();
        assertEquals("ok", web.getForObject(WEB + "/ok", String.class));
        // The payout callback names an accept that does not exist. The program still answers with
        // code 0000 and keeps one row of the raw message, which the count finds by the accept
        // number inside the text.
        String body = "{\"no_order\":\"NO-SUCH-ACCEPT\",\"result_pay\":\"PROCESSING\"}";
        String reply = web.postForObject(WEB + "/gateway/api.pay.lianlian.payment",
                new org.springframework.http.HttpEntity<>(body, jsonHeaders()), String.class);
        assertTrue(reply.contains("0000"), reply);
        assertEquals(1, jdbcTemplate.queryForObject(
                "SELECT COUNT(*) FROM p_callback_triple_history WHERE notify_msg LIKE ?", Integer.class, "%NO-SUCH-ACCEPT%"));
        // The default RestTemplate would throw on an error status, so the 404 is expected in the
        // body of a normal reply.
        assertTrue(web.postForObject(WEB + "/gateway/api.pay.no.such", new org.springframework.http.HttpEntity<>("{}", jsonHeaders()), String.class)
                .contains("404"));

        // elastic-job writes a /<name>/config node when a job is registered, so its presence shows
        // the task was set up at start-up.
        for (String job : new String[]{"SyncAcceptTask", "PaymentCashTask", "DistributePaymentOrderTask", "SyncCallBackTask"}) {
            assertTrue(regCenter.isExisted("/" + job + "/config"), job);
        }
    }

    /**
     * Callbacks are posted as JSON; the String body is sent as is under this content type.
     */
    private static org.springframework.http.HttpHeaders jsonHeaders() {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }
}
