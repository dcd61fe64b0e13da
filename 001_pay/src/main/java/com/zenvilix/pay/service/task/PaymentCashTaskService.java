/*
 * Pays out waiting pre-payment orders assigned to one fund site. paymentCash returns at once when
 * the site has no fund pool. Otherwise it loads up to size waiting orders for that site's code and
 * queues one task per order on a shared pool. Each task assembles a pay request and calls
 * PayService.pay.
 */
package com.zenvilix.pay.service.task;

import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.service.PayService;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.handler.PayAssembleHandler;
import com.zenvilix.pay.service.fund.FundPollStatService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PaymentCashTaskService {

    private static Log logger = LogFactory.getLog(PaymentCashTaskService.class);

    @Autowired
    PayAssembleHandler payAssembleHandler;

    @Autowired
    PayService payService;

    @Autowired
    FundPollStatService fundPollStatService;

    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    //@instruction 线程池
    ThreadPoolExecutor paymentCashExecutor = new ThreadPoolExecutor(5, 10, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * 打款
     */
    public void paymentCash(FundSiteEnum fundSiteEnum,Integer size) {
        boolean hasPFundPool = fundPollStatService.hasPFundPool(fundSiteEnum);
        if(false == hasPFundPool)
        {
            logger.info("======================paymentCash 无额度！！");
            return;
        }

        // Counts only payments that return without an exception, because the increment follows the
        // pay call inside the try.
        final AtomicInteger totalCrawled = new AtomicInteger(0);

        // The batch is read once per call. The pool and its queue are shared across calls, so
        // tasks from several calls can wait together.
        List<POrderPrePaymentEntity> pOrderPrePaymentEntityList = pOrderPrePaymentDao.selectWaittingPaymentOrderByFundCode(fundSiteEnum.getCode(),size);

        logger.info("======================paymentCash size:" + pOrderPrePaymentEntityList.size());

        for(POrderPrePaymentEntity pOrderPrePaymentEntity:pOrderPrePaymentEntityList)
        {
            // Payments run asynchronously and the method returns at once. The queue is unbounded,
            // so at most 5 threads pay at a time. An exception from pay is caught and logged
            // on the worker thread.
            paymentCashExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The pay request is built on the worker thread, so an error while
                        // assembling it is caught and logged the same way as a failed payment.
                        payService.pay(payAssembleHandler.getPayRequest(pOrderPrePaymentEntity));
                        totalCrawled.incrementAndGet();
                        logger.info("other queue size: {}, other active thread:{}, other total message: {}", paymentCashExecutor.getQueue().size(), paymentCashExecutor.getActiveCount(), totalCrawled.intValue());
                    } catch (Exception e) {
                        logger.error("======================paymentCash error", e);
                    }
                }
            });
        }
    }
}
