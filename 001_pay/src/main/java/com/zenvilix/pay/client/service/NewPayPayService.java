/*
 * Declares one NewPay withhold call that takes the system, the withhold parameters and a
 * MsgCiphertext, and returns a WithHoldResult.
 */
package com.zenvilix.pay.client.service;

import com.zenvilix.pay.client.enums.PaymentSysEnum;
import com.zenvilix.pay.domain.channel.newpay.MsgCiphertext;
import com.zenvilix.pay.domain.channel.newpay.WithHoldParam;
import com.zenvilix.pay.domain.channel.newpay.WithHoldResult;

public interface NewPayPayService {

    WithHoldResult doWithHold(PaymentSysEnum paymentSysEnum, WithHoldParam withHoldParam, MsgCiphertext msgCiphertext);
}
