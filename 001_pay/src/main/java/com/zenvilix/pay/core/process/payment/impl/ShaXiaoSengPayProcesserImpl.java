/*
 * Pushes a loan asset to the ShaXiaoSeng channel and records the outcome. `pay` first reads the
 * stored prepayment status and only pushes when that status is not success, failed or paying,
 * which makes repeated calls for one `acceptNo` return the recorded result. `pushOrderParam`
 * gathers the user key, contact phone, company, score and ID-photo URLs from the stored order
 * detail. It places them in a business map, which is serialized to JSON and RSA-encrypted with the
 * channel's public key into `reqData`. The reply code then decides between recording a target
 * bill, reporting HANDING, or resetting the order to its initial state with a next-day date.
 * Repayment is not implemented here.
 */
package com.zenvilix.pay.core.process.payment.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.payment.response.PayResponse;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PaidStatusEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.ShaXiaoSengConfig;
import com.zenvilix.pay.core.process.payment.ShaXiaoSengPayProcesser;
import com.zenvilix.pay.dao.POrderPrePaymentDao;
import com.zenvilix.pay.dao.PUserAuthPaymentDao;
import com.zenvilix.pay.domain.channel.shaxiaoseng.SXSAssetPushResponse;
import com.zenvilix.pay.domain.fund.targetbill.TargetBillRequest;
import com.zenvilix.pay.domain.order.POrderPrePaymentDetail;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.entity.PUserAuthPaymentEntity;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.service.POrderPrePaymentService;
import com.zenvilix.pay.service.channel.ShaXiaoSengPaymentService;
import com.zenvilix.pay.service.fund.PFundTargetService;
import com.zenvilix.pay.util.channel.shaxiaoseng.HttpParams;
import com.zenvilix.pay.util.channel.shaxiaoseng.RSAUtils;
import com.fqgj.common.utils.DateUtil;
import com.fqgj.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShaXiaoSengPayProcesserImpl extends BasePayProcesserImpl<BaseResponse> implements ShaXiaoSengPayProcesser {

    private static final Logger logger = LoggerFactory.getLogger(ShaXiaoSengPayProcesser.class);

    @Autowired
    POrderPrePaymentDao pOrderPrePaymentDao;

    @Autowired
    ShaXiaoSengConfig shaXiaoSengConfig;

    @Autowired
    ShaXiaoSengPaymentService shaXiaoSengPaymentService;

    @Autowired
    POrderPrePaymentService pOrderPrePaymentService;

    @Autowired
    PFundTargetService pFundTargetService;

    @Autowired
    PUserAuthPaymentDao pUserAuthPaymentDao;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.SHAXIAOSENG_PAY;
    }

    @Override
    protected BaseResponse pay(String acceptNo, PayRequest payRequest) {

        PayResponse payResponse = new PayResponse();

        // The prepayment row for `acceptNo` must already exist; its status decides whether a push
        // happens at all.
        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);
        Integer pOrderStstus = pOrderPrePaymentEntity.getStatus();

        // PAY_WAIT, and any status not listed below, falls through to the push. Success, failed
        // and paying return their stored result without contacting the channel again.
        if (pOrderStstus == PaidStatusEnum.PAY_WAIT.getType()) {
        } else if (pOrderStstus == PaidStatusEnum.PAY_SUCCESS.getType()) {
            payResponse.setCode(CodeResponse.SUCCESS.getCode());
            payResponse.setMessage(CodeResponse.SUCCESS.getMsg());
            return payResponse;
        } else if (pOrderStstus == PaidStatusEnum.PAY_FAILED.getType()) {
            payResponse.setCode(CodeResponse.FAIL.getCode());
            payResponse.setMessage(CodeResponse.FAIL.getMsg());
            return payResponse;
        } else if (pOrderStstus == PaidStatusEnum.PAYING.getType()) {
            payResponse.setCode(CodeResponse.HANDING.getCode());
            payResponse.setMessage(CodeResponse.HANDING.getMsg());
            return payResponse;
        }

        // Parameters are built before PAYING is recorded, so a lookup failure while assembling
        // them leaves the status unchanged.
        HttpParams httpParams = pushOrderParam(acceptNo, payRequest);

        //记录订单为支付中
        pOrderPrePaymentService.paidOrder(PaidStatusEnum.PAYING, acceptNo, payRequest, "");

        //沙小僧放款申请
        SXSAssetPushResponse sxsAssetPushResponse = shaXiaoSengPaymentService.assetPush(httpParams);

        // The reply code is a string: "0" means accepted and "1" means rejected with an error
        // code.
        String code = sxsAssetPushResponse.getCode();
        if ("0".equals(code)) {
            // The channel's `requestNo` is stored as the original order id of the fund target
            // bill.
            pFundTargetService.addPtargetBill(FundSiteEnum.FUND_SITE_SHAXIAOSENG, new TargetBillRequest().setOrderOriginalId(sxsAssetPushResponse.getRequestNo()).setBizNo(payRequest.getBizNo())
                    .setAcceptNo(acceptNo).setUserCode(payRequest.getUserCode()).setCapital(new BigDecimal(payRequest.getContractAmount())).setDuration(payRequest.getDuration()));
            payResponse.setCode(CodeResponse.SUCCESS.getCode());
            payResponse.setMessage(CodeResponse.SUCCESS.getMsg());
            payResponse.setAcceptNo(acceptNo);
            logger.info("..................................................沙小僧推单成功，状态码:" + code);
            return payResponse;
        } else if ("1".equals(code)) {
            String errorCode = sxsAssetPushResponse.getErrorCode();
            String errorMes = sxsAssetPushResponse.getErrorMsg();

            //当前批次已经存在，返回处理中
            if ("SXS00005".equals(errorCode)) {
                // SXS00005 means the batch already exists. Because the batch number is the
                // `bizNo`, a repeat push of the same business number lands here and is reported as
                // HANDING, with the order left PAYING.
                payResponse.setCode(CodeResponse.HANDING.getCode());
                payResponse.setMessage(CodeResponse.HANDING.getMsg());
                logger.info("..........................................................当前批次已经存在，errorCode：" + errorCode);
                return payResponse;
            }

            // Other rejections reset the order to its initial state with a date one day ahead and
            // the channel's message, then report BIZ_ERROR with that message.
            pOrderPrePaymentService.resertPOrderPrePaymentInit(acceptNo, true, DateUtil.addDate(new Date(), 1), errorMes);

            payResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            payResponse.setMessage(errorMes);

            logger.info("..........................................................沙小僧推单失败，错误原因：" + errorMes);
            return payResponse;
        }

        // A code other than "0" or "1" returns the response with no code or message set, after
        // PAYING has already been recorded.
        return payResponse;
    }

    @Override
    protected BaseResponse repayment(String acceptNo, RepaymentRequest repaymentRequest) {
        // Repayment on this channel has no implementation and returns null.
        return null;
    }

    /**
     * Builds the request envelope. `platformNo`, `platformName` and `serviceName` go in plain
     * text, while every business field is JSON-serialized and RSA-encrypted into `reqData`.
     */
    private HttpParams pushOrderParam(String acceptNo, PayRequest payRequest) {

        POrderPrePaymentEntity pOrderPrePaymentEntity = pOrderPrePaymentDao.selectPOrderPrePaymentByAcceptNo(acceptNo);

        // The user number sent to the channel is the key from the latest auth record for this card
        // type and payment system, not this system's `userCode`.
        PUserAuthPaymentEntity pUserAuthPaymentEntity = pUserAuthPaymentDao.selectLatestUserAuthKeyByUserCode(payRequest.getUserCode(),
                UserBindCardTypeEnum.CARD_SHAXIAOSENG.getCode(), payRequest.getPaymentSysEnum().getType());
        String userCode = pUserAuthPaymentEntity.getUserKey();

        String bizNo = pOrderPrePaymentEntity.getBizNo();

        //从ext中获取联系人手机号码
        POrderPrePaymentDetail pOrderPrePaymentDetail = pOrderPrePaymentService.getPOrderPrePaymentDetailByAcceptNo(acceptNo);
        // A missing detail is replaced by an empty one, so the fields read below come from a blank
        // object instead of failing on null.
        if (null == pOrderPrePaymentDetail) {
            pOrderPrePaymentDetail = new POrderPrePaymentDetail();
        }
        String contactMobile = "";
        String extraData = pOrderPrePaymentDetail.getExtraData();
        // Only the first entry of `contactList` in `extraData` is used. With no extra data or an
        // empty list, `contactMobile` stays as the empty string.
        if (StringUtils.isNotEmpty(extraData)) {
            JSONObject jsonObject = JSON.parseObject(extraData);
            JSONArray contactList = jsonObject.getJSONArray("contactList");
            if(contactList == null || contactList.size()==0){
                logger.info("...................................该用户不存在联系人");
            } else {
                JSONObject contactRelation = (JSONObject) contactList.get(0);
                contactMobile = contactRelation.getString("contactMobile");
            }
        }
        String identity_card = pOrderPrePaymentDetail.getIdentityCardUrl();
        String reverseCard = pOrderPrePaymentDetail.getIdentityReverseUrl();
        String life = pOrderPrePaymentDetail.getLifeUrl();//用户生活照地址

        //公司名字
        String companyName = pOrderPrePaymentDetail.getUserCompany();

        String zmScore = pOrderPrePaymentDetail.getZmScore();

        HttpParams httpParams = new HttpParams();

        httpParams.put("platformNo", shaXiaoSengConfig.getPlatformNo());//沙小僧的商户号
        httpParams.put("platformName", "示例平台");
        httpParams.put("serviceName", "CREATE_LOAN_PUSH");
        //业务推单map
        Map<String, String> map = new HashMap<>();
        // The same `bizNo` serves as both request serial and batch number, which is why a repeat
        // push is rejected as an existing batch.
        map.put("requestNo", bizNo);//请求流水号bizNo
        map.put("batchNO", bizNo);//批次号bizNo
        map.put("userNumber", userCode);//用户ID
        map.put("userPhone", payRequest.getMobile());
        map.put("loanNo", acceptNo);
        map.put("loanType", "LOAN_TYPE_5");//借款类型
        map.put("purpose", "PURPOSE_1");//借款用途
        map.put("productType", shaXiaoSengConfig.getProductType());//产品类型
        map.put("guaranteeId", shaXiaoSengConfig.getGuaranteeId());//担保ID
        // Amounts are passed as the request's strings as they are, unlike the cent integers used
        // elsewhere.
        map.put("money", payRequest.getContractAmount());
        map.put("loanMoney", payRequest.getArrivalAmount());
        map.put("contactName", payRequest.getAcctName());
        map.put("contactMobile", contactMobile);
        map.put("companyName", companyName);//公司名称
        map.put("sesameCredit", zmScore);//芝麻分
        // Provident-fund amount and income are fixed values, not taken from the user.
        map.put("creditMoney", "1120");//公积金数额，传固定值
        map.put("income", "2000~7000元");//收入，传固定值



        //文件内容
        JSONObject jsonObject = new JSONObject();
        // The three ID and live-photo URLs are nested as a JSON string under the `file` key.
        jsonObject.put("SFZ_ZM", identity_card);
        jsonObject.put("SFZ_FM", reverseCard);
        jsonObject.put("RLSB", life);
        map.put("file", jsonObject.toJSONString());
        logger.info("........................................................沙小僧加密之前的入参............................requestNo：" + bizNo + ", loanNo：" + acceptNo);

        String json = JSONObject.toJSONString(map);

        // The whole business map is encrypted as one string; the log line above carries only the
        // two serial numbers.
        json = getRsa(json);

        httpParams.put("reqData", json);
        return httpParams;
    }

    /**
     * Encrypts with the configured channel public key. On any exception the stack trace is printed
     * and an empty string is returned, which then becomes `reqData`.
     */
    private String getRsa(String json) {
        String sxs_publicKey = shaXiaoSengConfig.getSxsPubicKey();
        try {
            String aaa = RSAUtils.encryptByPublicKey(json, sxs_publicKey);
            return aaa;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
