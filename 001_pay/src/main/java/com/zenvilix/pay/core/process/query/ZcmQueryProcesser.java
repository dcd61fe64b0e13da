/*
 * Adds no methods, only a separate type over the BaseQueryProcesser operations.
 */
package com.zenvilix.pay.core.process.query;

public interface ZcmQueryProcesser extends BaseQueryProcesser {
}
