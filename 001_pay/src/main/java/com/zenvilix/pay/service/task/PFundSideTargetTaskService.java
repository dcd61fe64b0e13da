/*
 * Pushes fund-side target bills that need syncing to their fund site. syncTargetBillList pages
 * through bills by id. selectPTargetBillList builds each page by merging bills in the init state
 * with unrepaid ones, then trimming so no id beyond a full list's last id is kept. Each bill goes
 * to FundTargetService.syncTarget on a fixed pool of 10 threads, and the producer pauses while
 * 1000 or more tasks wait. The method returns when paging ends, without waiting for queued syncs.
 */
package com.zenvilix.pay.service.task;

import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.dao.PFundSideTargetBillDao;
import com.zenvilix.pay.domain.fund.targetbill.PFundSideTargetBill;
import com.zenvilix.pay.entity.PFundSideTargetBillEntity;
import com.zenvilix.pay.service.fund.targets.FundTargetService;
import com.fqgj.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PFundSideTargetTaskService {

    private static Logger logger = LoggerFactory.getLogger(PFundSideTargetTaskService.class);

    @Autowired
    FundTargetService fundTargetService;

    @Autowired
    PFundSideTargetBillDao pFundSideTargetBillDao;

    //@instruction 线程池
    ThreadPoolExecutor targetSyncExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);

    /**
     * 查询标的账单
     * @param startTargetId
     * @param pageSize
     * @return
     */
    private List<PFundSideTargetBill> selectPTargetBillList(long startTargetId,int pageSize) {
        // Starts as a new list, so a null or empty init result still leaves a list to add the
        // unrepaid bills to.
        List<PFundSideTargetBillEntity> pTargetBillEntityList = new ArrayList<>();

        List<PFundSideTargetBillEntity> pTargetInitBillEntityList=pFundSideTargetBillDao.selectInitPTargetBillList(startTargetId,pageSize);
        List<PFundSideTargetBillEntity> pTargetUnRepaymentBillEntityList=pFundSideTargetBillDao.selectUnRepaymentPTargetBillList(startTargetId,pageSize);
        // Sizes are taken before merging. Init bills come first, so indexes 0 to initCount-1 hold
        // them and the unrepaid bills follow.
        int initCount = pTargetInitBillEntityList == null ? 0 : pTargetInitBillEntityList.size();
        int unRepaymentCount = pTargetUnRepaymentBillEntityList == null ? 0 : pTargetUnRepaymentBillEntityList.size();

        if(CollectionUtils.isNotEmpty(pTargetInitBillEntityList))
        {
            pTargetBillEntityList =  pTargetInitBillEntityList;
        }
        if(CollectionUtils.isNotEmpty(pTargetUnRepaymentBillEntityList))
        {
            pTargetBillEntityList.addAll(pTargetUnRepaymentBillEntityList);
        }

        List<PFundSideTargetBill> pFundSideTargetBillList = new ArrayList<>();

        for(PFundSideTargetBillEntity pTargetBillEntity:pTargetBillEntityList)
        {
            PFundSideTargetBill pFundSideTargetBill = new PFundSideTargetBill();
            BeanUtils.copyProperties(pTargetBillEntity,pFundSideTargetBill);
            pFundSideTargetBillList.add(pFundSideTargetBill);
        }

        // Bills above the last id of a full list are left for the next page.
        long cutoffId = Long.MAX_VALUE;
        // Example with pageSize 3: init ids 5, 7, 9 and unrepaid ids 6, 12 make the init list
        // full, so cutoffId is 9. The short unrepaid list adds no limit, so bill 12 is dropped and
        // 5, 7, 9, 6 are returned.
        if (initCount > 0 && initCount >= pageSize) {
            cutoffId = Math.min(cutoffId, pFundSideTargetBillList.get(initCount - 1).getId());
        }
        if (unRepaymentCount > 0 && unRepaymentCount >= pageSize) {
            cutoffId = Math.min(cutoffId, pFundSideTargetBillList.get(initCount + unRepaymentCount - 1).getId());
        }
        // If neither list is full, cutoffId stays Long.MAX_VALUE and nothing is removed.
        Iterator<PFundSideTargetBill> iterator = pFundSideTargetBillList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() > cutoffId) {
                iterator.remove();
            }
        }
        return pFundSideTargetBillList;
    }

    /**
     * 同步标的账单信息
     * @param pageSize
     */
    public void syncTargetBillList(int pageSize)throws Exception{

        final AtomicInteger totalCrawled = new AtomicInteger(0);

        long startTargetId=0L;

        while (true)
        {
            // Both queries run from the same start id with the same pageSize, so one page can hold
            // up to twice pageSize bills.
            List<PFundSideTargetBill> pFundSideTargetBills = this.selectPTargetBillList(startTargetId,pageSize);
            if(CollectionUtils.isEmpty(pFundSideTargetBills))
            {
                logger.info("============暂时不需要同步标的记录信息!");
                break;
            }
            logger.info("============同步标的记录信息,size:"+pFundSideTargetBills.size());

            for(PFundSideTargetBill pFundSideTargetBill:pFundSideTargetBills)
            {
                targetSyncExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on one of 10 fixed threads. An exception is logged here.
                        try {
                            // The fund site is looked up inside the task. Anything thrown by the
                            // lookup or the sync is logged below, and the other bills still run.
                            fundTargetService.syncTarget(FundSiteEnum.getFundSiteEnum(pFundSideTargetBill.getFundCode()), pFundSideTargetBill);
                        } catch (Exception e) {
                            logger.error("============同步标的记录信息失败, id:" + pFundSideTargetBill.getId(), e);
                        }
                    }
                });
            }

            // Paging continues while the combined page holds at least pageSize bills, which is the
            // case whenever either query returned a full page.
            if(pFundSideTargetBills.size()<pageSize)
            {
                break;
            }
            else
            {
                // The next start id is the highest id in the page.
                long maxTargetId = startTargetId;
                // Seeding the maximum with the current start means startTargetId never goes down.
                // In the example above it becomes 9.
                for (PFundSideTargetBill bill : pFundSideTargetBills) {
                    if (bill.getId() > maxTargetId) {
                        maxTargetId = bill.getId();
                    }
                }
                startTargetId = maxTargetId;
            }

            // Back-pressure runs only after a full page, because a short page has already left the
            // loop. The producer checks the queue every 5 seconds until fewer than 1000 tasks
            // wait, and an interrupt during the sleep leaves the method through its throws clause.
            while(true)
            {
                logger.info("other queue size: {}, other active thread:{}, other total message: {}", targetSyncExecutor.getQueue().size(), targetSyncExecutor.getActiveCount(), totalCrawled.intValue());
                //==============当队列的个数达到1000后,等待======================
                if (targetSyncExecutor.getQueue().size() < 1000) {
                    break;
                } else {
                    //等待5秒
                    logger.info("targetSyncExecutor.getQueue().size()>1000, sleep:",targetSyncExecutor.getQueue().size(), targetSyncExecutor.getActiveCount(), totalCrawled.intValue());
                    Thread.sleep(5000);
                }
            }
        }

    }
}
