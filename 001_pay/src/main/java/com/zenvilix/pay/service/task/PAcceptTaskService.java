/*
 * Re-syncs accept records of one type that are still being handled within a time window.
 * syncAcceptList loads those records and queues one task per record on a shared pool, and each
 * task calls syncAccept. syncAccept chooses by accept type. Repayment records are closed, withhold
 * records get a withhold query, and payment records get a payment query built from the record's
 * user, system, channel and accept numbers.
 */
package com.zenvilix.pay.service.task;

import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.service.QueryService;
import com.zenvilix.pay.dao.PAcceptDao;
import com.zenvilix.pay.entity.PAcceptEntity;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.service.PAcceptService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PAcceptTaskService {

    private static Log logger = LogFactory.getLog(PaymentCashTaskService.class);

    @Autowired
    QueryService queryService;

    @Autowired
    PAcceptService pAcceptService;

    @Autowired
    PAcceptDao pAcceptDao;

    //@instruction 线程池
    ThreadPoolExecutor acceptExecutor = new ThreadPoolExecutor(5, 10, 5L, java.util.concurrent.TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * 同步 受理单
     */
    public void syncAcceptList(AcceptTypeEnum acceptTypeEnum, String startDate, String endDate) {
        List<PAcceptEntity> pAcceptEntityList = pAcceptDao.selectHandingPAcceptEntityByTime(acceptTypeEnum, startDate, endDate);
        // Counts the finished tasks of this call only, failed ones included, because the increment
        // comes after the try.
        final AtomicInteger totalCrawled = new AtomicInteger(0);
        for (PAcceptEntity pAcceptEntity : pAcceptEntityList) {
            // Work is queued and the method returns before any sync finishes. The queue is
            // unbounded, so the pool never grows past its 5 core threads. An exception from a task
            // is logged inside the task.
            acceptExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        syncAccept(pAcceptEntity);
                    } catch (Exception e) {
                        logger.error("sync accept failed, acceptNo: " + pAcceptEntity.getAcceptNo(), e);
                    }
                    totalCrawled.incrementAndGet();
                    // Logs the pool's queued and active counts together with this call's running
                    // total.
                    logger.info("other queue size: {}, other active thread:{}, other total message: {}", acceptExecutor.getQueue().size(), acceptExecutor.getActiveCount(), totalCrawled.intValue());
                }
            });
        }
    }

    public void syncAccept(PAcceptEntity pAcceptEntity) {
        // The three type checks are independent ifs. A record of any other type passes through
        // with no effect.
        if(pAcceptEntity.getAcceptType()== AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT.getType())
        {
            // A repayment record is not queried. It is closed with the fixed reason text, the
            // current time and false as the last argument.
            pAcceptService.updateTradeClosed(pAcceptEntity.getAcceptNo(),"超过3小时直接关闭", new Date(), false);
        }

        if(pAcceptEntity.getAcceptType()== AcceptTypeEnum.ACCEPT_TYPE_WITHHOLD.getType())
        {
            WithholdQueryRequest withholdQueryRequest = new WithholdQueryRequest();
            withholdQueryRequest.setUserCode(pAcceptEntity.getUserCode());
            withholdQueryRequest.setPaymentSysEnum(PaymentSysEnum.getEnumByType(pAcceptEntity.getPaymentSysCode()));
            withholdQueryRequest.setBizNo(pAcceptEntity.getBizNo());
            withholdQueryRequest.setAcceptNo(pAcceptEntity.getAcceptNo());
            withholdQueryRequest.setPaymentChannelEnum(PaymentChannelEnum.getEnumByCode(pAcceptEntity.getPaymentChannelCode()));
            // Unlike the payment query below, the withhold query also carries the biz number.
            queryService.withHoldQuery(withholdQueryRequest);
        }

        if(pAcceptEntity.getAcceptType()== AcceptTypeEnum.ACCEPT_TYPE_PAYMENT.getType())
        {
            PaymentQueryRequest paymentQueryRequest = new PaymentQueryRequest();
            paymentQueryRequest.setAcceptNo(pAcceptEntity.getAcceptNo());
            paymentQueryRequest.setPaymentChannelEnum(PaymentChannelEnum.getEnumByCode(pAcceptEntity.getPaymentChannelCode()));
            paymentQueryRequest.setPaymentSysEnum(PaymentSysEnum.getEnumByType(pAcceptEntity.getPaymentSysCode()));
            paymentQueryRequest.setUserCode(pAcceptEntity.getUserCode());
            queryService.paymentQuery(paymentQueryRequest);
        }
    }

}
