/*
 * Runs the card-binding check for one payment channel. doBindCard builds a signed XML request
 * through packageParams, sends it as a form field with requestPost, parses the XML reply with
 * org.json, and on success stores the user's card details through PUserAuthService. The other
 * seven auth operations return null. requestPost creates and closes its own HTTP client on each
 * call, so no connection state is shared between calls, and the injected config supplies the
 * endpoint URL, merchant number and signing key.
 */
package com.zenvilix.pay.core.process.auth.impl;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.auth.request.BindCardConfirmRequest;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountRequest;
import com.zenvilix.pay.client.domain.auth.request.OpenAccountSendCodeRequest;
import com.zenvilix.pay.client.domain.auth.request.SetPasswordRequest;
import com.zenvilix.pay.client.domain.auth.request.UnBindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.UserCashAuthRequest;
import com.zenvilix.pay.client.domain.auth.request.UserRegisterRequest;
import com.zenvilix.pay.client.domain.auth.response.BindCardResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.FuYouConfig;
import com.zenvilix.pay.core.process.auth.FYAuthProcesser;
import com.zenvilix.pay.dao.PUserAuthPaymentDao;
import com.zenvilix.pay.domain.user.UserAuthPayment;
import com.zenvilix.pay.enums.UserAuthValidStatusEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.enums.bankcode.FuYouBankCardEnum;
import com.zenvilix.pay.service.PUserAuthService;
import com.zenvilix.pay.util.channel.fuyou.SignatureUtil;
import com.fqgj.common.utils.StringUtils;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implements FYAuthProcesser directly rather than extending BaseAuthProcesserImpl, so every
 * operation is written out in this class.
 */
@Service
public class FYAuthProcesserImpl implements FYAuthProcesser {
    private static Log logger = LogFactory.getLog(FYAuthProcesserImpl.class);
    /**
     * Supplies the check URL read by doBindCard and the merchant number and signing key read by
     * packageParams.
     */
    @Autowired
    FuYouConfig fuYouConfig;
    /**
     * Persists the verified card record after a successful check in doBindCard.
     */
    @Autowired
    PUserAuthService pUserAuthService;
    @Autowired
    PUserAuthPaymentDao pUserAuthPaymentDao;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.FUYOU_PAY;
    }

    /**
     * 代扣认证接口
     *
     * @param bindCardRequest
     * @return
     */
    @Override
    public BindCardResponse doBindCard(BindCardRequest bindCardRequest) {
        // Narrows the return type to BindCardResponse; callers holding the interface type still
        // see a BaseResponse. Its code ends as -2, CodeResponse.FAIL or CodeResponse.SUCCESS,
        // depending on which branch is taken.
        BindCardResponse response = new BindCardResponse();
        //三要素验证生成协议号
        logger.info("............................................" + "绑卡接口，富友三要素验证签名开始................" + "cardNo:" + bindCardRequest.getCardNo());
        // packageParams runs first and signs the request with the configured key; the call then
        // blocks for the whole HTTP round trip.
        String checkSignRes = requestPost(fuYouConfig.getFyChecksignUrl(), packageParams(bindCardRequest));
        // A missing reply from requestPost is turned into code -2 here, without any parsing.
        if (StringUtils.isEmpty(checkSignRes)) {
            logger.info("........................................" + "富友验证签名接口无响应.......................");
            // Using -2 keeps a missing reply distinct from a negative answer, which uses
            // CodeResponse.FAIL.
            response.setCode(-2);
            return response;
        }
        JSONObject result = null;
        try {
            // XML.toJSONObject maps the root element custmrBusi to a key of the same name, so its
            // child elements become fields of that nested object.
            result = XML.toJSONObject(checkSignRes);
            logger.info(".........................." + "富友代扣验证签名返回结果：" + result);
            JSONObject custmrBusi = result.getJSONObject("custmrBusi");
            // Both fields are read before the status is checked, so a reply without contractNo
            // ends in the catch with FAIL even when contractSt is "1".
            String contractSt = custmrBusi.getString("contractSt");
            String contractNo = custmrBusi.getString("contractNo");//授权协议号
            // Only the exact string "1" takes the success branch; any other value goes to the
            // failure branch.
            if ("1".equals(contractSt)) {
                logger.info(".........................................富友三要素验证成功，用户身份证号:" + bindCardRequest.getIdNo()
                        + ",cardNo:" + bindCardRequest.getCardNo());
                //存入用户认证验证账户信息
                UserAuthPayment userAuthPayment = new UserAuthPayment();
                // The stored record copies the name, card number, ID number, user code and bank
                // name from the request, not from the reply.
                userAuthPayment.setAcctName(bindCardRequest.getAcctName());
                userAuthPayment.setCardNo(bindCardRequest.getCardNo());
                userAuthPayment.setIdNo(bindCardRequest.getIdNo());
                userAuthPayment.setUserCode(bindCardRequest.getUserCode());
                userAuthPayment.setBankName(bindCardRequest.getBankName());
                // The record is marked valid at once, because this branch is reached only after
                // the channel reported the check as passed.
                userAuthPayment.setValidStatus(UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_SUCCESS.getType());
                // The record is stored under the caller's payment system with the CARD_FUYOU bind
                // type. Any exception other than JSONException thrown here propagates out of
                // doBindCard.
                pUserAuthService.addUserAuthKey(bindCardRequest.getPaymentSysEnum(), userAuthPayment, UserBindCardTypeEnum.CARD_FUYOU);
                response.setCode(CodeResponse.SUCCESS.getCode());
                return response;
            } else {//验证失败
                logger.info("...........................................富友三要素验证失败,用户身份证号:" + bindCardRequest.getIdNo());
                response.setCode(CodeResponse.FAIL.getCode());
                return response;
            }
        } catch (JSONException e) {
            // Malformed XML or a missing field ends up here and counts as a failure.
            logger.info(".........................................................................富友返回的xml转化为json失败，xml:" + checkSignRes);
            response.setCode(CodeResponse.FAIL.getCode());
        }
        // Reached only from the catch block, because the success and failure branches both return
        // earlier.
        return response;
    }

    @Override
    public BaseResponse doBindCardConfirm(BindCardConfirmRequest bindCardConfirmRequest) {
        return null;
    }

    @Override
    public BaseResponse doUnBindCard(UnBindCardRequest unBindCardRequest) {
        return null;
    }

    @Override
    public BaseResponse doUserRegister(UserRegisterRequest userRegisterRequest) {
        return null;
    }

    @Override
    public BaseResponse doOpenAccountSendCode(OpenAccountSendCodeRequest openAccountSendCodeRequest) {
        return null;
    }

    @Override
    public BaseResponse doOpenAccount(OpenAccountRequest openAccountRequest) {
        return null;
    }

    @Override
    public BaseResponse doSetPassword(SetPasswordRequest setPasswordRequest) {
        return null;
    }

    @Override
    public BaseResponse doUserCashAuth(UserCashAuthRequest userCashAuthRequest) {
        return null;
    }

    /**
     * post请求
     *
     * @param url
     * @param params
     * @return
     */
    public String requestPost(String url, List<NameValuePair> params) {
        // 创建默认的httpClient实例.
        CloseableHttpClient httpclient = HttpClientBuilder.create().build();
        // 创建httppost
        HttpPost httppost = new HttpPost(url);

        // Form-encodes the parameter list as the request body. Java guarantees UTF-8 support, so
        // this catch is not expected to run.
        try {
            // POST的时候使用这个。
            httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        CloseableHttpResponse response = null;
        try {
            // execute does not throw for HTTP error statuses, so an error page still comes back as
            // a body and later fails XML parsing in doBindCard. Only I/O failures leave response
            // null.
            response = httpclient.execute(httppost);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 请求失败时无响应
        if (response == null) {
            // The request is released and the client closed here, because the early return skips
            // the normal cleanup below.
            httppost.releaseConnection();
            IOUtils.closeQuietly(httpclient);
            return null;
        }
        System.out.println(response.toString());
        HttpEntity entity = response.getEntity();
        String jsonStr = null;
        try {
            // Reads the whole body as UTF-8; if reading fails, jsonStr stays null and the method
            // returns null, as it does on a missing reply.
            jsonStr = EntityUtils.toString(entity, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleanup runs in this order: release the request's connection, close the response, then
        // close the client created for this call.
        httppost.releaseConnection();
        IOUtils.closeQuietly(response);
        IOUtils.closeQuietly(httpclient);
        return jsonStr;
    }

    /**
     * 封装验证签名参数进行签名（用于生成协议号） xml格式参数
     */
    public List<NameValuePair> packageParams(BindCardRequest bindCardRequest) {
        // The fixed literals are sent as they are. The user fields come from the request, the bank
        // code from the bank code enum looked up by bank name, and the merchant number from
        // config.
        String isCallback = "0";
        String busiCd = "AC01";
        String credtTp = "0";
        String acntNo = bindCardRequest.getCardNo();//账号
        String bankName = bindCardRequest.getBankName();
        // If the lookup yields null, the bankCd element ends up holding the text "null", because
        // xmlText passes null through and string concatenation prints it.
        String bankCd = FuYouBankCardEnum.getBankCode(bankName);//银行代码
        String userNm = bindCardRequest.getAcctName();//用户名
        String credtNo = bindCardRequest.getIdNo();//证件号
        String srcChnl = "DSF";
        String acntTp = "01";
        String mobileNo = bindCardRequest.getMobile();
        String mchntCd = fuYouConfig.getFyTenantNumber();
        String reserved1 = "test1";
        // The list order mirrors the XML element order and is what SignatureUtil.hex signs with
        // the configured key, so keep the two in step when adding or reordering fields.
        ArrayList<String> list = new ArrayList<String>();
        list.add(isCallback);
        list.add(busiCd);
        list.add(credtTp);
        list.add(acntNo);
        list.add(bankCd);
        list.add(userNm);
        list.add(credtNo);
        list.add(srcChnl);
        list.add(acntTp);
        list.add(mobileNo);
        list.add(mchntCd);
        list.add(reserved1);
        // The signature is computed over the raw, unescaped values, while the XML below carries
        // the escaped ones.
        String s = SignatureUtil.hex(list, fuYouConfig.getFyKey());
        String signature = s;
        // User and config values pass through xmlText so that characters such as & or < cannot
        // break the document. The fixed literals contain no such characters and are inserted
        // directly.
        String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<custmrBusi>"
                + "<isCallback>" + isCallback + "</isCallback>"
                + "<busiCd>" + busiCd + "</busiCd>"
                + "<credtTp>" + credtTp + "</credtTp>"
                + "<acntNo>" + xmlText(acntNo) + "</acntNo>"
                + "<bankCd>" + xmlText(bankCd) + "</bankCd>"
                + "<userNm>" + xmlText(userNm) + "</userNm>"
                + "<credtNo>" + xmlText(credtNo) + "</credtNo>"
                + "<srcChnl>" + srcChnl + "</srcChnl>"
                + "<acntTp>" + acntTp + "</acntTp>"
                + "<mobileNo>" + xmlText(mobileNo) + "</mobileNo>"
                + "<mchntCd>" + xmlText(mchntCd) + "</mchntCd>"
                + "<reserved1>" + reserved1 + "</reserved1>"
                + "<signature>" + xmlText(signature) + "</signature>"
                + "</custmrBusi>";
        logger.info("........................................富友请求代扣封装好的xml参数：" + xmlRequest);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The whole XML document is sent as a single form field named xml.
        params.add(new BasicNameValuePair("xml", xmlRequest));
        return params;
    }

    /**
     * Escapes the value with org.json's XML.escape. A null stays null rather than becoming an
     * empty string.
     */
    private static String xmlText(String value) {
        return value == null ? null : XML.escape(value);
    }

}
