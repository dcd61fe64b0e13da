/*
 * Builds signed JSON requests for the HuiYing channel: user registration, SMS codes, account
 * opening, password setup, authorization and execution of no-password withdrawal, asset push and
 * asset status query. Each public operation first runs its matching check method and, on failure,
 * returns an error response without any network call. Otherwise it fills a JSONObject with a
 * Unix-second timestamp and the institution code, signs a fixed concatenation of chosen fields
 * with encryptByRSA, and POSTs the JSON to the configured base URL plus a fixed path. Only the two
 * injected config beans are shared; no call order between operations is enforced here.
 */
package com.zenvilix.pay.service.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.auth.request.SetPasswordRequest;
import com.zenvilix.pay.client.domain.auth.request.UserRegisterRequest;
import com.zenvilix.pay.client.domain.auth.response.SetPasswordResponse;
import com.zenvilix.pay.client.domain.auth.response.UserCashAuthResponse;
import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.config.HuiYingConfig;
import com.zenvilix.pay.domain.channel.huiying.HYAssetDetail;
import com.zenvilix.pay.domain.channel.huiying.HYAssetPushRequest;
import com.zenvilix.pay.domain.channel.huiying.HYAssetPushResopnseDetail;
import com.zenvilix.pay.domain.channel.huiying.HYAssetPushResponse;
import com.zenvilix.pay.domain.channel.huiying.HYAuthNoPasswordRequest;
import com.zenvilix.pay.domain.channel.huiying.HYNoPasswordWithdrawRequest;
import com.zenvilix.pay.domain.channel.huiying.HYNoPasswordWithdrawResponse;
import com.zenvilix.pay.domain.channel.huiying.HYOpenAccountRequest;
import com.zenvilix.pay.domain.channel.huiying.HYOpenAccountResponse;
import com.zenvilix.pay.domain.channel.huiying.HYQueryAssetStatusResponse;
import com.zenvilix.pay.domain.channel.huiying.HYRegisterResponse;
import com.zenvilix.pay.domain.channel.huiying.HYSendMsgResponse;
import com.zenvilix.pay.enums.HYCodeEnum;
import com.zenvilix.pay.enums.HYPlatformEnum;
import com.zenvilix.pay.enums.PlatformEnum;
import com.zenvilix.pay.enums.huiying.HYAssetTypeEnum;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.helpers.HttpHandle;
import com.zenvilix.pay.util.channel.huiying.RSAHelper;
import com.zenvilix.pay.util.channel.huiying.RSAKeyUtil;
import com.fqgj.common.utils.StringUtils;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 汇盈服务类
 *
 */
@Service
public class HuiYingPaymentService {

    private static Log logger = LogFactory.getLog(HuiYingPaymentService.class);
    /**
     * Sent as instCode in every request except authNoPasswordWithdraw, and part of the register
     * and assetPush signatures.
     */
    public static final String INST_CODE = "10000014";
    /**
     * Used as the channel value for every request except register, and it appears inside those
     * requests' signatures.
     */
    public static final String BANK_CHANNEL_APP = "000001";
    /**
     * Only register sends this channel value, and it is not part of register's signature.
     */
    public static final String HY_CHANNEL_APP = "10200014";

    /**
     * Returned by getAssetType when no asset type can be found; assetPush sends it as assetType
     * without checking it.
     */
    public static final int WRONG_TYPE = -99;


    /**
     * Each path is appended to configUtil.getHuiYingBaseUrl() to form the full request URL.
     */
    private static final String REGISTER_URL = "/server/user/register/register.do"; //注册
    private static final String SEND_MSG_URL = "/server/user/openaccount/sendCode.do"; //发送验证码
    private static final String OPEN_ACCOUNT_URL = "/server/user/openaccount/open.do"; //开户
    private static final String SET_PASSWORD_URL = "/server/user/transpassword/setPassword.do"; //设置密码
    private static final String AUTH_NO_PASSWORD_URL = "/server/userCashauth/cashWithdrawal.do"; //免密提现授权
    private static final String ASSET_PUSH_URL = "/server/assetpush/push.do"; //资产推送
    private static final String QUERY_ASSET_URL = "/server/asset/status.do"; //资产状态查询
    private static final String NO_PASSWORD_WITHDRAW_URL = "/server/user/nonCashWithdraw/cash.do"; //免密提现


    /**
     * Supplies the HuiYing base URL and the extra value passed with the private key stream when
     * signing.
     */
    @Autowired
    private ConfigUtil configUtil;
    /**
     * Supplies the classpath locations of the private signing key and the public verification key.
     */
    @Autowired
    private HuiYingConfig huiYingConfig;

    /**
     * Registers a mobile number for the given platform; a blank mobile or a missing platform
     * yields CODE_5001 before any request is built.
     */
    public HYRegisterResponse register(UserRegisterRequest userRegisterRequest) {

        // A null mobile stays null, and a whitespace-only mobile becomes empty, so the isEmpty
        // check below rejects both cases.
        String mobile = userRegisterRequest.getMobile() == null ? null : userRegisterRequest.getMobile().trim();
        PlatformEnum platform = userRegisterRequest.getPlatform();

        HYRegisterResponse hyRegisterResponse = new HYRegisterResponse();
        if (StringUtils.isEmpty(mobile) || platform == null) {
            logger.info("mobile is empty, or platform is null,userRegisterRequest =:  " + userRegisterRequest);
            hyRegisterResponse.setStatus(ErrorCode.CODE_5001.getCode());
            hyRegisterResponse.setStatusDesc(ErrorCode.CODE_5001.getDesc());
            return hyRegisterResponse;
        }

        JSONObject reqHiYingParams = new JSONObject();
        reqHiYingParams.put("timestamp", getTimeStamp());
        reqHiYingParams.put("mobile", mobile);
        reqHiYingParams.put("instCode", INST_CODE);
        reqHiYingParams.put("channel", HY_CHANNEL_APP);
        // The platform was null-checked above, so the conversion always receives a value; the
        // channel gets HuiYing's own platform code, not the caller's enum.
        reqHiYingParams.put("platform", HYPlatformEnum.covertPlatformEnum(userRegisterRequest.getPlatform()).getValue());

        // Signs mobile + INST_CODE + timestamp with no separators. The timestamp is read back from
        // the JSON so the signed value is the one actually sent; channel and platform are not
        // signed.
        String chkValue = this.encryptByRSA(mobile + INST_CODE + reqHiYingParams.get("timestamp"));
        reqHiYingParams.put("chkValue", chkValue);

        String reqUrl = configUtil.getHuiYingBaseUrl() + REGISTER_URL;
        logger.info("register reqHiYingParams =： " + reqHiYingParams + ", reqUrl = " + reqUrl);
        // The whole JSON object is sent as the POST body, and the raw reply text is returned for
        // parsing.
        String responseStr = HttpHandle.requestPostString(reqHiYingParams.toString(), reqUrl);

        logger.info("register reqHiYingParams={},responseStr ={} ", reqHiYingParams, responseStr);

        // The parsed reply replaces the pre-built response object, so the status fields come
        // entirely from HuiYing.
        hyRegisterResponse = JSONObject.parseObject(responseStr, HYRegisterResponse.class);


        return hyRegisterResponse;
    }

    /**
     * Requests an SMS verification code for a mobile; the code later goes into openAccount as
     * smsCode.
     */
    public HYSendMsgResponse sendMsg(String mobile) {
        HYSendMsgResponse hySendMsgResponse = new HYSendMsgResponse();
        if (StringUtils.isEmpty(mobile)) {
            logger.info("mobile is empty, please check ");
            hySendMsgResponse.setStatus(ErrorCode.CODE_5001.getCode());
            hySendMsgResponse.setStatusDesc(ErrorCode.CODE_5001.getDesc());
            return hySendMsgResponse;
        }

        JSONObject reqParams = new JSONObject();
        reqParams.put("timestamp", getTimeStamp());
        reqParams.put("instCode", INST_CODE);
        reqParams.put("channel", BANK_CHANNEL_APP);
        reqParams.put("mobile", mobile);

        // The signature order here is channel + mobile + timestamp, unlike register, which puts
        // mobile first and uses INST_CODE instead of the channel.
        String chkValue = this.encryptByRSA(BANK_CHANNEL_APP + mobile + reqParams.get("timestamp"));
        reqParams.put("chkValue", chkValue);

        String url = configUtil.getHuiYingBaseUrl() + SEND_MSG_URL;
        logger.info("sendMsg reqParams= : " + reqParams + ", url= : " + url);
        String responseStr = HttpHandle.requestPostString(reqParams.toString(), url);
        logger.info("sendMsg mobile=: {}, responseStr =:{} ", mobile, responseStr);
        hySendMsgResponse = JSONObject.parseObject(responseStr, HYSendMsgResponse.class);

        return hySendMsgResponse;
    }


    /**
     * Opens a bank account with real name, ID number, card number and the SMS code;
     * checkOpenAccountParams decides whether any request is sent.
     */
    public HYOpenAccountResponse openAccount(HYOpenAccountRequest hyOpenAccountRequest) {

        HYOpenAccountResponse hyOpenAccountResponse = new HYOpenAccountResponse();

        boolean checkFlag = this.checkOpenAccountParams(hyOpenAccountRequest);
        if (!checkFlag) {
            logger.info(" openAccount checkFlag is false, hyOpenAccountRequest = :  " + hyOpenAccountRequest);
            hyOpenAccountResponse.setStatus(ErrorCode.CODE_5001.getCode());
            hyOpenAccountResponse.setStatusDesc(ErrorCode.CODE_5001.getDesc());
            return hyOpenAccountResponse;
        }

        JSONObject reqParams = new JSONObject();
        reqParams.put("timestamp", getTimeStamp());
        reqParams.put("instCode", INST_CODE);
        reqParams.put("mobile", hyOpenAccountRequest.getMobile());
        reqParams.put("trueName", hyOpenAccountRequest.getTrueName());
        reqParams.put("idNo", hyOpenAccountRequest.getIdNo());
        reqParams.put("cardNo", hyOpenAccountRequest.getCardNo());
        reqParams.put("smsCode", hyOpenAccountRequest.getSmsCode());
        reqParams.put("orderId", hyOpenAccountRequest.getOrderId());
        reqParams.put("channel", BANK_CHANNEL_APP);
        // getPlatform() cannot be null here because checkOpenAccountParams rejects that case, and
        // only valid requests reach this point.
        reqParams.put("platform", hyOpenAccountRequest.getPlatform().getValue());

        // The signed string is mobile, trueName, idNo, cardNo, smsCode, orderId, channel and
        // timestamp joined with no separators; platform and instCode are sent unsigned. Reordering
        // these terms changes the signature.
        String oriSinData = hyOpenAccountRequest.getMobile() + hyOpenAccountRequest.getTrueName()
                + hyOpenAccountRequest.getIdNo() + hyOpenAccountRequest.getCardNo() + hyOpenAccountRequest.getSmsCode()
                + hyOpenAccountRequest.getOrderId() + BANK_CHANNEL_APP + reqParams.get("timestamp");

        String chkValue = this.encryptByRSA(oriSinData);
        reqParams.put("chkValue", chkValue);

        String url = configUtil.getHuiYingBaseUrl() + OPEN_ACCOUNT_URL;
        logger.info("openAccount reqParams =: " + reqParams + ", url = : " + url);
        String responseStr = HttpHandle.requestPostString(reqParams.toString(), url);

        logger.info("openAccount reqParams=:{}, responseStr =:{} ", reqParams, responseStr);
        hyOpenAccountResponse = JSONObject.parseObject(responseStr, HYOpenAccountResponse.class);


        return hyOpenAccountResponse;
    }


    /**
     * Returns false for a null request, a null platform, or any missing or badly formed field;
     * only a true result lets openAccount send the request.
     */
    public boolean checkOpenAccountParams(HYOpenAccountRequest hyOpenAccountRequest) {
        if (hyOpenAccountRequest == null) {
            return false;
        }

        if (hyOpenAccountRequest.getPlatform() == null) {
            logger.error("hyOpenAccountRequest.getPlatform() is null, hyOpenAccountRequest =: " + hyOpenAccountRequest);
            return false;
        }

        String trueName = hyOpenAccountRequest.getTrueName();
        // Only the ASCII space character is searched for; indexOf returns -1 when there is none,
        // and a null name is treated as having no space so the isEmpty check handles it.
        int position = trueName == null ? -1 : trueName.indexOf(" ");
        boolean existWhitespace = true;
        if (position == -1) {
            existWhitespace = false;
        }


        // The name must be non-empty, at most 10 characters and free of spaces. For example, an
        // 11-character name or "Li Ming" is rejected. Short-circuiting ensures length() is never
        // called on a null name.
        boolean existErrorFlag = StringUtils.isEmpty(trueName) || trueName.length() > 10
                || existWhitespace || StringUtils.isEmpty(hyOpenAccountRequest.getIdNo())
                || StringUtils.isEmpty(hyOpenAccountRequest.getCardNo()) || StringUtils.isEmpty(hyOpenAccountRequest.getSmsCode())
                || StringUtils.isEmpty(hyOpenAccountRequest.getOrderId()) || StringUtils.isEmpty(hyOpenAccountRequest.getMobile());

        if (existErrorFlag) {
            logger.info("checkOpenAccountParams existErrorFlag is true, hyOpenAccountRequest =: " + hyOpenAccountRequest);
        }

        return !existErrorFlag;
    }

    /**
     * 设置密码
     *
     * @param setPasswordRequest
     * @return
     */
    public SetPasswordResponse setPassword(SetPasswordRequest setPasswordRequest) {
        // Posts the set-password request and extracts the HTML form and its auto-submit script
        // from the reply, so a client page can render them.
        SetPasswordResponse setPasswordResponse = new SetPasswordResponse();

        boolean checkFlag = this.checkSetPasswordParams(setPasswordRequest);
        if (!checkFlag) {
            logger.info(" setPassword checkFlag is false, setPasswordRequest = :  " + setPasswordRequest);
            // ErrorCode codes are strings, while this response type stores an int, hence the
            // parse.
            setPasswordResponse.setCode(Integer.parseInt(ErrorCode.CODE_5001.getCode()));
            setPasswordResponse.setMessage(ErrorCode.CODE_5001.getDesc());
            return setPasswordResponse;
        }

        // Success is set before the HTTP call and is not changed later, so a reply without the
        // expected form still returns SUCCESS with form and submitMsg unset.
        setPasswordResponse.setCode(Integer.valueOf(ErrorCode.SUCCESS.getCode()));
        setPasswordResponse.setMessage(ErrorCode.SUCCESS.getDesc());

        String url = configUtil.getHuiYingBaseUrl() + SET_PASSWORD_URL;
        // The URL and the signed params are returned along with the form, so the caller also
        // receives the exact request that was made.
        setPasswordResponse.setRequestUrl(url);

        JSONObject params = new JSONObject();
        params.put("timestamp", getTimeStamp());
        params.put("instCode", INST_CODE);
        params.put("channel", BANK_CHANNEL_APP);
        params.put("accountId", setPasswordRequest.getAccountId());
        params.put("retUrl", setPasswordRequest.getUrlReturn());
        params.put("bgRetUrl", setPasswordRequest.getNotifyUrl());
        params.put("acqRes", setPasswordRequest.getAcceptNo());

        // Signs channel + accountId + retUrl + bgRetUrl + timestamp; acqRes (the accept number)
        // and instCode are sent but not signed.
        String chkValue = encryptByRSA(BANK_CHANNEL_APP + setPasswordRequest.getAccountId() + params.get("retUrl") + params.get("bgRetUrl")
                + params.get("timestamp"));

        params.put("chkValue", chkValue);
        setPasswordResponse.setParams(params);

        // The reply is expected to be an HTML page, not JSON, which is why it is not parsed with
        // fastjson.
        String responseStr = HttpHandle.requestPostString(params.toString(), url);

        String formLable = "</form>";
        String submitBeginLable = "document.getElementById";
        String submitEndLable = "submit();";

        // Extraction runs only if all three markers are present. form is everything up to and
        // including the first "</form>", and submitMsg runs from the first
        // "document.getElementById" to the end of the first "submit();". For example,
        // "<form>..</form><script>document.getElementById('f').submit();</script>" gives
        // "<form>..</form>" and "document.getElementById('f').submit();".
        if (responseStr.contains(formLable) && responseStr.contains(submitBeginLable) && responseStr.contains(submitEndLable)) {
            String form = responseStr.substring(0, responseStr.indexOf(formLable) + formLable.length());

            int beginIndex = responseStr.indexOf(submitBeginLable);
            int endIndex = responseStr.indexOf(submitEndLable) + submitEndLable.length();

            String submitStr = responseStr.substring(beginIndex, endIndex);

            setPasswordResponse.setForm(form);
            setPasswordResponse.setSubmitMsg(submitStr);
        } else {
            logger.error("返回的表单数据有误， params=： " + params + "， responseStr =： " + responseStr);
        }

        return setPasswordResponse;
    }

    /**
     * Requires the return URL, the notify URL and the account id; acceptNo may be empty.
     */
    public boolean checkSetPasswordParams(SetPasswordRequest setPasswordRequest) {
        if(setPasswordRequest == null){
            return false;
        }
        boolean existError = StringUtils.isEmpty(setPasswordRequest.getUrlReturn())
                || StringUtils.isEmpty(setPasswordRequest.getNotifyUrl())
                || StringUtils.isEmpty(setPasswordRequest.getAccountId())
                ;

        return !existError;
    }


    /**
     * Makes no HTTP call: it only builds and signs the parameters for the withdrawal-authorization
     * page and returns them with the target URL, so the caller can submit them, for example from a
     * browser form.
     */
    public UserCashAuthResponse authNoPasswordWithdraw(HYAuthNoPasswordRequest hyAuthNoPasswordRequest) {
        UserCashAuthResponse userCashAuthResponse = new UserCashAuthResponse();

        boolean checkFlag = this.checkAuthNoPasswordWithdrawParams(hyAuthNoPasswordRequest);
        if (!checkFlag) {
            logger.info(" authNoPasswordWithdraw checkFlag is false, hyAuthNoPasswordRequest = :  " + hyAuthNoPasswordRequest);
            // This method reports errors with CodeResponse codes rather than the ErrorCode values
            // used by the other operations.
            userCashAuthResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            userCashAuthResponse.setMessage(CodeResponse.BIZ_ERROR.getMsg());
            return userCashAuthResponse;
        }

        JSONObject params = new JSONObject();

        params.put("channel", BANK_CHANNEL_APP);
        params.put("instCode", INST_CODE);
        params.put("accountId", hyAuthNoPasswordRequest.getAccountId());
        // bitMap and agreeWithdraw are fixed at 1, and the three other authorization flags are
        // sent as empty strings, so only withdrawal authorization is requested.
        params.put("bitMap", 1);
        params.put("autoBid", "");
        params.put("autoTransfer", "");
        params.put("directConsume", "");
        params.put("agreeWithdraw", 1);
        params.put("notifyUrl", hyAuthNoPasswordRequest.getNotifyUrl());
        params.put("retUrl", hyAuthNoPasswordRequest.getRetUrl());
        params.put("transactionUrl", hyAuthNoPasswordRequest.getTransactionUrl());
        params.put("forgotPwdUrl", hyAuthNoPasswordRequest.getForgotPwdUrl());
        params.put("acqRes", hyAuthNoPasswordRequest.getAcceptNo());

        // The signed string takes the values in alphabetical key order: accountId, acqRes,
        // agreeWithdraw, autoBid, autoTransfer, bitMap, channel, directConsume, notifyUrl, retUrl,
        // transactionUrl. The integer flags become "1" and the empty flags add nothing.
        // forgotPwdUrl and instCode are not signed, and this request carries no timestamp.
        String oriChkValue = params.getString("accountId") + params.getString("acqRes") + params.getString("agreeWithdraw")
                + params.getString("autoBid") + params.getString("autoTransfer") + params.getString("bitMap") + params.getString("channel")
                + params.getString("directConsume") + params.getString("notifyUrl") + params.getString("retUrl") + params.getString("transactionUrl");

        String chkValue = this.encryptByRSA(oriChkValue);

        params.put("chkValue", chkValue);

        userCashAuthResponse.setCode(CodeResponse.SUCCESS.getCode());
        userCashAuthResponse.setMessage(CodeResponse.SUCCESS.getMsg());

        String requsetUrl = configUtil.getHuiYingBaseUrl() + AUTH_NO_PASSWORD_URL;
        userCashAuthResponse.setRequestUrl(requsetUrl);

        userCashAuthResponse.setParams(params);

        logger.info("userCashAuthResponse =: " + userCashAuthResponse);
        return userCashAuthResponse;
    }

    /**
     * Requires the account id and all four URLs; acceptNo is optional here.
     */
    public boolean checkAuthNoPasswordWithdrawParams(HYAuthNoPasswordRequest hyAuthNoPasswordRequest) {
        if(hyAuthNoPasswordRequest  == null){
            return false;
        }
        boolean existError = StringUtils.isEmpty(hyAuthNoPasswordRequest.getAccountId())
                || StringUtils.isEmpty(hyAuthNoPasswordRequest.getRetUrl())
                || StringUtils.isEmpty(hyAuthNoPasswordRequest.getNotifyUrl())
                || StringUtils.isEmpty(hyAuthNoPasswordRequest.getTransactionUrl())
                || StringUtils.isEmpty(hyAuthNoPasswordRequest.getForgotPwdUrl())
                ;

        return !existError;
    }


    /**
     * Pushes a batch of asset details, then maps the per-asset results from the reply into
     * detailList.
     */
    public HYAssetPushResponse assetPush(HYAssetPushRequest hyAssetPushRequest) {

        HYAssetPushResponse hyAssetPushResponse = new HYAssetPushResponse();

        List<HYAssetDetail> hyAssetDetailList = this.checkAssetPushParams(hyAssetPushRequest);
        // An empty list covers a null request, a null or empty reqData, a batch over 1000 entries,
        // or a batch in which every entry failed checkAssetDetail.
        if(hyAssetDetailList == null || hyAssetDetailList.isEmpty()){
            logger.info("checkAssetPushParams hyAssetDetailList  is null or is empty, hyAssetPushRequest =: " + hyAssetPushRequest);
            hyAssetPushResponse.setCode(ErrorCode.CODE_5001.getCode());
            hyAssetPushResponse.setMessage(ErrorCode.CODE_5001.getDesc());
            return hyAssetPushResponse;
        }
        // The caller's request is changed to hold only the entries that passed validation, and
        // checkAssetPushResponse compares against this filtered list. For example, 5 submitted
        // with 1 invalid means 4 are sent and 4 results are expected.
        hyAssetPushRequest.setReqData(hyAssetDetailList);

        //循环整理数据结构
        JSONObject requestPrams = new JSONObject();
        requestPrams.put("timestamp", getTimeStamp());
        requestPrams.put("instCode", INST_CODE);
        JSONArray assetDetailJSONArray = new JSONArray();
        for(HYAssetDetail hyAssetDetail : hyAssetDetailList){
            // Each detail bean is converted to a JSONObject through fastjson's bean-to-JSON
            // mapping, so the JSON keys follow the bean's properties.
            JSONObject assetDetailJSON = (JSONObject)JSONObject.toJSON(hyAssetDetail);
            assetDetailJSONArray.add(assetDetailJSON);
        }
        requestPrams.put("reqData", assetDetailJSONArray);

        // The type is derived from the first valid entry only, and applies to the whole batch.
        int assetType = this.getAssetType(hyAssetDetailList);
        requestPrams.put("assetType", assetType);

        // Signs timestamp + INST_CODE + assetType; the asset records in reqData are not covered by
        // the signature.
        String chkValue = this.encryptByRSA(requestPrams.get("timestamp") + INST_CODE + assetType);
        requestPrams.put("chkValue", chkValue);

        String url = configUtil.getHuiYingBaseUrl() + ASSET_PUSH_URL;
        logger.info("assetPush requestPrams =: " + requestPrams +"， url = ：" + url);

        String responseStr = HttpHandle.requestPostString(requestPrams.toString(), url);

        logger.info("assetPush requestPrams={}, responseStr =:{} ", requestPrams, responseStr);

        JSONObject responseJSON = JSONObject.parseObject(responseStr);

        hyAssetPushResponse.setCode(responseJSON.getString("status"));
        hyAssetPushResponse.setMessage(responseJSON.getString("statusDesc"));

        // For any status other than CODE_000, the method returns at once with only the status and
        // description set; detailList stays unset.
        if(!HYCodeEnum.CODE_000.getStatus().equals(hyAssetPushResponse.getCode())){
            return hyAssetPushResponse;
        }

        // Each element of "data" carries retCode, retMsg and assetId, which are copied into a
        // result detail in reply order.
        JSONArray detailJSONArray = responseJSON.getJSONArray("data");

        if(detailJSONArray != null && detailJSONArray.size() > 0){
            List<HYAssetPushResopnseDetail> detailList = new LinkedList<>();
            for(int i = 0; i < detailJSONArray.size(); ++i){
                JSONObject responseDetailJSON = detailJSONArray.getJSONObject(i);

                HYAssetPushResopnseDetail resopnseDetail = new HYAssetPushResopnseDetail();

                resopnseDetail.setCode(responseDetailJSON.getString("retCode"));
                resopnseDetail.setMessage(responseDetailJSON.getString("retMsg"));
                resopnseDetail.setAssetId(responseDetailJSON.getString("assetId"));

                detailList.add(resopnseDetail);
            }
            hyAssetPushResponse.setDetailList(detailList);
        }

        // A count mismatch is only logged; the response is returned unchanged either way.
        boolean checkResponseFlag = this.checkAssetPushResponse(hyAssetPushRequest, hyAssetPushResponse);
        if(!checkResponseFlag){
            logger.error("checkResponseFlag is false hyAssetPushRequest =: " + hyAssetPushRequest +", hyAssetPushResponse =: " + hyAssetPushResponse);
        }

        return hyAssetPushResponse;
    }

    /**
     * Always returns a new list, never null. It is empty for a null request, a null or empty
     * reqData, or more than 1000 entries (even if all are valid); otherwise it keeps, in order,
     * the entries that pass checkAssetDetail.
     */
    public List<HYAssetDetail> checkAssetPushParams(HYAssetPushRequest hyAssetPushRequest) {
        if(hyAssetPushRequest == null){
            return new LinkedList<>();
        }
        List<HYAssetDetail> hyAssetDetailList = hyAssetPushRequest.getReqData();

        List<HYAssetDetail> detailOKList = new ArrayList<>();

        if(hyAssetDetailList == null || hyAssetDetailList.isEmpty() || hyAssetDetailList.size() > 1000){
            logger.error("hyAssetDetailList is null or is empty, or size > 1000");
            return new LinkedList<>();
        }
        for(HYAssetDetail hyAssetDetail : hyAssetDetailList){
            boolean checkDetailFlag = this.checkAssetDetail(hyAssetDetail);
            if(!checkDetailFlag){
                logger.error("checkDetailFlag is false, hyAssetDetail =: " + hyAssetDetail );
                continue;
            }
            detailOKList.add(hyAssetDetail);
        }
        return detailOKList;
    }

    /**
     * Compares counts only when both lists are present; a reply without a data array therefore
     * passes. Entries are not matched by assetId.
     */
    public boolean checkAssetPushResponse(HYAssetPushRequest hyAssetPushRequest, HYAssetPushResponse hyAssetPushResponse){
        List<HYAssetDetail> hyAssetDetails = hyAssetPushRequest.getReqData();
        List<HYAssetPushResopnseDetail> resopnseDetails = hyAssetPushResponse.getDetailList();
        if(hyAssetDetails != null && resopnseDetails != null){
            int reqSise = hyAssetDetails.size();
            int respSize = resopnseDetails.size();
            if(reqSise != respSize){
                logger.error("checkAssetPushResponse reqSise=: " + reqSise + ", respSize =: " + respSize);
                return false;
            }
        }
        return true;
    }

    /**
     * An asset needs an asset id, a real name, an ID card, a borrow style and a domicile; other
     * fields are not checked here.
     */
    public boolean checkAssetDetail(HYAssetDetail hyAssetDetail) {
        if(hyAssetDetail == null){
            return false;
        }
        boolean existErrorFlag = StringUtils.isEmpty(hyAssetDetail.getAssetId())
                || StringUtils.isEmpty(hyAssetDetail.getTruename())
                || StringUtils.isEmpty(hyAssetDetail.getIdcard())
                || StringUtils.isEmpty(hyAssetDetail.getBorrowStyle())
                || StringUtils.isEmpty(hyAssetDetail.getDomicile())
                ;
        return !existErrorFlag;
    }


    /**
     * Queries the status of one asset; the acceptNo argument is sent as the assetId field.
     */
    public HYQueryAssetStatusResponse queryAssetStatus(String acceptNo) {
        HYQueryAssetStatusResponse hyQueryAssetStatusResponse = new HYQueryAssetStatusResponse();

        if(StringUtils.isEmpty(acceptNo)){
            logger.error("acceptNo is null");
            hyQueryAssetStatusResponse.setStatus(ErrorCode.CODE_5001.getCode());
            hyQueryAssetStatusResponse.setStatusDesc(ErrorCode.CODE_5001.getDesc());
            return hyQueryAssetStatusResponse;
        }

        JSONObject queryParams = new JSONObject();
        queryParams.put("timestamp", getTimeStamp());
        queryParams.put("assetId", acceptNo);
        queryParams.put("instCode", INST_CODE);

        // Signs assetId + timestamp only; instCode is sent unsigned.
        String chkValue = encryptByRSA(queryParams.getString("assetId") + queryParams.get("timestamp"));
        queryParams.put("chkValue", chkValue);

        String url = configUtil.getHuiYingBaseUrl() + QUERY_ASSET_URL;

        logger.info("queryAssetStatus queryParams =: " + queryParams);
        String responseStr = HttpHandle.requestPostString(queryParams.toString(), url);
        logger.info("queryAssetStatus queryParams=:{},  responseStr =:{} ", queryParams, responseStr);
        // A parse failure is caught and logged, and the method then returns the empty object
        // created at the start, with no status set.
        try {
             hyQueryAssetStatusResponse = JSONObject.parseObject(responseStr, HYQueryAssetStatusResponse.class);
        }catch (Exception e){
            logger.warn("queryAssetStatus parseObject error queryParams=:{},  responseStr =:{} ", queryParams, responseStr);
        }
        return hyQueryAssetStatusResponse;
    }

    /**
     * 免密提现接口
     * @param hyNoPasswordWithdrawRequest
     * @return
     */
    public HYNoPasswordWithdrawResponse noPasswordWithdraw(HYNoPasswordWithdrawRequest hyNoPasswordWithdrawRequest) {

        // Executes a withdrawal without a password; a validation failure is reported with
        // CODE_5004 rather than CODE_5001.
        HYNoPasswordWithdrawResponse hyNoPasswordWithdrawResponse = new HYNoPasswordWithdrawResponse();

        boolean checkFlag = this.checkNoPasswordWithdrawParams(hyNoPasswordWithdrawRequest);
        if(!checkFlag){
            logger.error("checkFlag is false, hyNoPasswordWithdrawRequest =:  " + hyNoPasswordWithdrawRequest);
            hyNoPasswordWithdrawResponse.setStatus(ErrorCode.CODE_5004.getCode());
            hyNoPasswordWithdrawResponse.setStatusDesc(ErrorCode.CODE_5004.getDesc());
            return hyNoPasswordWithdrawResponse;
        }

        JSONObject paramsJSON = new JSONObject();
        paramsJSON.put("timestamp", getTimeStamp());
        paramsJSON.put("instCode", INST_CODE);
        paramsJSON.put("channel", BANK_CHANNEL_APP);
        paramsJSON.put("accountId", hyNoPasswordWithdrawRequest.getAccountId());
        paramsJSON.put("cardNo", hyNoPasswordWithdrawRequest.getCardNo());
        paramsJSON.put("account", hyNoPasswordWithdrawRequest.getAccount());
        // The platform is always sent as PC, whatever client made the request.
        paramsJSON.put("platform", HYPlatformEnum.PC.getValue());

        // Signs accountId + cardNo + account + channel + timestamp; the fixed platform and
        // instCode are sent unsigned.
        String chkValue = encryptByRSA(hyNoPasswordWithdrawRequest.getAccountId() + hyNoPasswordWithdrawRequest.getCardNo()
                + hyNoPasswordWithdrawRequest.getAccount() + BANK_CHANNEL_APP + paramsJSON.get("timestamp"));
        paramsJSON.put("chkValue", chkValue);

        String url = configUtil.getHuiYingBaseUrl() + NO_PASSWORD_WITHDRAW_URL;
        logger.info("noPasswordWithdraw paramsJSON =: "+ paramsJSON);

        String responseStr = HttpHandle.requestPostString(paramsJSON.toString(), url);
        logger.info("noPasswordWithdraw paramsJSON={}, responseStr =:{} ", paramsJSON, responseStr);
        // Unlike queryAssetStatus, a parse exception here is not caught and reaches the caller.
        hyNoPasswordWithdrawResponse = com.alibaba.fastjson.JSONObject.parseObject(responseStr, HYNoPasswordWithdrawResponse.class);
        return hyNoPasswordWithdrawResponse;
    }

    /**
     * Requires the account id, the card number and the account value, all as non-empty strings.
     */
    public boolean checkNoPasswordWithdrawParams(HYNoPasswordWithdrawRequest hyNoPasswordWithdrawRequest) {
        if (hyNoPasswordWithdrawRequest == null){
            return  false;
        }

        boolean existErrorFlag = StringUtils.isEmpty(hyNoPasswordWithdrawRequest.getAccountId())
                || StringUtils.isEmpty(hyNoPasswordWithdrawRequest.getCardNo())
                || StringUtils.isEmpty(hyNoPasswordWithdrawRequest.getAccount())
                ;

        return !existErrorFlag;
    }

    /**
     * Looks up the asset type enum from the first entry's borrow period and amount. An empty or
     * null list, or a pair with no matching enum, returns WRONG_TYPE (-99).
     */
    public int getAssetType(List<HYAssetDetail> hyAssetDetailList){
        if(hyAssetDetailList == null || hyAssetDetailList.isEmpty()){
            return WRONG_TYPE;
        }

        HYAssetDetail hyAssetDetail = hyAssetDetailList.get(0);

        // String.valueOf turns a null amount into the text "null", which is then passed to the
        // enum lookup.
        String account = String.valueOf(hyAssetDetail.getAccount());
        int borrowPeriod = hyAssetDetail.getBorrowPeriod();
        HYAssetTypeEnum assetTypeEnum = HYAssetTypeEnum.getTypeTypeDaysAndAmount(borrowPeriod, account);

        if(assetTypeEnum == null){
            return WRONG_TYPE;
        }

        return assetTypeEnum.getType();
    }

    /**
     * Seconds since the epoch, with milliseconds truncated by integer division, so 12,999 ms gives
     * 12; every signature includes this value as decimal text.
     */
    public int getTimeStamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Despite its name, this method signs rather than encrypts. It reloads the private key from
     * the classpath on every call, joins the trimmed arguments with no separator and returns the
     * signature. Any exception is logged and null is returned, and callers put that null into
     * chkValue without checking it.
     */
    public String encryptByRSA(String... encPramas) {
        InputStream inputStream = HuiYingPaymentService.class.getClassLoader()
                .getResourceAsStream(huiYingConfig.getPrivateKeyPath());

        StringBuffer buff = new StringBuffer();
        for (String param : encPramas) {
            // Null arguments become empty text. Every caller passes one pre-joined string, so only
            // the ends of the whole string are trimmed, not the individual fields.
            buff.append(org.apache.commons.lang3.StringUtils.trimToEmpty(param));
        }
        // 组装好字与字之间无分隔符的原始字符串
        String signStr = buff.toString();
        String sign = null;
        RSAHelper signer = null;
        try {
            RSAKeyUtil rsaKey = new RSAKeyUtil(inputStream, configUtil.getHuiYingReqKey());
            signer = new RSAHelper(rsaKey.getPrivateKey());

            sign = signer.sign(signStr);
        } catch (Exception e) {
            logger.error("encryptByRSA encPramas =: " + JSON.toJSONString(encPramas), e);
        }

        return sign;
    }

    /**
     * Checks a HuiYing signature over dataText with the public key, returning false if key loading
     * or verification throws.
     */
    public boolean verifyByRSA(String signText, String dataText) {
        InputStream inputStream = HuiYingPaymentService.class.getClassLoader()
                .getResourceAsStream(huiYingConfig.getPublicKeyPath());

        // Tabs, carriage returns and line feeds are removed first, so a signature that arrives
        // wrapped across lines still verifies.
        signText = signText.replaceAll("[\\t\\n\\r]", "");
        boolean b = false;
        try {
            RSAKeyUtil ru = new RSAKeyUtil(inputStream);
            RSAHelper signHelper = new RSAHelper(ru.getPublicKey());

            b = signHelper.verify(dataText, signText);
        } catch (Exception e) {
            logger.error("汇盈签名校验异常", e);
        }
        return b;
    }



}
