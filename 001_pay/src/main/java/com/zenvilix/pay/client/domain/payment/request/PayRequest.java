package com.zenvilix.pay.client.domain.payment.request;

import com.zenvilix.pay.enums.FundSideTypeEnum;

/**
 * A payout order: a pushed order with what the payout itself adds (accept number, fund side type,
 * who paid it, whether it carries pictures).
 */
public class PayRequest extends PaymentPushRequest {

    private static final long serialVersionUID = 1L;

    private String acceptNo;
    private FundSideTypeEnum fundSideTypeEnum;
    private String paidBy;
    private boolean hasPicture;

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public FundSideTypeEnum getFundSideTypeEnum() {
        return fundSideTypeEnum;
    }

    public void setFundSideTypeEnum(FundSideTypeEnum fundSideTypeEnum) {
        this.fundSideTypeEnum = fundSideTypeEnum;
    }

    public String getPaidBy() {
        return paidBy;
    }

    public void setPaidBy(String paidBy) {
        this.paidBy = paidBy;
    }

    public boolean isHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }
}
