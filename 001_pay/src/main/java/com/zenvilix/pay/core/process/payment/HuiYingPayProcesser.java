/*
 * Adds two HuiYing steps to the pay contract: building an asset detail from a pre-payment entity
 * and a pay request, and judging an asset-push response with a boolean result.
 */
package com.zenvilix.pay.core.process.payment;

import com.zenvilix.pay.client.domain.payment.request.PayRequest;
import com.zenvilix.pay.domain.channel.huiying.HYAssetDetail;
import com.zenvilix.pay.domain.channel.huiying.HYAssetPushResponse;
import com.zenvilix.pay.entity.POrderPrePaymentEntity;

public abstract interface HuiYingPayProcesser
  extends BasePayProcesser
{
  public abstract HYAssetDetail getHYAssetDetail(POrderPrePaymentEntity prePaymentEntity, PayRequest payRequest);
  
  public abstract boolean checkHYAssetPushResponse(HYAssetPushResponse assetPushResponse);
}
