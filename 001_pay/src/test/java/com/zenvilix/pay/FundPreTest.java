/*
 * Tests FundPreService routing of 14-day requests to one of three depository sites, and the
 * locking and releasing of stock quota per bizNo. Effects are watched through p_fund_pool_stat and
 * its history table. Repeating a lock or a release returns true but moves no amount and adds no
 * history row. The settle service is only checked for null answers.
 */
package com.zenvilix.pay;

import com.fqgj.common.api.Page;
import com.fqgj.common.api.Response;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.fund.request.FundSettleQuery;
import com.zenvilix.pay.client.domain.fundpre.request.FundPreRequest;
import com.zenvilix.pay.client.domain.fundpre.request.FundStockLockRequest;
import com.zenvilix.pay.client.domain.fundpre.request.FundStockReleaseRequest;
import com.zenvilix.pay.client.domain.fundpre.response.FundPreResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.FundPreService;
import com.zenvilix.pay.client.service.FundSettleService;
import org.junit.jupiter.api.Test;
import org.springframework.web.client.RestTemplate;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Fund pre-routing to a depository fund site, and the stock quota locked and released per bizNo. */
class FundPreTest extends ProgramTestBase {

    /**
     * The sites fundPre may choose for these requests.
     */
    private static final List<FundSiteEnum> DEPOSITORY = Arrays.asList(
            FundSiteEnum.FUND_SITE_HUIYING, FundSiteEnum.FUND_SITE_SHAXIAOSENG, FundSiteEnum.FUND_SITE_WEIDAI);

    private static FundPreRequest person(String amount) {
        // Each request gets a fresh userCode from nanoTime; the amount is used as both contract
        // and arrival amount.
        FundPreRequest request = new FundPreRequest();
        request.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        request.setUserCode("FPRE" + System.nanoTime());
        request.setAcctName("测试丁");
        request.setIdNo("110101199001010044");
        request.setCardNo("6222000000000000044");
        request.setBankName("工商银行");
        request.setMobile("13800000044");
        request.setContractAmount(amount);
        request.setArrivalAmount(amount);
        request.setLoanDays(14);
        request.setDuration(1);
        return request;
    }

    @Test
    void fundPreChoosesADepositorySiteWithStock() {
        FundPreService service = motan(FundPreService.class);
        // Three routings in a row must each succeed, with the chosen site's name as the message.
        for (int i = 0; i < 3; i++) {
            Response<FundPreResponse> answer = service.fundPre(person("1120.00"));
            assertTrue(answer.isSuccess(), answer.getMsg());
            FundSiteEnum site = answer.getData().getFundSiteEnum();
            assertTrue(DEPOSITORY.contains(site), String.valueOf(site));
            assertEquals(site.getName(), answer.getData().getMessage());
            assertEquals(CodeResponse.SUCCESS.getCode(), answer.getData().getCode());
        }
        // More than any site has in stock: no site is left.
        Response<FundPreResponse> tooMuch = service.fundPre(person("99999999"));
        assertFalse(tooMuch.isSuccess());
        assertEquals("无符合条件资金端!", tooMuch.getMsg());
        FundPreRequest noName = person("1120.00");
        // A blank name is refused by the parameter check.
        noName.setAcctName("");
        assertEquals("参数错误：姓名【acctName】不能为空", service.fundPre(noName).getMsg());

        // The web endpoint ok1 must answer ok.
        assertEquals("ok", new RestTemplate().getForObject(WEB + "/ok1", String.class));
    }

    @Test
    void stockIsLockedAndReleasedOncePerBizNo() {
        FundPreService service = motan(FundPreService.class);
        FundSiteEnum site = FundSiteEnum.FUND_SITE_HUIYING;
        String bizNo = "FLOCK" + System.nanoTime();
        // Baseline taken before any lock; later comparisons use compareTo so scale does not
        // matter.
        BigDecimal before = usedStock(site);

        FundStockLockRequest lock = new FundStockLockRequest();
        lock.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        lock.setUserCode("U" + bizNo);
        lock.setFundSiteEnum(site);
        lock.setBizNo(bizNo);
        // An empty amount is refused and locks nothing.
        lock.setAmount("");
        assertEquals("参数错误：锁定金额【amount】不能为空", service.lockFundStockQuota(lock).getMsg());
        assertEquals(0, before.compareTo(usedStock(site)));

        lock.setAmount("1500.50");
        assertTrue(service.lockFundStockQuota(lock).getData());
        assertEquals(0, before.add(new BigDecimal("1500.50")).compareTo(usedStock(site)));
        // A retried lock for the same bizNo counts the amount once.
        assertTrue(service.lockFundStockQuota(lock).getData());
        assertEquals(0, before.add(new BigDecimal("1500.50")).compareTo(usedStock(site)));
        // Only one history row, status 4, despite the two lock calls.
        assertEquals(Arrays.asList(4), statuses(bizNo));

        FundStockReleaseRequest release = new FundStockReleaseRequest();
        release.setPaymentSysEnum(PaymentSysEnum.SDZZ);
        release.setUserCode("U" + bizNo);
        release.setBizNo(bizNo);
        // Release is refused until the site is set.
        assertEquals("参数错误：释放资方【FundSiteEnum】不能为空", service.releaseFundStockQuota(release).getMsg());
        release.setFundSiteEnum(site);
        assertTrue(service.releaseFundStockQuota(release).getData());
        assertEquals(0, before.compareTo(usedStock(site)));
        // The release brings used stock back to the baseline and records status 5 after the lock's
        // 4.
        assertEquals(Arrays.asList(4, 5), statuses(bizNo));
        // A second release finds no open lock and gives nothing back.
        assertTrue(service.releaseFundStockQuota(release).getData());
        assertEquals(0, before.compareTo(usedStock(site)));
        // The repeated release adds no history row.
        assertEquals(2, statuses(bizNo).size());
    }

    @Test
    void settlementServiceAnswersWithItsEmptyImplementation() {
        FundSettleService settle = motan(FundSettleService.class);
        // Both calls must come back as null.
        assertNull(settle.getFundLoanSummaryList(new FundSettleQuery(), new Page()));
        assertNull(settle.deleteSettleManualRecord(1L));
    }

    private BigDecimal usedStock(FundSiteEnum site) {
        return jdbcTemplate.queryForObject("SELECT used_stock_quota FROM p_fund_pool_stat WHERE fund_code = ? AND dt = CURRENT_DATE",
                BigDecimal.class, site.getCode());
    }

    private List<Integer> statuses(String bizNo) {
        // History rows for a bizNo in the order they were inserted.
        return jdbcTemplate.queryForList("SELECT status FROM p_fund_pool_stat_history WHERE biz_no = ? ORDER BY id", Integer.class, bizNo);
    }
}
