/*
 * Adds no methods, only a distinct type over BaseQueryProcesser's query operations.
 */
package com.zenvilix.pay.core.process.query;

public interface AliPayOriQueryProcesser extends BaseQueryProcesser {
}
