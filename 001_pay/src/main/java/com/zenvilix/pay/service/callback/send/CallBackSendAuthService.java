/*
 * Builds and sends the notice for authorization accepts once they reach a final state, and
 * registers itself as the ACCEPT_TYPE_AUTH handler in CallBackSendService.handlers at startup.
 */
package com.zenvilix.pay.service.callback.send;

import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.enums.CallBackCodeEnum;
import com.zenvilix.pay.domain.callback.CallBackResult;
import com.zenvilix.pay.enums.AcceptStatusEnum;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.fqgj.common.utils.TimeUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Service;

@Service
public class CallBackSendAuthService extends AbstractCallBackSendService {

    @PostConstruct
    public void init() {
        // Registration runs after injection, so this handler is in the shared map once the Spring
        // context has started.
        CallBackSendService.handlers.put(AcceptTypeEnum.ACCEPT_TYPE_AUTH, this);
    }

    @Override
    public CallBackResult doCallBack(AcceptTypeEnum acceptTypeEnum, AcceptInfo acceptInfo) throws Exception {

        // Returns null and sends nothing unless the accept is successful or closed.
        if(null == acceptInfo || (acceptInfo.getStatus() != AcceptStatusEnum.ACCEPT_STATUS_SUCCESS.getType() && acceptInfo.getStatus() != AcceptStatusEnum.ACCEPT_STATUS_CLOSED.getType())) return null;

        Map<String, String> bodyMap = new HashMap<>(7);
        // Closed accepts are reported with the FAIL code and successful ones with SUCCESS.
        bodyMap.put("code", (acceptInfo.getStatus() == AcceptStatusEnum.ACCEPT_STATUS_SUCCESS.getType() ? CallBackCodeEnum.SUCCESS.getCode() : CallBackCodeEnum.FAIL.getCode()));
        // Appending "" turns a null field into the text "null" instead of leaving it null.
        bodyMap.put("message", acceptInfo.getAcceptMessage() + "");
        bodyMap.put("bizNo", acceptInfo.getBizNo() + "");
        bodyMap.put("userCode", acceptInfo.getUserCode() + "");
        bodyMap.put("acceptNo", acceptInfo.getAcceptNo() + "");
        bodyMap.put("currentTime", TimeUtils.toString("yyyy-MM-dd HH:mm:ss", new Date()));
        bodyMap.put("infoOrder", acceptInfo.getInfoOrder() + "");

        return sendResult(acceptInfo.getNotifyUrl(), bodyMap);
    }
}
