/*
 * Declares nothing new; it names a distinct BaseQueryProcesser type for wiring.
 */
package com.zenvilix.pay.core.process.query;

public interface HuiYingQueryProcessor extends BaseQueryProcesser {
}
