/*
 * Runs offline-fund orders end to end. Orders are pushed through PaymentPushService, distributed
 * by an HTTP call to the web endpoint, then listed, exported and settled through
 * FundManagerService. Order and stock state is read straight from p_order_pre_payment and
 * p_fund_pool_stat. The pool test edits TONGNIU's side, then puts back its weight and product
 * codes and sets both quotas to 10000000.
 */
package com.zenvilix.pay;

import com.fqgj.common.api.Page;
import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.domain.payment.request.PaymentPushRequest;
import com.zenvilix.pay.client.domain.payment.response.PaymentPushResponse;
import com.zenvilix.pay.client.domain.query.request.FundDetailExportRequest;
import com.zenvilix.pay.client.domain.query.request.FundPoolRequest;
import com.zenvilix.pay.client.domain.query.request.PrePaymentOrderQueryRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.FundManagerService;
import com.zenvilix.pay.client.service.PaymentPushService;
import com.zenvilix.pay.domain.offLinefundManager.FundPoolSideVo;
import com.zenvilix.pay.domain.offLinefundManager.PrePaymentOrderResponse;
import com.zenvilix.pay.domain.offLinefundManager.PrePaymentOrderVo;
import org.junit.jupiter.api.Test;
import org.springframework.web.client.RestTemplate;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Offline funds: orders pushed and distributed to an offline fund site, listed, exported per site
 * and settled by the imported results; the fund pool and side view and edit.
 */
class FundOfflineTest extends ProgramTestBase {

    /**
     * Notify address carried by every pushed order.
     */
    static final String NOTIFY = "http://localhost:18090/notify/merchant";

    /** Pushes one disbursement order as a business system does and returns its accept number. */
    static String push(String bizNo, String mobile, int loanDays, String amount, FundSiteEnum site) {
        // Every order is pushed for SDZZ; its userCode and orderId are derived from bizNo.
        PaymentPushRequest request = new PaymentPushRequest();
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setUserCode("U" + bizNo);
        request.setBizNo(bizNo);
        request.setOrderId("O" + bizNo);
        request.setAcctName("测试丙");
        request.setIdNo("110101199001010033");
        request.setMobile(mobile);
        request.setBankName("工商银行");
        // Card number is 6222 plus nanoTime modulo 10^18, so it varies from push to push.
        request.setCardNo("6222" + System.nanoTime() % 1_000_000_000_000_000L);
        request.setContractAmount(amount);
        request.setArrivalAmount(amount);
        request.setLoanDays(loanDays);
        request.setDuration(1);
        request.setStages(1);
        request.setNotifyUrl(NOTIFY);
        request.setApplyTime(new Date());
        request.setVerifiedTime(new Date());
        // The distribution test passes null here and leaves the site to be chosen when orders are
        // distributed.
        request.setFundSiteEnum(site);
        Response<PaymentPushResponse> answer = motan(PaymentPushService.class).pushOrder(request);
        // A refused push fails with the service's message.
        assertTrue(answer.isSuccess(), String.valueOf(answer.getMsg()));
        return answer.getData().getAcceptNo();
    }

    Map<String, Object> order(String acceptNo) {
        // Reads one order by accept number; queryForMap throws unless exactly one row matches.
        return jdbcTemplate.queryForMap("SELECT status, fund_code, payment_channel_code FROM p_order_pre_payment WHERE accept_no = ?", acceptNo);
    }

    @Test
    void distributedOrdersAreListedExportedAndSettledByImport() {
        // All three orders share a mobile built from the last eight nanoTime digits, so the mobile
        // search finds just these three.
        String stamp = String.valueOf(System.nanoTime());
        String mobile = "139" + stamp.substring(stamp.length() - 8);
        String[] accepts = new String[3];
        for (int i = 0; i < 3; i++) {
            accepts[i] = push("FOFF" + stamp + i, mobile, 7, "1000", null);
        }
        // Seven-day orders under 5000 fit only the offline site ZONGHENG; the distribution locks
        // its stock and holds them for the fund's answer.
        BigDecimal usedBefore = usedStock(FundSiteEnum.FUND_SITE_ZONGHENG);
        // Triggers distribution over HTTP with a batch size of 1000.
        assertEquals("ok", new RestTemplate().getForObject(WEB + "/distribute?size=1000", String.class));
        for (String accept : accepts) {
            // Status 5 with ZONGHENG's fund code means the order is held at that site.
            assertEquals(5, order(accept).get("status"));
            assertEquals(FundSiteEnum.FUND_SITE_ZONGHENG.getCode(), order(accept).get("fund_code"));
        }
        // Used stock must rise by exactly 3 × 1000; compareTo ignores the decimal scale.
        assertEquals(0, usedBefore.add(new BigDecimal(3000)).compareTo(usedStock(FundSiteEnum.FUND_SITE_ZONGHENG)));

        FundManagerService manager = motan(FundManagerService.class);
        // Find type 3 searches by the input value, here the shared mobile.
        PrePaymentOrderResponse byMobile = manager.getPrePaymentOrder(query("3", mobile, null), new Page());
        // Code 1 means success and 2 failure in these FundManagerService answers.
        assertEquals("1", byMobile.getCode());
        Map<?, ?> data = (Map<?, ?>) byMobile.getData();
        List<?> rows = (List<?>) data.get("prePaymentOrderVoList");
        assertEquals(3, rows.size());
        assertEquals(3000d, ((Number) data.get("totalAmount")).doubleValue());
        // The last pushed order, suffix 2, is listed first.
        PrePaymentOrderVo first = (PrePaymentOrderVo) rows.get(0);
        assertEquals("FOFF" + stamp + "2", first.getOrderId());
        // Its move history must contain an entry naming the site.
        assertTrue(first.getOrderMoveDetailVoList().stream().anyMatch(d -> d.getAcceptMessage().contains("纵横")));
        // A bizNo given beside another find type still narrows the list to that order.
        PrePaymentOrderResponse byBizNo = manager.getPrePaymentOrder(query("3", mobile, "FOFF" + stamp + "0"), new Page());
        assertEquals(1, ((List<?>) ((Map<?, ?>) byBizNo.getData()).get("prePaymentOrderVoList")).size());

        FundDetailExportRequest export = new FundDetailExportRequest();
        export.setFundSiteEnum(FundSiteEnum.FUND_SITE_ZONGHENG);
        export.setDuration(7);
        // Exports ZONGHENG's 7-day rows; older rows may appear too, so only containment is
        // checked.
        PrePaymentOrderResponse exported = manager.getFundDetailExportList(export);
        assertEquals("1", exported.getCode());
        assertTrue(accepts(exported).containsAll(Arrays.asList(accepts)));
        export.setDuration(14);
        // A 14-day export must hold none of these 7-day orders.
        assertTrue(Collections.disjoint(accepts(manager.getFundDetailExportList(export)), Arrays.asList(accepts)));
        // A site with no export handler answers FAIL.
        export.setFundSiteEnum(FundSiteEnum.FUND_SITE_FC);
        assertEquals("2", manager.getFundDetailExportList(export).getCode());

        // A row with a missing field or an unknown result refuses the whole import: nothing moves.
        assertThrows(RuntimeException.class, () -> manager.insertOrUpdatePrePayment(Arrays.asList(
                result(accepts[0], "放款"), result(accepts[1], ""))));
        // An unknown result word fails the same way as the blank status above.
        assertThrows(RuntimeException.class, () -> manager.insertOrUpdatePrePayment(Arrays.asList(
                result(accepts[0], "放款"), result(accepts[1], "待定"))));
        // The first row was valid in both attempts yet was not applied, so the import is all or
        // nothing.
        assertEquals(5, order(accepts[0]).get("status"));

        // An accept number that matches no order is skipped and does not fail the import.
        PrePaymentOrderResponse imported = manager.insertOrUpdatePrePayment(Arrays.asList(
                result(accepts[0], "放款"), result(accepts[1], "拒绝"), result("NO-SUCH-ACCEPT", "放款")));
        assertEquals("1", imported.getCode());
        // The lend result sets status 1 and keeps the fund code.
        assertEquals(1, order(accepts[0]).get("status"));
        assertEquals(FundSiteEnum.FUND_SITE_ZONGHENG.getCode(), order(accepts[0]).get("fund_code"));
        // The reject result sets status 0 and clears the fund code.
        assertEquals(0, order(accepts[1]).get("status"));
        assertNull(order(accepts[1]).get("fund_code"));
        // An order left out of the import stays held at status 5.
        assertEquals(5, order(accepts[2]).get("status"));
    }

    @Test
    void fundPoolAndSideAreShownAndEdited() {
        FundManagerService manager = motan(FundManagerService.class);
        // TONGNIU must be shown as an offline site.
        int site = FundSiteEnum.FUND_SITE_TONGNIU.getCode();
        FundPoolSideVo before = side(manager, site);
        assertEquals("线下", before.getFundTypeDesc());

        // Quotas are passed as decimal strings beside the weight and the product codes.
        FundPoolRequest edit = new FundPoolRequest();
        edit.setWeight(7);
        edit.setQuota("5000000");
        edit.setStockQuota("4000000");
        edit.setProductCode(Arrays.asList("FP-A", "FP-B"));
        assertEquals("1", manager.updateFundPoolSide(edit, site).getCode());
        FundPoolSideVo edited = side(manager, site);
        assertEquals(Integer.valueOf(7), edited.getWeight());
        // The stock quota lands in today's p_fund_pool row; compareTo ignores the stored scale.
        assertEquals(0, new BigDecimal("4000000").compareTo(jdbcTemplate.queryForObject(
                "SELECT stock_quota FROM p_fund_pool WHERE fund_code = ? AND dt = CURRENT_DATE", BigDecimal.class, site)));
        // Product codes come back in no fixed order, so they are sorted before comparing.
        assertEquals(Arrays.asList("FP-A", "FP-B"), edited.getProductCodeList().stream().sorted().collect(Collectors.toList()));

        // A quota that is no number fails the edit and leaves the side as it was.
        edit.setWeight(3);
        // A quota that is not a number fails the whole edit, so weight 3 is not saved either.
        edit.setQuota("many");
        assertEquals("2", manager.updateFundPoolSide(edit, site).getCode());
        assertEquals(Integer.valueOf(7), side(manager, site).getWeight());

        // Weight and products return to their earlier values, while both quotas become 10000000
        // whatever they were before.
        edit.setWeight(before.getWeight());
        edit.setQuota("10000000");
        edit.setStockQuota("10000000");
        edit.setProductCode(before.getProductCodeList());
        assertEquals("1", manager.updateFundPoolSide(edit, site).getCode());
    }

    private BigDecimal usedStock(FundSiteEnum site) {
        // Today's used stock for a site; queryForObject throws if that row is missing.
        return jdbcTemplate.queryForObject("SELECT used_stock_quota FROM p_fund_pool_stat WHERE fund_code = ? AND dt = CURRENT_DATE",
                BigDecimal.class, site.getCode());
    }

    private static FundPoolSideVo side(FundManagerService manager, int fundCode) {
        // Each call reloads every side; the list must hold 15, and get throws if the site is
        // absent.
        PrePaymentOrderResponse answer = manager.getFundPoolSide();
        assertEquals("1", answer.getCode());
        List<?> sides = (List<?>) answer.getData();
        assertEquals(15, sides.size());
        return sides.stream().map(FundPoolSideVo.class::cast).filter(s -> s.getFundCode() == fundCode).findFirst().get();
    }

    private static PrePaymentOrderQueryRequest query(String findType, String inputValue, String bizNo) {
        PrePaymentOrderQueryRequest request = new PrePaymentOrderQueryRequest();
        request.setFindType(findType);
        request.setInputValue(inputValue);
        request.setBizNo(bizNo);
        return request;
    }

    private static List<String> accepts(PrePaymentOrderResponse exported) {
        // Reads getAcceptNo reflectively, so any row type with that getter works; a missing getter
        // becomes an IllegalStateException.
        return ((List<?>) exported.getData()).stream().map(row -> {
            try {
                return (String) row.getClass().getMethod("getAcceptNo").invoke(row);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }).collect(Collectors.toList());
    }

    private static Map<String, String> result(String acceptNo, String status) {
        // One import row with the keys the import reads: acceptNo, fundCode and status. The fund
        // code is always 12.
        Map<String, String> row = new HashMap<>();
        row.put("acceptNo", acceptNo);
        row.put("fundCode", "12");
        row.put("status", status);
        return row;
    }
}
