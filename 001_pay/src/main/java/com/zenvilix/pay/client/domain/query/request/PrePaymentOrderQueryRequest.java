/*
 * Holds a search for pre-payment orders: a find type string, the value to search with and a
 * business number, all free text.
 */
package com.zenvilix.pay.client.domain.query.request;

import java.io.Serializable;

public class PrePaymentOrderQueryRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * findType is not an enum, so any string is accepted; nothing here checks it against a known
     * set.
     */
    private String findType;
    private String inputValue;
    private String bizNo;

    public String getFindType() {
        return findType;
    }

    public void setFindType(String findType) {
        this.findType = findType;
    }

    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }
}
