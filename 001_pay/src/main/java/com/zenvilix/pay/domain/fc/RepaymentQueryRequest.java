/*
 * Serializable request holding one user account id string; nothing checks it, and it is null until
 * the setter runs.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class RepaymentQueryRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userAccountId;

    public String getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }
}
