/*
 * Checks the result of a FuYou withholding by sending a signed status query for the accept number,
 * then applies the answer to the repayment and payment records. getWthholdQuery builds the request
 * with queryStatusParams and hands the pairs to FuYouPayService. queryStatusParams wraps the order
 * number and a date window from getDate into an XML body and signs it with an MD5 MAC. Depending
 * on the result code and state, the payment is marked successful along with its repayment, closed,
 * or set to in progress. The other query kinds return null.
 */
package com.zenvilix.pay.core.process.query.impl;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.client.domain.query.request.BalanceRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.FundTargetQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.RepaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.query.response.FundTargetQueryResponse;
import com.zenvilix.pay.client.domain.query.response.WithholdQueryResponse;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.config.FuYouConfig;
import com.zenvilix.pay.core.process.query.FuYouQueryProcesser;
import com.zenvilix.pay.dao.PAcceptDao;
import com.zenvilix.pay.domain.callback.PaymentCallBack;
import com.zenvilix.pay.domain.channel.fuyou.WithHoldQueryResponse;
import com.zenvilix.pay.entity.PAcceptEntity;
import com.zenvilix.pay.service.PAcceptService;
import com.zenvilix.pay.service.POrderRepaymentService;
import com.zenvilix.pay.service.channel.FuYouPayService;
import com.zenvilix.pay.util.channel.fuyou.MD5Util;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FuYouQueryProcessImpl extends BaseQueryProcesserImpl<BaseResponse> implements FuYouQueryProcesser {

    private static Log logger = LogFactory.getLog(FuYouQueryProcessImpl.class);

    @Autowired
    FuYouConfig fuYouConfig;

    @Autowired
    PAcceptService pAcceptService;

    @Autowired
    FuYouPayService fuYouPayService;

    @Autowired
    PAcceptDao pAcceptDao;

    @Autowired
    POrderRepaymentService pOrderRepaymentService;

    @Override
    public PaymentChannelEnum getPayType() {
        return PaymentChannelEnum.FUYOU_PAY;
    }

    @Override
    protected BaseResponse getBalance(BalanceRequest balanceRequest) {
        return null;
    }

    @Override
    protected BaseResponse getPaymentStatus(PaymentQueryRequest paymentQueryRequest) {
        return null;
    }

    @Override
    protected BaseResponse getRepaymentStatus(RepaymentQueryRequest repaymentQueryRequest) {
        return null;
    }

    @Override
    protected BaseResponse queryBankCard(BankCardQueryRequest bankCardQueryRequest) {
        return null;
    }

    @Override
    protected FundTargetQueryResponse queryFundTarget(FundTargetQueryRequest fundTargetQueryRequest) {
        return null;
    }

    @Override
    protected WithholdQueryResponse getWthholdQuery(WithholdQueryRequest withholdQueryRequest) {
        WithholdQueryResponse queryResponse = new WithholdQueryResponse();
        //支付单
        PAcceptEntity pAccept = pAcceptDao.selectPAcceptEntityByAcceptNo(withholdQueryRequest.getAcceptNo());

        List<NameValuePair> pairList = queryStatusParams(withholdQueryRequest);
        WithHoldQueryResponse withHoldQueryResponse = fuYouPayService.getQueryStatus(pairList);

        // Result code "000000" means the query was answered, and only then is the state inspected.
        // Any other code counts as still in progress, and the payment is set to handing for this
        // channel with a HANDING response.
        if ("000000".equals(withHoldQueryResponse.getResCode())) {
            String res = withHoldQueryResponse.getState();
            // State "1" completes the repayment first, using the accept number as the callback's
            // tripleNo. The payment row is then marked successful with the time captured before
            // both calls.
            if ("1".equals(res)) {
                PaymentCallBack paymentCallBack = new PaymentCallBack();
                Date date = new Date();
                paymentCallBack.setTripleNo(withholdQueryRequest.getAcceptNo());
                pOrderRepaymentService.repaymentSuccess(withholdQueryRequest.getAcceptNo(), paymentCallBack);
                //更新支付单结果
                pAcceptService.updateTradeSuccess(withholdQueryRequest.getAcceptNo(), date, "富友代扣成功");
                logger.info(".................................................富友代扣成功，更新还款表,acceptNo" + pAccept.getAcceptNo());
                queryResponse.setCode(CodeResponse.SUCCESS.getCode());
                queryResponse.setMessage(CodeResponse.SUCCESS.getMsg());
                return queryResponse;
            }else if ("2".equals(res)) {
                logger.info("..........................富友代扣失败，更新状态，acceptNo:" + pAccept.getAcceptNo());
                //更新支付单结果
                pAcceptService.updateTradeClosed(withholdQueryRequest.getAcceptNo(), "富友查询代扣失败", new Date(), false);
                queryResponse.setCode(CodeResponse.FAIL.getCode());
                queryResponse.setMessage(withHoldQueryResponse.getMes());
                return queryResponse;
            }else {
                return queryResponse;
            }
        } else {
            logger.info("..............................富友代扣正在处理中： acceptNo:" + pAccept.getAcceptNo());
            //更新支付单结果
            pAcceptService.updateAccessHanding(withholdQueryRequest.getAcceptNo(), PaymentChannelEnum.FUYOU_PAY);
            queryResponse.setCode(CodeResponse.HANDING.getCode());
            queryResponse.setMessage(CodeResponse.HANDING.getMsg());
            return queryResponse;
        }
    }

    /**
     * Builds four form fields: merid from config, reqtype qrytransreq, the XML body, and an
     * upper-case MD5 MAC. The MAC is computed over the XML string itself, so the xml field sent
     * must be exactly the text that was hashed.
     */
    public List<NameValuePair> queryStatusParams(WithholdQueryRequest withholdQueryRequest) {
        // 1. 拼成xml
        String xml =
                "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?><qrytransreq>"
                        + "<ver>1.00</ver><busicd>" + "AC01" + "</busicd>" + "<orderno>" + withholdQueryRequest.getAcceptNo()
                        + "</orderno><startdt>" + getDate(14) + "</startdt><enddt>"
                        + getDate(1) + "</enddt></qrytransreq>";

        // 2. 拼成字符串str
        String str = "MERCHANT_ID_PLACEHOLDER"
                + '|'
                + "MERCHANT_KEY_PLACEHOLDER"
                + '|'
                + "qrytransreq"
                + '|'
                + xml;

        // 3. MD5
        String mac = MD5Util.encode(str, "UTF-8").toUpperCase();

        // 4. 拼成验签域，并返回
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The merchant number sent here comes from FuYouConfig, separately from the first part of
        // the signed string.
        params.add(new BasicNameValuePair("merid", this.fuYouConfig.getFyTenantNumber()));
        params.add(new BasicNameValuePair("reqtype", "qrytransreq"));
        params.add(new BasicNameValuePair("xml", xml));
        params.add(new BasicNameValuePair("mac", mac));
        logger.info("...................................................富友代扣请求参数："+params +"acceptNo"+ withholdQueryRequest.getAcceptNo());
        return params;
    }


    /**
     * Formats today minus i days as yyyyMMdd in the default time zone, except that i == 1 returns
     * today rather than yesterday. With today as day N, getDate(14) gives day N-14, while
     * getDate(1) and getDate(0) both give day N, and a negative i moves forward.
     */
    public static String getDate(int i) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if (i == 1) {
            String str = sf.format(calendar.getTime());
            return str;
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, -i);
            String str = sf.format(calendar.getTime());
            return str;
        }
    }
}
