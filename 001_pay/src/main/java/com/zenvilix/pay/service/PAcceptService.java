/*
 * Records accept rows for incoming payment, repayment, authorisation and withhold requests, and
 * writes a flow row next to most state changes as a history. Callers first create a row under an
 * acceptNo. They then drive it by that key through updateAccessHanding, updateTradeSuccess or
 * updateTradeClosed, or back through updateAcceptInit. Each update loads the row, changes it,
 * saves it, then appends a flow row whose type is copied from the row's acceptType. The channel
 * code links the steps: it may be empty at creation or cleared on rerouting, and
 * updateAccessHanding fills it in. Lookups turn rows into AcceptInfo by acceptNo, bizNo or
 * userCode.
 */
package com.zenvilix.pay.service;

import com.zenvilix.pay.client.domain.auth.request.PayAuthRequest;
import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.client.domain.payment.request.RepaymentRequest;
import com.zenvilix.pay.client.domain.query.response.AcceptInfo;
import com.zenvilix.pay.client.domain.withhold.request.WithHoldRequest;
import com.zenvilix.pay.client.enums.PaymentChannelEnum;
import com.zenvilix.pay.client.enums.PaymentTypeEnum;
import com.zenvilix.pay.client.enums.RepaymentTypeEnum;
import com.zenvilix.pay.dao.PAcceptDao;
import com.zenvilix.pay.dao.PAcceptFlowDao;
import com.zenvilix.pay.entity.PAcceptEntity;
import com.zenvilix.pay.entity.PAcceptFlowEntity;
import com.zenvilix.pay.enums.AcceptStatusEnum;
import com.zenvilix.pay.enums.AcceptTypeEnum;
import com.zenvilix.pay.enums.PaymentFromTypeEnum;
import com.zenvilix.pay.handler.PayAssembleHandler;

import java.math.BigDecimal;
import java.util.Date;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PAcceptService {
    /**
     * Supplies the goods name stored on payment, repayment and withhold rows, chosen from the
     * payment system and payment type.
     */
    @Autowired
    PayAssembleHandler payAssembleHandler;

    @Autowired
    PAcceptDao pAcceptDao;

    /**
     * Flow rows are an append-only history keyed by acceptNo; this class only ever inserts them.
     */
    @Autowired
    PAcceptFlowDao pAcceptFlowDao;

    /**
     * Creates a payment row in INIT plus its INIT flow row. The request's card number goes to
     * receiveAccount, whereas repayment and withhold store it in paymentAccount. Channel and
     * partner are optional here and are stored as null when absent; a null channel is filled in
     * later by updateAccessHanding. The amount is converted while the entity is built, before
     * either insert, so a conversion failure writes nothing.
     */
    public void createPayTrade(String acceptNo, PayRequest payRequest) {
        PAcceptEntity pAcceptEntity = new PAcceptEntity()
                .setUserCode(payRequest.getUserCode())
                .setAcceptAmount(new BigDecimal(payRequest.getArrivalAmount()))
                .setPaymentSysCode(payRequest.getPaymentSysEnum().getType())
                .setPaymentChannelCode(null != payRequest.getPaymentChannelEnum() ? payRequest.getPaymentChannelEnum().getCode() : null)
                .setNotifyUrl(payRequest.getNotifyUrl())
                .setReceiveAccount(payRequest.getCardNo())
                .setAcceptNo(acceptNo)
                .setFromType(PaymentFromTypeEnum.API.getType())
                .setStatus(AcceptStatusEnum.ACCEPT_STATUS_INIT.getType())
                .setAcceptType(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT.getType())
                .setBizNo(payRequest.getBizNo())
                .setInfoOrder(payRequest.getInfoOrder())
                .setNameGoods(payAssembleHandler.getNameGoods(payRequest.getPaymentSysEnum(), PaymentTypeEnum.PAYMENT))
                .setPartnerCode(null != payRequest.getPartnerTypeEnum()?payRequest.getPartnerTypeEnum().getType():null);
        pAcceptDao.insert(pAcceptEntity);
        pAcceptFlowDao.insert(new PAcceptFlowEntity()
                .setAcceptNo(acceptNo)
                .setCreatedBy("system")
                .setAcceptMessage("接收支付订单")
                .setStatus(AcceptStatusEnum.ACCEPT_STATUS_INIT.getType())
                .setType(AcceptTypeEnum.ACCEPT_TYPE_PAYMENT.getType()));
    }

    public void createRepaymentTrade(String acceptNo, RepaymentRequest repaymentRequest) {
        // fromType defaults to SDK; a WAP repayment type maps to WAP, COMMON maps to API, and any
        // other type keeps SDK.
        Integer fromType = PaymentFromTypeEnum.SDK.getType();
        if (repaymentRequest.getRepaymentTypeEnum().getType() == RepaymentTypeEnum.WAP.getType()) {
            fromType = PaymentFromTypeEnum.WAP.getType();
        }
        if (repaymentRequest.getRepaymentTypeEnum().getType() == RepaymentTypeEnum.COMMON.getType()) {
            fromType = PaymentFromTypeEnum.API.getType();
        }
        // Unlike createPayTrade, this dereferences the channel enum unconditionally, so a
        // repayment must arrive with a channel. partnerCode is never set on repayment rows.
        PAcceptEntity pAcceptEntity = new PAcceptEntity()
                .setUserCode(repaymentRequest.getUserCode())
                .setAcceptAmount(new BigDecimal(repaymentRequest.getRepayAmount()))
                .setPaymentSysCode(repaymentRequest.getPaymentSysEnum().getType())
                .setPaymentChannelCode(repaymentRequest.getPaymentChannelEnum().getCode())
                .setNotifyUrl(repaymentRequest.getNotifyUrl())
                .setPaymentAccount(repaymentRequest.getCardNo())
                .setAcceptNo(acceptNo)
                .setStatus(AcceptStatusEnum.ACCEPT_STATUS_INIT.getType())
                .setAcceptType(AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT.getType())
                .setBizNo(repaymentRequest.getBizNo())
                .setFromType(fromType)
                .setInfoOrder(repaymentRequest.getInfoOrder())
                .setNameGoods(payAssembleHandler.getNameGoods(repaymentRequest.getPaymentSysEnum(), PaymentTypeEnum.REPAYMENT));
        pAcceptDao.insert(pAcceptEntity);
        pAcceptFlowDao.insert(new PAcceptFlowEntity()
                .setAcceptNo(acceptNo)
                .setCreatedBy("system")
                .setAcceptMessage("还款")
                .setStatus(AcceptStatusEnum.ACCEPT_STATUS_INIT.getType())
                .setType(AcceptTypeEnum.ACCEPT_TYPE_REPAYMENT.getType()));
    }

    /**
     * Authorisation rows carry a zero amount and start directly in HANDING rather than INIT. They
     * reuse acceptNo as bizNo, so passing the acceptNo to selectAcceptInfoByBizNo finds them. The
     * receive account and goods name are empty strings, not null.
     */
    public void createAuthAccept(String acceptNo, PayAuthRequest payAuthRequest) {
        PAcceptEntity pAcceptEntity = new PAcceptEntity()
                .setUserCode(payAuthRequest.getUserCode())
                .setAcceptAmount(BigDecimal.ZERO)
                .setPaymentSysCode(payAuthRequest.getPaymentSysEnum().getType())
                .setPaymentChannelCode(payAuthRequest.getPaymentChannelEnum().getCode())
                .setNotifyUrl(payAuthRequest.getNotifyUrl())
                .setReceiveAccount("")
                .setAcceptNo(acceptNo)
                .setFromType(PaymentFromTypeEnum.API.getType())
                .setStatus(AcceptStatusEnum.ACCEPT_STATUS_HANDING.getType())
                .setAcceptType(AcceptTypeEnum.ACCEPT_TYPE_AUTH.getType())
                .setBizNo(acceptNo)
                .setInfoOrder(payAuthRequest.getInfoOrder())
                .setNameGoods("");
        pAcceptDao.insert(pAcceptEntity);
        pAcceptFlowDao.insert(new PAcceptFlowEntity()
                .setAcceptNo(acceptNo)
                .setCreatedBy("system")
                .setAcceptMessage("认证")
                .setStatus(AcceptStatusEnum.ACCEPT_STATUS_HANDING.getType())
                .setType(AcceptTypeEnum.ACCEPT_TYPE_AUTH.getType()));
    }

    /**
     * Returns a row to INIT so it can be processed again. With rerouting, the channel code is
     * cleared, so the next updateAccessHanding assigns the channel it is given instead of keeping
     * the old one. The row must exist: a missing acceptNo throws NullPointerException at
     * setStatus. msg goes only into the flow text after a fixed prefix; the row's own
     * acceptMessage is left unchanged.
     */
    public void updateAcceptInit(String acceptNo, boolean rerouting, String msg) {
        PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByAcceptNo(acceptNo);
        pAcceptEntity.setStatus(AcceptStatusEnum.ACCEPT_STATUS_INIT.getType());
        if (rerouting) {
            pAcceptEntity.setPaymentChannelCode(null);
        }
        pAcceptDao.updatePAccept(pAcceptEntity);

        pAcceptFlowDao.insert(new PAcceptFlowEntity()
                .setAcceptNo(acceptNo)
                .setCreatedBy("system")
                .setAcceptMessage("重置订单至初始状态:" + msg)
                .setStatus(AcceptStatusEnum.ACCEPT_STATUS_INIT.getType())
                .setType(pAcceptEntity.getAcceptType()));

    }

    /**
     * Closes the row, recording the third-party date and message and setting the deleted flag as
     * passed. The row saves the bare message. The flow row gets the message prefixed with the
     * channel name when the stored code maps to a known channel.
     */
    public void updateTradeClosed(String acceptNo, String message, Date tripleAcceptDate, boolean deleted) {
        PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByAcceptNo(acceptNo);
        pAcceptEntity.setStatus(AcceptStatusEnum.ACCEPT_STATUS_CLOSED.getType());
        pAcceptEntity.setTripleAcceptDate(tripleAcceptDate);
        pAcceptEntity.setAcceptMessage(message);
        pAcceptEntity.setDeleted(deleted);
        pAcceptDao.updateByPrimaryKey(pAcceptEntity);
        message = null != PaymentChannelEnum.getEnumByCode(pAcceptEntity.getPaymentChannelCode()) ?
                PaymentChannelEnum.getEnumByCode(pAcceptEntity.getPaymentChannelCode()).getName() + message : message;
        pAcceptFlowDao.insert(new PAcceptFlowEntity()
                .setAcceptNo(acceptNo)
                .setCreatedBy("system")
                .setAcceptMessage(message)
                .setStatus(AcceptStatusEnum.ACCEPT_STATUS_CLOSED.getType())
                .setType(pAcceptEntity.getAcceptType()));
    }

    /**
     * Marks the row HANDING and fills in the channel only when the stored code is null or 0, so a
     * channel fixed at creation takes precedence. Example: a stored code 3 and an argument with
     * code 5 leave 3 on the row, yet the flow text names the argument's channel.
     */
    public void updateAccessHanding(String acceptNo, PaymentChannelEnum paymentChannelEnum) {
        PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByAcceptNo(acceptNo);
        pAcceptEntity.setStatus(AcceptStatusEnum.ACCEPT_STATUS_HANDING.getType());
        if (null == pAcceptEntity.getPaymentChannelCode() || 0 == pAcceptEntity.getPaymentChannelCode()) {
            pAcceptEntity.setPaymentChannelCode(paymentChannelEnum.getCode());
        }
        pAcceptDao.updateByPrimaryKey(pAcceptEntity);
        pAcceptFlowDao.insert(new PAcceptFlowEntity()
                .setAcceptNo(acceptNo)
                .setCreatedBy("system")
                .setAcceptMessage("开始受理-通道-" + paymentChannelEnum.getName())
                .setStatus(AcceptStatusEnum.ACCEPT_STATUS_HANDING.getType())
                .setType(pAcceptEntity.getAcceptType()));
    }

    /**
     * Marks the row SUCCESS with the third-party date and message. Like the other updates, it
     * needs an existing row and throws NullPointerException at setStatus otherwise.
     */
    public void updateTradeSuccess(String acceptNo, Date tripleAcceptDate, String msg) {
        PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByAcceptNo(acceptNo);

        pAcceptEntity.setStatus(AcceptStatusEnum.ACCEPT_STATUS_SUCCESS.getType());
        pAcceptEntity.setTripleAcceptDate(tripleAcceptDate);
        pAcceptEntity.setAcceptMessage(msg);
        pAcceptDao.updateByPrimaryKey(pAcceptEntity);

        // The flow text is the channel name followed by msg, while the row keeps the bare msg. A
        // null or unknown channel code leaves the flow text as the bare msg.
        msg = null != PaymentChannelEnum.getEnumByCode(pAcceptEntity.getPaymentChannelCode()) ?
                PaymentChannelEnum.getEnumByCode(pAcceptEntity.getPaymentChannelCode()).getName() + msg : msg;
        pAcceptFlowDao.insert(new PAcceptFlowEntity()
                .setAcceptNo(acceptNo)
                .setCreatedBy("system")
                .setAcceptMessage(msg)
                .setStatus(AcceptStatusEnum.ACCEPT_STATUS_SUCCESS.getType())
                .setType(pAcceptEntity.getAcceptType()));
    }

    /**
     * Returns null when no row has this acceptNo. acceptAmount becomes text through
     * BigDecimal.toString, which keeps the scale, so 100.00 reads "100.00" rather than "100". The
     * row's gmtCreate is reported as bizApplyDate.
     */
    public AcceptInfo selectAcceptInfoByAcceptNo(String acceptNo) {
        PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByAcceptNo(acceptNo);
        if (null == pAcceptEntity) {
            return null;
        }
        AcceptInfo acceptInfo = new AcceptInfo();
        acceptInfo.setPaymentChannelCode(pAcceptEntity.getPaymentChannelCode());
        acceptInfo.setPartnerCode(pAcceptEntity.getPartnerCode());
        acceptInfo.setAcceptNo(acceptNo);
        acceptInfo.setUserCode(pAcceptEntity.getUserCode());
        acceptInfo.setBizNo(pAcceptEntity.getBizNo());
        acceptInfo.setFromType(pAcceptEntity.getFromType());
        acceptInfo.setNameGoods(pAcceptEntity.getNameGoods());
        acceptInfo.setReceiveAccount(pAcceptEntity.getReceiveAccount());
        acceptInfo.setPaymentSysCode(pAcceptEntity.getPaymentSysCode());
        acceptInfo.setPaymentAccount(pAcceptEntity.getPaymentAccount());
        acceptInfo.setAcceptAmount(pAcceptEntity.getAcceptAmount().toString());
        acceptInfo.setAcceptMessage(pAcceptEntity.getAcceptMessage());
        acceptInfo.setStatus(pAcceptEntity.getStatus());
        acceptInfo.setNotifyUrl(pAcceptEntity.getNotifyUrl());
        acceptInfo.setAcceptType(pAcceptEntity.getAcceptType());
        acceptInfo.setBizApplyDate(pAcceptEntity.getGmtCreate());
        acceptInfo.setTripleAcceptDate(pAcceptEntity.getTripleAcceptDate());
        acceptInfo.setInfoOrder(pAcceptEntity.getInfoOrder());
        return acceptInfo;
    }

    /**
     * Looks up by bizNo within a single accept type and builds the same AcceptInfo as
     * selectAcceptInfoByAcceptNo, with acceptNo taken from the row. partnerCode is not copied, so
     * it keeps AcceptInfo's default.
     */
    public AcceptInfo selectAcceptInfoByBizNo(String bizNo, AcceptTypeEnum acceptTypeEnum) {
        PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByBizNo(bizNo, acceptTypeEnum);
        if (null == pAcceptEntity) {
            return null;
        }
        AcceptInfo acceptInfo = new AcceptInfo();
        acceptInfo.setPaymentChannelCode(pAcceptEntity.getPaymentChannelCode());
        acceptInfo.setAcceptNo(pAcceptEntity.getAcceptNo());
        acceptInfo.setUserCode(pAcceptEntity.getUserCode());
        acceptInfo.setBizNo(pAcceptEntity.getBizNo());
        acceptInfo.setFromType(pAcceptEntity.getFromType());
        acceptInfo.setNameGoods(pAcceptEntity.getNameGoods());
        acceptInfo.setReceiveAccount(pAcceptEntity.getReceiveAccount());
        acceptInfo.setPaymentSysCode(pAcceptEntity.getPaymentSysCode());
        acceptInfo.setPaymentAccount(pAcceptEntity.getPaymentAccount());
        acceptInfo.setAcceptAmount(pAcceptEntity.getAcceptAmount().toString());
        acceptInfo.setAcceptMessage(pAcceptEntity.getAcceptMessage());
        acceptInfo.setStatus(pAcceptEntity.getStatus());
        acceptInfo.setNotifyUrl(pAcceptEntity.getNotifyUrl());
        acceptInfo.setAcceptType(pAcceptEntity.getAcceptType());
        acceptInfo.setBizApplyDate(pAcceptEntity.getGmtCreate());
        acceptInfo.setTripleAcceptDate(pAcceptEntity.getTripleAcceptDate());
        acceptInfo.setInfoOrder(pAcceptEntity.getInfoOrder());
        return acceptInfo;
    }

    /**
     * Creates a withhold row in INIT using the same fromType mapping as repayment; bizNo is taken
     * from noOrder and the amount from moneyOrder. No flow row is written here, so a withhold's
     * first flow row comes from a later call such as updateAccessHanding or saveAcceptFlow.
     */
    public void createWithHoldTrade(String acceptNo, WithHoldRequest withHoldRequest) {
        Integer fromType = PaymentFromTypeEnum.SDK.getType();
        if (withHoldRequest.getRepaymentTypeEnum().getType() == RepaymentTypeEnum.WAP.getType()) {
            fromType = PaymentFromTypeEnum.WAP.getType();
        }
        if (withHoldRequest.getRepaymentTypeEnum().getType() == RepaymentTypeEnum.COMMON.getType()) {
            fromType = PaymentFromTypeEnum.API.getType();
        }
        PAcceptEntity pAcceptEntity = new PAcceptEntity()
                .setUserCode(withHoldRequest.getUserCode())
                .setAcceptAmount(new BigDecimal(withHoldRequest.getMoneyOrder()))
                .setPaymentSysCode(withHoldRequest.getPaymentSysEnum().getType())
                .setPaymentChannelCode(withHoldRequest.getPaymentChannelEnum().getCode())
                .setNotifyUrl(withHoldRequest.getNotifyUrl())
                .setPaymentAccount(withHoldRequest.getCardNo())
                .setAcceptNo(acceptNo)
                .setInfoOrder(withHoldRequest.getInfoOrder())
                .setStatus(AcceptStatusEnum.ACCEPT_STATUS_INIT.getType())
                .setAcceptType(AcceptTypeEnum.ACCEPT_TYPE_WITHHOLD.getType())
                .setBizNo(withHoldRequest.getNoOrder())
                .setFromType(fromType)
                .setNameGoods(payAssembleHandler.getNameGoods(withHoldRequest.getPaymentSysEnum(), PaymentTypeEnum.WITH_HOLD));
        pAcceptDao.insert(pAcceptEntity);
    }

    /**
     * Copies by matching property names through Spring's BeanUtils rather than field by field.
     * Differently named values, such as gmtCreate, never reach bizApplyDate. acceptAmount is
     * skipped because the row holds a BigDecimal while AcceptInfo is set with a String, and
     * copyProperties only copies assignable types.
     */
    public AcceptInfo getAcceptInfoByUserCode(String userCode, AcceptTypeEnum acceptTypeEnum) {
        PAcceptEntity pAcceptEntity = pAcceptDao.selectPAcceptEntityByUserCode(userCode, acceptTypeEnum);
        if (null != pAcceptEntity) {
            AcceptInfo AcceptInfo1 = new AcceptInfo();
            BeanUtils.copyProperties(pAcceptEntity, AcceptInfo1);
            return AcceptInfo1;
        }
        return null;
    }

    /**
     * Inserts a flow row the caller has built, exactly as given; defaults such as createdBy are
     * not filled in.
     */
    public void saveAcceptFlow(PAcceptFlowEntity pAcceptFlowEntity) {
        pAcceptFlowDao.insert(pAcceptFlowEntity);
    }

}
