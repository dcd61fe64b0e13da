/*
 * Keeps two callback logs: one row per attempt to notify the business system about an accept
 * number, and a log of raw notifications received from third-party channels. addPCallbackHistory
 * soft-deletes the earlier rows for the accept number and stores the new attempt with a running
 * count. After a failed attempt it also sets the next notify time.
 * selectPCallbackHistoryByAcceptNo returns the first row of the same DAO query that
 * addPCallbackHistory reads.
 */
package com.zenvilix.pay.service.callback;

import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.dao.PCallbackHistoryDao;
import com.zenvilix.pay.dao.PCallbackTripleHistoryDao;
import com.zenvilix.pay.domain.callback.CallBackResult;
import com.zenvilix.pay.entity.PCallbackHistoryEntity;
import com.zenvilix.pay.entity.PCallbackTripleHistoryEntity;
import com.zenvilix.pay.helpers.DateUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 回调.
 */
@Service
public class PCallbackService {
    
    @Autowired
    PCallbackHistoryDao pCallbackHistoryDao;
    
    @Autowired
    PCallbackTripleHistoryDao pCallbackTripleHistoryDao;
    
    public PCallbackHistoryEntity selectPCallbackHistoryByAcceptNo(String acceptNo) {
        List<PCallbackHistoryEntity> pLastCallbackHistoryList = pCallbackHistoryDao.selectLastPCallbackHistory(acceptNo);
        // Returns the first row the DAO gives, or null when the list is empty.
        if (pLastCallbackHistoryList.size() > 0) {
            return pLastCallbackHistoryList.get(0);
        }
        return null;
    }
    
    /**
     * 添加PCallbackHistory
     */
    public void addPCallbackHistory(AcceptInfo paymentInfo, CallBackResult callBackResult) {
        // A null result records nothing, so the attempt count does not advance.
        if (null == callBackResult) {
            return;
        }
        List<PCallbackHistoryEntity> pLastCallbackHistoryList = pCallbackHistoryDao.selectLastPCallbackHistory(paymentInfo.getAcceptNo());
        
        // The first attempt counts as 1. Otherwise every earlier row is marked deleted and saved
        // one by one, and the count continues from the first row's count.
        int callbackTimes = 1;
        if (null != pLastCallbackHistoryList && pLastCallbackHistoryList.size() > 0) {
            for (PCallbackHistoryEntity pCallbackHistoryEntity : pLastCallbackHistoryList) {
                pCallbackHistoryEntity.setDeleted(true);
                pCallbackHistoryDao.updateByPrimaryKey(pCallbackHistoryEntity);
            }
            // Relies on the first row in the DAO's list carrying the count to extend; the rows
            // deleted above are the same objects.
            callbackTimes = pLastCallbackHistoryList.get(0).getCallbackTimes() + 1;
        }
        
        PCallbackHistoryEntity pCallbackHistoryEntity = new PCallbackHistoryEntity();
        pCallbackHistoryEntity.setAcceptNo(paymentInfo.getAcceptNo());
        pCallbackHistoryEntity.setBizNo(paymentInfo.getBizNo());
        pCallbackHistoryEntity.setCallbackMsg(callBackResult.getCallBackMsg());
        
        // Stores 1 for a successful callback and 0 for a failed one.
        pCallbackHistoryEntity.setCallbackStatus(callBackResult.getSuccess()?1:0);
        
        if (!callBackResult.getSuccess()) {
            // The retry delay grows with the attempt count: attempt 1 waits 2 minutes and attempt
            // 3 waits 6. Successful rows get no next notify time.
            pCallbackHistoryEntity.setNotifyNextTime(DateUtil.getDateMinutesLater(callbackTimes * 2));
        }
        
        pCallbackHistoryEntity.setNotifyMsg(callBackResult.getNotifyMsg());
        pCallbackHistoryEntity.setNotifyUrl(paymentInfo.getNotifyUrl());
        pCallbackHistoryEntity.setCallbackTimes(callbackTimes);
        
        pCallbackHistoryDao.insert(pCallbackHistoryEntity);
    }
    
    public void addPCallbackTripleHistory(PaymentChannelEnum paymentChannelEnum, String methodUrl, String notifyMsg) {
        PCallbackTripleHistoryEntity pCallbackTripleHistoryEntity = new PCallbackTripleHistoryEntity();
        pCallbackTripleHistoryEntity.setMethodUrl(methodUrl);
        // The channel code is stored as text by string concatenation, e.g. code 5 becomes "5".
        pCallbackTripleHistoryEntity.setPaymentChannelCode(paymentChannelEnum.getCode() + "");
        pCallbackTripleHistoryEntity.setNotifyMsg(notifyMsg);
        pCallbackTripleHistoryDao.insert(pCallbackTripleHistoryEntity);
    }
}
