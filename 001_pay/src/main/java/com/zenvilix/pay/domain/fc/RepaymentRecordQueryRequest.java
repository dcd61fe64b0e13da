/*
 * Serializable request type with no fields; an instance carries no parameters.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class RepaymentRecordQueryRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
