/*
 * Writes one request-log row per OperationLog by copying its fields into a PRequestLogEntity and
 * inserting it through PRequestLogDao. Any exception is swallowed, whether from a null
 * operationLog, date handling or the insert. Logging therefore never interrupts the caller, and a
 * failure simply leaves no row.
 */
package com.zenvilix.pay.handler;

import com.zenvilix.pay.dao.PRequestLogDao;
import com.zenvilix.pay.domain.OperationLog;
import com.zenvilix.pay.entity.PRequestLogEntity;
import com.zenvilix.pay.helpers.DateUtil;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RequestLogHandler {

    @Autowired
    PRequestLogDao pRequestLogDao;

    /**
     * 支付请求日志
     * 
     * @param operationLog
     */
    public void syncOperationLog(OperationLog operationLog) {
        try {
            String detail = operationLog.getDetail();

            PRequestLogEntity operationLogEntity = new PRequestLogEntity();
            // A blank or null user code is stored as "0", so every row has a user code.
            operationLogEntity.setUserCode(StringUtils.isBlank(operationLog.getUserCode()) ? "0" : operationLog.getUserCode());
            // The order number from the log is stored as the request number.
            operationLogEntity.setRequestNo(operationLog.getOrderNo());
            operationLogEntity.setAction(operationLog.getAction());
            operationLogEntity.setResponseCode(operationLog.getResponseCode());
            operationLogEntity.setResponseMessage(operationLog.getResponseMessage());
            operationLogEntity.setResponseDetail(operationLog.getResponseDetail());
            operationLogEntity.setParam(operationLog.getParam());
            // The created date comes from the current time, passed through DateUtil first with a
            // full timestamp pattern and then with a date-only pattern.
            operationLogEntity.setCreatedDt(DateUtil.getDate(DateUtil.getDate(new Date(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
            operationLogEntity.setDetail(detail);
            operationLogEntity.setPaymentSysCode(operationLog.getPaymentSystype());

            pRequestLogDao.insert(operationLogEntity);
        } catch (Exception e) {
        }
    }
}
