/*
 * Wraps a single SysTargetBillDTO in a BaseResponse; the getter and setter pass the same reference
 * through, so a null bill simply reads back as null.
 */
package com.zenvilix.pay.client.domain.query.response;

import com.zenvilix.pay.client.common.BaseResponse;
import com.zenvilix.pay.domain.settle.SysTargetBillDTO;

public class FundTargetQueryResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private SysTargetBillDTO targetBillDTO;

    public SysTargetBillDTO getTargetBillDTO() {
        return targetBillDTO;
    }

    public void setTargetBillDTO(SysTargetBillDTO targetBillDTO) {
        this.targetBillDTO = targetBillDTO;
    }
}
