package com.zenvilix.pay.domain.offLinefundManager;

/**
 * One order of the MaNaoWan offline-fund export; isOld and zmScore come from the order detail.
 */
public class MaNaoWanExportVo extends OrderExportVo {

    private static final long serialVersionUID = 1L;

    /** 是 for a returning borrower, else 否 */
    private String isOld;
    private Integer zmScore;

    public String getIsOld() {
        return isOld;
    }

    public void setIsOld(String isOld) {
        this.isOld = isOld;
    }

    public Integer getZmScore() {
        return zmScore;
    }

    public void setZmScore(Integer zmScore) {
        this.zmScore = zmScore;
    }
}
