/*
 * Mutable holder for a status query that names one order by orgId and orgOrderNo. Both fields
 * start as null and are sent as set.
 */
package com.zenvilix.pay.domain.channel.tuandai;

public class TuanDaiQueryOrderStatusRequest {

    private String orgId;
    private String orgOrderNo;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgOrderNo() {
        return orgOrderNo;
    }

    public void setOrgOrderNo(String orgOrderNo) {
        this.orgOrderNo = orgOrderNo;
    }
}
