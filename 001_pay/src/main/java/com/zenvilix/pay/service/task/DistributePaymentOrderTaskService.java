/*
 * Assigns waiting pre-payment orders to a fund site and reserves quota there.
 * distributePaymentOrderList checks that some fund pool has stock, then hands each waiting order
 * in a batch to distributePaymentOrder on the calling thread. An order that already has a fund
 * code is only moved to PAY_WAIT. For any other order the offline split is tried before normal
 * routing, and the first to yield a fund site locks quota, stores the site code and status, and
 * writes an accept-flow record. Each order runs in its own try, so one failure does not stop the
 * batch.
 */
package com.zenvilix.pay.service.task;

import com.alibaba.fastjson.JSON;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.core.router.PayRouter;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.fund.quota.PFundPoolQuota;
import com.zenvilix.pay.entity.PAcceptFlowEntity;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.AcceptStatusEnum;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.enums.PayArmsEnum;
import com.zenvilix.pay.handler.PayAssembleHandler;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.fund.FundPollStatService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DistributePaymentOrderTaskService {

    private static Log logger = LogFactory.getLog(DistributePaymentOrderTaskService.class);

    private static Log loggerEvent = LogFactory.getLog("event");

    @Autowired
    PayAssembleHandler payAssembleHandler;

    @Autowired
    PayRouter payRouter;

    @Autowired
    FundPollStatService fundPollStatService;

    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    @Autowired
    PAcceptService pAcceptService;

    /**
     * 分配
     */
    public void distributePaymentOrderList(int size) {

        // Called with null. When the result is null or empty, the method returns before reading
        // any order.
        List<PFundPoolQuota> pFundPoolQuotaList = fundPollStatService.getAvailableStockPFundPool(null);
        if (null == pFundPoolQuotaList || pFundPoolQuotaList.size() == 0) {
            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>distributePaymentOrder 库存未设置!");
            return;
        }

        List<POrderPrePaymentEntity> pOrderPrePaymentEntityList = pOrderPrePaymentDao.selectWaittingDistributePaymentOrder(size);

        for (POrderPrePaymentEntity pOrderPrePaymentEntity : pOrderPrePaymentEntityList) {
            this.distributePaymentOrder(pOrderPrePaymentEntity);
        }
    }

    private void distributePaymentOrder(POrderPrePaymentEntity pOrderPrePaymentEntity) {
        try {
            // An order that already carries a fund code only has its status set. No quota is
            // locked and no accept flow is written for it here.
            if (null != pOrderPrePaymentEntity.getFundCode()) {
                pOrderPrePaymentEntity.setStatus(PaidStatusEnum.PAY_WAIT.getType());
                pOrderPrePaymentDao.updateOrderPrePayment(pOrderPrePaymentEntity);
            } else {
                PayRequest offlinePayRequest = payAssembleHandler.getPayRequest(pOrderPrePaymentEntity);
                offlinePayRequest = payRouter.splitOffline(offlinePayRequest);
                // When splitOffline sets a fund site, the order is stored as PAY_LOCKED rather
                // than the PAY_WAIT used by the routed branch below.
                if (null != offlinePayRequest.getFundSiteEnum()) {
                    FundSiteEnum fundSiteEnum = offlinePayRequest.getFundSiteEnum();
                    //锁定资金库存额度
                    fundPollStatService.lockFundPollStockQuota(fundSiteEnum, offlinePayRequest.getBizNo(), offlinePayRequest.getContractAmount());
                    // The quota lock comes before the order update, so if locking throws, control
                    // goes to the catch and the order keeps no fund code.
                    pOrderPrePaymentEntity.setFundCode(fundSiteEnum.getCode());
                    pOrderPrePaymentEntity.setStatus(PaidStatusEnum.PAY_LOCKED.getType());
                    pOrderPrePaymentDao.updateOrderPrePayment(pOrderPrePaymentEntity);
                    //资金流程
                    PAcceptFlowEntity pAcceptFlowEntity = new PAcceptFlowEntity().setAcceptNo(pOrderPrePaymentEntity.getAcceptNo()).setCreatedBy("system").setAcceptMessage("分单到-资金-" + FundSiteEnum.getFundSiteEnum(pOrderPrePaymentEntity.getFundCode()).getName()).setStatus(AcceptStatusEnum.ACCEPT_STATUS_INIT.getType()).setType(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT.getType());
                    // The flow message holds the site name, looked up again from the fund code
                    // just stored. The flow is saved with the INIT status and the payment accept
                    // type.
                    pAcceptService.saveAcceptFlow(pAcceptFlowEntity);
                } else {
                    // A new request is assembled from the entity for normal routing instead of
                    // reusing the one returned by splitOffline.
                    PayRequest payRequest = payAssembleHandler.getPayRequest(pOrderPrePaymentEntity);
                    payRequest = payRouter.routerFundSite(payRequest);
                    // If routing also yields no fund site, nothing is written and the order is
                    // left as it was loaded.
                    if (null != payRequest.getFundSiteEnum()) {
                        FundSiteEnum fundSiteEnum = payRequest.getFundSiteEnum();
                        //锁定资金库存额度
                        fundPollStatService.lockFundPollStockQuota(fundSiteEnum, payRequest.getBizNo(), payRequest.getContractAmount());
                        pOrderPrePaymentEntity.setFundCode(fundSiteEnum.getCode());
                        pOrderPrePaymentEntity.setStatus(PaidStatusEnum.PAY_WAIT.getType());
                        pOrderPrePaymentDao.updateOrderPrePayment(pOrderPrePaymentEntity);
                        //资金流程
                        PAcceptFlowEntity pAcceptFlowEntity = new PAcceptFlowEntity().setAcceptNo(pOrderPrePaymentEntity.getAcceptNo()).setCreatedBy("system").setAcceptMessage("分单到-资金-" + FundSiteEnum.getFundSiteEnum(pOrderPrePaymentEntity.getFundCode()).getName()).setStatus(AcceptStatusEnum.ACCEPT_STATUS_INIT.getType()).setType(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT.getType());
                        pAcceptService.saveAcceptFlow(pAcceptFlowEntity);
                    }
                }
            }
        } catch (Exception e) {
            // A failure goes to the event log with the failure code and the whole entity as JSON,
            // and its stack trace goes to standard error. The batch loop then moves on to the next
            // order.
            loggerEvent.info(PayArmsEnum.distributepaymentorderfail.getDesc() + "requestParams={}", PayArmsEnum.distributepaymentorderfail::getCode, JSON.toJSONString(pOrderPrePaymentEntity));
            e.printStackTrace();
        }
    }

}
