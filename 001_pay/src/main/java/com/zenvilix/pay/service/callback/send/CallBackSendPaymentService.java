/*
 * Builds and sends the result notice for payment accepts, and registers itself as the
 * ACCEPT_TYPE_PAYMENT handler at startup. Besides the accept record, it reads the pre-payment row
 * for the same accept number to report the fund code. It then hands the map to sendResult, posting
 * to the record's notify URL.
 */
package com.zenvilix.pay.service.callback.send;

import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.enums.CallBackCodeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.domain.callback.CallBackResult;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.AcceptStatusEnum;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.fqgj.common.utils.TimeUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CallBackSendPaymentService extends AbstractCallBackSendService {

    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    @PostConstruct
    public void init() {
        CallBackSendService.handlers.put(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT, this);
    }

    @Override
    public CallBackResult doCallBack(AcceptTypeEnum acceptTypeEnum, AcceptInfo acceptInfo) throws Exception {

        // Only successful or closed accepts are notified, and any other state returns null without
        // a request.
        if(null == acceptInfo || (acceptInfo.getStatus() != AcceptStatusEnum.ACCEPT_STATUS_SUCCESS.getType() && acceptInfo.getStatus() != AcceptStatusEnum.ACCEPT_STATUS_CLOSED.getType())) return null;
        if(acceptInfo.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_SUCCESS.getType()) {
        }

        // No row may be found for the accept number, and fundSiteCode is then sent as an empty
        // string.
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptInfo.getAcceptNo());

        Map<String, String> bodyMap = new HashMap<>(12);
        // Closed accepts carry the FAIL code and successful ones the SUCCESS code.
        bodyMap.put("code", (acceptInfo.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_SUCCESS.getType() ? CallBackCodeEnum.SUCCESS.getCode() : CallBackCodeEnum.FAIL.getCode()));
        bodyMap.put("message", acceptInfo.getAcceptMessage() + "");
        bodyMap.put("bizNo", acceptInfo.getBizNo() + "");
        bodyMap.put("acceptNo", acceptInfo.getAcceptNo() + "");
        bodyMap.put("currentTime", TimeUtils.toString("yyyy-MM-dd HH:mm:ss", new Date()));
        // A missing third-party accept date is treated as now.
        Date tripleAcceptDate = null != acceptInfo.getTripleAcceptDate() ? acceptInfo.getTripleAcceptDate() : new Date();
        // A date that falls on today is replaced by the current time, while an earlier date is
        // sent as stored: an accept dated yesterday at 10:00 is reported as yesterday 10:00.
        bodyMap.put("tripleAcceptDate", DateUtil.isToday(tripleAcceptDate) ? TimeUtils.toString("yyyy-MM-dd HH:mm:ss", new Date()) : TimeUtils.toString("yyyy-MM-dd HH:mm:ss", tripleAcceptDate));
        bodyMap.put("bizApplyDate", TimeUtils.toString("yyyy-MM-dd HH:mm:ss", acceptInfo.getBizApplyDate()));
        bodyMap.put("acceptAmount", acceptInfo.getAcceptAmount() + "");
        bodyMap.put("infoOrder", acceptInfo.getInfoOrder() + "");
        bodyMap.put("fundSiteCode", null != pOrderPrePaymentEntity?pOrderPrePaymentEntity.getFundCode()+"":"");
        bodyMap.put("paymentChannelCode", acceptInfo.getPaymentChannelCode() + "");
        // The channel name comes from the enum found by the record's channel code.
        bodyMap.put("paymentChannelName", PaymentChannelEnum.getEnumByCode(acceptInfo.getPaymentChannelCode()).getName() + "");
        return sendResult(acceptInfo.getNotifyUrl(), bodyMap);
    }
}
