/*
 * Dispatches the result notification for one accept record to the handler registered for its
 * accept type, and records each attempt in the callback history. Handlers add themselves to the
 * static handlers map from their own @PostConstruct methods, so callBack can only reach types
 * whose handler beans have already been initialised. callBack loads the accept info and stops when
 * there is no notify URL or the history row already shows status 1. Otherwise it runs the matching
 * handler and stores its result. An exception from the handler or from the history write becomes a
 * failure result, which is stored instead.
 */
package com.zenvilix.pay.service.callback.send;

import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.domain.callback.CallBackResult;
import com.zenvilix.pay.entity.PCallbackHistoryEntity;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.callback.PCallbackService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * @ClassName CallBackSendService
 * @Description 回调之前将回调记录表的记录去重，回调处理在不同的回调处理实现中判断（这样做同一进件重复过的回调成功并记录后，后续都不进行处理）
 */
@Service
public class CallBackSendService {

    private static Log logger = LogFactory.getLog(CallBackSendService.class);

    /**
     * Keyed by accept type and filled by each handler's init method; a second put for the same
     * type replaces the earlier handler.
     */
    public static Map<AcceptTypeEnum, AbstractCallBackSendService> handlers = new HashMap<AcceptTypeEnum, AbstractCallBackSendService>();

    @Autowired
    PCallbackService pCallbackService;

    @Autowired
    PAcceptService pAcceptService;

    public void callBack(AcceptTypeEnum acceptTypeEnum, String acceptNo) {
        CallBackResult callBackResult = null;
        AcceptInfo paymentInfo = pAcceptService.selectAcceptInfoByAcceptNo(acceptNo);

        if (null == paymentInfo || StringUtils.isEmpty(paymentInfo.getNotifyUrl())) {
            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝＝>acceptNo:" + acceptNo + "回调地址为空，不做处理！！");
            return;
        }
        
        PCallbackHistoryEntity pCallbackHistoryEntity = pCallbackService.selectPCallbackHistoryByAcceptNo(acceptNo);
        //如果已经回调成功过，不再回调
        if (null != pCallbackHistoryEntity && pCallbackHistoryEntity.getCallbackStatus().intValue() == 1){
            logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝＝>acceptNo:" + acceptNo + "已回调成功过，不做处理！！");
            return;
        }
        
        try {
            // Scans the keys rather than calling get directly; when no key equals the given type,
            // the loop ends without calling a handler or writing any history.
            for (AcceptTypeEnum acceptType : handlers.keySet()) {
                if ( !acceptType.equals(acceptTypeEnum)) {
                    continue;
                } else {
                    // A handler may return null (the withhold handler does for statuses other than
                    // success or closed), and that null is still passed to addPCallbackHistory.
                    callBackResult = handlers.get(acceptType).doCallBack(acceptTypeEnum, paymentInfo);
                    pCallbackService.addPCallbackHistory(paymentInfo, callBackResult);
                    break;
                }
            }
        } catch (Exception e) {
            // Replaces any result already returned, so a failure row is written even when the
            // handler succeeded but the history write threw.
            callBackResult = new CallBackResult("回调处理发生异常", Boolean.FALSE, "", "");
            pCallbackService.addPCallbackHistory(paymentInfo, callBackResult);
            logger.info("回调处理发生异常,acceptNo:{},acceptType:{},detail:{}", acceptNo, acceptTypeEnum.getName(), e.getStackTrace());
        }
    }

}
