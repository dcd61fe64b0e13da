/*
 * Runs the fund pool DAOs against the test database and checks what they read back after known
 * inserts and updates. The first test drives the quota and stock counters of one fund's stat row
 * for today, then reads them through every quota view. The second test covers lock history rows,
 * fund side views, and the channel and product mappings.
 */
package com.zenvilix.pay.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvilix.pay.domain.fund.quota.PFundPoolQuota;
import com.zenvilix.pay.domain.fund.quota.PFundQuotaInfo;
import com.zenvilix.pay.domain.offLinefundManager.FundPoolSideVo;
import com.zenvilix.pay.entity.PFundPoolEntity;
import com.zenvilix.pay.entity.PFundPoolStatEntity;
import com.zenvilix.pay.entity.PFundPoolStatHistoryEntity;
import com.zenvilix.pay.entity.PFundSideChannelMapEntity;
import com.zenvilix.pay.entity.PFundSideEntity;
import com.zenvilix.pay.entity.PRouterRuleFundProductMapEntity;
import com.zenvilix.pay.enums.FundPollStatStatusEnum;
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
class FundPoolDaoTest {

    @Autowired
    PFundSideDao sideDao;
    @Autowired
    PFundPoolDao poolDao;
    @Autowired
    PFundPoolStatDao statDao;
    @Autowired
    PFundPoolStatHistoryDao historyDao;
    @Autowired
    PFundSideChannelMapDao channelMapDao;
    @Autowired
    PRouterRuleFundProductMapDao productMapDao;

    private static BigDecimal bd(String value) {
        return new BigDecimal(value);
    }

    /**
     * compareTo ignores scale, so an expected "200" matches 200.00 read back from the database,
     * where assertEquals on BigDecimal would fail.
     */
    private static void assertAmount(String expected, BigDecimal actual) {
        assertEquals(0, bd(expected).compareTo(actual), "expected " + expected + " but was " + actual);
    }

    /**
     * Inserts a fund side named "F" plus its code with weight 10. Only when poolDay is given does
     * it also add a pool row for that day; otherwise quota and stock are never read, so nulls are
     * fine.
     */
    private void fund(int code, FundSideTypeEnum type, Date poolDay, String quota, String stock) {
        sideDao.insert(new PFundSideEntity().setFundCode(code).setFundName("F" + code).setFundType(type.getCode()).setWeight(10));
        if (poolDay != null) {
            poolDao.insert(new PFundPoolEntity().setFundCode(code).setDt(poolDay).setQuota(bd(quota)).setStockQuota(bd(stock)));
        }
    }

    /**
     * Drives one fund's counters for today through a fixed series of locks, a consume and
     * releases, then checks every view of them.
     */
    @Test
    void quotaAndStockArithmeticOnTodaysPool() {
        Date today = new Date();
        Date yesterday = DateUtil.addDate(today, -1);
        fund(901, FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_NODEPOSIT, today, "1000", "500");
        fund(902, FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE, today, "300", "0");
        fund(903, FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE, yesterday, "999", "999");
        // today's stat row as the pool editor creates it (amounts unset), and yesterday's row
        statDao.insert(new PFundPoolStatEntity().setFundCode(901).setDt(today));
        // Yesterday's row starts at totalQuota 7; the later check that it still reads 7 shows the
        // counter updates touch only today's row.
        PFundPoolStatEntity yesterdayStat = new PFundPoolStatEntity().setFundCode(901).setDt(yesterday).setTotalQuota(bd("7"));
        statDao.insert(yesterdayStat);

        // For the quota, the locks hold 200 and 100; the consume of 200 and the release of 100
        // then leave occupyQuota 0 with totalQuota and usedQuota 200, as the asserts expect. For
        // the stock, locks of 50 and 30 less a release of 50 leave usedStockQuota 30.
        statDao.lockFundPollQuota(901, bd("200"));
        statDao.lockFundPollQuota(901, bd("100"));
        statDao.consumeFundPollQuota(901, bd("200"));
        statDao.releaseFundPollQuota(901, bd("100"));
        statDao.lockFundPollStockQuota(901, bd("50"));
        statDao.lockFundPollStockQuota(901, bd("30"));
        statDao.releaseFundPollStockQuota(901, bd("50"));

        // limitQuota and stockQuota come from the pool row inserted through fund: 1000 and 500.
        PFundPoolQuota quota = statDao.selectPFundPoolQuotaByFundCode(901);
        assertAmount("1000", quota.getLimitQuota());
        assertAmount("200", quota.getTotalQuota());
        assertAmount("200", quota.getUsedQuota());
        assertAmount("0", quota.getOccupyQuota());
        assertAmount("500", quota.getStockQuota());
        assertAmount("30", quota.getUsedStockQuota());

        PFundPoolStatEntity todayStat = statDao.selectPFundPoolStatByFundCodeNowDay(901);
        assertAmount("200", todayStat.getTotalQuota());
        assertAmount("7", statDao.selectByPrimaryKey(yesterdayStat.getId()).getTotalQuota());

        // only funds with a pool set for today, of the side type when one is given
        List<PFundPoolQuota> offline = statDao.selectPFundPoolQuotaNowDay(DateUtil.getDate(today), FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE);
        assertEquals(1, offline.size());
        assertEquals(902, offline.get(0).getFundCode());
        // Fund 902 has a pool today but no stat row, and still reads a totalQuota of 0.
        assertAmount("0", offline.get(0).getTotalQuota());
        List<Integer> all = statDao.selectPFundPoolQuotaNowDay(DateUtil.getDate(today), null).stream()
                .map(PFundPoolQuota::getFundCode).collect(Collectors.toList());
        // Fund 903 is left out because its pool is dated yesterday; the list compare also fixes
        // the order 901, 902.
        assertEquals(List.of(901, 902), all);

        // a fund without a pool today reads as all zero, never null
        PFundPoolQuota none = statDao.selectPFundPoolQuotaByFundCode(903);
        assertAmount("0", none.getLimitQuota());
        assertAmount("0", none.getTotalQuota());

        PFundQuotaInfo info = statDao.selectCheckAmount(901);
        assertAmount("1000", info.getLimitQuota());
        assertAmount("200", info.getTotalQuota());
        // Unlike selectPFundPoolQuotaByFundCode, which gave zeros for 903, selectCheckAmount
        // returns null for a fund with no pool today.
        assertNull(statDao.selectCheckAmount(903));

        assertNotNull(poolDao.selectPFundPoolQuotaByDateAndFundCode(DateUtil.getDate(today), 901));
        assertNull(poolDao.selectPFundPoolQuotaByDateAndFundCode(DateUtil.getDate(today), 903));
    }

    @Test
    void lockHistoryAndFundSideViews() {
        PFundPoolStatHistoryEntity lock = new PFundPoolStatHistoryEntity().setBizNo("B1").setFundCode(901).setQuota(bd("100"))
                .setType(1).setStatus(FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_LOCK.getCode());
        historyDao.insert(lock);
        assertNotNull(lock.getId());
        // Looked up by bizNo and status together; the same bizNo with a stock-lock status finds
        // nothing.
        PFundPoolStatHistoryEntity found = historyDao.selectFundPoolStatHistoryByBizNo("B1", FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_LOCK);
        assertEquals(lock.getId(), found.getId());
        assertNull(historyDao.selectFundPoolStatHistoryByBizNo("B1", FundPollStatStatusEnum.FUNDPOLL_STATUS_SOTCK_LOCK));
        // a consumed or released lock is flagged deleted and no longer found
        found.setDeleted(true);
        historyDao.updateByPrimaryKey(found);
        assertNull(historyDao.selectFundPoolStatHistoryByBizNo("B1", FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_LOCK));
        // Two release rows share bizNo B1; the status lookup returns both as a list, unlike the
        // single-row lookup above.
        for (int code : new int[] {901, 902}) {
            historyDao.insert(new PFundPoolStatHistoryEntity().setBizNo("B1").setFundCode(code).setQuota(bd("100"))
                    .setType(1).setStatus(FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_RELEASE.getCode()));
        }
        assertEquals(2, historyDao.selectFundPoolStatHistoryByBizNoAndStatus("B1", FundPollStatStatusEnum.FUNDPOLL_STATUS_QUOTA_RELEASE).size());

        // Fund 901 can be inserted again here because the first test's rows were rolled back; 902
        // gets a side but no pool.
        fund(901, FundSideTypeEnum.FUND_SIDE_TYPE_ONLINE_NODEPOSIT, new Date(), "1000", "500");
        fund(902, FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE, null, null, null);
        assertEquals(1, sideDao.selectPFundSideByFundType(FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE).size());
        assertEquals(2, sideDao.selectPFundSideByFundType(null).size());
        List<FundPoolSideVo> sides = sideDao.selectCurrentDateFundPoolSide();
        assertEquals(2, sides.size());
        assertEquals("F901", sides.get(0).getFundName());
        assertAmount("1000", sides.get(0).getQuota());
        assertAmount("500", sides.get(0).getStockQuota());
        assertEquals(FundSideTypeEnum.FUND_SIDE_TYPE_OFFLINE.getCode(), sides.get(1).getFundType());
        // The side view keeps 902 even though it has no pool, giving a null quota rather than the
        // zeros the quota view gives.
        assertNull(sides.get(1).getQuota());

        channelMapDao.insert(new PFundSideChannelMapEntity().setFundCode(901).setPaymentChannelCode(1).setStatus(1));
        channelMapDao.insert(new PFundSideChannelMapEntity().setFundCode(901).setPaymentChannelCode(2).setStatus(1));
        channelMapDao.insert(new PFundSideChannelMapEntity().setFundCode(902).setPaymentChannelCode(1).setStatus(1));
        // A null channel returns all of the fund's channel rows; passing 2 narrows it to that
        // channel.
        assertEquals(2, channelMapDao.selectPFundSideChannelMapByFundCode(901, null).size());
        assertEquals(2, channelMapDao.selectPFundSideChannelMapByFundCode(901, 2).get(0).getPaymentChannelCode());

        productMapDao.insert(new PRouterRuleFundProductMapEntity().setFundCode(901).setProductCode("P1"));
        productMapDao.insert(new PRouterRuleFundProductMapEntity().setFundCode(901).setProductCode("P2"));
        productMapDao.insert(new PRouterRuleFundProductMapEntity().setFundCode(902).setProductCode("P1"));
        assertEquals(2, productMapDao.selectPRouterRuleFundCodesByProductCode("P1").size());
        // Returns the count of deleted rows, which is both product mappings of 901, and leaves
        // 902's P1 row in place.
        assertEquals(2, productMapDao.deleteProductCodeByFundCode(901));
        assertTrue(productMapDao.selectPRouterRuleFundCodesByFundCodeCode("901").isEmpty());
        assertEquals(1, productMapDao.selectPRouterRuleFundCodesByFundCodeCode("902").size());
    }
}
