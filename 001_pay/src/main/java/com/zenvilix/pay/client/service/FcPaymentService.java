/*
 * Declares the FcPaymentService contract: binding cards, pushing orders, querying orders,
 * repayment schedules and results, making normal, early-clearing and offline repayments, plus a
 * String-to-String decryptByPrivateKey. Ten operations appear twice, once bare and once with a
 * leading PaymentSysEnum naming the calling system. A V2 group built on the channel.fc types adds
 * card binding, default-card change, and agreement and bound-card queries. No method declares a
 * checked exception.
 */
package com.zenvilix.pay.client.service;

import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.domain.channel.fc.FcAgreementQueryRequest;
import com.zenvilix.pay.domain.channel.fc.FcAgreementQueryResponse;
import com.zenvilix.pay.domain.channel.fc.FcBindCardConfirmRequest;
import com.zenvilix.pay.domain.channel.fc.FcBindCardConfirmResponse;
import com.zenvilix.pay.domain.channel.fc.FcBindCardRequest;
import com.zenvilix.pay.domain.channel.fc.FcBindCardResponse;
import com.zenvilix.pay.domain.channel.fc.FcQueryBindCardResponse;
import com.zenvilix.pay.domain.fc.BindCardConfirmRequest;
import com.zenvilix.pay.domain.fc.BindCardConfirmResponse;
import com.zenvilix.pay.domain.fc.BindCardRequest;
import com.zenvilix.pay.domain.fc.BindCardResponse;
import com.zenvilix.pay.domain.fc.OfflineRepaymentRequest;
import com.zenvilix.pay.domain.fc.PushOrderRequest;
import com.zenvilix.pay.domain.fc.PushOrderResponse;
import com.zenvilix.pay.domain.fc.QueryByOrderOriginalIdResponse;
import com.zenvilix.pay.domain.fc.QueryByOrderRequest;
import com.zenvilix.pay.domain.fc.QueryByOuterOrderRequest;
import com.zenvilix.pay.domain.fc.QueryByThirdPartyOrderRequest;
import com.zenvilix.pay.domain.fc.RepaymentOuterRequest;
import com.zenvilix.pay.domain.fc.RepaymentOuterResponse;
import com.zenvilix.pay.domain.fc.RepaymentQueryRequest;
import com.zenvilix.pay.domain.fc.RepaymentRecordQueryRequest;
import com.zenvilix.pay.domain.fc.RepaymentRecordResponse;
import com.zenvilix.pay.domain.fc.RepaymentRequest;
import com.zenvilix.pay.domain.fc.RepaymentResponse;
import com.zenvilix.pay.domain.fc.RepaymentResultResponse;
import com.zenvilix.pay.domain.fc.RepaymentScheduleRequest;
import com.zenvilix.pay.domain.fc.RepaymentScheduleResponse;

public interface FcPaymentService {

    /**
     * The bare overloads take no PaymentSysEnum, so nothing in the signature says which calling
     * system the call serves. The PaymentSysEnum variants below name it explicitly.
     */
    BindCardResponse bindCard(BindCardRequest bindCardReq);

    BindCardConfirmResponse bindCardConfirm(BindCardConfirmRequest bindCardConfirmReq);

    PushOrderResponse pushOrder(PushOrderRequest pushOrderReq);

    QueryByOrderOriginalIdResponse queryByThirdPartyOrderId(QueryByThirdPartyOrderRequest queryByThirdPartyOrderRequest);

    QueryByOrderOriginalIdResponse queryByOrderOriginalId(QueryByOrderRequest queryByOrderRequest);

    RepaymentScheduleResponse repaymentSchedulePreview(RepaymentScheduleRequest repaymentScheduleReq);

    RepaymentScheduleResponse repaymentScheduleQuery(RepaymentQueryRequest repaymentQueryRequest);

    RepaymentResponse normalRepayment(RepaymentRequest repaymentRequest);

    RepaymentResponse repaymentAdvanceClear(RepaymentRequest repaymentRequest);

    RepaymentResultResponse queryRepaymentResult(QueryByOrderRequest queryByOrderRequest);

    /**
     * The only method here that takes and returns a single String, and the only bare method with
     * no PaymentSysEnum twin.
     */
    String decryptByPrivateKey(String data);

    /**
     * From here on, every method takes PaymentSysEnum first. Reusing the bare names makes these
     * overloads, which the compiler resolves by argument count and static types.
     */
    BindCardResponse bindCard(PaymentSysEnum paymentSysEnum, BindCardRequest bindCardReq);

    BindCardConfirmResponse bindCardConfirm(PaymentSysEnum paymentSysEnum, BindCardConfirmRequest bindCardConfirmReq);

    PushOrderResponse pushOrder(PaymentSysEnum paymentSysEnum, PushOrderRequest pushOrderReq);

    QueryByOrderOriginalIdResponse queryByThirdPartyOrderId(PaymentSysEnum paymentSysEnum, QueryByThirdPartyOrderRequest queryByThirdPartyOrderRequest);

    QueryByOrderOriginalIdResponse queryByOrderOriginalId(PaymentSysEnum paymentSysEnum, QueryByOrderRequest queryByOrderRequest);

    RepaymentScheduleResponse repaymentSchedulePreview(PaymentSysEnum paymentSysEnum, RepaymentScheduleRequest repaymentScheduleReq);

    RepaymentScheduleResponse repaymentScheduleQuery(PaymentSysEnum paymentSysEnum, RepaymentQueryRequest repaymentQueryRequest);

    RepaymentResponse normalRepayment(PaymentSysEnum paymentSysEnum, RepaymentRequest repaymentRequest);

    RepaymentResponse repaymentAdvanceClear(PaymentSysEnum paymentSysEnum, RepaymentRequest repaymentRequest);

    RepaymentResultResponse queryRepaymentResult(PaymentSysEnum paymentSysEnum, QueryByOrderRequest queryByOrderRequest);

    /**
     * queryRepaymentResult, repaymentScheduleQuery, normalRepayment and repaymentAdvanceClear each
     * have two PaymentSysEnum overloads that differ only in the second parameter's type. The
     * compiler picks between them by that argument's declared type, not its runtime class.
     */
    RepaymentResultResponse queryRepaymentResult(PaymentSysEnum paymentSysEnum, QueryByOuterOrderRequest queryByOuterOrderRequest);

    RepaymentScheduleResponse repaymentScheduleQuery(PaymentSysEnum paymentSysEnum, QueryByOuterOrderRequest queryByOuterOrderRequest);

    /**
     * The outer-request forms return RepaymentOuterResponse instead of RepaymentResponse, so a
     * caller switching request type must also change the variable that receives the result.
     */
    RepaymentOuterResponse normalRepayment(PaymentSysEnum paymentSysEnum, RepaymentOuterRequest repaymentOuterRequest);

    RepaymentOuterResponse repaymentAdvanceClear(PaymentSysEnum paymentSysEnum, RepaymentOuterRequest repaymentOuterRequest);

    RepaymentRecordResponse repaymentRecordQuery(PaymentSysEnum paymentSysEnum, RepaymentRecordQueryRequest repaymentRecordQueryRequest);

    /**
     * Offline repayment shares RepaymentOuterResponse with the outer normal and early-clearing
     * repayments.
     */
    RepaymentOuterResponse offlineRepayment(PaymentSysEnum paymentSysEnum, OfflineRepaymentRequest offlineRepaymentRequest);

    /**
     * bindCardV2 and changeDefaultCard take and return the same types, so the method name alone
     * decides which operation runs.
     */
    FcBindCardResponse bindCardV2(PaymentSysEnum paymentSysEnum, FcBindCardRequest fcBindCardRequest);

    FcBindCardResponse changeDefaultCard(PaymentSysEnum paymentSysEnum, FcBindCardRequest fcBindCardRequest);

    /**
     * Unlike the other V2 calls, this one takes a third String, requsetApi, alongside the confirm
     * request.
     */
    FcBindCardConfirmResponse bindCardConfirmV2(PaymentSysEnum paymentSysEnum, FcBindCardConfirmRequest fcBindCardConfirmRequest, String requsetApi);

    FcAgreementQueryResponse agreementQuery(PaymentSysEnum paymentSysEnum, FcAgreementQueryRequest fcAgreementQueryRequest);

    /**
     * Takes userCode and idNo as bare strings rather than a request object, so the types do not
     * check argument order: swapping them still compiles.
     */
    FcQueryBindCardResponse queryBindCardInfo(PaymentSysEnum paymentSysEnum, String userCode, String idNo);
}
