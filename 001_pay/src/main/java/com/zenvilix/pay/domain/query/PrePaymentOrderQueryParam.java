/*
 * Three text fields with no validation. Each stays null until set, and the setters store whatever
 * they get, blanks included.
 */
package com.zenvilix.pay.domain.query;

public class PrePaymentOrderQueryParam {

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
