/*
 * Builds values that payment calls need: a goods name, SMS template parameters, a gender from an
 * identity number, and a PayRequest rebuilt from a stored pre-payment entity. getPayRequest copies
 * the entity's fields and parses its optional extra JSON. It then fills the fund side type through
 * FundSideService and the partner type from the stored accept record in PAcceptService, so its
 * result depends on those two stores as well as the entity.
 */
package com.zenvilix.pay.handler;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.payment.request.ExtraData;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.client.enums.PaymentTypeEnum;
import com.zenvilix.pay.domain.fund.FundSide;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;
import com.zenvilix.pay.enums.FundSideTypeEnum;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.fund.FundSideService;
import com.fqgj.common.utils.StringUtils;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PayAssembleHandler {

    private static Log         logger = LogFactory.getLog(PayAssembleHandler.class);

    @Autowired
    FundSideService            fundSideService;

    @Autowired
    PAcceptService             pAcceptService;


    public String getNameGoods 
        (
        PaymentSysEnum paymentSysEnum,
        PaymentTypeEnum paymentTypeEnum
        ) {
        // Joins the two enum names with no separator between them.
        return paymentSysEnum.getName() + paymentTypeEnum.getName();
    }

    public String getSmsParam
        (
        PaymentSysEnum paymentSysEnum
        ) {
        // SDZZ gets one JSON parameter string; every other payment system gets the second one.
        if (paymentSysEnum.getType() == PaymentSysEnum.SDZZ.getType()) {
            return "{\"contract_type\":\"甲产品\",\"contact_way\":\"400-555-0100\"}";
        } else {
            return "{\"contract_type\":\"乙产品\",\"contact_way\":\"400-555-0100\"}";
        }
    }

    public String getSexWithIdentityNo
        (
        String identityNo
        ) {
        // Any identity number whose length is not exactly 18 gets 男 without being parsed. A null
        // identity number throws here.
        if (identityNo.length() != 18) {
            return "男";
        }
        // Index 16 is the seventh-from-last character. An even digit gives 女 and an odd digit
        // gives 男; for example, 4 gives 女 and 7 gives 男. A non-digit there, such as X, throws
        // NumberFormatException.
        String sex = identityNo.substring(16, 17);
        if (Integer.parseInt(sex) % 2 == 0) {
            sex = "女";
        } else {
            sex = "男";
        }
        return sex;
    }

    public PayRequest getPayRequest (
        POrderPrePaymentEntity pOrderPrePaymentEntity
    )  {
        PayRequest payRequest = new PayRequest();
        payRequest.setPaymentChannelEnum(PaymentChannelEnum.getEnumByCode(pOrderPrePaymentEntity.getPaymentChannelCode()));
        payRequest.setFundSiteEnum(FundSiteEnum.getFundSiteEnum(pOrderPrePaymentEntity.getFundCode()));
        payRequest.setPaymentSysEnum(PaymentSysEnum.getEnumByType(pOrderPrePaymentEntity.getPaymentSysCode()));
        payRequest.setProductCode(pOrderPrePaymentEntity.getProductCode());
        payRequest.setUserCode(pOrderPrePaymentEntity.getUserCode());
        payRequest.setAcctName(pOrderPrePaymentEntity.getAcctName());
        // Amounts are turned into strings by concatenation, so the request carries their plain
        // toString form.
        payRequest.setArrivalAmount(pOrderPrePaymentEntity.getArrivalAmount() + "");
        payRequest.setBankName(pOrderPrePaymentEntity.getBankName());
        payRequest.setBizNo(pOrderPrePaymentEntity.getBizNo());
        payRequest.setAcceptNo(pOrderPrePaymentEntity.getAcceptNo());
        payRequest.setCardNo(pOrderPrePaymentEntity.getCardNo());
        payRequest.setContractAmount(pOrderPrePaymentEntity.getContractAmount() + "");
        payRequest.setDuration(pOrderPrePaymentEntity.getDuration());
        payRequest.setStages(pOrderPrePaymentEntity.getStages());

        // Requests rebuilt from stored entities are always marked as paid by "system".
        payRequest.setPaidBy("system");
        payRequest.setChannelFrom(pOrderPrePaymentEntity.getChannelFrom());

        payRequest.setIdNo(pOrderPrePaymentEntity.getIdNo());
        payRequest.setLoanDays(pOrderPrePaymentEntity.getLoanDays());
        payRequest.setMobile(pOrderPrePaymentEntity.getMobile());
        payRequest.setNotifyUrl(pOrderPrePaymentEntity.getNotifyUrl());
        payRequest.setOrderId(pOrderPrePaymentEntity.getOrderId());

        String extraJson = pOrderPrePaymentEntity.getExtraJson();
        // Extra data is parsed with fastjson only when the string is non-empty. Malformed JSON
        // throws out of this method.
        if (StringUtils.isNotEmpty(extraJson)) {
            ExtraData extraData = JSONObject.parseObject(extraJson, ExtraData.class);
            payRequest.setExtraData(extraData);
        }
        // The fund side type is set only when both the fund code and the payment system code are
        // present; otherwise it stays unset. The fund side lookup result is used without a null
        // check.
        if(pOrderPrePaymentEntity.getFundCode()!=null && pOrderPrePaymentEntity.getPaymentSysCode()!=null) {
        	FundSide fundSide = fundSideService.getFundSideByFundCode(pOrderPrePaymentEntity.getFundCode());
        	FundSideTypeEnum fundSideTypeEnum = FundSideTypeEnum.getEnumByCode(fundSide.getFundType());
        	payRequest.setFundSideTypeEnum(fundSideTypeEnum);
        }
        
        // The partner type comes from the accept record, not the entity. If the record is missing
        // or has no partner code, the partner type stays unset.
        AcceptInfo acceptInfo = pAcceptService.selectAcceptInfoByAcceptNo(pOrderPrePaymentEntity.getAcceptNo());
        if(acceptInfo !=null && acceptInfo.getPartnerCode() !=null) {
        	payRequest.setPartnerTypeEnum(PartnerTypeEnum.getEnumByType(acceptInfo.getPartnerCode()));
        }
        return payRequest;
    }
}
