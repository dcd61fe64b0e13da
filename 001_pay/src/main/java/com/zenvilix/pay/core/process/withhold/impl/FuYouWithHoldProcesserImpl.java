/*
 * Performs a withhold through the FuYou channel, guarded by two checks before any money request.
 * First it counts the accept records matching this user, this channel code, the
 * insufficient-balance message and a date range starting on the first of the month. Above ten, it
 * closes the accept and refuses. Next it looks up the card's FuYou authorization record. A record
 * in the initial state fails at once. A missing record triggers a sign check that can fail, leave
 * the trade pending, or let it continue. Only then is the accept marked handling and the withhold
 * sent, and the channel's return code is mapped to success, failure or pending.
 */
package com.zenvilix.pay.core.process.withhold.impl;

import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.domain.withhold.response.WithHoldResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.FuYouConfig;
import com.zenvilix.pay.core.process.withhold.FuYouWithHoldProcesser;
import com.zenvilix.pay.dao.PAcceptDao;
import com.zenvilix.pay.dao.PUserAuthPaymentDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.fuyou.FyWithHoldResponse;
import com.zenvilix.pay.entity.PAcceptEntity;
import com.zenvilix.pay.entity.PUserAuthPaymentEntity;
import com.zenvilix.pay.enums.AcceptStatusEnum;
import com.zenvilix.pay.enums.UserAuthValidStatusEnum;
import com.zenvilix.pay.enums.UserBindCardTypeEnum;
import com.zenvilix.pay.helpers.DateUtil;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderRepaymentService;
import com.zenvilix.pay.service.channel.FuYouPayService;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FuYouWithHoldProcesserImpl extends BaseWithHoldProcesserImpl<WithHoldResponse> implements FuYouWithHoldProcesser {
    private static Log logger = LogFactory.getLog(FuYouWithHoldProcesserImpl.class);
    @Autowired
    FuYouPayService fuYouPayService;
    @Autowired
    PAcceptDao pAcceptDao;
    @Autowired
    PUserAuthPaymentDao pUserAuthPaymentDao;
    @Autowired
    PAcceptService pAcceptService;
    @Autowired
    POrderRepaymentService pOrderRepaymentService;
    @Autowired
    FuYouConfig fuYouConfig;
    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.FUYOU_PAY;
    }

    @Override
    public WithHoldResponse withHold(String acceptNo, WithHoldRequest withHoldRequest) {
       logger.info("..................................支付系统判断该条代扣信息是否当月失败已经超过10次.........................."+"acceptNo:"+acceptNo);
        //查询当条代扣信息是否超过10次
        String userCode=withHoldRequest.getUserCode();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // This is the upper bound of the date window, taken from DateUtil with offset -1. firstday
        // gives the lower bound.
        String tomorrow= DateUtil.getSpecifiedDayBeforeOrAfter(-1);
        Calendar cale =Calendar.getInstance();
        cale.add(Calendar.MONTH, 0);
        // Setting the day to 1 makes firstday the first day of the current month, in yyyy-MM-dd
        // form.
        cale.set(Calendar.DAY_OF_MONTH, 1);
        String firstday = format.format(cale.getTime());
        Integer paymentChannelCode=withHoldRequest.getPaymentChannelEnum().getCode();

        // The message passed here must equal the one convertWithHoldResponse writes when it closes
        // a trade for insufficient balance. Otherwise those closures are never counted.
        List<PAcceptEntity> ls=pAcceptDao.selectFyWithHoldFailOver(userCode,firstday,tomorrow,paymentChannelCode,"富友代扣余额不足");
        // The check is strictly greater than ten: ten matching records still allow a withhold, and
        // the eleventh blocks it. Blocking loads this accept through the DAO, which needs the
        // record to exist. It sets the record to closed with a fixed message and returns BIZ_ERROR
        // without calling FuYou.
        if(ls.size()>10){
            logger.info(".............................................该条信息当月因余额不足扣款已经超过10次，不能再发起代扣请求..............acceptNo:"+acceptNo);
            PAcceptEntity pAccept=pAcceptDao.selectPAcceptEntityByAcceptNo(acceptNo);
            pAccept.setStatus(AcceptStatusEnum.ACCEPT_STATUS_CLOSED.getType());
            pAccept.setAcceptMessage("超过扣款失败次数");
            pAcceptDao.updateByPrimaryKey(pAccept);
            WithHoldResponse withHoldResponse = new WithHoldResponse();
            withHoldResponse.setCode(CodeResponse.BIZ_ERROR.getCode());
            withHoldResponse.setMessage("当月扣款失败超过10次");
            return withHoldResponse;

        }else{
            logger.info("................................................富友调用资方代扣接口请求签先查询表pUserAuthPayment签名验证是否成功，身份证号："+withHoldRequest.getIdNo());
            // The FuYou authorization bound to this card number decides whether a sign check is
            // needed before the withhold.
            PUserAuthPaymentEntity pUserAuthPaymentEntity=pUserAuthPaymentDao.selectUserAuthByCardNo(
                    withHoldRequest.getCardNo(),
                    UserBindCardTypeEnum.CARD_FUYOU.getCode());
            WithHoldResponse response = new WithHoldResponse();
            // A record still in the initial valid status ends the call with FAIL. Neither a sign
            // check nor a withhold is attempted.
            if(pUserAuthPaymentEntity!=null&&UserAuthValidStatusEnum.USER_AUTH_VALID_STATUS_INIT.getType().equals(pUserAuthPaymentEntity.getValidStatus())){
                //签名验证失败直接返回
                response.setCode(CodeResponse.FAIL.getCode());
                response.setMessage("签名验证失败！");
                return response;
            }else if(pUserAuthPaymentEntity==null){
                logger.info("...........................................富友代扣前验证签名开始.......................acceptNo:"+acceptNo);
                WithHoldResponse withHoldResponse=fuYouPayService.checkSign(withHoldRequest);
                Integer code=withHoldResponse.getCode();
                // A FAIL from the sign check fails the withhold, and a code of -2 is reported as
                // HANDING. Any other code falls through to the withhold.
                if(code.equals(CodeResponse.FAIL.getCode())){
                    logger.info("..........................................富友代扣验证签名失败...............acceptNo:"+acceptNo);
                    response.setCode(CodeResponse.FAIL.getCode());
                    response.setMessage("富友代扣验证签名失败");
                    return response;
                }else if(Integer.valueOf(-2).equals(code)){
                    response.setCode(CodeResponse.HANDING.getCode());
                    response.setMessage("验证签名富友代扣无响应");
                    return response;
                }
                logger.info("..........................................富友代扣前验证签名结束..........................acceptNo:"+acceptNo);
            }
        }
        // This runs after all early returns, so refused requests never enter the handling state.
        pAcceptService.updateAccessHanding(acceptNo, PaymentChannelEnum.FUYOU_PAY);
        FyWithHoldResponse withHoldResponse = fuYouPayService.doWithHold(acceptNo,withHoldRequest);
        return convertWithHoldResponse(acceptNo,withHoldResponse);
    }

    /**
     * Maps FuYou's return code to a WithHoldResponse and updates the accept record to match. When
     * the memo carries an available balance, it is copied into the response.
     */
    private WithHoldResponse convertWithHoldResponse(String acceptNo,FyWithHoldResponse fyWithHoldResponse) {
        WithHoldResponse withHoldResponse = new WithHoldResponse();
        String code = fyWithHoldResponse.getRetCode();
        String memo = fyWithHoldResponse.getMemo();
        logger.info("......................................富友返回的结果，code:"+code+".....memo:"+memo);
        pAcceptDao.selectPAcceptEntityByAcceptNo(acceptNo);
        logger.info("..................................处理代扣请求结果，acceptNo:"+acceptNo + "code:" + code + "memo:" + memo);
        try {
            // The balance is the text between the first "@@+" and the last "@@". For example,
            // "short@@+12.30@@" gives "12.30". For "a@@+5", the end index (1) falls before the
            // start (4), so substring throws. The exception is only logged, and the balance stays
            // unset.
            if(StringUtils.isNotBlank(memo) && memo.contains("@@+")){
                withHoldResponse.setAvailableBalance(memo.substring(memo.indexOf("@@+") + 3, memo.lastIndexOf("@@")));
            }
        }catch(Exception e){
            logger.info("..................................余额转化异常，acceptNo:"+acceptNo + "code:" + code + "memo:" + memo);
        }
        // A null code matches none of the literals and ends in the final branch as pending. Code
        // -1 returns pending with the memo and, unlike the later pending branches, does not call
        // updateAccessHanding again.
        if ("-1".equals(code)) {
            withHoldResponse.setCode(CodeResponse.HANDING.getCode());
            withHoldResponse.setMessage(memo);
        } else if ("100017".equals(code) || "1051".equals(code)) {
            pAcceptService.updateTradeClosed(acceptNo, "富友代扣余额不足", new Date(), false);
            withHoldResponse.setCode(CodeResponse.FAIL.getCode());
            withHoldResponse.setMessage("富友代扣余额不足");
        } else if ("000000".equals(code)) {
            PaymentCallBack paymentCallBack = new PaymentCallBack();
            paymentCallBack.setTripleNo(acceptNo);
            paymentCallBack.setAccount(fuYouConfig.getFyTenantNumber());
            pOrderRepaymentService.repaymentSuccess(acceptNo,paymentCallBack);
            pAcceptService.updateTradeSuccess(acceptNo, new Date(), StringUtils.isBlank(memo) ? "富友代扣成功" : memo);
            withHoldResponse.setCode(CodeResponse.SUCCESS.getCode());
            withHoldResponse.setMessage("富友代扣成功");
        }else if ("200001".equals(code) || "200002".equals(code) || "999999".equals(code)) {
            pAcceptService.updateAccessHanding(acceptNo, PaymentChannelEnum.FUYOU_PAY);
            withHoldResponse.setCode(CodeResponse.HANDING.getCode());
            withHoldResponse.setMessage(CodeResponse.HANDING.getMsg());
        } else {
            pAcceptService.updateAccessHanding(acceptNo, PaymentChannelEnum.FUYOU_PAY);
            withHoldResponse.setCode(CodeResponse.HANDING.getCode());
            withHoldResponse.setMessage(memo);
        }
        return withHoldResponse;
    }


}
