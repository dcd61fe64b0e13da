/*
 * Adds no methods; this type marks one channel's auth processor.
 */
package com.zenvilix.pay.core.process.auth;

public interface LianLianAuthProcesser extends BaseAuthProcesser {
}
