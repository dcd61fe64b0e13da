/*
 * Integration tests for the callback, user-auth, target-bill, abnormal-order and
 * settlement-summary DAOs, each running in a transaction that is rolled back after the test. Every
 * test inserts a few rows, then asserts what each query picks, in what order and with which
 * totals. A changed filter or sort in a mapped statement therefore shows up as a failing list or
 * number. The abnormal-order assertions also read names and amounts that only the seeded pay-order
 * and repayment rows carry.
 */
package com.zenvilix.pay.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fqgj.common.api.Page;
import com.zenvilix.pay.domain.settle.FinaceQueryRequest;
import com.zenvilix.pay.domain.settle.FinaceQueryVO;
import com.zenvilix.pay.domain.settle.FundSettleRepayDetail;
import com.zenvilix.pay.entity.PCallbackHistoryEntity;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.entity.POrderRepaymentEntity;
import com.zenvilix.pay.entity.PUserAuthPaymentEntity;
import com.zenvilix.pay.entity.SAbnormalOrderEntity;
import com.zenvilix.pay.entity.SFundSettlementSummaryEntity;
import com.zenvilix.pay.enums.AbnormalOrderTypeEnum;
import com.zenvilix.pay.enums.OrderTypeEnum;
import com.zenvilix.pay.enums.SettleRepayStatusEnum;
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
class RecordDaoTest {

    @Autowired
    PCallbackHistoryDao callbackDao;
    @Autowired
    PUserAuthPaymentDao authDao;
    @Autowired
    PFundSideTargetBillDao billDao;
    @Autowired
    POrderPrePaymentDao preDao;
    @Autowired
    POrderRepaymentDao repaymentDao;
    @Autowired
    SAbnormalOrderDao abnormalDao;
    @Autowired
    SFundSettlementSummaryDao settlementDao;

    /**
     * Delegates to DateUtil; a negative argument gives a time in the past, which is what makes a
     * callback row due.
     */
    private static Date minutesFromNow(int minutes) {
        return DateUtil.getDateMinutesLater(minutes);
    }

    @Test
    void callbackRetriesAndAuthKeys() {
        // C1 gets two unfinished records, C2 is not due for 30 minutes, C3 has status 1, and C4
        // has been due for nine minutes.
        callbackDao.insert(new PCallbackHistoryEntity().setAcceptNo("C1").setCallbackStatus(0).setCallbackTimes(1).setNotifyNextTime(minutesFromNow(-5)));
        PCallbackHistoryEntity retried = new PCallbackHistoryEntity().setAcceptNo("C1").setCallbackStatus(0).setCallbackTimes(2)
                .setNotifyNextTime(minutesFromNow(-1));
        callbackDao.insert(retried);
        callbackDao.insert(new PCallbackHistoryEntity().setAcceptNo("C2").setCallbackStatus(0).setCallbackTimes(1).setNotifyNextTime(minutesFromNow(30)));
        callbackDao.insert(new PCallbackHistoryEntity().setAcceptNo("C3").setCallbackStatus(1).setCallbackTimes(1));
        callbackDao.insert(new PCallbackHistoryEntity().setAcceptNo("C4").setCallbackStatus(0).setCallbackTimes(1).setNotifyNextTime(minutesFromNow(-9)));
        // the latest record of C1 comes first; the earlier one is then flagged deleted
        List<PCallbackHistoryEntity> c1 = callbackDao.selectLastPCallbackHistory("C1");
        assertEquals(2, c1.get(0).getCallbackTimes());
        // Flagging the older C1 record deleted through the primary-key update drops it from the
        // lookup, leaving one row.
        c1.get(1).setDeleted(true);
        callbackDao.updateByPrimaryKey(c1.get(1));
        assertEquals(1, callbackDao.selectLastPCallbackHistory("C1").size());
        // due failures only, earliest due first, capped
        List<String> due = callbackDao.selectPCallbackFailHistory(10).stream().map(PCallbackHistoryEntity::getAcceptNo).collect(Collectors.toList());
        // C2 is not due yet and C3 has status 1. C4, due nine minutes ago, comes before C1, which
        // appears once because its older record is now deleted.
        assertEquals(List.of("C4", "C1"), due);
        assertEquals(1, callbackDao.selectPCallbackFailHistory(1).size());

        // K1 and K2 share the user, type 3 and system 1, while K9 is type 4; only K1 has a card
        // number.
        PUserAuthPaymentEntity first = new PUserAuthPaymentEntity().setUserCode("U").setType(3).setPaymentSysCode(1).setUserKey("K1").setValidStatus(1).setCardNo("C");
        PUserAuthPaymentEntity other = new PUserAuthPaymentEntity().setUserCode("U").setType(4).setPaymentSysCode(1).setUserKey("K9").setValidStatus(1);
        PUserAuthPaymentEntity latest = new PUserAuthPaymentEntity().setUserCode("U").setType(3).setPaymentSysCode(1).setUserKey("K2").setValidStatus(1);
        authDao.insert(first);
        authDao.insert(other);
        authDao.insert(latest);
        // K2 is the later type-3 insert, and all three keys are still valid at this point.
        assertEquals("K2", authDao.selectLatestUserAuthKeyByUserCode("U", 3, 1).getUserKey());
        assertEquals(3, authDao.selectUserAuthedKeysByUserCode("U", 1).size());
        // keeping the latest key of a type invalidates the user's other keys of that type only
        authDao.updateUserAuthKeyInvalid("U", 3, 1, latest.getId());
        // Among the type-3 keys only the given id, K2, stays valid, and K9 of type 4 is untouched.
        // The list is sorted because the query's order is not asserted.
        assertEquals("K2", authDao.selectUserAuthedKeyByUserCode("U", 3, 1).getUserKey());
        assertEquals(List.of("K2", "K9"), authDao.selectUserAuthedKeysByUserCode("U", 1).stream()
                .map(PUserAuthPaymentEntity::getUserKey).sorted().collect(Collectors.toList()));
        // K1 is kept with valid status 0 rather than removed.
        assertEquals(0, authDao.selectByUserAuthKey("K1", 3, 1).getValidStatus());
        // The card lookup still returns the invalidated K1, so it does not filter on validity;
        // type 4 has no row with card "C".
        assertEquals("K1", authDao.selectUserAuthByCardNo("C", 3).getUserKey());
        assertNull(authDao.selectUserAuthByCardNo("C", 4));
    }

    @Test
    void targetBillPagesByIdAndStatus() {
        // Ids are read back after each insert, so the insert is expected to write the generated
        // key into the entity.
        long[] ids = new long[6];
        // Status 0 marks the init bills and status 1 the unrepaid ones. Stages run from 6 down to
        // 1, so the last insert has the lowest stage.
        int[] statuses = {0, 1, 2, 0, 1, -1};
        for (int i = 0; i < statuses.length; i++) {
            PFundSideTargetBillEntity bill = new PFundSideTargetBillEntity().setAcceptNo("T").setFundCode(5)
                    .setStage(statuses.length - i).setStatus(statuses[i]);
            billDao.insert(bill);
            ids[i] = bill.getId();
        }
        // The first argument is an id cursor: only ids above it come back, so passing ids[0]
        // resumes after the first init bill. From cursor 0, bills 0 and 3 have status 0.
        assertEquals(List.of(ids[0], ids[3]), billIds(billDao.selectInitPTargetBillList(0L, 10)));
        assertEquals(List.of(ids[3]), billIds(billDao.selectInitPTargetBillList(ids[0], 10)));
        // Statuses 2 and -1 are excluded. A limit of 1 gives ids[1], and resuming after it gives
        // ids[4].
        assertEquals(List.of(ids[1]), billIds(billDao.selectUnRepaymentPTargetBillList(0L, 1)));
        assertEquals(List.of(ids[4]), billIds(billDao.selectUnRepaymentPTargetBillList(ids[1], 10)));
        // one bill per accept and fund: its first stage
        assertEquals(1, billDao.selectPTargetBillByAcceptNoAndFundCode("T", 5).getStage());
        assertNull(billDao.selectPTargetBillByAcceptNoAndFundCode("T", 6));
    }

    /**
     * Maps bills to their ids in result order so whole lists can be compared.
     */
    private static List<Long> billIds(List<PFundSideTargetBillEntity> bills) {
        return bills.stream().map(PFundSideTargetBillEntity::getId).collect(Collectors.toList());
    }

    @Test
    void abnormalOrdersAndSettlementTotals() {
        // A1 belongs to U1, named Zhang, with amount 100, and A2 to U2 with 200; repayment R1 of
        // 55 also belongs to U1.
        preDao.insert(new POrderPrePaymentEntity().setAcceptNo("A1").setUserCode("U1").setAcctName("Zhang").setMobile("139").setContractAmount(new BigDecimal("100")));
        preDao.insert(new POrderPrePaymentEntity().setAcceptNo("A2").setUserCode("U2").setAcctName("Li").setMobile("138").setContractAmount(new BigDecimal("200")));
        repaymentDao.insert(new POrderRepaymentEntity().setAcceptNo("R1").setUserCode("U1").setAmount(new BigDecimal("55")));
        String payment = OrderTypeEnum.PAYMENT.getValue();
        String repeat = AbnormalOrderTypeEnum.REPEAT.getValue();
        // Two unresolved repeat payments, one payment of another abnormal type, and one repeat
        // repayment whose resolved flag is left unset.
        abnormalDao.insert(new SAbnormalOrderEntity().setAcceptNo("A1").setBizNo("B1").setUserCode("U1").setOrderType(payment).setAbnormalOrderType(repeat).setResolved(0));
        abnormalDao.insert(new SAbnormalOrderEntity().setAcceptNo("A2").setBizNo("B2").setUserCode("U2").setOrderType(payment).setAbnormalOrderType(repeat).setResolved(0));
        abnormalDao.insert(new SAbnormalOrderEntity().setAcceptNo("A2").setBizNo("B2").setUserCode("U2").setOrderType(payment).setAbnormalOrderType("other"));
        abnormalDao.insert(new SAbnormalOrderEntity().setAcceptNo("R1").setBizNo("B3").setUserCode("U1")
                .setOrderType(OrderTypeEnum.REPAYMENT.getValue()).setAbnormalOrderType(repeat));

        FinaceQueryRequest request = new FinaceQueryRequest();
        request.setDate(DateUtil.getDate(new Date()));
        Page page = new Page();
        page.setPageSize(1);
        // Only the repeat-type payment rows count, so A2's "other" row is left out. With page size
        // 1, the first page holds A2, the later insert.
        assertEquals(2, abnormalDao.getCountRepeatPayment(request));
        List<FinaceQueryVO> rows = abnormalDao.getRepeatPayment(request, page);
        assertEquals(1, rows.size());
        assertEquals("A2", rows.get(0).getAcceptNo());
        // Filtering on the name Zhang keeps only A1, whose amount of 100 is its pay order's
        // contract amount.
        request.setQueryItemType("name");
        request.setQueryItemValue("Zhang");
        assertEquals(1, abnormalDao.getCountRepeatPayment(request));
        assertEquals(0, new BigDecimal("100").compareTo(abnormalDao.getRepeatPayment(request, null).get(0).getAmount()));
        FinaceQueryVO repayment = abnormalDao.getRepeatRepayment(request, null).get(0);
        // The repayment row carries no name of its own; Zhang is U1's name on pay order A1, and 55
        // is R1's repayment amount.
        assertEquals("Zhang", repayment.getAcctName());
        assertEquals(0, new BigDecimal("55").compareTo(repayment.getAmount()));
        // A start date of tomorrow excludes every abnormal row created today.
        request.setStartDate(DateUtil.getSpecifiedDayBeforeOrAfter(1));
        assertEquals(0, abnormalDao.getCountRepeatRepayment(request));
        assertTrue(abnormalDao.isSAbnormalOrderExist("R1"));
        assertFalse(abnormalDao.isSAbnormalOrderExist("R9"));
        assertEquals("B3", abnormalDao.getByAcceptNo("R1").getBizNo());

        Date day = new Date();
        // Fund 5 has two rows on the same day, with loans of 100.50 and 200; fund 6's 999 must
        // stay out of its sums.
        settlementDao.insert(new SFundSettlementSummaryEntity().setFundCode(5).setLoanDate(day).setLoanAmount(new BigDecimal("100.50"))
                .setRepaymentDate(day).setAmount(new BigDecimal("60")).setCapital(new BigDecimal("50")).setInterest(new BigDecimal("10"))
                .setRepaymentStatus(SettleRepayStatusEnum.REPAID.getValue()).setIsManual(1));
        settlementDao.insert(new SFundSettlementSummaryEntity().setFundCode(5).setLoanDate(day).setLoanAmount(new BigDecimal("200"))
                .setRepaymentDate(day).setAmount(new BigDecimal("40")).setCapital(new BigDecimal("40"))
                .setRepaymentStatus(SettleRepayStatusEnum.UNREPAID.getValue()));
        settlementDao.insert(new SFundSettlementSummaryEntity().setFundCode(6).setLoanDate(day).setLoanAmount(new BigDecimal("999")));
        // 100.50 + 200 = 300.50 comes back as a string amount, and a day with no rows yields "0"
        // rather than null.
        assertEquals(0, new BigDecimal("300.50").compareTo(new BigDecimal(settlementDao.getSettleLoan(5, day).getAmount())));
        assertEquals("0", settlementDao.getSettleLoan(5, DateUtil.addDate(day, -1)).getAmount());
        FundSettleRepayDetail repay = settlementDao.getSettleRepay(5, day);
        // Amounts 60 + 40 give 100, and interest is 10 because the second row sets none. No
        // manager fee gives "0", and with one row repaid and one unrepaid the status shows the
        // unrepaid description.
        assertEquals(0, new BigDecimal("100").compareTo(new BigDecimal(repay.getTotalAmount())));
        assertEquals(0, new BigDecimal("10").compareTo(new BigDecimal(repay.getTotalInterest())));
        assertEquals("0", repay.getTotalManagerFee());
        assertEquals(SettleRepayStatusEnum.UNREPAID.getDesc(), repay.getRepaymentStatusDesc());
        java.util.Map<String, Object> condition = new java.util.HashMap<>();
        condition.put("fundCode", 5);
        // Only the first fund-5 row is flagged manual, so the count and the list each hold one
        // row; the condition map is keyed by "fundCode".
        assertEquals(1, settlementDao.countManualRecord(condition));
        assertEquals(1, settlementDao.listManualRecord(condition, new Page()).size());
    }
}
