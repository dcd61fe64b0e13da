/*
 * Entry layer for the payment gateway's request types. Each public method writes the incoming
 * request to the application log and usually stores a PGateTransLogEntity row holding the user
 * code, payment system code, an action name and the request as JSON. It then hands the request to
 * GateWayCheckParamService and returns that service's message unchanged. The row is inserted
 * before validation, so requests that fail the check are recorded too. gatePaymentQuery and
 * gateWayFundPre store no row, gateWayCallBack only logs and returns null, and repayments from the
 * PARTNER_QLZD_ALIPAY partner take a separate check.
 */
package com.zenvilix.pay.service.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvilix.pay.client.domain.auth.request.BindCardConfirmRequest;
import com.zenvilix.pay.client.domain.auth.request.BindCardRequest;
import com.zenvilix.pay.client.domain.auth.request.UnBindCardRequest;
import com.zenvilix.pay.client.domain.fundpre.request.FundPreRequest;
import com.zenvilix.pay.client.domain.fundpre.request.FundStockLockRequest;
import com.zenvilix.pay.client.domain.fundpre.request.FundStockReleaseRequest;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.request.PaymentQueryRequest;
import com.zenvilix.pay.client.domain.query.request.WithholdQueryRequest;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.dao.PGateTransLogDao;
import com.zenvilix.pay.entity.PGateTransLogEntity;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GateWayService {

    private static Log logger = LogFactory.getLog(GateWayService.class);

    /**
     * Performs the per-request checks whose message each gateway method returns as its own result.
     */
    @Autowired
    GateWayCheckParamService gateWayCheckParamService;

    /**
     * Used only for inserts here; the stored row does not hold the check result, so the outcome
     * must be read from the returned message.
     */
    @Autowired
    PGateTransLogDao pGateTransLogDao;

    /**
     * 支付
     * @param payRequest
     * @return
     */
    public String gateWayPay(PayRequest payRequest){
        // The payment system type is read from getPaymentSysEnum() while the row is built, so a
        // request without it throws before the check is reached.
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + payRequest.getUserCode() +",payRequest:"+JSON.toJSONString(payRequest));
        //记录请求日志
        pGateTransLogDao.insert(new PGateTransLogEntity().setUserCode(payRequest.getUserCode())
                .setPaymentSysCode(payRequest.getPaymentSysEnum().getType()).setAction("gateWayPay")
                .setParam(JSON.toJSONString(payRequest)));

        //参数校验
        String checkMessage = gateWayCheckParamService.checkPayParam(payRequest);

        // Pay shares checkPayParam with gateWayPushOrder; the two differ only in the action name
        // stored in the log row.
        return checkMessage;
    }

    /**
     * 还款
     * @param repaymentRequest
     * @return
     */
    public String gateWayRepayment(RepaymentRequest repaymentRequest){

        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + repaymentRequest.getUserCode() +",repaymentRequest:"+JSON.toJSONString(repaymentRequest));

        //记录日志
        pGateTransLogDao.insert(new PGateTransLogEntity().setUserCode(repaymentRequest.getUserCode())
                .setPaymentSysCode(repaymentRequest.getPaymentSysEnum().getType()).setAction("gateWayRepayment")
                .setParam(JSON.toJSONString(repaymentRequest)));

        //支付宝还款单独校验
        if (repaymentRequest.getPartnerTypeEnum()!=null&&repaymentRequest.getPartnerTypeEnum().equals(PartnerTypeEnum.PARTNER_QLZD_ALIPAY)) {
            // This branch returns checkAliPayParam's message directly, so checkRepaymentParam
            // never runs for that partner; a null partner type takes the ordinary path below.
            return  gateWayCheckParamService.checkAliPayParam(repaymentRequest);
        }

        //校验参数
        String checkMessage = gateWayCheckParamService.checkRepaymentParam(repaymentRequest);

        return checkMessage;
    }

    /**
     * 绑卡标签接口
     * @param bindCardRequest
     * @return
     */
    public String gateWayBindCard(BindCardRequest bindCardRequest){

        // The action string stored in each row is the name of the entry method, here
        // "gateWayBindCard", so rows can be matched to the method that wrote them.
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + bindCardRequest.getUserCode() +",bindCardRequest:"+JSON.toJSONString(bindCardRequest));

        //记录日志
        pGateTransLogDao.insert(new PGateTransLogEntity().setUserCode(bindCardRequest.getUserCode()).setPaymentSysCode(bindCardRequest.getPaymentSysEnum().getType())
                .setAction("gateWayBindCard").setParam(JSON.toJSONString(bindCardRequest)));

        //参数校验
        String checkMessage = gateWayCheckParamService.checkBindCardParam(bindCardRequest);

        return checkMessage;
    }

    /**
     * 解除绑定接口
     * @param unBindCardRequest
     * @return
     */
    public String gateWayunBindCard(UnBindCardRequest unBindCardRequest){

        // An unbind that fails validation still leaves a row with action "gateWayunBindCard",
        // because the insert runs first.
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + unBindCardRequest.getUserCode() +",unBindCardRequest:"+JSON.toJSONString(unBindCardRequest));

        //记录日志
        pGateTransLogDao.insert(new PGateTransLogEntity().setUserCode(unBindCardRequest.getUserCode())
                .setPaymentSysCode(unBindCardRequest.getPaymentSysEnum().getType()).setAction("gateWayunBindCard")
                .setParam(JSON.toJSONString(unBindCardRequest)));

        //参数校验
        String checkMessage = gateWayCheckParamService.checkUnBindCardParam(unBindCardRequest);

        return checkMessage;
    }

    /**
     * 绑卡确认接口
     * @param bindCardConfirmRequest
     * @return
     */
    public String gateWayBindCardConfirm(BindCardConfirmRequest bindCardConfirmRequest){

        // Confirmation is stored under its own action, "gateWayBindCardConfirm", separate from the
        // initial bind request.
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + bindCardConfirmRequest.getUserCode() +",bindCardConfirmRequest:"+JSON.toJSONString(bindCardConfirmRequest));

        //记录日志
        pGateTransLogDao.insert(new PGateTransLogEntity().setUserCode(bindCardConfirmRequest.getUserCode())
                .setPaymentSysCode(bindCardConfirmRequest.getPaymentSysEnum().getType()).setAction("gateWayBindCardConfirm")
                .setParam(JSON.toJSONString(bindCardConfirmRequest)));

        //参数校验
        String checkMessage = gateWayCheckParamService.checkBindCardConfirm(bindCardConfirmRequest);

        return checkMessage;
    }

    /**
     * 传单接口
     * @param payRequest
     * @return
     */
    public String gateWayPushOrder(PayRequest payRequest){

        // Push-order takes the same PayRequest as gateWayPay and runs the same checkPayParam, so a
        // change to that check affects both entry points.
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + payRequest.getUserCode() +",payRequest:"+JSON.toJSONString(payRequest));

        //记录日志
        pGateTransLogDao.insert(new PGateTransLogEntity().setUserCode(payRequest.getUserCode())
                .setPaymentSysCode(payRequest.getPaymentSysEnum().getType()).setAction("gateWayPushOrder")
                .setParam(JSON.toJSONString(payRequest)));

        //参数校验
        String checkMessage = gateWayCheckParamService.checkPayParam(payRequest);

        return checkMessage;
    }

    /**
     * 代扣接口
     * @param withHoldRequest
     * @return
     */
    public String gateWayWithHold(WithHoldRequest withHoldRequest){

        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + withHoldRequest.getUserCode() +",withHoldRequest:"+JSON.toJSONString(withHoldRequest));

        //记录日志
        pGateTransLogDao.insert(new PGateTransLogEntity().setUserCode(withHoldRequest.getUserCode())
                .setPaymentSysCode(withHoldRequest.getPaymentSysEnum().getType()).setAction("gateWayWithHold")
                .setParam(JSON.toJSONString(withHoldRequest)));

        // Withhold requests are stored under action "gateWayWithHold" and validated by
        // checkWthHoldParam, whose result is returned as is.
        String checkMessage = gateWayCheckParamService.checkWthHoldParam(withHoldRequest);

        return checkMessage;
    }

    /**
     * 代扣查询
     * @param withholdQueryRequest
     * @return
     */
    public String gateWithHoldQuery(WithholdQueryRequest withholdQueryRequest){

        // Unlike gatePaymentQuery, a withhold query is stored in the log table before its check.
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + withholdQueryRequest.getUserCode() +",withHoldQuery:"+JSON.toJSONString(withholdQueryRequest));

        //记录日志
        pGateTransLogDao.insert(new PGateTransLogEntity().setUserCode(withholdQueryRequest.getUserCode())
                .setPaymentSysCode(withholdQueryRequest.getPaymentSysEnum().getType()).setAction("gateWithHoldQuery")
                .setParam(JSON.toJSONString(withholdQueryRequest)));

        String checkMessage = gateWayCheckParamService.checkWithholdQueryParam(withholdQueryRequest);

        return checkMessage;

    }

    /**
     * 支付查询
     * @param paymentQueryRequest
     * @return
     */
    public String gatePaymentQuery(PaymentQueryRequest paymentQueryRequest){

        // Payment queries go only to the application log; with no row built, getPaymentSysEnum()
        // is not read here, and a request without it still reaches the check.
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + paymentQueryRequest.getUserCode() +",paymentQuery:"+JSON.toJSONString(paymentQueryRequest));

        //不记录日志
        String checkMessage = gateWayCheckParamService.checkPaymentQueryParam(paymentQueryRequest);

        return checkMessage;
    }

    /**
     * 查询银行卡信息接口
     * @param bankCardQueryRequest
     * @return
     */
    public String gateWayBankCardQuery(BankCardQueryRequest bankCardQueryRequest){

        // Bank card queries are stored in the log table, unlike payment queries.
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + bankCardQueryRequest.getUserCode() +",bankCardQuery:"+JSON.toJSONString(bankCardQueryRequest));

        //记录日志
        pGateTransLogDao.insert(new PGateTransLogEntity().setUserCode(bankCardQueryRequest.getUserCode())
                .setPaymentSysCode(bankCardQueryRequest.getPaymentSysEnum().getType()).setAction("gateWayBankCardQuery")
                .setParam(JSON.toJSONString(bankCardQueryRequest)));

        String checkMessage = gateWayCheckParamService.checkBankCardQueryParam(bankCardQueryRequest);

        return checkMessage;

    }

    /**
     * 资金预备接口
     * @param fundPreRequest
     * @return
     */
    public String gateWayFundPre(FundPreRequest fundPreRequest){

        // Fund-pre requests store no row either, so like gatePaymentQuery they do not read
        // getPaymentSysEnum() before validation.
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + fundPreRequest.getUserCode() +",gateWayFundPre:"+JSON.toJSONString(fundPreRequest));

        //暂不记录日志

        //校验参数
        String checkMessage = gateWayCheckParamService.checkFundPreParam(fundPreRequest);

        return checkMessage;
    }

    /**
     * 锁定资金方额度接口
     * @param fundStockLockRequest
     * @return
     */
    public String gateWayLockFundStockQuota(FundStockLockRequest fundStockLockRequest){
        // Locking and releasing fund stock quota are stored and checked separately, under the
        // actions "gateWayLockFundStockQuota" and "gateWayReleaseFundStockQuota".
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + fundStockLockRequest.getUserCode() +",gateWayLockFundStockQuota:"+JSON.toJSONString(fundStockLockRequest));
        //记录请求日志
        pGateTransLogDao.insert(new PGateTransLogEntity().setUserCode(fundStockLockRequest.getUserCode())
                .setPaymentSysCode(fundStockLockRequest.getPaymentSysEnum().getType()).setAction("gateWayLockFundStockQuota")
                .setParam(JSON.toJSONString(fundStockLockRequest)));

        //参数校验
        String checkMessage = gateWayCheckParamService.checkLockFundStockQuotaParam(fundStockLockRequest);

        return checkMessage;
    }

    /**
     * 释放资金方额度接口
     * @param fundStockReleaseRequest
     * @return
     */
    public String gateWayReleaseFundStockQuota(FundStockReleaseRequest fundStockReleaseRequest){
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + fundStockReleaseRequest.getUserCode() +",gateWayReleaseFundStockQuota:"+JSON.toJSONString(fundStockReleaseRequest));
        //记录请求日志
        pGateTransLogDao.insert(new PGateTransLogEntity().setUserCode(fundStockReleaseRequest.getUserCode())
                .setPaymentSysCode(fundStockReleaseRequest.getPaymentSysEnum().getType())
                .setAction("gateWayReleaseFundStockQuota").setParam(JSON.toJSONString(fundStockReleaseRequest)));

        //参数校验
        String checkMessage = gateWayCheckParamService.checkReleaseFundStockQuotaParam(fundStockReleaseRequest);

        return checkMessage;
    }

    /**
     * 回调，目前只记录日志
     * @param method
     * @param jsonObject
     * @return
     */
    public String gateWayCallBack(String method, JSONObject jsonObject){

        // Callbacks are neither stored nor validated, and the payload must be non-null because
        // toJSONString is called on it here.
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>method："+method+",gateWayCallBack jsonObject:" + jsonObject.toJSONString());

        // Returns null whatever the method or payload, so a caller cannot tell one callback's
        // result from another's.
        return null;
    }

    /**
     * 代偿接口
     * @param payRequest
     * @return
     */
    public String gateWayCompensatory(PayRequest payRequest){
        // Compensatory payments reuse PayRequest but go to checkCompensatoryParam instead of
        // checkPayParam, and are stored under action "gateWayCompensatory".
        logger.info("＝＝＝＝＝＝＝＝＝＝＝＝＝>userCode:" + payRequest.getUserCode() +",payRequest:"+JSON.toJSONString(payRequest));
        //记录请求日志
        pGateTransLogDao.insert(new PGateTransLogEntity().setUserCode(payRequest.getUserCode())
                .setPaymentSysCode(payRequest.getPaymentSysEnum().getType()).setAction("gateWayCompensatory")
                .setParam(JSON.toJSONString(payRequest)));

        String checkMessage = gateWayCheckParamService.checkCompensatoryParam(payRequest);

        return checkMessage;
    }


}
