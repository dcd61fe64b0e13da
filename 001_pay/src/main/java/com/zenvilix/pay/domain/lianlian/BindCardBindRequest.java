/*
 * Wraps a single user id string in a serializable bean, with no checking or trimming of the value.
 */
package com.zenvilix.pay.domain.lianlian;

import java.io.Serializable;

public class BindCardBindRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
