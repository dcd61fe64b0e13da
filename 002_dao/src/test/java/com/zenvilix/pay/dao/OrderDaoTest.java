/*
 * Integration tests for the pay-order, accept and fund-manager DAOs, run in a Spring Boot test
 * context. Each test method's transaction is rolled back afterwards, so rows one test inserts
 * never reach another. Each test seeds rows through the order, save and accept helpers, runs a
 * query and asserts which acceptNos come back, so the expected lists fix both the filters and the
 * row order. An order whose fund code has no matching fund-side row drops out of the queries that
 * filter on fund type.
 */
package com.zenvilix.pay.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fqgj.common.api.Page;
import com.zenvilix.pay.domain.offLinefundManager.LianLianLiCaiExportVo;
import com.zenvilix.pay.domain.offLinefundManager.OrderMoveDetailVo;
import com.zenvilix.pay.domain.query.PaymentCountStat;
import com.zenvilix.pay.domain.query.PaymentOrderOuery;
import com.zenvilix.pay.domain.query.PrePaymentParam;
import com.zenvilix.pay.entity.PAcceptEntity;
import com.zenvilix.pay.entity.PAcceptFlowEntity;
import com.zenvilix.pay.entity.PFundSideEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.helpers.DateUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest(classes = DaoTestApplication.class)
@Transactional
class OrderDaoTest {

    /** PaidStatusEnum codes the statements use. */
    static final int PAY_INIT = 0;
    static final int PAY_WAIT = 1;
    static final int PAY_LOCKED = 5;
    /** AcceptStatusEnum codes. */
    static final int ACCEPT_HANDING = 1;
    static final int ACCEPT_SUCCESS = 2;

    @Autowired
    PAcceptDao acceptDao;
    @Autowired
    PAcceptFlowDao flowDao;
    @Autowired
    POrderPrePaymentDao preDao;
    @Autowired
    FundManagerDao fundManagerDao;
    @Autowired
    PFundSideDao sideDao;

    /**
     * Milliseconds in one hour, so hoursAgo(48) subtracts 48 * 3,600,000 ms and puts a row two
     * days back.
     */
    private static final long HOUR = 3600_000L;

    private static Date hoursAgo(long hours) {
        return new Date(System.currentTimeMillis() - hours * HOUR);
    }

    /**
     * Builds an unsaved order whose bizNo, userCode, mobile and idNo come from acceptNo, so
     * lookups such as "biz-failed", "u-P1" or "m-O2" hit exactly one row. Arrival is the contract
     * amount less 10, so "100" gives 90. Apply and verified times sit one hour back, inside the
     * two-hour windows the tests query.
     */
    private POrderPrePaymentEntity order(String acceptNo, Integer fundCode, int status, String amount) {
        POrderPrePaymentEntity order = new POrderPrePaymentEntity().setAcceptNo(acceptNo).setBizNo("biz-" + acceptNo)
                .setUserCode("u-" + acceptNo).setFundCode(fundCode).setStatus(status).setPaymentSysCode(1)
                .setAcctName("name-" + acceptNo).setMobile("m-" + acceptNo).setIdNo("id-" + acceptNo)
                .setContractAmount(new BigDecimal(amount)).setArrivalAmount(new BigDecimal(amount).subtract(BigDecimal.TEN))
                .setLoanDays(14).setApplyTime(hoursAgo(1)).setVerifiedTime(hoursAgo(1));
        return order;
    }

    /**
     * Inserts and returns the same instance, so it can wrap a chained order(...).setX(...) call;
     * setters applied before save are stored with the row.
     */
    private POrderPrePaymentEntity save(POrderPrePaymentEntity order) {
        preDao.insert(order);
        return order;
    }

    /**
     * Inserts an accept with the fixed bizNo "biz", userCode "u1" and channel 7, which the bizNo,
     * user and channel filters below rely on. The creation time is set explicitly so a row can sit
     * before, inside or after a query window.
     */
    private PAcceptEntity accept(String acceptNo, AcceptTypeEnum type, int status, Date created, String message) {
        PAcceptEntity accept = new PAcceptEntity().setAcceptNo(acceptNo).setBizNo("biz").setUserCode("u1")
                .setAcceptType(type.getType()).setStatus(status).setPaymentChannelCode(7).setAcceptMessage(message);
        accept.setGmtCreate(created);
        acceptDao.insert(accept);
        return accept;
    }

    /**
     * Reduces rows of either entity type to their acceptNos in result order; a row of any other
     * type would fail the cast.
     */
    private static List<String> acceptNos(List<? extends Object> rows) {
        return rows.stream().map(row -> row instanceof POrderPrePaymentEntity ? ((POrderPrePaymentEntity) row).getAcceptNo()
                : ((PAcceptEntity) row).getAcceptNo()).collect(Collectors.toList());
    }

    @Test
    void acceptStatusAndTimeWindows() {
        // Only A-in passes every filter. A-old is older than seven days, A-recent is younger than
        // three hours, A-done has the success status, and A-pay is a payment rather than a
        // repayment.
        accept("A-old", AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT, ACCEPT_HANDING, hoursAgo(8 * 24), null);
        accept("A-in", AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT, ACCEPT_HANDING, hoursAgo(2 * 24), null);
        accept("A-recent", AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT, ACCEPT_HANDING, hoursAgo(1), null);
        accept("A-done", AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT, ACCEPT_SUCCESS, hoursAgo(2 * 24), null);
        accept("A-pay", AcceptTypeEnum.ACCEPT_TYPE_PAYMENT, ACCEPT_HANDING, hoursAgo(2 * 24), null);
        // the repayment window of the status sync: 7 days ago to 3 hours ago
        List<PAcceptEntity> handing = acceptDao.selectHandingPAcceptEntityByTime(AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT,
                DateUtil.getDayBeforeDate(-7), DateUtil.getHourBeforeDate(-3));
        assertEquals(List.of("A-in"), acceptNos(handing));

        // withhold failures of the user on the channel carrying the message, within the day window
        String failure = "富友代扣余额不足";
        // W1 carries the failure text after a prefix and W2 carries it alone, both created a day
        // back on channel 7; W3's message does not contain it.
        accept("W1", AcceptTypeEnum.ACCEPT_TYPE_WITHHOLD, -1, hoursAgo(24), "x" + failure);
        accept("W2", AcceptTypeEnum.ACCEPT_TYPE_WITHHOLD, -1, hoursAgo(24), failure);
        accept("W3", AcceptTypeEnum.ACCEPT_TYPE_WITHHOLD, -1, hoursAgo(24), "other");
        String today = DateUtil.getSpecifiedDayBeforeOrAfter(0);
        String yesterday = DateUtil.getSpecifiedDayBeforeOrAfter(-1);
        // W1 and W2 both count, so the message is matched as contained text, not by equality. A
        // window starting today misses rows created 24 hours ago, and channel 8 matches none of
        // the channel-7 rows.
        assertEquals(2, acceptDao.selectFyWithHoldFailOver("u1", yesterday, today, 7, failure).size());
        assertEquals(0, acceptDao.selectFyWithHoldFailOver("u1", today, today, 7, failure).size());
        assertEquals(0, acceptDao.selectFyWithHoldFailOver("u1", yesterday, today, 8, failure).size());

        // bizNo and user lookups give the latest accept of the type; a full update writes nulls
        PAcceptEntity latest = acceptDao.selectPAcceptEntityByBizNo("biz", AcceptTypeEnum.ACCEPT_TYPE_WITHHOLD);
        // W3 is the last withhold inserted for "biz", so the lookup returns the latest accept of
        // that type even though its message differs.
        assertEquals("W3", latest.getAcceptNo());
        assertEquals("A-pay", acceptDao.selectPAcceptEntityByUserCode("u1", AcceptTypeEnum.ACCEPT_TYPE_PAYMENT).getAcceptNo());
        latest.setPaymentChannelCode(null);
        // The channel is cleared on the entity before the update, and reading back null shows that
        // the update writes every column, nulls included.
        acceptDao.updatePAccept(latest);
        assertNull(acceptDao.selectPAcceptEntityByAcceptNo("W3").getPaymentChannelCode());
    }

    @Test
    void waitingOrdersFollowStatusFundAndNextPaidDate() {
        // Only fund 801 gets a fund-side row, as offline; fund 802 has none.
        sideDao.insert(new PFundSideEntity().setFundCode(801).setFundType(FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE.getCode()));
        Date tomorrow = DateUtil.addDate(new Date(), 1);
        save(order("due", 801, PAY_WAIT, "100"));
        save(order("later", 801, PAY_WAIT, "100").setNextPaidDate(tomorrow));
        save(order("retry", 801, PAY_WAIT, "100").setNextPaidDate(DateUtil.addDate(new Date(), -1)));
        save(order("other", 802, PAY_WAIT, "100"));
        save(order("new", null, PAY_INIT, "100"));
        save(order("newLater", null, PAY_INIT, "100").setNextPaidDate(tomorrow));
        POrderPrePaymentEntity failed = order("failed", 801, PAY_WAIT, "100");
        failed.setDeleted(true);
        save(failed);

        // "later" waits for tomorrow's nextPaidDate, "other" is on fund 802, the init-status
        // orders are not waiting yet, and "failed" is deleted. That leaves due and retry in
        // insertion order, and a limit of 1 keeps the first.
        assertEquals(List.of("due", "retry"), acceptNos(preDao.selectWaittingPaymentOrderByFundCode(801, 10)));
        assertEquals(List.of("due"), acceptNos(preDao.selectWaittingPaymentOrderByFundCode(801, 1)));
        // Distribution takes init-status orders; newLater is held back by its future nextPaidDate,
        // just as "later" is above.
        assertEquals(List.of("new"), acceptNos(preDao.selectWaittingDistributePaymentOrder(10)));
        assertEquals(List.of("due", "retry"), acceptNos(preDao.selectWaittingPaymentOrder(1, 14,
                FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE.getCode(), 10)));
        // With every filter null, only status, nextPaidDate and the deleted flag apply, so "other"
        // on fund 802 joins due and retry for a count of 3.
        assertEquals(3, preDao.selectWaittingPaymentOrder(null, null, null, 10).size());

        // a failed order is flagged deleted: its bizNo may be pushed again, its acceptNo still resolves
        assertNull(preDao.selectPOrderPrePaymentByBizNo("biz-failed"));
        assertEquals("biz-failed", preDao.selectPOrderPrePaymentByAcceptNo("failed").getBizNo());
    }

    @Test
    void payOrderListPagesWithCountsAndSums() {
        // P1 to P5 carry contract amounts 100 to 500; P-init is outside the waiting status and
        // must never appear.
        for (int i = 1; i <= 5; i++) {
            save(order("P" + i, 801, PAY_WAIT, i + "00"));
        }
        save(order("P-init", 801, PAY_INIT, "900"));
        PaymentOrderOuery query = new PaymentOrderOuery().setPaidStatus(PAY_WAIT).setSysCode(1)
                .setApplyStartDate(hoursAgo(2)).setApplyEndDate(new Date());
        Page page = new Page();
        page.setPageSize(2);
        // Rows come newest first: P5 and P4 fill the first page of two, and the query sets the
        // total of 5 on the page.
        assertEquals(List.of("P5", "P4"), acceptNos(preDao.selectPayOrder(query, page)));
        assertEquals(5, page.getTotalCount());
        // Page 3 of size 2 holds only P1. The count is cleared first and stays null, so this call
        // does not fill the total again.
        page.setCurrentPage(3);
        page.setTotalCount(null);
        assertEquals(List.of("P1"), acceptNos(preDao.selectPayOrder(query, page)));
        assertNull(page.getTotalCount());

        PaymentCountStat stat = preDao.countPayOrder(query);
        // Borrowed capital sums the contract amounts, 100+200+300+400+500 = 1500. Paid capital
        // sums the arrival amounts, each 10 lower, giving 1450.
        assertEquals(0, new BigDecimal("1500").compareTo(stat.getBorrowCapital()));
        assertEquals(0, new BigDecimal("1450").compareTo(stat.getPaidCapital()));

        query.setUserCodeList(List.of("u-P1", "u-P3", "u-P-init"));
        // The order behind u-P-init has the init status, so only P1 and P3 count. Moving the apply
        // start to now then excludes every order applied an hour ago.
        assertEquals(2, preDao.selectTotalPayOrder(query));
        assertEquals(0, preDao.selectTotalPayOrder(query.setApplyStartDate(new Date())));
    }

    @Test
    void offlineFundListAndExportJoinTheFundSide() {
        // Fund 801 is offline and 802 is online-no-deposit; the fund-manager list and its sums are
        // expected to cover only the offline fund.
        sideDao.insert(new PFundSideEntity().setFundCode(801).setFundType(FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE.getCode()));
        sideDao.insert(new PFundSideEntity().setFundCode(802).setFundType(FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_NODEPOSIT.getCode()));
        save(order("O1", 801, PAY_LOCKED, "100"));
        save(order("O2", 801, PAY_LOCKED, "200"));
        save(order("O3", 801, PAY_WAIT, "300"));
        save(order("old", 801, PAY_LOCKED, "400").setVerifiedTime(hoursAgo(5 * 24)).setApplyTime(hoursAgo(5 * 24)));
        save(order("online", 802, PAY_LOCKED, "500"));
        flowDao.insert(new PAcceptFlowEntity().setAcceptNo("O1").setStatus(0).setAcceptMessage("分单到-资金-801").setCreatedBy("system"));
        flowDao.insert(new PAcceptFlowEntity().setAcceptNo("O1").setStatus(1).setAcceptMessage("打款中").setCreatedBy("system"));

        PrePaymentParam param = new PrePaymentParam();
        param.setVerifiedTime(DateUtil.addDate(new Date(), -2));
        Page page = new Page();
        page.setPageSize(2);
        // O1, O2 and O3 were verified an hour ago on offline fund 801, so all three pass the
        // two-day filter, waiting and locked alike. "old" was verified five days back and "online"
        // sits on 802. Newest first, page one holds O3 and O2, and the total amount is 100 + 200 +
        // 300 = 600.
        assertEquals(List.of("O3", "O2"), acceptNos(fundManagerDao.selectPrePaymentOrder(param, page)));
        assertEquals(3, page.getTotalCount());
        assertEquals(600d, fundManagerDao.selectPrePaymentOrderTotalAmount(param));
        param.setMobile("m-O2");
        assertEquals(1, fundManagerDao.selectPrePaymentOrderCount(param));
        // A null page returns all filtered rows without paging.
        assertEquals(List.of("O2"), acceptNos(fundManagerDao.selectPrePaymentOrder(param, null)));
        param.setMobile(null);
        param.setVerifiedTime(null);
        // Dropping the verified-time filter lets "old" in, which gives 4.
        assertEquals(4, fundManagerDao.selectPrePaymentOrderCount(param));

        List<OrderMoveDetailVo> moves = fundManagerDao.selectOrderMoveDetail("O1");
        // The flow messages of the acceptNo come back in insertion order.
        assertEquals(List.of("分单到-资金-801", "打款中"), moves.stream().map(OrderMoveDetailVo::getAcceptMessage).collect(Collectors.toList()));

        // the export takes the fund's orders waiting for its answer, by loan days and apply window
        List<LianLianLiCaiExportVo> rows = preDao.selectLianLianLiCaiExportList(801, 14, hoursAgo(2), new Date());
        // Only locked orders applied within the window qualify, so O3 (waiting) and old (applied
        // five days back) drop out. Duration carries the loan days.
        assertEquals(List.of("O1", "O2"), rows.stream().map(LianLianLiCaiExportVo::getAcceptNo).collect(Collectors.toList()));
        assertEquals(14, rows.get(0).getDuration());
        assertEquals(0, new BigDecimal("100").compareTo(rows.get(0).getContractAmount()));
        // With null loan days and window, those filters are skipped and all three locked orders on
        // 801 return. A loan term of 30 days matches none of the 14-day orders, and on fund 802
        // only "online" is locked.
        assertEquals(3, preDao.selectTongNiuExportList(801, null, null, null).size());
        assertTrue(preDao.selectZongHengExportList(801, 30, null, null).isEmpty());
        assertEquals(1, preDao.selectJuLongExportList(802, 14, null, null).size());
    }
}
