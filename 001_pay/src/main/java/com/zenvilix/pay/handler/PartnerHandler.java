/*
 * Maps a payment system to the partner type used for payouts, repayments or general calls. All
 * three methods compare by the enum's type code. For a system they do not list, they return null,
 * so callers must handle a null result. A null argument throws when its type is read.
 */
package com.zenvilix.pay.handler;

import com.zenvilix.pay.client.enums.PartnerTypeEnum;
import com.zenvilix.pay.client.enums.PaymentSysEnum;

import org.springframework.stereotype.Component;

@Component
public class PartnerHandler {

    /**
     * <pre>
     * 代付的 PartnerTypeEnum 和 代扣的 PartnerTypeEnum 是不同的
     * </pre>
     * 
     * @param paymentSysEnum
     * @return
     */
    public PartnerTypeEnum getPayPartner(PaymentSysEnum paymentSysEnum) {
        // For payouts, SDZZ maps to PARTNER_SDZZ_PAYMENT. QSYQ, QLZD and YJ map to the same
        // partners as in getRepayPartner.
        if (PaymentSysEnum.QSYQ.getType() == paymentSysEnum.getType()) {
            return PartnerTypeEnum.PARTNER_QSYQ;
        }
        if (PaymentSysEnum.SDZZ.getType() == paymentSysEnum.getType()) {
            return PartnerTypeEnum.PARTNER_SDZZ_PAYMENT;
        }
        if (PaymentSysEnum.QLZD.getType() == paymentSysEnum.getType()) {
            return PartnerTypeEnum.PARTNER_QLZD;
        }
        if (PaymentSysEnum.YJ.getType() == paymentSysEnum.getType()) {
            return PartnerTypeEnum.PARTNER_YJ;
        }
        return null;
    }

    /**
     * <pre>
     * 代付的 PartnerTypeEnum 和 代扣的 PartnerTypeEnum 是不同的
     * </pre>
     * 
     * @param paymentSysEnum
     * @return
     */
    public PartnerTypeEnum getRepayPartner(PaymentSysEnum paymentSysEnum) {
        if (PaymentSysEnum.QSYQ.getType() == paymentSysEnum.getType()) {
            return PartnerTypeEnum.PARTNER_QSYQ;
        }
        if (PaymentSysEnum.SDZZ.getType() == paymentSysEnum.getType()) {
            // For repayment, SDZZ maps to PARTNER_SDZZ; this is the only case where the result
            // differs from getPayPartner.
            return PartnerTypeEnum.PARTNER_SDZZ;
        }
        if (PaymentSysEnum.QLZD.getType() == paymentSysEnum.getType()) {
            return PartnerTypeEnum.PARTNER_QLZD;
        }
        if (PaymentSysEnum.YJ.getType() == paymentSysEnum.getType()) {
            return PartnerTypeEnum.PARTNER_YJ;
        }
        return null;
    }

    public PartnerTypeEnum getCommonPartner(PaymentSysEnum paymentSysEnum) {
        // Returns exactly what getRepayPartner returns for every input, including null for
        // unlisted systems.
        if (PaymentSysEnum.QSYQ.getType() == paymentSysEnum.getType()) {
            return PartnerTypeEnum.PARTNER_QSYQ;
        }
        if (PaymentSysEnum.SDZZ.getType() == paymentSysEnum.getType()) {
            return PartnerTypeEnum.PARTNER_SDZZ;
        }
        if (PaymentSysEnum.QLZD.getType() == paymentSysEnum.getType()) {
            return PartnerTypeEnum.PARTNER_QLZD;
        }
        if (PaymentSysEnum.YJ.getType() == paymentSysEnum.getType()) {
            return PartnerTypeEnum.PARTNER_YJ;
        }
        return null;
    }
}
