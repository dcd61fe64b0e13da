/*
 * Serializable holder for the confirm step of card binding. It holds a third-party user id, a
 * serialNo with the same name as the field BindCardResponse carries, and a verification code.
 */
package com.zenvilix.pay.domain.fc;

import java.io.Serializable;

public class BindCardConfirmRequest implements Serializable {

    /**
     * Fixed at 1, so earlier serialized forms stay readable only while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String thirdUserId;
    private String serialNo;
    private String verifyCode;

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
