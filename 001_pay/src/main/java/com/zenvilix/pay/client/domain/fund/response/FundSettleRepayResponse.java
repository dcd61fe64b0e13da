/*
 * Empty and not a BaseResponse, so it carries neither a result code nor a message.
 */
package com.zenvilix.pay.client.domain.fund.response;

import java.io.Serializable;

public class FundSettleRepayResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}
