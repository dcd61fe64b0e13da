/*
 * Adds open-account, open-account query and asset-push operations, each reporting a CodeResponse.
 * Open-account and asset-push work from a pre-payment entity, and the query works from a user code
 * and request number.
 */
package com.zenvilix.pay.core.process.payment;

import com.zenvilix.pay.client.common.CodeResponse;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;

public abstract interface WeiDaiPayProcesser
  extends BasePayProcesser
{
  public abstract CodeResponse openAccount(POrderPrePaymentEntity prePaymentEntity);
  
  public abstract CodeResponse queryOpenAccount(String userCode, String requestNo);
  
  public abstract CodeResponse assetPush(POrderPrePaymentEntity prePaymentEntity);
}
