/*
 * Declares nothing new; it gives BaseQueryProcesser a distinct type to inject.
 */
package com.zenvilix.pay.core.process.query;

public interface LianLianQueryProcesser extends BaseQueryProcesser {
}
