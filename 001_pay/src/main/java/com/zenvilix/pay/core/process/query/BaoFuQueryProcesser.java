/*
 * Declares nothing new; it names a distinct BaseQueryProcesser type for injection.
 */
package com.zenvilix.pay.core.process.query;

public interface BaoFuQueryProcesser extends BaseQueryProcesser {
}
