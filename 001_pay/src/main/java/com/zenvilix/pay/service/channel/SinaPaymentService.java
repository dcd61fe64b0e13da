/*
 * Builds, signs and posts requests to an external payment gateway. The requests cover member
 * setup, real-name and card binding, pay passwords, verification entities, withholding authority,
 * deposits, withdrawals, balances and hosted collect and pay trades. Most public methods start
 * from baseParamsMap, add their service fields, and wrap the map in a SinaPayParam with a target
 * URL and error code. getResultContent then signs with the private key, posts, parses the JSON
 * reply and returns it only when the reply signature checks against the public sign key. Account,
 * card and withholding calls post to the getMgsPath URL, and trade, deposit and withdrawal calls
 * post to getMasPath. Some flows chain calls: setRealName may activate the member and resend, and
 * createSingleHostingPayTradeB registers a target before paying out.
 */
package com.zenvilix.pay.service.channel;

import com.zenvilix.pay.config.SinaPayConfig;
import com.zenvilix.pay.domain.BalanceResponse;
import com.zenvilix.pay.domain.channel.sina.BankCard;
import com.zenvilix.pay.domain.channel.sina.CreateHostingCollectTradeRequest;
import com.zenvilix.pay.domain.channel.sina.CreateHostingWithDrawRespose;
import com.zenvilix.pay.domain.channel.sina.HandleWithholdResponse;
import com.zenvilix.pay.domain.channel.sina.SinaPayParam;
import com.zenvilix.pay.exception.ErrorCode;
import com.zenvilix.pay.exception.PayBizException;
import com.zenvilix.pay.helpers.Base64;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.helpers.GsonUtil;
import com.zenvilix.pay.helpers.SignTypeEnum;
import com.zenvilix.pay.helpers.SignUtil;
import com.zenvilix.pay.helpers.Tools;
import com.zenvilix.pay.util.channel.sina.CallServiceUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;
import com.weihui.gateway.sign.RSA;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SinaPaymentService {

    /**
     * Static logger shared across calls; most public methods log an entrance line built from their
     * arguments before anything is sent.
     */
    private static Log logger = LogFactory.getLog(SinaPaymentService.class);
    /**
     * Supplies the partner id, the RSA keys, the default payer IP, the test-mode flag, payto_type
     * and the getMgsPath and getMasPath URLs; baseParamsMap, getResultContent and every encrypting
     * method read from it.
     */
    @Autowired
    private SinaPayConfig sinaPayConfig;

    /**
     * Registers and activates the user as a gateway member keyed by the numeric id as a UID
     * identity. A blank clientIp falls back to the configured payer IP, the rule the member calls
     * here share. setRealName calls this when the gateway answers MEMBER_NOT_EXIST.
     */
    public Map<String, String> createActivateMember(long userId, String clientIp){
        String entranceParam="createActivateMember:创建激活会员,---userId:"+userId+",clientIp:"+clientIp;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("create_activate_member");
        params.put("identity_type", "UID");
        params.put("member_type", "1");
        params.put("identity_id", userId+"");
        //客户端IP
        params.put("client_ip", (StringUtils.isBlank(clientIp)?sinaPayConfig.getPayerIp():clientIp));
        // Member-side calls post to the getMgsPath URL; any failure inside getResultContent
        // reaches the caller as PayBizException with BIZ_CERTIFICATION_ERROR.
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"create_activate_member",null,entranceParam, ErrorCode.BIZ_CERTIFICATION_ERROR);
        return getResultContent(sinaPayParam);
    }

    /**
     * Sends the real name and identity number, each RSA-encrypted with the configured public key
     * and then Base64-encoded, so neither value appears in clear in the request body. Returns the
     * verified reply map, or null when the reply signature fails.
     */
    public Map<String, String> setRealName(long userId, String realName, String identityNo, String clientIp){
        String entranceParam="setRealName,设置实名信息:---userId:"+userId+",clientIp:"+clientIp;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("set_real_name");
        params.put("identity_type","UID");
        params.put("cert_type", "IC");
        params.put("identity_id",userId+"");
        params.put("client_ip", (StringUtils.isBlank(clientIp)?sinaPayConfig.getPayerIp():clientIp));

        // Any encryption failure, including a null name or number throwing on getBytes, is logged
        // and rethrown as a certification PayBizException before any request is sent.
        try {
            byte[] realNameByte = RSA.encryptByPublicKey(realName.getBytes("utf-8"), sinaPayConfig.getPublicKey());
            byte[] certNoByte = RSA.encryptByPublicKey(identityNo.getBytes(), sinaPayConfig.getPublicKey());

            String base64_real_name_encrypt = Base64.encode(realNameByte);
            String base64_cert_no_encrypt = Base64.encode(certNoByte);

            params.put("real_name",base64_real_name_encrypt);
            params.put("cert_no",base64_cert_no_encrypt);
        } catch (Exception e) {
            logger.error("setRealName异常，信息为：{}",e);
            throw new PayBizException(ErrorCode.BIZ_CERTIFICATION_ERROR);
        }
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"set_real_name",null,entranceParam, ErrorCode.BIZ_CERTIFICATION_ERROR);
        Map<String, String> resultContent = getResultContent(sinaPayParam);
        // A null result from a failed reply signature skips the retry and is returned as is; only
        // a verified reply carrying response_code is examined.
        if(null!=resultContent && resultContent.containsKey("response_code")){
            // An unknown member is first created and activated. The request is then sent once
            // more, and that result is returned.
            if("MEMBER_NOT_EXIST".equals(resultContent.get("response_code"))){
                // The activation reply is not inspected; the resend below happens whether
                // activation succeeded or not.
                createActivateMember(userId,clientIp);
                // getResultContent put sign and sign_type into this same params map during the
                // first send; removing them means the resend signs over the same fields the first
                // send did.
                params.remove("sign");
                params.remove("sign_type");
                return getResultContent(new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"set_real_name",null,entranceParam, ErrorCode.BIZ_CERTIFICATION_ERROR));
            }
        }
        return resultContent;
    }

    /*
    * 创建绑卡请求
    */
    public Map<String, String> bindBankCard(long userId, String mobile, String requestNo, String clientIp, BankCard bankCard){
        // The card fields are read before any try block, so a null bankCard throws
        // NullPointerException straight to the caller rather than a PayBizException.
        // card_attribute is fixed to C for every binding.
        String bank_code=bankCard.getBankCode();
        String bank_account_no=bankCard.getBankCardNo();
        String card_type=bankCard.getBankCardType();
        String card_attribute="C";
        String province=bankCard.getProvince();
        String city=bankCard.getCity();

        // The entrance line logs bank code, type, province, city and branch, but not the card
        // number or mobile.
        String entranceParam="bindBankCard,绑定银行卡:---userId:"+userId+",clientIp:"+clientIp+",requestNo:"+requestNo+",bank_code:"+bank_code+",card_type:"+card_type+",province:"+province+",city:"+city+",bankBranch:"+bankCard.getBankBranch();
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("binding_bank_card");
        params.put("identity_id", userId+"");
        params.put("identity_type", "UID");
        params.put("request_no",requestNo);
        params.put("bank_code",bank_code);
        params.put("cert_type", "IC");
        //用户浏览器ip，为空时取配置的默认ip
        params.put("client_ip", (StringUtils.isBlank(clientIp)?sinaPayConfig.getPayerIp():clientIp));

        // isNotEmpty is used here rather than isBlank, so a branch made only of spaces is still
        // sent, while a null or empty branch leaves bank_branch out.
        if(StringUtils.isNotEmpty(bankCard.getBankBranch())){
            params.put("bank_branch", bankCard.getBankBranch());
        }
        // Both the card number and the mobile are RSA-encrypted with the public key and
        // Base64-encoded; a null mobile or card number throws inside this try and becomes
        // BIZ_CERTIFICATION_ERROR with no request sent.
        try {
            byte[] bank_account_no_byte = RSA.encryptByPublicKey(bank_account_no.getBytes("utf-8"), sinaPayConfig.getPublicKey());

            String bank_account_no_encrypt = Base64.encode(bank_account_no_byte);
            params.put("bank_account_no",bank_account_no_encrypt);
            params.put("card_type",card_type);

            params.put("card_attribute",card_attribute);
            params.put("province",province);
            params.put("city",city);

            byte[] phone_no_byte = RSA.encryptByPublicKey(mobile.getBytes("utf-8"), sinaPayConfig.getPublicKey());

            String phone_no_encrypt = Base64.encode(phone_no_byte);
            params.put("phone_no",phone_no_encrypt);
            // verify_mode is always SIGN for bindings made through this method.
            params.put("verify_mode", "SIGN");
        } catch (Exception e) {
            logger.error("bindBankCard异常，信息为：{}",e);
            throw new PayBizException(ErrorCode.BIZ_CERTIFICATION_ERROR);
        }
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"binding_bank_card",null,entranceParam, ErrorCode.BIZ_CERTIFICATION_ERROR);
        return getResultContent(sinaPayParam);
    }

    /*
    * 绑定银行卡推进请求
    */
    public Map<String, String> bindBankCardAdvance(long userId, String ticket, String validCode, String clientIp){
        // Continues a binding with the ticket and valid code passed through unchanged; unlike
        // bindBankCard it sends no identity_id, only ticket, code and client IP.
        String entranceParam="bindBankCardAdvance,绑定银行卡推进:---userId:"+userId+",clientIp:"+clientIp+",ticket:"+ticket+",validCode"+validCode;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("binding_bank_card_advance");
        params.put("ticket", ticket);
        params.put("valid_code", validCode);
        params.put("client_ip", (StringUtils.isBlank(clientIp)?sinaPayConfig.getPayerIp():clientIp));
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"binding_bank_card_advance",null,entranceParam, ErrorCode.BIZ_CERTIFICATION_ERROR);
        return getResultContent(sinaPayParam);
    }

    /*
    * 解绑银行卡请求
    */
    public Map<String, String> unbindBankCard(long userId, String cardId, String clientIp){
        // Asks the gateway to unbind a card of this UID member; card_id is added only when cardId
        // is non-empty, and advance_flag is always Y.
        String entranceParam="unbindBankCard,解绑银行卡:---userId:"+userId+",clientIp:"+clientIp+",cardId:"+cardId;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("unbinding_bank_card");
        params.put("identity_type","UID");
        params.put("identity_id", userId+"");
        //客户端IP
        params.put("client_ip", (StringUtils.isBlank(clientIp)?sinaPayConfig.getPayerIp():clientIp));
        if(StringUtils.isNotEmpty(cardId)){
            params.put("card_id",cardId);
        }
        params.put("advance_flag","Y");
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"unbinding_bank_card",null,entranceParam, ErrorCode.BIZ_CERTIFICATION_ERROR);
        return getResultContent(sinaPayParam);
    }

    /*
    * 解绑银行卡推进请求
    */
    public Map<String, String> unbindBankCardAdvance(long userId, String ticket, String verifyCode, String clientIp){
        // Completes an unbinding; verifyCode is sent under the gateway's valid_code key together
        // with the ticket and the member's UID identity.
        String entranceParam="unbindBankCardAdvance,解绑银行卡推进:---userId:"+userId+",clientIp:"+clientIp+",ticket:"+ticket+",verifyCode:"+verifyCode;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("unbinding_bank_card_advance");
        params.put("identity_type","UID");
        params.put("identity_id", userId+"");
        params.put("valid_code", verifyCode);
        params.put("ticket", ticket);
        params.put("client_ip", (StringUtils.isBlank(clientIp)?sinaPayConfig.getPayerIp():clientIp));
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"unbinding_bank_card_advance",null,entranceParam, ErrorCode.BIZ_CERTIFICATION_ERROR);
        return getResultContent(sinaPayParam);
    }

    /*
    * 设置支付密码
    */
    public Map<String, String> setPayPassword(long userId, String returnUrl){
        // Requests the pay-password setup; returnUrl is passed through as return_url and no client
        // IP is sent in this request.
        String entranceParam="setPayPassword,设置绑卡密码:---userId:"+userId+",returnUrl:"+returnUrl;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("set_pay_password");
        params.put("identity_type","UID");
        params.put("identity_id",userId+"");
        params.put("return_url",returnUrl);
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"set_pay_password",null,entranceParam, ErrorCode.BIZ_CERTIFICATION_ERROR);
        return getResultContent(sinaPayParam);
    }

    /*
    * 查询用户是否设置了支付密码
    */
    public Map<String, String> queryIsSetPayPassword(long userId){
        // Lookups such as this one fail with BIZ_SEARCH_ERROR instead of the certification code;
        // the reply map is returned as verified, or null on a bad signature.
        String entranceParam="queryIsSetPayPassword,查询是否设置支付密码:---userId:"+userId;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("query_is_set_pay_password");
        params.put("identity_type","UID");
        params.put("identity_id",userId+"");
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"query_is_set_pay_password",null,entranceParam, ErrorCode.BIZ_SEARCH_ERROR);
        return getResultContent(sinaPayParam);
    }

    /*
    * 绑定认证信息
    */
    public Map<String, String> bindVerify(long userId, String verifyType, String verifyEntity, String clientIp){
        // Binds a verification entity of the given type. The entity is RSA-encrypted with the
        // public key and Base64-encoded, and an encryption failure, including a null entity,
        // becomes BIZ_CERTIFICATION_ERROR before any request is sent.
        String entranceParam="bindVerify,绑定认证信息:---userId:"+userId+",verifyType:"+verifyType+",verifyEntity"+verifyEntity+",clientIp:"+clientIp;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("binding_verify");
        params.put("verify_type", verifyType);
        params.put("client_ip", (StringUtils.isBlank(clientIp)?sinaPayConfig.getPayerIp():clientIp));
        params.put("identity_id",userId+"");
        params.put("identity_type","UID");
        try {
            byte[] verifyEntityEncrypt = RSA.encryptByPublicKey(verifyEntity.getBytes(), sinaPayConfig.getPublicKey());
            params.put("verify_entity",Base64.encode(verifyEntityEncrypt));
        } catch (Exception e) {
            logger.error("bindVerify认证异常，信息为：{}",e);
            throw new PayBizException(ErrorCode.BIZ_CERTIFICATION_ERROR);
        }
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"binding_verify",null,entranceParam, ErrorCode.BIZ_CERTIFICATION_ERROR);
        return getResultContent(sinaPayParam);
    }

    /*
    * 解绑认证信息
    */
    public Map<String, String> unbindVerify(long userId, String verifyType, String clientIp){
        // Unbinds the verification of the given type; no entity is sent, only the type, the UID
        // identity and the client IP.
        String entranceParam="unbindVerify,解绑认证信息:---userId:"+userId+",verifyType:"+verifyType+",clientIp:"+clientIp;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("unbinding_verify");
        params.put("identity_type","UID");
        params.put("verify_type", verifyType);
        params.put("identity_id", userId+"");
        params.put("client_ip", (StringUtils.isBlank(clientIp)?sinaPayConfig.getPayerIp():clientIp));
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"unbinding_verify",null,entranceParam, ErrorCode.BIZ_CERTIFICATION_ERROR);
        return getResultContent(sinaPayParam);
    }

    /*
    * 查询用户认证信息
    */
    public Map<String, String> queryVerify(long userId, String verifyType){
        // Queries the verification bound under verifyType; no client IP is sent, and a bad reply
        // signature gives null.
        String entranceParam="queryVerify,查询认证信息:---userId:"+userId+",verifyType:"+verifyType;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("query_verify");
        params.put("identity_type","UID");
        params.put("identity_id", userId+"");
        params.put("verify_type", verifyType);
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"query_verify",null,entranceParam, ErrorCode.BIZ_SEARCH_ERROR);
        return getResultContent(sinaPayParam);
    }

    /**
     * 用户还款金额代收到商户还款专用户(用户还款)
     */
    public String createHostingCollectTradeA(CreateHostingCollectTradeRequest createHostingCollectTrade) {
        // Builds the collect trade for a user's repayment. The request is signed and posted here
        // directly instead of going through getResultContent, and the caller receives text, not a
        // map.
        String entranceParam="createHostingCollectTradeA,用户还款金额代收到商户还款专用户(用户还款):--userId:"+createHostingCollectTrade.getUserId()+",amount:"+createHostingCollectTrade.getAmount()+",requestNo:"+createHostingCollectTrade.getRequestNo()+",payerIp"+createHostingCollectTrade.getPayerIp()+",summary:"+createHostingCollectTrade.getSummary()+",returnUrl:"+createHostingCollectTrade.getReturnUrl()+",notifyUrl:"+createHostingCollectTrade.getNotifyUrl();
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("create_hosting_collect_trade");
        params.put("return_url", createHostingCollectTrade.getReturnUrl());
        params.put("notify_url", createHostingCollectTrade.getNotifyUrl());
        String pay_method = createHostingCollectTrade.getPayMethod();
        // pay_method takes the form method^amount^detail. Pay method balance with amount 100.00
        // gives balance^100.00^SAVING_POT. Any other value, blank included, takes the second
        // branch, so online_bank with 100.00 gives online_bank^100.00^ followed by the three fixed
        // bank fields joined by commas.
        if (StringUtils.isNotBlank(pay_method) && pay_method.equals("balance")) {
            String balance_pay_type = "SAVING_POT";
            pay_method = pay_method + "^" + createHostingCollectTrade.getAmount() + "^" + balance_pay_type;
        }else {
            String online_bank_bankid = "SINAPAY";// 使用SINAPAY 调起新浪跳转页面
            String online_bank_card_type = "DEBIT";// 取值及含义：DEBIT：借记卡 CREDIT ：信用卡
            String online_bank_card_attribute = "C";// 取值及含义：对公:B 对私：C
            pay_method = pay_method + "^" + createHostingCollectTrade.getAmount() + "^" + online_bank_bankid + ","+ online_bank_card_type + ","+ online_bank_card_attribute;
        }
        // out_trade_no is the caller's requestNo as is; the pay trades below add a time suffix
        // instead.
        params.put("out_trade_no", createHostingCollectTrade.getRequestNo());
        params.put("out_trade_code", "1002");
        // A blank summary falls back to a fixed default text.
        params.put("summary", (StringUtils.isBlank(createHostingCollectTrade.getSummary()))?"还款金代收到商户还款专用户":createHostingCollectTrade.getSummary());
        params.put("payer_id", createHostingCollectTrade.getUserId()+"");
        params.put("payer_identity_type", "UID");
        params.put("payer_ip", createHostingCollectTrade.getPayerIp());
        params.put("pay_method", pay_method);
        String like_result = null;
        Map<String, String> resultContent = null;
        try {
            //产生签名
            String content = Tools.createLinkString(params, false);
            // The signature is computed over params before sign and sign_type exist. Both are then
            // put in and the map is rendered again, with the flag set to true, as the POST body,
            // in the same order getResultContent uses.
            String sign = SignUtil.sign(content, SignTypeEnum.RSA.getCode(), sinaPayConfig.getPrivateSignKey(),
                    "UTF-8");
            params.put("sign_type", SignTypeEnum.RSA.getCode());
            params.put("sign", sign);
            String param = Tools.createLinkString(params, true);
            // The reply is URL-decoded as UTF-8 and returned as text. It is not parsed, and no
            // reply signature check runs on this path. Any failure, from signing through the POST,
            // becomes BIZ_PAY_ERROR.
            like_result = URLDecoder.decode(CallServiceUtil.sendPost(this.sinaPayConfig.getMasPath(), param), "UTF-8");
            logger.info("*******************createHostingCollectTradeA result,userId:{},orderNo:{},result:{}", createHostingCollectTrade.getUserId(), createHostingCollectTrade.getRequestNo(), like_result);
            return  like_result;
        } catch (Exception e) {
            logger.info("用户还款金代收到商户还款专用户(用户还款)，信息为：{}",e.getMessage());
            throw new PayBizException(ErrorCode.BIZ_PAY_ERROR);
        }
    }

    /*
    * 还款专用户金额代付到商户基本户(用户还款)
    */
    public Map<String, String> createSingleHostingPayTradeA(long userId, String amount, String requestNo, String userIp, String summary, String notifyUrl){
        // Pays a repayment from the hosted account to the merchant's BASIC account, with the payee
        // named by an EMAIL identity; posts to the getMasPath URL.
        String entranceParam="createSingleHostingPayTradeA,还款专用户金额代付到商户基本户(用户还款):---userId:"+userId+",amount:"+amount+",requestNo:"+requestNo+",userIp"+userIp+",summary:"+summary+",notifyUrl:"+notifyUrl;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("create_single_hosting_pay_trade");
        params.put("notify_url",notifyUrl);
        params.put("user_ip", (StringUtils.isBlank(userIp)?sinaPayConfig.getPayerIp():userIp));
        // out_trade_no gets a time-of-day suffix formatted HHmmss: requestNo R100 sent at 14:05:09
        // becomes R100_140509. SinaPayParam still receives the bare requestNo.
        params.put("out_trade_no", requestNo+"_"+DateUtil.getDate("HHmmss"));
        params.put("out_trade_code","2002");
        params.put("payee_identity_type", "EMAIL");
        params.put("payee_identity_id", "payee@merchant.example");
        params.put("account_type", "BASIC");
        params.put("amount", amount+"");
        // A blank summary uses a default text, and a non-blank one gets a fixed suffix appended.
        params.put("summary", (StringUtils.isBlank(summary)?"还款专用户金额代付到商户基本户":summary+" 还清"));
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMasPath(),params,"createSingleHostingPayTradeA",requestNo,entranceParam, ErrorCode.BIZ_PAY_ERROR);
        Map<String, String> createSingleHostingPayTradeMap = getResultContent(sinaPayParam);
        return createSingleHostingPayTradeMap;
    }

    /*
    * 商户基本户金额代收到投资专用户(商户放款)
    */
    public Map<String, String> createHostingCollectTradeB(String requestNo, String amount, String summary, String notifyUrl){
        // Collects funds from the merchant's basic account, identified by EMAIL and the configured
        // payer IP, into the hosted account. The funds are paid from balance, so amount 500 gives
        // pay_method balance^500^BASIC. SinaPayParam receives 0 as its userId.
        String entranceParam="createHostingCollectTradeB,商户基本户金额代收到投资专用户(商户放款):--requestNo:"+requestNo+",amount:"+amount+",summary:"+summary+",notifyUrl:"+notifyUrl;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("create_hosting_collect_trade");
        params.put("payer_id", "payee@merchant.example");
        params.put("payer_ip", sinaPayConfig.getPayerIp());
        params.put("payer_identity_type", "EMAIL");
        params.put("pay_method", "balance^"+ amount+"^BASIC");
        params.put("notify_url", notifyUrl);
        params.put("out_trade_no", requestNo);
        params.put("out_trade_code", "1001");
        // requestNo must contain an underscore because the summary keeps only the part before the
        // first one: L88_2 yields L88. A requestNo without one makes substring throw
        // StringIndexOutOfBoundsException outside any try.
        params.put("summary",
                "示例平台："+requestNo.substring(0,requestNo.indexOf("_"))+" 募集资金到中间账户");
        SinaPayParam sinaPayParam=new SinaPayParam(0L,sinaPayConfig.getMasPath(),params,"createHostingCollectTradeB",requestNo,entranceParam,ErrorCode.BIZ_PAY_ERROR);
        return getResultContent(sinaPayParam);
    }

    /**
     * 投资专用户金额代付到用户银行卡(商户放款)
     */
    public Map<String, String> createSingleHostingPayTradeB(long userId, String amount, String requestNo,
                                                            String sinaCardId, String summary, String notifyUrl, String annualYield,
                                                            String repayMentDate, String userIp) {
        // 1标的录入
        Map<String, String> map = createTarget(userId, amount, requestNo, annualYield,
                repayMentDate);
        // By this point createTarget has registered the target under goods_id requestNo. When the
        // config's server-test flag is set, the thread pauses three seconds before the payout, and
        // an interrupt during the pause is printed and the flow carries on.
        if(sinaPayConfig.isServerTest()){
            try {
                Thread.sleep(3*1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Only a null target reply stops the payout and returns null; a null reply means its
        // signature failed. A non-null map goes ahead whatever its response_code, and an exception
        // from createTarget propagates with no payout sent.
        if (null != map) {
            // 2单笔代付给用户
            String entranceParam="createSingleHostingPayTradeB,投资专用户金额代付到用户银行卡(商户放款):--userId:"+userId+",requestNo:"+requestNo+",amount:"+amount+",sinaCardId:"
                    + sinaCardId+",sinaCardId:"+sinaCardId+",notifyUrl:"+notifyUrl;
            logger.info("*******************"+entranceParam+"*******************");
            Map<String, String> params = baseParamsMap("create_single_hosting_pay_to_card_trade");
            params.put("notify_url",notifyUrl);
            params.put("user_ip", (StringUtils.isBlank(userIp)?sinaPayConfig.getPayerIp():userIp));
            // goods_id repeats the goods_id createTarget registered, and out_trade_no is requestNo
            // with no time suffix.
            params.put("goods_id", requestNo);
            params.put("out_trade_no", requestNo);
            params.put("out_trade_code", "2001");
            // client_ip is always the configured payer IP, while user_ip takes the caller's value
            // when it is not blank.
            params.put("client_ip", sinaPayConfig.getPayerIp());
            // collect_method names the user's bound card: userId 42 and card id 9001 give
            // binding_card^42,UID,9001.
            params.put("collect_method", "binding_card^" + userId + ",UID," +sinaCardId);
            params.put("amount", amount);
            params.put("summary",
                    "示例平台："+requestNo+",打款至用户账户："+ amount);
            // payto_type comes from configuration, not from the caller.
            params.put("payto_type", sinaPayConfig.getPaytoType());
            SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMasPath(),params,"createSingleHostingPayTradeB",requestNo,entranceParam,ErrorCode.BIZ_PAY_ERROR);
            return getResultContent(sinaPayParam);
        }
        return null;
    }

    /**
     * 投资专用户金额代付到商户基本户(撤销基本户代收)
     */
    public Map<String, String> createSingleHostingPayTradeBBackBase(long userId, String amount,
                                                                    String requestNo, String userIp, String summary, String notifyUrl) {
        // Returns funds from the hosted account to the merchant's basic account. It has the same
        // shape as createSingleHostingPayTradeA but sends trade code 2001 and appends a different
        // summary suffix.
        String entranceParam="createSingleHostingPayTradeBBackBase,投资专用户金额代付到商户基本户(撤销基本户代收):--userId:"+userId+",requestNo:"+requestNo+",amount:"+amount+",userIp:" + userIp+",notifyUrl:"+notifyUrl;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("create_single_hosting_pay_trade");
        params.put("notify_url", notifyUrl);
        params.put("user_ip", (StringUtils.isBlank(userIp)?sinaPayConfig.getPayerIp():userIp));
        // The same HHmmss suffix as createSingleHostingPayTradeA is added, so requestNo R7 sent at
        // 09:30:00 goes out as R7_093000.
        params.put("out_trade_no", requestNo+"_"+ DateUtil.getDate("HHmmss"));
        params.put("out_trade_code", "2001");
        params.put("payee_identity_type", "EMAIL");
        params.put("payee_identity_id", "payee@merchant.example");
        params.put("account_type", "BASIC");
        params.put("amount", amount+"");
        params.put("summary",
                (StringUtils.isBlank(summary))?"投资专用户金额代付到商户基本户":summary+" 撤销");
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMasPath(),params,"createSingleHostingPayTradeBBackBase",requestNo,entranceParam,ErrorCode.BIZ_PAY_ERROR);
        return getResultContent(sinaPayParam);
    }

    /*
     * 标的录入
     */
    public Map<String, String> createTarget(long userId, String amount, String requestNo, String annualYield, String repaymentDate) {
        // Registers a borrowing target whose goods_id is requestNo; createSingleHostingPayTradeB
        // calls this first and pays out only when it returns a non-null map.
        String entranceParam="createTarget,标的录入(商户放款):--userId:"+userId+",amount:"+amount+",annualYield:"+annualYield+",repaymentDate:"+repaymentDate;
        logger.info("*******************"+entranceParam+"*******************");
        // debtor_list holds a single borrower, so userId 42 and amount 500.00 give 42^UID^500.00.
        // total_amount repeats the amount, term carries repaymentDate as passed, and begin_date is
        // the current time as yyyyMMddHHmmss.
        Map<String, String> params = baseParamsMap("create_p2p_hosting_borrowing_target");
        //商户订单号
        params.put("goods_id", requestNo);
        //标的名称
        params.put("goods_name", "借款"+ amount+"元");
        //标的年化利率
        params.put("annual_yield", annualYield);
        //标的期限
        params.put("term", repaymentDate);
        //还款方式
        params.put("repay_method", "DEBT_MATURITY");
        // 担保方式
        params.put("guarantee_method", "企业担保");
        // 借款人列表 格式：会员ID^会员类型^金额
        params.put("debtor_list", userId+ "^UID^"+ amount);
        // 标的总金额
        params.put("total_amount", amount+"");
        // 募集日期
        params.put("begin_date", DateUtil.getDate(new Date(),"yyyyMMddHHmmss"));
        //标的链接访问地址
        params.put("url", "http://m.merchant.example");
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMasPath(),params,"createTarget",requestNo,entranceParam,ErrorCode.BIZ_PAY_ERROR);
        return getResultContent(sinaPayParam);
    }

    /**
     * Looks up a hosted trade by out_trade_no for this UID member, posting to the getMasPath URL;
     * failures become BIZ_SEARCH_ERROR.
     */
    public Map<String, String> queryHostingTrade(long userId, String requestNo) {
        String entranceParam="queryHostingTrade,托管交易查询:--userId:"+userId+",requestNo:"+requestNo;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("query_hosting_trade");
        params.put("identity_id", userId+"");
        params.put("identity_type","UID");
        params.put("out_trade_no",requestNo);
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMasPath(),params,"query_hosting_trade",requestNo,entranceParam,ErrorCode.BIZ_SEARCH_ERROR);
        return getResultContent(sinaPayParam);
    }

    /**
     * Returns the same configured key that getResultContent uses to verify gateway replies.
     */
    public String getPublicSignKey() {
        return sinaPayConfig.getPublicSignKey();
    }

    /**
     * 资金到存钱罐
     */
    public String createHostingDeposit(long userId, String amount, String requestNo, String userIp, String returnUrl, String notifyUrl) {
        // Starts a deposit into the user's SAVING_POT account paid through online bank, so amount
        // 200 gives online_bank^200^ followed by three fixed bank fields. Like
        // createHostingCollectTradeA, it signs and posts by itself.
        String entranceParam="createHostingDeposit,资金到存钱罐:--userId:"+userId+",requestNo:"+requestNo+",amount:"+amount+",userIp:"+userIp+",returnUrl:"+returnUrl+",notifyUrl:"+notifyUrl;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("create_hosting_deposit");
        params.put("return_url",returnUrl);
        params.put("notify_url",notifyUrl);
        params.put("payer_ip", (StringUtils.isBlank(userIp)?sinaPayConfig.getPayerIp():userIp));
        params.put("out_trade_no", requestNo);
        params.put("identity_id", userId+"");
        params.put("identity_type", "UID");
        params.put("account_type", "SAVING_POT");
        params.put("amount", amount+"");
        String pay_method = "online_bank";
        String online_bank_bankid = "SINAPAY";// 使用SINAPAY 调起新浪跳转页面
        String online_bank_card_type = "DEBIT";// 取值及含义：DEBIT：借记卡 CREDIT ：信用卡
        String online_bank_card_attribute = "C";// 取值及含义：对公:B 对私：C
        pay_method = pay_method + "^" + amount + "^" + online_bank_bankid + "," + online_bank_card_type + ","
                + online_bank_card_attribute;
        params.put("pay_method", pay_method);
        String like_result = null;
        Map<String, String> resultContent = null;
        try {
            //产生签名
            String content = Tools.createLinkString(params, false);
            String sign = SignUtil.sign(content, SignTypeEnum.RSA.getCode(), sinaPayConfig.getPrivateSignKey(),
                    "UTF-8");
            params.put("sign_type", SignTypeEnum.RSA.getCode());
            params.put("sign", sign);
            String param = Tools.createLinkString(params, true);
            // The reply is URL-decoded and returned as text without parsing or any reply signature
            // check; any failure becomes BIZ_PAY_ERROR.
            String result = URLDecoder.decode(CallServiceUtil.sendPost(this.sinaPayConfig.getMasPath(), param), "UTF-8");
            logger.info("createHostingDeposit result,userId:{}, result:{}", userId, result);
            return result;
        } catch (Exception e) {
            logger.error("资金到存钱罐，信息为:",e);
            throw new PayBizException(ErrorCode.BIZ_PAY_ERROR);
        }
    }

    public void syncHostingDepositSuc(long userId, String amount, String requestNo, String likeResult, String action) {
        // Only builds and logs an entrance line with user, request number and amount; no request
        // is sent.
        String entranceParam = "syncHostingDepositSuc,资金到存钱罐成功:--userId:" + userId + ",requestNo:" + requestNo + ",amount:" + amount;
        logger.info("*******************" + entranceParam + "*******************");
    }

    /*
    * 查询存钱罐充值情况
    */
    public Map<String, String> queryHostingDeposit(long userId, String requestNo){
        // Queries a SAVING_POT deposit by out_trade_no for this UID member; the verified reply map
        // is returned, or null on a bad signature.
        String entranceParam="queryHostingDeposit,查询存钱罐充值情况:---userId:"+userId+",requestNo:"+requestNo;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("query_hosting_deposit");
        params.put("identity_type","UID");
        params.put("identity_id",userId+"");
        params.put("account_type","SAVING_POT");
        params.put("out_trade_no",requestNo);
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMasPath(),params,"queryHostingDeposit",requestNo,entranceParam,ErrorCode.BIZ_SEARCH_ERROR);
        return getResultContent(sinaPayParam);
    }

    /*
    * 查询存钱罐余额
    */
    public Map<String, String> queryBalance(long userId){
        // Queries the user's SAVING_POT balance and returns the verified reply map as is, unlike
        // getMerChantBaseBalance, which maps it into a BalanceResponse.
        String entranceParam="queryBalance,查询存钱罐余额:---userId:"+userId;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("query_balance");
        params.put("identity_type","UID");
        params.put("identity_id",userId+"");
        params.put("account_type","SAVING_POT");
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"queryBalance",null,entranceParam,ErrorCode.BIZ_SEARCH_ERROR);
        return getResultContent(sinaPayParam);
    }

    /*
     * 查询商户基本户余额
     */
    public BalanceResponse getMerChantBaseBalance() {
        // Queries the merchant's own BASIC balance, identified by partner id with type MEMBER_ID;
        // no entrance line is logged, and a fixed text is passed as entranceParam.
        Map<String, String> params = baseParamsMap("query_balance");
        params.put("identity_type", "MEMBER_ID");
        params.put("identity_id", sinaPayConfig.getPartnerId());
        params.put("account_type", "BASIC");
        SinaPayParam sinaPayParam = new SinaPayParam(0L, sinaPayConfig.getMgsPath(), params,
                "queryBalance", null, "商户基本户余额", ErrorCode.BIZ_SEARCH_ERROR);
        Map<String, String> resultMap = getResultContent(sinaPayParam);
        BalanceResponse balanceResponse = new BalanceResponse();
        // A null reply from a failed signature yields null; otherwise any field absent from the
        // reply stays unset on the response.
        if (null != resultMap) {
            if (resultMap.containsKey("response_code")) {
                balanceResponse.setResponseCode(resultMap.get("response_code"));
                balanceResponse.setResponseMessage(resultMap.get("response_message"));
            }
            if (resultMap.containsKey("available_balance")) {
                // new BigDecimal throws NumberFormatException on a non-numeric balance. This line
                // sits outside getResultContent's try, so that exception reaches the caller as is.
                balanceResponse.setBalance(new BigDecimal(resultMap.get("available_balance").toString()));
            }
            return balanceResponse;
        } else {
            return null;
        }
    }

    /*
    * 查询用户银行卡情况(查询当前可用的银行卡)
    */
    public Map<String, String> queryBankCard(long userId){
        // Returns the verified card query reply, enriched with the first usable card's details
        // when one is found.
        String entranceParam="queryBankCard,查询银行卡情况:---userId:"+userId;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("query_bank_card");
        params.put("identity_type","UID");
        params.put("identity_id",userId+"");
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"queryBankCard",null,entranceParam,ErrorCode.BIZ_SEARCH_ERROR);
        Map<String, String> resultContent = getResultContent(sinaPayParam);
        if(null!=resultContent && null != resultContent.get("card_list")){
            // card_list holds cards separated by | and each card holds fields separated by ^. The
            // first card ending in Y with at least three fields wins: c1^B01^6222000011112222^Y
            // gives cardId c1, bankCode B01 and, since the number is longer than ten characters,
            // bankCard 2222.
            String[] cardList = resultContent.get("card_list").toString().split("\\|");
            if(cardList.length>=1){
                for (String card : cardList) {
                    if(card.endsWith("Y")){
                        String[] cardDetail = card.split("\\^");
                        if(cardDetail.length>=3){
                            //银行卡id
                            resultContent.put("cardId",cardDetail[0]);
                            //银行编码
                            resultContent.put("bankCode",cardDetail[1]);
                            //银行卡号后四位
                            if(cardDetail[2].length()>10){
                                // A card number of ten characters or fewer leaves bankCard unset,
                                // though cardId and bankCode are still put.
                                resultContent.put("bankCard",cardDetail[2].substring(cardDetail[2].length()-4,cardDetail[2].length()));
                            }
                            // The extra keys are written into the reply map itself. When no card
                            // qualifies, the map comes back without cardId, bankCode or bankCard.
                            return resultContent;
                        }
                    }
                }
            }
        }
        return resultContent;
    }

    /*
    * 托管提现（存钱罐提现）
    */
    public CreateHostingWithDrawRespose createHostingWithDraw(long userId, String requestNo, String sinaCardId, String amount, String notifyUrl){
        // Withdraws from the user's SAVING_POT account; user_ip is always the configured payer IP,
        // whatever the caller's setting.
        String entranceParam="createHostingWithDraw,托管提现（存钱罐提现）:--userId:"+userId+",requestNo:"+requestNo+",amount:"+amount+",sinaCardId:"+sinaCardId+",sinaCardId:"
                + sinaCardId+",notifyUrl:"+notifyUrl;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("create_hosting_withdraw");
        params.put("notify_url",notifyUrl);
        params.put("user_ip", sinaPayConfig.getPayerIp());
        params.put("out_trade_no", requestNo);
        params.put("identity_type", "UID");
        params.put("identity_id", userId+"");
        params.put("account_type", "SAVING_POT");
        params.put("amount", amount);
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMasPath(),params,"createHostingWithDraw",requestNo,entranceParam,ErrorCode.BIZ_PAY_ERROR);
        Map<String, String> resultContent = getResultContent(sinaPayParam);
        CreateHostingWithDrawRespose createHostingWithDrawRespose = new CreateHostingWithDrawRespose();
        // A null reply gives null. The presence of out_trade_no gates both outTradeNo and
        // withdrawStatus, so withdraw_status is read only when out_trade_no is in the reply.
        if(null != resultContent){
            if(resultContent.containsKey("response_code")){
                createHostingWithDrawRespose.setResponseCode(resultContent.get("response_code"));
                createHostingWithDrawRespose.setResponseMessage(resultContent.get("response_message"));
            }
            if(resultContent.containsKey("out_trade_no")){
                createHostingWithDrawRespose.setOutTradeNo(resultContent.get("out_trade_no"));
                createHostingWithDrawRespose.setWithDrawStatus(resultContent.get("withdraw_status"));
            }
        }else{
            return null;
        }
        return createHostingWithDrawRespose;
    }

    /**
     * Creates a fresh map per request with the fields every service call shares, and stamps
     * request_time at build time. Callers add their own fields, and getResultContent later puts
     * sign and sign_type into this same map.
     */
    private Map<String, String> baseParamsMap(String service){
        Map<String, String> params = new HashMap<String, String>();
        //服务接口名称
        params.put("service", service);
        //版本号(1.0)
        params.put("version", "1.0");
        //请求时间
        params.put("request_time", DateUtil.getDate("yyyyMMddHHmmss"));
        //商户ID
        params.put("partner_id", sinaPayConfig.getPartnerId());
        //字符集
        params.put("_input_charset", "UTF-8");
        return params;
    }

    /**
     * Runs one signed round trip and returns the verified reply map, or null when the reply
     * signature fails.
     */
    private Map<String, String> getResultContent(SinaPayParam sinpayParamVo){
        String like_result = null;
        Map<String, String> resultContent = null;
        try {
            // The params map is the caller's own object, so the sign and sign_type put below stay
            // in it after return; setRealName removes them before resending.
            Map<String, String> params  = sinpayParamVo.getParams();
            //产生签名
            String signContent = Tools.createLinkString(params, false);
            // The signature covers params before sign and sign_type exist; putting them in first
            // would change the signed content.
            String sign = SignUtil.sign(signContent, SignTypeEnum.RSA.getCode(), sinaPayConfig.getPrivateSignKey(), "UTF-8");
            params.put("sign", sign);
            params.put("sign_type", SignTypeEnum.RSA.getCode());
            // The map is rendered again with sign included, flag set to true, as the POST body,
            // and that body is logged in full.
            String param = Tools.createLinkString(params, true);
            logger.info("--------------------------------------------------"+sinpayParamVo.getAction()+" param:"+param);
            // The reply is URL-decoded as UTF-8 and then parsed from JSON into a map.
            String result = URLDecoder.decode(
                    CallServiceUtil.sendPost(sinpayParamVo.getPostUrl(), param), "UTF-8");
            //将result转换为map
            resultContent = (Map<String, String>)GsonUtil.fronJson2Map(result);
            // A reply missing sign, sign_type or _input_charset throws NullPointerException on
            // toString, which the catch below turns into the caller's error code.
            String sign_result = resultContent.get("sign").toString();
            String sign_type_result = resultContent.get("sign_type").toString();
            String _input_charset_result = resultContent.get("_input_charset").toString();
            //拼加验签明文
            resultContent.remove("sign");
            resultContent.remove("sign_type");
            resultContent.remove("sign_version");
            // The verification content is rebuilt from the reply minus sign, sign_type and
            // sign_version, so _input_charset and every business field stay in it.
            like_result = Tools.createLinkString(resultContent, false);
            logger.info(sinpayParamVo.getAction()+" result,userId:{}, result:{}", sinpayParamVo.getUserId(), like_result);

            //请求结果验签
            if(SignUtil.Check_sign(like_result.toString(), sign_result, sign_type_result, sinaPayConfig.getPublicSignKey(),_input_charset_result)){
                // A passing check returns the reply map with its signature fields removed; a
                // failing one returns null instead of throwing, so callers see null for a bad
                // signature.
                return resultContent;
            }else{
                return null;
            }
        } catch (Exception e) {
            // Any exception, from signing through parsing and checking, is logged by message only
            // and rethrown as PayBizException with the error code carried by sinpayParamVo.
            logger.info(sinpayParamVo.getAction()+"异常，信息为：{}",e.getMessage());
            throw new PayBizException(sinpayParamVo.getErrorCode());
        }
    }

    /*
    * 委托扣款重定向
    */
    public HandleWithholdResponse handleWithholdAuthority(long userId, String returnUrl){
        // Asks for a withholding-authority redirect for this UID member, with quota sent as the
        // literal ++. Returns null on a bad reply signature, otherwise a response with code,
        // message and redirect_url when present.
        String entranceParam="handleWithholdAuthority,委托扣款重定向:---userId:"+userId;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("handle_withhold_authority");
        params.put("identity_type","UID");
        params.put("identity_id",userId+"");
        params.put("return_url",returnUrl);
        params.put("quota","++");
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"handle_withhold_authority",null,entranceParam,ErrorCode.BIZ_SEARCH_ERROR);
        Map<String, String> resultContent = getResultContent(sinaPayParam);
        HandleWithholdResponse handleWithholdResponse = new HandleWithholdResponse();
        if(null != resultContent){
            if(resultContent.containsKey("response_code")){
                handleWithholdResponse.setResponseCode(resultContent.get("response_code"));
                handleWithholdResponse.setResponseMessage(resultContent.get("response_message"));
            }
            if(resultContent.containsKey("redirect_url")){
                handleWithholdResponse.setRedirectUrl(resultContent.get("redirect_url"));
            }
        }else{
            return null;
        }
        return handleWithholdResponse;
    }

    /*
    * 查看用户是否委托扣款
    */
    public HandleWithholdResponse queryWithholdAuthority(long userId){
        // Reads whether the member has granted withholding. The flag is copied from the reply key
        // is_withhold_authoity as spelled and stays unset when that key is absent.
        String entranceParam="queryWithholdAuthority,查看用户是否委托扣款:---userId:"+userId;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("query_withhold_authority");
        params.put("identity_type","UID");
        params.put("identity_id",userId+"");
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"query_withhold_authority",null,entranceParam,ErrorCode.BIZ_SEARCH_ERROR);
        Map<String, String> resultContent = getResultContent(sinaPayParam);
        HandleWithholdResponse handleWithholdResponse = new HandleWithholdResponse();
        if(null != resultContent){
            if(resultContent.containsKey("response_code")){
                handleWithholdResponse.setResponseCode(resultContent.get("response_code"));
                handleWithholdResponse.setResponseMessage(resultContent.get("response_message"));
            }
            if(resultContent.containsKey("is_withhold_authoity")){
                handleWithholdResponse.setIsWithholdAuthoity(resultContent.get("is_withhold_authoity"));
            }
        }else{
            return null;
        }
        return handleWithholdResponse;
    }

    /*
    * 解除委托扣款重定向
    */
    public HandleWithholdResponse relieveWithHoldAuthority(long userId){
        // Requests release of withholding authority. The reply is mapped as in
        // handleWithholdAuthority, redirect_url included when present, and a bad reply signature
        // gives null.
        String entranceParam="relieveWithHoldAuthority,解除委托扣款重定向:---userId:"+userId;
        logger.info("*******************"+entranceParam+"*******************");
        Map<String, String> params = baseParamsMap("relieve_withhold_authority");
        params.put("identity_type","UID");
        params.put("identity_id",userId+"");
        SinaPayParam sinaPayParam=new SinaPayParam(userId,sinaPayConfig.getMgsPath(),params,"relieve_withhold_authority",null,entranceParam,ErrorCode.BIZ_SEARCH_ERROR);
        Map<String, String> resultContent = getResultContent(sinaPayParam);
        HandleWithholdResponse handleWithholdResponse = new HandleWithholdResponse();
        if(null != resultContent){
            if(resultContent.containsKey("response_code")){
                handleWithholdResponse.setResponseCode(resultContent.get("response_code"));
                handleWithholdResponse.setResponseMessage(resultContent.get("response_message"));
            }
            if(resultContent.containsKey("redirect_url")){
                handleWithholdResponse.setRedirectUrl(resultContent.get("redirect_url"));
            }
        }else{
            return null;
        }
        return handleWithholdResponse;
    }

}
