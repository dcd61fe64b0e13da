/*
 * Empty abstract base class that the callback receive services extend.
 */
package com.zenvilix.pay.service.callback.receive;

public abstract class AbstractCallBackReceiveService {

}
