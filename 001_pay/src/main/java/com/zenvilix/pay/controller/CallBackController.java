/*
 * Receives gateway callbacks posted to /gateway/{method}, turns each request into a JSON object
 * and routes it to a callback receiver bean. The raw body is read first, and when it is blank the
 * request parameter map is used instead. The gateway service then checks the method and JSON, and
 * any non-blank message it returns ends the request as a parameter error. Otherwise
 * CallBackMappingFactory maps the path method to a bean name and a reflective method. That method
 * is invoked on the matching bean from the injected receiver map, and anything unmatched gets an
 * invalid-path response.
 */
package com.zenvilix.pay.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.common.CallBackResponse;
import com.zenvilix.pay.common.MethodManager;
import com.zenvilix.pay.factory.CallBackMappingFactory;
import com.zenvilix.pay.service.callback.receive.AbstractCallBackReceiveService;
import com.zenvilix.pay.service.gateway.GateWayService;
import com.fqgj.common.api.enums.BasicErrorCodeEnum;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 网关回调路由层
 */

@RestController
public class CallBackController {

    private static Log logger = LogFactory.getLog(CallBackController.class);

    /**
     * Spring fills this map with every AbstractCallBackReceiveService bean, keyed by bean name,
     * and dispatcher looks receivers up here by the mapping's method name.
     */
    @Autowired
    Map<String, AbstractCallBackReceiveService> baseMethodManagerMap;

    @Autowired
    GateWayService gateWayService;

    /**
     * The pattern {method:.+} keeps dots in the path variable, so a dotted name such as a.b.c
     * reaches the handler whole instead of losing its last segment as a file extension.
     */
    @RequestMapping(value = "/gateway/{method:.+}", method = RequestMethod.POST)
    public Object dispatcher(@PathVariable String method, HttpServletRequest req, HttpServletResponse resp) throws Exception {
        resp.setCharacterEncoding("UTF-8");
        String reqStr = convertReqStr(req);
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>dispatcher receive:" + reqStr);
        JSONObject jsonObject = JSONObject.parseObject(reqStr);
        // The gateway service sees the payload before any routing, so a rejection here means no
        // receiver is ever looked up or invoked.
        String gateWayMessage = gateWayService.gateWayCallBack(method, jsonObject);
        if (!(StringUtils.isBlank(gateWayMessage))) {
            return CallBackResponse.validParam(gateWayMessage);
        }
        // 根据方法匹配到方法层
        MethodManager methodManager = CallBackMappingFactory.getMethodMapping(method);
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>methodManager:" + JSON.toJSONString(methodManager));

        if (methodManager != null) {
            if (baseMethodManagerMap.get(methodManager.getMethodName()) != null) {
                // The receiver method's return value is passed straight back as the response body.
                return methodManager.getMethod().invoke(baseMethodManagerMap.get(methodManager.getMethodName()), jsonObject);
            }
        }
        return CallBackResponse.invalidPath(BasicErrorCodeEnum.INVALID_URL_ADDRESS);
    }

    /**
     * 读取请求体，请求体为空时返回请求参数的JSON
     */
    private String convertReqStr(HttpServletRequest req) throws IOException {
        StringBuilder sb = new StringBuilder();
        // readLines drops line terminators, so a multi-line body is joined with no separators
        // between lines.
        List<String> lineList = IOUtils.readLines(req.getInputStream(), "utf-8");
        if (lineList != null && !lineList.isEmpty()) {
            for (String line : lineList) {
                sb.append(line);
            }
        }

        if (StringUtils.isNotBlank(sb.toString())) {
            return sb.toString();
        }

        // getParameterMap maps each name to a String array, so a form post of a=1 becomes
        // {"a":["1"]} rather than a flat value.
        return JSON.toJSONString(req.getParameterMap());
    }

}
