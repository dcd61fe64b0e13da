/*
 * Declares no members; it only inherits doPay and doRepayment from BasePayProcesser.
 */
package com.zenvilix.pay.core.process.payment;

public abstract interface Fc51PayProcesser extends BasePayProcesser {}
