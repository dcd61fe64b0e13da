/*
 * Has no fields, so passing it sends only its type; equals compares identity.
 */
package com.zenvilix.pay.client.domain.fund.request;

import java.io.Serializable;

public class CalManualRecordRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
