/*
 * Marker interface that adds no members to BaseWithHoldProcesser.
 */
package com.zenvilix.pay.core.process.withhold;

public interface ZhongJinWithHoldProcesser extends BaseWithHoldProcesser {
}
