/*
 * Marker interface that adds no members to BaseWithHoldProcesser.
 */
package com.zenvilix.pay.core.process.withhold;

public interface LianLianWithHoldProcesser extends BaseWithHoldProcesser {
}
