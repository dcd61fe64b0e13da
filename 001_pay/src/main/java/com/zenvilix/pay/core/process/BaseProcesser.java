/*
 * Implementers report the payment channel they serve through getPayType.
 */
package com.zenvilix.pay.core.process;

import com.zenvilix.pay.client.enums.PaymentChannelEnum;

public interface BaseProcesser {
    /**
     * 获取对应的支付方式
     *
     * @return
     */
    PaymentChannelEnum getPayType();
}
