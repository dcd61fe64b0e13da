/*
 * Adds an untyped repayment payload to BaseResponse; callers must cast what getRepaymentData
 * returns, and under Java serialization the held value must itself be serializable.
 */
package com.zenvilix.pay.client.domain.payment.response;

import com.zenvilix.pay.client.common.BaseResponse;

public class RepaymentResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private Object repaymentData;

    public Object getRepaymentData() {
        return repaymentData;
    }

    public void setRepaymentData(Object repaymentData) {
        this.repaymentData = repaymentData;
    }
}
