/*
 * Names the agreement to fetch by user id, order id and an agreement type number.
 */
package com.zenvilix.pay.domain.channel.fc;

import java.io.Serializable;

public class FcAgreementQueryRequest implements Serializable {

    /**
     * A fixed serialVersionUID of 1L lets serialized copies keep loading after compatible field
     * changes. Java serialization rejects a stream whose id differs.
     */
    private static final long serialVersionUID = 1L;

    private String outerUserId;
    private String outerOrderId;
    private Integer agreementType;

    public String getOuterUserId() {
        return outerUserId;
    }

    public void setOuterUserId(String outerUserId) {
        this.outerUserId = outerUserId;
    }

    public String getOuterOrderId() {
        return outerOrderId;
    }

    public void setOuterOrderId(String outerOrderId) {
        this.outerOrderId = outerOrderId;
    }

    public Integer getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(Integer agreementType) {
        this.agreementType = agreementType;
    }
}
