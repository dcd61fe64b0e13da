/*
 * Declares the LianLian channel contract: payment info generation, sign-up authorization through
 * the API and WAP, signature checks, payouts and their result queries, and merchant balance. It
 * also covers bank card and card-bin lookups, agreement binding and unbinding, repayment plan
 * changes, bill creation, pay apply, and instant pay with confirmation. Many operations come in up
 * to three overloads: one without a system, one with a leading PaymentSysEnum, and one that adds a
 * PartnerTypeEnum. The PartnerTypeEnum sits last in some overloads and first in others, so its
 * position must be read from each signature.
 */
package com.zenvilix.pay.client.service;

import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.domain.BalanceResponse;
import com.zenvilix.pay.domain.lianlian.AgreeNoAuthApplyRequest;
import com.zenvilix.pay.domain.lianlian.AgreeNoAuthApplyResponse;
import com.zenvilix.pay.domain.lianlian.BankCardQueryResponse;
import com.zenvilix.pay.domain.lianlian.BankCardRepaymentReponse;
import com.zenvilix.pay.domain.lianlian.BankCardRepaymentRequest;
import com.zenvilix.pay.domain.lianlian.BindCardBindReponse;
import com.zenvilix.pay.domain.lianlian.BindCardBindRequest;
import com.zenvilix.pay.domain.lianlian.BindSignApplyRequest;
import com.zenvilix.pay.domain.lianlian.BindSignApplyResponse;
import com.zenvilix.pay.domain.lianlian.BindSignAuthorizationReponse;
import com.zenvilix.pay.domain.lianlian.BindSignAuthorizationRequest;
import com.zenvilix.pay.domain.lianlian.BindSignCreateBillRequest;
import com.zenvilix.pay.domain.lianlian.BindSignCreateBillResponse;
import com.zenvilix.pay.domain.lianlian.CardUnBindReponse;
import com.zenvilix.pay.domain.lianlian.CardUnBindRequest;
import com.zenvilix.pay.domain.lianlian.ConfirmPayRequest;
import com.zenvilix.pay.domain.lianlian.ConfirmPayResponse;
import com.zenvilix.pay.domain.lianlian.InstantPayRequest;
import com.zenvilix.pay.domain.lianlian.InstantPayResponse;
import com.zenvilix.pay.domain.lianlian.InstantResultQueryRequest;
import com.zenvilix.pay.domain.lianlian.LianLianPayInfo;
import com.zenvilix.pay.domain.lianlian.LianLianPayInfoResponse;
import com.zenvilix.pay.domain.lianlian.LianLianPayQueryResponse;
import com.zenvilix.pay.domain.lianlian.LianLianPaymentInfo;
import com.zenvilix.pay.domain.lianlian.LianLianPaymentInfoResponse;
import com.zenvilix.pay.domain.lianlian.PayApplyRequest;
import com.zenvilix.pay.domain.lianlian.PayApplyResponse;
import com.zenvilix.pay.domain.lianlian.PayCreateBillRequest;
import com.zenvilix.pay.domain.lianlian.PayCreateBillResponse;
import com.zenvilix.pay.domain.lianlian.RepaymentPlanChangeRequest;
import com.zenvilix.pay.domain.lianlian.RepaymentPlanChangeResponse;
import com.zenvilix.pay.domain.lianlian.RepaymentWapRequest;

public interface LianLianPaymentService {

    /**
     * This overload takes no PaymentSysEnum; the same operation with a system is declared further
     * down.
     */
    LianLianPaymentInfoResponse generatePaymentInfo(LianLianPaymentInfo lianlianfPayment);

    BindSignAuthorizationReponse binSignAuthorization(BindSignAuthorizationRequest bindSignAuthorization);

    /**
     * The WAP variant of the sign-up authorization answers a bare String instead of a response
     * object.
     */
    String binSignAuthorizationWap(BindSignAuthorizationRequest bindSignAuthorization);

    /**
     * Takes the raw request text and reports only whether its signature holds.
     */
    boolean checkSign(String reqStr);

    LianLianPayInfoResponse lianlianPay(LianLianPayInfo lianlianPayInfo);

    BalanceResponse getMerChantBaseBalance();

    LianLianPayQueryResponse queryLianLianPayResult(LianLianPayInfo lianlianPayInfo);

    /**
     * Besides the user id and card number, this lookup takes a bank name and a city code.
     */
    BankCardQueryResponse queryCardCode(long userId, String cardNo, String brabankName, String cityCode);

    BankCardQueryResponse queryBankCardBin(long userId, String cardNo);

    /**
     * From here the operations repeat with a PaymentSysEnum added as the first parameter.
     */
    LianLianPaymentInfoResponse generatePaymentInfo(PaymentSysEnum paymentSysEnum, LianLianPaymentInfo lianlianfPayment);

    BindSignAuthorizationReponse binSignAuthorization(PaymentSysEnum paymentSysEnum, BindSignAuthorizationRequest bindSignAuthorization);

    String binSignAuthorizationWap(PaymentSysEnum paymentSysEnum, BindSignAuthorizationRequest bindSignAuthorization);

    boolean checkSign(PaymentSysEnum paymentSysEnum, String reqStr);

    LianLianPayInfoResponse lianlianPay(PaymentSysEnum paymentSysEnum, LianLianPayInfo lianlianPayInfo);

    BalanceResponse getMerChantBaseBalance(PaymentSysEnum paymentSysEnum);

    LianLianPayQueryResponse queryLianLianPayResult(PaymentSysEnum paymentSysEnum, LianLianPayInfo lianlianPayInfo);

    BankCardQueryResponse queryCardCode(PaymentSysEnum paymentSysEnum, long userId, String cardNo, String brabankName, String cityCode);

    /**
     * These two overloads differ only in the user key: a String user code here and a long user id
     * below. An int or long argument resolves to the user-id form, and a String resolves to this
     * one.
     */
    BankCardQueryResponse queryBankCardBin(PaymentSysEnum paymentSysEnum, String userCode, String cardNo);

    BankCardQueryResponse queryBankCardBin(PaymentSysEnum paymentSysEnum, long userId, String cardNo);

    /**
     * The operations from here on have no form that takes neither a PaymentSysEnum nor a
     * PartnerTypeEnum.
     */
    AgreeNoAuthApplyResponse agreeNoAuthApply(PaymentSysEnum paymentSysEnum, AgreeNoAuthApplyRequest agreeNoAuthApplyRequest);

    CardUnBindReponse cardUnBind(PaymentSysEnum paymentSysEnum, CardUnBindRequest cardUnBindRequest);

    RepaymentPlanChangeResponse repaymentPlanChange(PaymentSysEnum paymentSysEnum, RepaymentPlanChangeRequest repaymentPlanChangeRequest);

    BankCardRepaymentReponse bankCardRepayment(PaymentSysEnum paymentSysEnum, BankCardRepaymentRequest bankCardRepaymentRequest);

    BindCardBindReponse queryBindCardBind(PaymentSysEnum paymentSysEnum, BindCardBindRequest bindCardBindRequest);

    BindSignCreateBillResponse signCreateBill(PaymentSysEnum paymentSysEnum, BindSignCreateBillRequest bindSignCreateBillRequest);

    BindSignApplyResponse bindSignApply(PaymentSysEnum paymentSysEnum, BindSignApplyRequest bindSignApplyRequest);

    /**
     * bindSignAuthPay shares its request and response types with signCreateBill, so only the
     * method chosen tells the two apart.
     */
    BindSignCreateBillResponse bindSignAuthPay(PaymentSysEnum paymentSysEnum, BindSignCreateBillRequest bindSignCreateBillRequest);

    PayCreateBillResponse payCreateBill(PaymentSysEnum paymentSysEnum, PayCreateBillRequest payCreateBillRequest);

    PayApplyResponse payApply(PaymentSysEnum paymentSysEnum, PayApplyRequest payApplyRequest);

    /**
     * Like the WAP authorization, this answers a bare String rather than a response object.
     */
    String repaymentWap(PaymentSysEnum paymentSysEnum, RepaymentWapRequest repaymentWapRequest);

    /**
     * Instant pay, its confirmation and queryInstanPayResult each take their own request types,
     * unlike queryLianLianPayResult, which takes LianLianPayInfo.
     */
    InstantPayResponse lianlianInstantPay(PaymentSysEnum paymentSysEnum, InstantPayRequest instantPayRequest);

    ConfirmPayResponse lianlianConfirmPay(PaymentSysEnum paymentSysEnum, ConfirmPayRequest confirmPayRequest);

    LianLianPayQueryResponse queryInstanPayResult(PaymentSysEnum paymentSysEnum, InstantResultQueryRequest instantResultQueryRequest);

    /**
     * The overloads from here on take a PartnerTypeEnum as their last parameter.
     */
    LianLianPaymentInfoResponse generatePaymentInfo(PaymentSysEnum paymentSysEnum, LianLianPaymentInfo lianlianfPayment, PartnerTypeEnum partnerTypeEnum);

    PayCreateBillResponse payCreateBill(PaymentSysEnum paymentSysEnum, PayCreateBillRequest payCreateBillRequest, PartnerTypeEnum partnerTypeEnum);

    PayApplyResponse payApply(PaymentSysEnum paymentSysEnum, PayApplyRequest payApplyRequest, PartnerTypeEnum partnerTypeEnum);

    String repaymentWap(PaymentSysEnum paymentSysEnum, RepaymentWapRequest repaymentWapRequest, PartnerTypeEnum partnerTypeEnum);

    /**
     * The balance lookup by partner type takes no PaymentSysEnum at all.
     */
    BalanceResponse getMerChantBaseBalance(PartnerTypeEnum partnerTypeEnum);

    /**
     * The partner-type card-bin lookup exists only with a String user code, not with a long user
     * id.
     */
    BankCardQueryResponse queryBankCardBin(PaymentSysEnum paymentSysEnum, String userCode, String cardNo, PartnerTypeEnum partnerTypeEnum);

    InstantPayResponse lianlianInstantPay(PaymentSysEnum paymentSysEnum, InstantPayRequest instantPayRequest, PartnerTypeEnum partnerTypeEnum);

    ConfirmPayResponse lianlianConfirmPay(PaymentSysEnum paymentSysEnum, ConfirmPayRequest confirmPayRequest, PartnerTypeEnum partnerTypeEnum);

    /**
     * From here PartnerTypeEnum comes first, before the PaymentSysEnum where there is one. The
     * arguments of these overloads are therefore in a different order from the trailing-partner
     * forms above.
     */
    BindSignAuthorizationReponse binSignAuthorization(PartnerTypeEnum partnerTypeEnum, PaymentSysEnum paymentSysEnum, BindSignAuthorizationRequest bindSignAuthorization);

    BindSignCreateBillResponse bindSignAuthPay(PartnerTypeEnum partnerTypeEnum, PaymentSysEnum paymentSysEnum, BindSignCreateBillRequest bindSignCreateBillRequest);

    BindSignCreateBillResponse signCreateBill(PartnerTypeEnum partnerTypeEnum, PaymentSysEnum paymentSysEnum, BindSignCreateBillRequest bindSignCreateBillRequest);

    /**
     * bindSignApply and cardUnBind by partner type drop the PaymentSysEnum that their system forms
     * above take.
     */
    BindSignApplyResponse bindSignApply(PartnerTypeEnum partnerTypeEnum, BindSignApplyRequest bindSignApplyRequest);

    CardUnBindReponse cardUnBind(PartnerTypeEnum partnerTypeEnum, CardUnBindRequest cardUnBindRequest);

    String binSignAuthorizationWap(PartnerTypeEnum partnerTypeEnum, PaymentSysEnum paymentSysEnum, BindSignAuthorizationRequest bindSignAuthorization);
}
