/*
 * Extends the query operations with one step that saves a user agreement for a POrderPrePayment.
 */
package com.zenvilix.pay.core.process.query;

import com.zenvilix.pay.domain.order.POrderPrePayment;

public interface Fc51QueryProcesser extends BaseQueryProcesser {

    /**
     * 保存用户协议流程
     */
    void saveUserAgreement(POrderPrePayment pOrderPrePayment);
}
