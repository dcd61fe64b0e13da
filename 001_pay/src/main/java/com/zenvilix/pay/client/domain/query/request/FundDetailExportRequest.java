/*
 * Filters a fund detail export by fund site, duration, and a start and end date.
 */
package com.zenvilix.pay.client.domain.query.request;

import com.zenvilix.pay.client.enums.FundSiteEnum;

import java.io.Serializable;
import java.util.Date;

public class FundDetailExportRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private FundSiteEnum fundSiteEnum;
    /**
     * This is an Integer, so it may be null; auto-unboxing an unset value throws
     * NullPointerException.
     */
    private Integer duration;
    /**
     * Nothing here checks that startDate falls before endDate, and both Date objects are kept by
     * reference.
     */
    private Date startDate;
    private Date endDate;

    public FundSiteEnum getFundSiteEnum() {
        return fundSiteEnum;
    }

    public void setFundSiteEnum(FundSiteEnum fundSiteEnum) {
        this.fundSiteEnum = fundSiteEnum;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
