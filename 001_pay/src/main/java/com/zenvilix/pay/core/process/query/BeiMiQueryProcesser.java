/*
 * Adds no methods, only its own type over BaseQueryProcesser's query operations.
 */
package com.zenvilix.pay.core.process.query;

public interface BeiMiQueryProcesser extends BaseQueryProcesser {

}
