/*
 * Gathers the text filters of the finance abnormal-order queries; it is a plain bean that neither
 * parses nor checks its values.
 */
package com.zenvilix.pay.domain.settle;

/**
 * Filters of the finance abnormal-order queries. Dates are "yyyy-MM-dd" text; queryItemType
 * names the borrower column (see QueryItemEnum) that queryItemValue filters on.
 */
public class FinaceQueryRequest {

    /** day the abnormal order was recorded */
    private String date;
    /**
     * startDate and endDate are held as text. The bean does not check their format or that
     * startDate comes first, so callers must pass valid yyyy-MM-dd days.
     */
    private String startDate;
    private String endDate;
    private String bizNo;
    private String acceptNo;
    /**
     * queryItemType must equal a QueryItemEnum value exactly, such as "mobile".
     * QueryItemEnum.getByValue returns null for any other text, including "Mobile", and
     * queryItemValue means nothing without a known type.
     */
    private String queryItemType;
    private String queryItemValue;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getAcceptNo() {
        return acceptNo;
    }

    public void setAcceptNo(String acceptNo) {
        this.acceptNo = acceptNo;
    }

    public String getQueryItemType() {
        return queryItemType;
    }

    public void setQueryItemType(String queryItemType) {
        this.queryItemType = queryItemType;
    }

    public String getQueryItemValue() {
        return queryItemValue;
    }

    public void setQueryItemValue(String queryItemValue) {
        this.queryItemValue = queryItemValue;
    }
}
