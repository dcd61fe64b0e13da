/*
 * Resends outbound notifications for callbacks recorded as failed. syncCallBack reads one batch of
 * failed callback history rows and looks up the accept record of each. It then resends through
 * CallBackSendService under that record's accept type, one row after another on the calling
 * thread.
 */
package com.zenvilix.pay.service.task;

import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.dao.PCallbackHistoryDao;
import com.zenvilix.pay.entity.PCallbackHistoryEntity;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.callback.send.CallBackSendService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CallBackSendTaskService {

    @Autowired
    CallBackSendService callBackSendService;

    @Autowired
    PAcceptService pAcceptService;

    @Autowired
    PCallbackHistoryDao pCallbackHistoryDao;

    /**
     *  通知外部
     */
    public void syncCallBack(int pageSize) {
        List<PCallbackHistoryEntity> pCallbackHistoryEntityList = pCallbackHistoryDao.selectPCallbackFailHistory(pageSize);
        for (PCallbackHistoryEntity pCallbackHistoryEntity : pCallbackHistoryEntityList) {
            AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(pCallbackHistoryEntity.getAcceptNo());
            // Rows whose accept record is missing or has a blank notify URL are skipped. No catch
            // is present, so an exception from a lookup or send ends the loop and reaches the
            // caller.
            if (null != acceptInfo && StringUtils.isNotBlank(acceptInfo.getNotifyUrl())) {
                callBackSendService.callBack(AcceptTypeEnum.getEnumByType(acceptInfo.getAcceptType()), pCallbackHistoryEntity.getAcceptNo());
            }
        }
    }
}
